/*
 * Builds a title-less dialog with a transparent window background that shows a Pichanga
 * notification: the message, details, both teams' images and names, place, time, date and a static
 * map of the coordinates. From the dialog the user can open the location in a maps viewer, share a
 * screenshot, or accept or cancel. The constructor sets the layout and stores its arguments, then
 * runs initComponent before loadComponent, because loadComponent writes into the view fields that
 * initComponent looks up. Accept and cancel each report to the OnFinish callback and then dismiss.
 * Share stores a screenshot of lytShare and passes it, with a formatted invitation text, to
 * DialogShare.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.Notification;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.util.JFunctions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DialogFriendlyNotificationV2 extends Dialog {

    /**
     * Receives one call per decision button press, made before the dialog dismisses itself.
     */
    private OnFinish onFinish;
    private Context context;
    private Pichanga pichanga;
    private Notification notification;


    private ImageView localImage, rivalImage;
    private Button btnAccept, btnCancel;
    private TextView date, hour, tvDetails, tvMap, localName, rivalName, place, tvNotification, share;
    private LinearLayout lytShare;
    private WebView webView;

    /**
     * Callback for the two decision buttons; each click listener calls one method and then closes
     * the dialog.
     */
    public interface OnFinish {
        void onAccept();

        void onCancel();
    }

    public DialogFriendlyNotificationV2(Context context, Pichanga pichanga, Notification notification, OnFinish onFinish) {
        super(context);

        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added; the transparent background leaves only the layout's own drawing
        // visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_match_notification_v2);


        this.context = context;
        this.pichanga = pichanga;
        this.onFinish = onFinish;
        this.notification = notification;

        // initComponent must come first, since loadComponent dereferences every view field it
        // fills.
        initComponent();

        loadComponent(pichanga, notification);

    }

    /**
     * Fills the views from the arguments; notification.message, pichanga.getMatchDate() and the
     * place name getter are read directly, and SimpleDateFormat.format throws on a null date.
     */
    private void loadComponent(final Pichanga pichanga, Notification notification) {

        TextView tvTitle = findViewById(R.id.alertTitle);
        tvTitle.setText(context.getString(R.string.pichanga_lb));

        tvNotification.setText(notification.message);
        tvDetails.setText(pichanga.getDetail());

        tvMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a maps query from the raw coordinates, so latitude -12.05 and longitude
                // -77.04 give "...?q=-12.05,-77.04"; ACTION_VIEW lets whichever installed app
                // handles that URL open it.
                String uri = "http://maps.google.com/maps?q=" + pichanga.getLatitude() +
                        "," + pichanga.getLongitude();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                context.startActivity(intent);
            }
        });

        pichanga.loadImageA(context, localImage);
        pichanga.loadImageB(context, rivalImage);

        localName.setText(pichanga.getNameTeamA(context));
        rivalName.setText(pichanga.getNameTeamB(context));

        String txtPlace;
        // A null or empty place name hides the row entirely; otherwise it shows the localized
        // label, a colon and the name.
        if (pichanga.getPlaceName() == null || pichanga.getPlaceName().isEmpty()) {
            place.setVisibility(View.GONE);
        } else {
            txtPlace = context.getString(R.string.place_duel) + ": " + pichanga.getPlaceName();
            place.setText(txtPlace);
            place.setVisibility(View.VISIBLE);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        hour.setText(sdf.format(pichanga.getMatchDate()));

        // This local String shadows the place TextView field for the rest of the method; the date
        // line falls back to "-" when there is no place name.
        String place = pichanga.getPlaceName();
        if (place == null || place.isEmpty()) place = "-";

        // Quoted parts are literals: weekday, comma, two-digit day, "de", abbreviated month, "de",
        // four-digit year, all in the device locale, followed by the place on a second line.
        sdf = new SimpleDateFormat("EEEE',' dd 'de' MMM 'de' yyyy", Locale.getDefault());
        date.setText(sdf.format(pichanga.getMatchDate()) + "\n" + place);

        // With a WebViewClient set, page loads stay inside this WebView; both onReceivedError
        // overloads, the request-based one and the older code-based one, have empty bodies.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        // Centers the map on the coordinates at zoom 15 with a 370x290 image and a red marker
        // labelled P on the same point; %7C is the URL-encoded pipe that separates the marker
        // style from its location.
        String url = "https://maps.googleapis.com/maps/api/staticmap?center="
                + pichanga.getLatitude() + "," + pichanga.getLongitude() + "&zoom=15&size=370x290&maptype=roadmap"
                + "&markers=color:red%7Clabel:P%7C" + pichanga.getLatitude() + "," + pichanga.getLongitude()
                + "&key=YOUR_API_KEY";
        webView.loadUrl(url);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Share Screenshot
                Bitmap bitmap = JFunctions.getScreenShot(lytShare);
                // The file name is the current epoch milliseconds plus ".png", so shares made in
                // different milliseconds get different files.
                File bitmapFile = JFunctions.store(context, bitmap, new Date().getTime() + ".png");

                //Share Pichanga
                String uri = "http://maps.google.com/maps?q=" + pichanga.getLatitude() + "," + pichanga.getLongitude();

                //Date text in the chosen app language
                SimpleDateFormat sdf;
                String date;
                SharedPreferences prefs = context.getSharedPreferences("Settings", context.MODE_PRIVATE);
                // Reads the language stored under "My_Lang"; the default "" and any value other
                // than "en" (case-insensitive) take the else branch, which uses the full month
                // name with the "de" pattern and no explicit locale.
                String re_lang = prefs.getString("My_Lang", "");

                if (re_lang.equalsIgnoreCase("en")) {
                    sdf = new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US);
                    date = sdf.format(pichanga.getMatchDate());
                } else {
                    sdf = new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy");
                    date = sdf.format(pichanga.getMatchDate());
                }

                // The time always uses 24-hour HH:mm in Locale.US, so its digits stay ASCII
                // whatever the app language is.
                sdf = new SimpleDateFormat("HH:mm", Locale.US);

                // The string resource receives date, time and map URI in that order, so its
                // placeholders must match that order.
                String message = String.format(context.getString(R.string.share_my_pichanga_invited),
                        date,
                        sdf.format(pichanga.getMatchDate()),
                        uri);

                DialogShare dialogShare = new DialogShare(context,
                        bitmapFile, message,
                        context.getString(R.string.invite_pichanga), context.getString(R.string.menu_matches));
                dialogShare.show();

            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports before dismissing, so the caller can still use the dialog state while
                // handling onAccept.
                onFinish.onAccept();
                dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish.onCancel();
                dismiss();
            }
        });

    }

    /**
     * Looks up every view field from the layout set in the constructor; findViewById returns null
     * if an id is absent from that layout.
     */
    private void initComponent() {
        localImage = (ImageView) findViewById(R.id.localImage);
        rivalImage = (ImageView) findViewById(R.id.rivalImage);
        localName = (TextView) findViewById(R.id.localName);
        rivalName = (TextView) findViewById(R.id.rivalName);
        hour = (TextView) findViewById(R.id.hour);
        date = (TextView) findViewById(R.id.date);
        tvNotification = (TextView) findViewById(R.id.tvNotification);
        tvDetails = (TextView) findViewById(R.id.tvDetails);
        tvMap = (TextView) findViewById(R.id.tvMap);
        place = (TextView) findViewById(R.id.place);
        share = (TextView) findViewById(R.id.share);
        btnAccept = (Button) findViewById(R.id.btnAccept);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        webView = (WebView) findViewById(R.id.webView);
        lytShare = (LinearLayout) findViewById(R.id.lytShare);
    }

}
