/*
 * Shows read-only details of a Match: crests loaded from the server, team names, place, time,
 * date, a static map of the coordinates and the note. Tapping the place opens the coordinates in a
 * maps viewer. The share button stores a screenshot of lytShare and hands it with a formatted text
 * to DialogShare. The constructor sets the layout and stores the match, then runs initComponent
 * before loadComponent so that the view fields exist when they are filled. Accept only closes the
 * dialog, and no result is returned to the caller.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.dravitro.futplayersapp.util.JFunctions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DialogMatchInformationV2 extends Dialog {

    private Context context;
    private Match match;

    private CircleImageView localImage, rivalImage;
    private Button btnAccept, btnShare;
    private TextView date, hour, localName, rivalName, place, note;
    private LinearLayout lytShare;
    private WebView webView;

    public DialogMatchInformationV2(Context context, Match match) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_match_information_v2);

        this.context = context;
        this.match = match;

        initComponent();

        loadComponent(match);

    }

    /**
     * Both getLocalTeam() and getRivalTeam() are dereferenced for images, names and the share
     * text, so a match without either team throws here.
     */
    private void loadComponent(final Match match) {

        //Team Images
        String imageUrl = App.getServer() + "/FutImages/upload/teams/" + match.getLocalTeam().getImage();
        // The crest URL is App.getServer() plus the fixed teams upload path plus the team's image
        // file name; Glide loads it asynchronously into the circle view.
        Glide.with(context).load(imageUrl).into(localImage);
        imageUrl = App.getServer() + "/FutImages/upload/teams/" + match.getRivalTeam().getImage();
        Glide.with(context).load(imageUrl).into(rivalImage);

        //Team Names
        localName.setText(match.getLocalTeam().name);
        rivalName.setText(match.getRivalTeam().name);

        //Match Place
        if(match.getPlaceName() == null || match.getPlaceName().isEmpty()){
            place.setText(context.getString(R.string.match_place) + " - ");
        }else{
            place.setText(context.getString(R.string.match_place) + " " + match.getPlaceName());
        }
        place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a maps query from the coordinates alone, e.g. "...?q=-12.05,-77.04", with
                // whichever app handles the view intent.
                String uri = "http://maps.google.com/maps?q=" + match.getLatitude() +
                        "," + match.getLongitude();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                context.startActivity(intent);

            }
        });

        //Match Date
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        hour = (TextView) findViewById(R.id.hour);
        hour.setText(sdf.format(match.matchDate));

        sdf = new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy", Locale.getDefault());
        date = (TextView) findViewById(R.id.date);
        date.setText(sdf.format(match.matchDate));

        //WebView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        // Same static-map request as the friendly dialog, centered at zoom 15 with a red P marker,
        // but sized 350x250 for this layout.
        String url = "https://maps.googleapis.com/maps/api/staticmap?center="
                + match.getLatitude() + "," + match.getLongitude() + "&zoom=15&size=350x250&maptype=roadmap"
                + "&markers=color:red%7Clabel:P%7C" + match.getLatitude() + "," + match.getLongitude()
                + "&key=YOUR_API_KEY";
        webView.loadUrl(url);

        // A null or empty detail shows "-" so the note row never appears blank.
        note.setText(match.getDetail() == null || match.getDetail().isEmpty() ? "-" : match.getDetail());

        btnShare.setOnClickListener(view -> {

            //Share Screenshot
            Bitmap bitmap = JFunctions.getScreenShot(lytShare);
            // The screenshot file is named by epoch milliseconds plus ".png", giving each share
            // made in a different millisecond its own file.
            File bitmapFile = JFunctions.store(context, bitmap, new Date().getTime() + ".png");

            //Share Match
            String uri = "http://maps.google.com/maps?q=" + match.getLatitude() + "," + match.getLongitude();

            //Date text in the chosen app language
            SimpleDateFormat sdf1;
            String date;
            SharedPreferences prefs = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
            // Only a stored "My_Lang" equal to "en", in any case, gets the English date order in
            // Locale.US; every other value, including the default "", gets the "de" pattern
            // without an explicit locale.
            String re_lang = prefs.getString("My_Lang", "");

            if (re_lang.equalsIgnoreCase("en")) {
                sdf1 = new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US);
                date = sdf1.format(match.matchDate);
            } else {
                sdf1 = new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy");
                date = sdf1.format(match.matchDate);
            }

            // The time is always formatted in Locale.US so its digits are ASCII.
            sdf1 = new SimpleDateFormat("HH:mm", Locale.US);

            // Placeholder order in share_my_match is local name, rival name, date, time, map URI,
            // so the resource must follow it.
            String messageShare = String.format(context.getString(R.string.share_my_match),
                    match.getLocalTeam().getName(), match.getRivalTeam().getName(),
                    date,
                    sdf1.format(match.matchDate),
                    uri);

            DialogShare dialogShare = new DialogShare(context,
                    bitmapFile,
                    messageShare,
                    context.getString(R.string.invite_match),
                    context.getString(R.string.menu_matches));
            dialogShare.show();

        });

        // Accept only dismisses; this dialog has no callback, so closing it reports nothing to the
        // caller.
        btnAccept.setOnClickListener(view -> {

            dismiss();

        });

    }

    /**
     * Binds the fields to the layout ids; the share button is R.id.share and the close button is
     * R.id.accept.
     */
    private void initComponent() {

        localImage = (CircleImageView) findViewById(R.id.localImage);
        rivalImage = (CircleImageView) findViewById(R.id.rivalImage);

        localName = (TextView) findViewById(R.id.localName);
        rivalName = (TextView) findViewById(R.id.rivalName);

        hour = (TextView) findViewById(R.id.hour);
        date = (TextView) findViewById(R.id.date);

        btnShare = (Button) findViewById(R.id.share);
        btnAccept = (Button) findViewById(R.id.accept);

        place = (TextView) findViewById(R.id.place);

        lytShare = (LinearLayout) findViewById(R.id.lytShare);

        webView = (WebView) findViewById(R.id.webView);

        note = (TextView) findViewById(R.id.note);

    }

}
