/*
 * Shows a match invitation in a dialog with no title and a transparent window background. The
 * constructor inflates the layout, initComponent binds the views by id, and loadComponent then
 * fills them from the Match and wires the buttons, so binding must come first or the views are
 * null. Team crests load from the app server through Glide, the time and date come from matchDate,
 * and a WebView shows a static map centred on the match coordinates. Share turns the lytShare area
 * into an image and passes it to DialogShare with a filled-in text. The match button opens
 * AJMatchDashboardV2 as an invited match and closes the dialog.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2;
import com.dravitro.futplayersapp.util.JFunctions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DialogMatchInvitedV2 extends Dialog {

    private Context context;

    private CircleImageView localImage, rivalImage;
    private TextView localName, rivalName, hour, date, place;
    private Button btnShare, btnMatch;

    private LinearLayout lytShare;

    private Match match;

    private WebView webView;

    /**
     * Team id handed on unchanged as the idTeamRequestPlayer extra when the dashboard opens.
     */
    private Long teamId;

    public DialogMatchInvitedV2(Context context, Match match, Long teamId) {
        super(context);
        // A window feature must be requested before setContentView adds content, or Android
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_match_invited_v2);
        this.context = context;
        this.match = match;

        this.teamId = teamId;

        // Views must be bound before loadComponent reads them.
        initComponent();
        loadComponent(this.match);
    }

    private void loadComponent(final Match match) {
        // Crest URL is the server base, then the teams upload folder, then the team's image name;
        // no placeholder or error image is given.
        Glide.with(context).load(App.getServer() + "/FutImages/upload/teams/" + match.getLocalTeam().getImage()).into(localImage);
        Glide.with(context).load(App.getServer() + "/FutImages/upload/teams/" + match.getRivalTeam().getImage()).into(rivalImage);
        localName.setText(match.getLocalTeam().name);
        rivalName.setText(match.getRivalTeam().name);
        // The place line shows only for a non-null, non-empty name. GONE also removes the space it
        // would take in the layout.
        if (match.getPlaceName() != null && !match.getPlaceName().isEmpty()) {
            place.setText(context.getString(R.string.match_place) + match.getPlaceName());
            place.setVisibility(View.VISIBLE);
        } else {
            place.setVisibility(View.GONE);
        }
        hour = (TextView) findViewById(R.id.hour);
        // Time is in 24-hour form, for example 18:05 for five past six in the evening.
        hour.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(match.matchDate));

        date = (TextView) findViewById(R.id.date);
        // Quoted parts are literal, so this gives the weekday, a comma, the two-digit day, de, the
        // full month name, de and the four-digit year, with names in the device locale.
        date.setText(new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy", Locale.getDefault()).format(match.matchDate));

        webView.getSettings().setJavaScriptEnabled(true);
        // Both error callbacks are overridden with empty bodies, the request-based one and the
        // older deprecated one, so a failed map load shows no message or fallback.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                /* ignore */
            }
        });
        // Centre and a single red marker labelled P sit on the match latitude and longitude, at
        // zoom 15 with a 350x250 image. %7C is the URL-encoded pipe that separates the marker's
        // style fields from its location.
        String map = "https://maps.googleapis.com/maps/api/staticmap?" +
                "center=" + match.getLatitude() + "," + match.getLongitude() +
                "&zoom=15&size=350x250&maptype=roadmap&markers=color:red%7Clabel:P%7C" + match.getLatitude()
                + ","
                + match.getLongitude()
                + "&key=YOUR_API_KEY";
        webView.loadUrl(map);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures lytShare as a bitmap and stores it under the current epoch milliseconds
                // plus .png, so each tap writes a new file.
                Bitmap bitmap = JFunctions.getScreenShot(lytShare);
                File img = JFunctions.store(context, bitmap, (new Date()).getTime() + ".png");
                String position = "http://maps.google.com/maps?q=" + match.getLatitude() + "," + match.getLongitude();
                // The My_Lang entry in the Settings preferences picks the date form. Only en, in
                // any letter case, gives the US English order of weekday, month, day and year. Any
                // other value, including the empty default, gives the de pattern.
                String dateSpanish = (context.getSharedPreferences("Settings", 0).getString("My_Lang", "")).equalsIgnoreCase("en")?
                        new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US).format(match.matchDate):
                        new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(match.matchDate);
                // The share_my_match_invited format gets its arguments in this order: local name,
                // rival name, the date above, the time in 24-hour form and a maps link to the
                // coordinates.
                new DialogShare(context, img, String.format(context.getString(R.string.share_my_match_invited), match.getLocalTeam().getName(), match.getRivalTeam().getName(), dateSpanish, new SimpleDateFormat("HH:mm", Locale.US).format(match.matchDate) , position), context.getString(R.string.invite_match), context.getString(R.string.menu_matches)).show();
            }
        });
        btnMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dashboard receives the match with edit mode off and the invited flag on.
                Intent intent = new Intent(context, AJMatchDashboardV2.class);
                intent.putExtra("match", match);
                intent.putExtra("isEdit", false);
                intent.putExtra("isInvited", true);

                intent.putExtra("idTeamRequestPlayer", teamId);
                context.startActivity(intent);
                // Closes the dialog once the dashboard has been launched.
                DialogMatchInvitedV2.this.dismiss();
            }
        });
    }

    /**
     * Must run after setContentView; before that, findViewById finds no views.
     */
    private void initComponent() {
        //imageView
        localImage = (CircleImageView) findViewById(R.id.localImage);
        rivalImage = (CircleImageView) findViewById(R.id.rivalImage);

        //TextView
        localName = findViewById(R.id.localName);
        rivalName = (TextView) findViewById(R.id.rivalName);
        hour = (TextView) findViewById(R.id.hour);
        date = (TextView) findViewById(R.id.date);

        //Button
        btnShare = findViewById(R.id.share);
        btnMatch = (Button) findViewById(R.id.match);
        place = (TextView) findViewById(R.id.place);

        //others
        lytShare = (LinearLayout) findViewById(R.id.lytShare);
        webView = (WebView) findViewById(R.id.webView);
    }
}
