/*
 * Shows an invitation to one match as a dialog: both teams' images and names, the place, the time
 * and date, a static map preview of the match coordinates, and two actions. The constructor strips
 * the title bar, makes the window background transparent, inflates the layout, stores the context
 * and match, then calls initComponent and loadComponent in that order, because the second fills
 * the views the first looks up. The share action captures the share area as a PNG and passes it
 * with a text message to DialogShare. The match action opens the friendly dashboard for this match
 * as an invited team and closes the dialog.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2;
import com.dravitro.futplayersapp.util.JFunctions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DialogFriendlyInvitedV2 extends Dialog {

    private WebView webView;
    private CircleImageView localImage, rivalImage;
    private TextView date, hour, rivalName, localName, place;
    private Button btnShare, btnMatch;
    private Context context;
    private Pichanga pichanga;
    private LinearLayout lytShare;

    public DialogFriendlyInvitedV2( final Context context, final Pichanga pichanga) {
        super(context);
        // Window features must be requested before setContentView adds content, or Android throws,
        // so this call has to stay first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_match_invited_v2);
        this.context = context;
        this.pichanga = pichanga;

        initComponent();
        loadComponent(this.pichanga);
    }

    private void loadComponent(final Pichanga pichanga) {
        pichanga.loadImageA(context, localImage);
        pichanga.loadImageB(context, rivalImage);
        localName.setText(pichanga.getNameTeamA(context));
        rivalName.setText(pichanga.getNameTeamB(context));
        // A null or empty place name hides the row entirely instead of showing the label with
        // nothing after it.
        if(pichanga.getPlaceName() != null && !pichanga.getPlaceName().isEmpty()) {
            place.setText(context.getString(R.string.match_place) + pichanga.getPlaceName());
            place.setVisibility(View.VISIBLE);
        } else {
            place.setVisibility(View.GONE);
        }

        hour = (TextView) findViewById(R.id.hour);
        // Uses a 24-hour clock with two-digit hours and minutes, so a quarter past seven in the
        // evening shows as 19:15.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        hour.setText(dateFormat.format(pichanga.getMatchDate()));

        date = (TextView) findViewById(R.id.date);
        // Quoted parts are literal text: full weekday name, a comma, two-digit day, "de", full
        // month name, "de" and a four-digit year, with names in the device's default locale.
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy", Locale.getDefault());
        date.setText(dateFormat2.format(pichanga.getMatchDate()));

        webView.getSettings().setJavaScriptEnabled(true);

        // Load errors of the map preview are ignored
        webView.setWebViewClient(new WebViewClient() {
            // WebView reports errors through two overloads, the request-based one on newer API
            // levels and the older code-based one before that; both are overridden so no level
            // shows its default error handling.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        String googleApiKey = "YOUR_GOOGLE_MAPS_API_KEY";
        // Centre and marker use the same latitude and longitude; the map is 350 by 250 pixels at
        // zoom 15 with a red marker labelled P, and %7C is the URL-encoded "|" that separates
        // marker options.
        String url = "https://maps.googleapis.com/maps/api/staticmap?center="
                + pichanga.getLatitude() + "," + pichanga.getLongitude() + "&zoom=15&size=" +
                "350x250&maptype=roadmap&markers=color:red%7Clabel:P%7C"
                + pichanga.getLatitude() + "," + pichanga.getLongitude() + "&key=" + googleApiKey;

        webView.loadUrl(url);

        btnShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The file name is the current time in milliseconds plus ".png", so each press
                // writes a new file instead of overwriting the last one.
                Bitmap backBitmap = JFunctions.getScreenShot(lytShare);
                final File fileMatch = JFunctions.store(context, backBitmap, new Date().getTime() + ".png");
                final String urlMaps = "http://maps.google.com/maps?q=" + pichanga.getLatitude() + "," + pichanga.getLongitude();

                SharedPreferences sharedPreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
                // The stored language decides the date wording; a missing key reads as "" and so
                // falls to the non-English branch.
                String language = sharedPreferences.getString("My_Lang", "");
                SimpleDateFormat dateFormat;
                if(language.equalsIgnoreCase("en")) {
                    dateFormat = new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US);
                }else {
                    dateFormat = new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy");
                }

                // The message resource gets five values in this order: team A, team B, date, time
                // and maps link; its placeholders must match that order. The time always uses
                // Locale.US.
                new DialogShare(context, fileMatch, String.format(context.getString(R.string.share_my_match_invited),
                        pichanga.getNameTeamA(context), pichanga.getNameTeamB(context),
                        dateFormat.format(pichanga.getMatchDate()),
                        new SimpleDateFormat("HH:mm", Locale.US).format(pichanga.getMatchDate()), urlMaps),
                        context.getString(R.string.invite_match), context.getString(R.string.menu_matches)).show();
            }
        });
        // The dashboard receives the match plus isEdit false and isInvited true; the dialog closes
        // only after the activity has been started.
        btnMatch.setOnClickListener(v -> {
            Intent intent;
            intent = new Intent(context, AJFriendlyDashboardV2.class);
            intent.putExtra("pichanga", pichanga);
            intent.putExtra("isEdit", false);
            intent.putExtra("isInvited", true);
            context.startActivity(intent);
            dismiss();
        });


    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout and returns
     * null before it exists.
     */
    private void initComponent() {
        localImage = (CircleImageView) findViewById(R.id.localImage);
        rivalImage = (CircleImageView) findViewById(R.id.rivalImage);
        localName = (TextView) findViewById(R.id.localName);
        rivalName = (TextView) findViewById(R.id.rivalName);
        hour = (TextView) findViewById(R.id.hour);
        date = (TextView) findViewById(R.id.date);
        btnShare = (Button) findViewById(R.id.share);
        btnMatch = (Button) findViewById(R.id.match);
        place = (TextView) findViewById(R.id.place);
        lytShare = (LinearLayout) findViewById(R.id.lytShare);
        webView = (WebView) findViewById(R.id.webView);
    }

}
