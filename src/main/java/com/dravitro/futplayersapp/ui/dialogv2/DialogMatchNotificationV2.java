/*
 * Shows a match notification in a dialog and lets the user accept or decline it through OnFinish.
 * The constructor sets up a transparent window with no title, binds the views in initComponent,
 * then fills them in loadComponent from the Match and the Notification, in that order. Along with
 * the message, detail, crests, names, time and a date with the place, it shows a static map in a
 * WebView. Tapping tvMap opens the coordinates in a maps viewer, and share sends a screenshot of
 * lytShare through DialogShare. Accept and cancel each call their callback and then close the
 * dialog.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.Notification;
import com.dravitro.futplayersapp.util.JFunctions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DialogMatchNotificationV2 extends Dialog {

    private Context context;

    /**
     * Caller's handler, told which of the two buttons was pressed.
     */
    private OnFinish onFinish;

    private ImageView localImage, rivalImage;
    private TextView localName, rivalName, hour, date, place, share, tvNotification, tvDetails, tvMap;
    private Button btnAccept, btnCancel;

    private WebView webView;

    private Match match;
    private Notification notification;

    private LinearLayout lytShare;

    public DialogMatchNotificationV2(Context context, Match match, Notification notification, OnFinish onFinish) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_match_notification_v2);
        this.context = context;
        this.match = match;
        this.notification = notification;
        this.onFinish = onFinish;
        initComponent();
        loadComponent(this.match, this.notification);
    }

    private void loadComponent(final Match match, Notification notification) {
        tvNotification.setText(notification.message);
        tvDetails.setText(match.getDetail());
        // ACTION_VIEW with a maps URL lets the system pick the app that opens it; the coordinates
        // form the query.
        tvMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String map = "http://maps.google.com/maps?q=" + match.getLatitude() + "," + match.getLongitude();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
                context.startActivity(intent);
            }
        });

        // circleCrop rounds the crest inside a plain ImageView, and the launcher icon shows while
        // the image loads. AUTOMATIC lets Glide choose the disk cache strategy from the data
        // source.
        Glide.with(context).load(App.getServer() + "/FutImages/upload/teams/" + match.getLocalTeam().getImage())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .into(localImage);
        Glide.with(context).load(App.getServer() + "/FutImages/upload/teams/" + match.getRivalTeam().getImage())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .into(rivalImage);

        localName.setText(match.getLocalTeam().name);
        rivalName.setText(match.getRivalTeam().name);

        //Place
        if (match.getPlaceName() != null && !match.getPlaceName().isEmpty()) {
            place.setText("Lugar: " + match.getPlaceName());
            place.setVisibility(View.VISIBLE);
        } else {
            place.setVisibility(View.GONE);
        }

        // 24-hour time in the device locale.
        hour.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(match.matchDate));

        // A missing or empty place name becomes - so the second line of the date view is never
        // blank.
        String placeName = match.getPlaceName();
        if (placeName == null || placeName.isEmpty()) {
            placeName = "-";
        }
        // The date and place share one view, split by a newline. MMM gives the abbreviated month
        // name, unlike the full name used in the share text.
        date.setText(new SimpleDateFormat("EEEE',' dd 'de' MMM 'de' yyyy", Locale.getDefault()).format(match.matchDate) + "\n" + placeName);


        webView.getSettings().setJavaScriptEnabled(true);
        // Both error callbacks, the request-based one and the deprecated one, do nothing, so a
        // failed map load leaves the area empty with no message.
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
        // Same static map as the invitation dialog, with one red P marker on the coordinates, but
        // at 370x290 pixels. %7C is an encoded pipe.
        String map = "https://maps.googleapis.com/maps/api/staticmap?" +
                "center=" + match.getLatitude() + "," + match.getLongitude() +
                "&zoom=15&size=370x290&maptype=roadmap&markers=color:red%7Clabel:P%7C" + match.getLatitude()
                + ","
                + match.getLongitude()
                + "&key=YOUR_API_KEY";
        webView.loadUrl(map);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share tap stores a new PNG named by the current epoch milliseconds.
                Bitmap bitmap = JFunctions.getScreenShot(lytShare);
                File img = JFunctions.store(context, bitmap, (new Date()).getTime() + ".png");
                String position = "http://maps.google.com/maps?q=" + match.getLatitude() + "," + match.getLongitude();
                // A saved en, in any letter case, gives the US English date. Any other value,
                // including the empty default, gives the de pattern.
                String dateSpanish = (context.getSharedPreferences("Settings", 0).getString("My_Lang", "")).equalsIgnoreCase("en")?
                        new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US).format(match.matchDate):
                        new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(match.matchDate);
                // Format arguments in order: local name, rival name, date, 24-hour time, maps
                // link.
                new DialogShare(context, img, String.format(context.getString(R.string.share_my_match_invited), match.getLocalTeam().getName(), match.getRivalTeam().getName(), dateSpanish, new SimpleDateFormat("HH:mm", Locale.US).format(match.matchDate) , position), context.getString(R.string.invite_match), context.getString(R.string.menu_matches)).show();
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the caller handles the answer while the
                // dialog is still showing.
                onFinish.onAccept();
                DialogMatchNotificationV2.this.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish.onCancel();
                DialogMatchNotificationV2.this.dismiss();
            }
        });
    }

    /**
     * Must run after setContentView in the constructor, since the ids are looked up in that
     * layout.
     */
    private void initComponent() {
        //imageView
        localImage = (ImageView) findViewById(R.id.localImage);
        rivalImage = (ImageView) findViewById(R.id.rivalImage);

        //TextView
        localName = findViewById(R.id.localName);
        rivalName = (TextView) findViewById(R.id.rivalName);
        hour = (TextView) findViewById(R.id.hour);
        date = (TextView) findViewById(R.id.date);
        tvNotification = (TextView) findViewById(R.id.tvNotification);
        tvDetails = (TextView) findViewById(R.id.tvDetails);
        tvMap = (TextView) findViewById(R.id.tvMap);
        place = (TextView) findViewById(R.id.place);
        share = (TextView) findViewById(R.id.share);

        //Button
        btnAccept = findViewById(R.id.btnAccept);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        //others
        webView = (WebView) findViewById(R.id.webView);
        lytShare = (LinearLayout) findViewById(R.id.lytShare);
    }

    /**
     * onAccept answers the accept button and onCancel the cancel button. Closing the dialog with
     * back or a tap outside calls neither, since no cancel listener is set.
     */
    public interface OnFinish {
        void onAccept();
        void onCancel();
    }
}
