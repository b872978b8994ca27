/*
 * Shows a read-only summary of a Pichanga: both team images and names, the place, the note, the
 * match date and hour, and a static map image loaded into a WebView from the match coordinates.
 * Tapping the place opens a maps link built from the same latitude and longitude. Share captures
 * lytShare as a bitmap, stores it as a PNG and opens DialogShare with a message built from the
 * date, hour and maps link. The constructor calls initComponent before loadComponent because
 * loadComponent uses the views found there.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.util.JFunctions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DialogFriendlyInformationV2 extends Dialog {

    private Context context;
    private CircleImageView localImage;
    private CircleImageView rivalImage;
    private TextView localName;
    private TextView rivalName;
    private TextView date, hour, place, note;
    private Button btnShare, btnAccept;
    private Pichanga pichanga;
    private WebView webView;
    private LinearLayout lytShare;

    public DialogFriendlyInformationV2(Context context, Pichanga pichanga) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_match_information_v2);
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
        // A null or empty place name shows the label followed by " - ".
        if (pichanga.getPlaceName() != null && !pichanga.getPlaceName().isEmpty()) {
            place.setText(context.getString(R.string.match_place) + " " + pichanga.getPlaceName());
        } else {
            place.setText(context.getString(R.string.match_place) + " - ");
        }
        place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a query such as q=-12.05,-77.04 from the stored coordinates and hands it
                // to whichever app handles ACTION_VIEW.
                String strUri = "http://maps.google.com/maps?q=" + pichanga.getLatitude() + "," + pichanga.getLongitude();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(strUri));
                DialogFriendlyInformationV2.this.context.startActivity(intent);
            }
        });

        // Looks up the same view ids again that initComponent already found.
        hour = findViewById(R.id.hour);
        // Shows the hour in 24-hour HH:mm form, for example 19:30.
        hour.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pichanga.getMatchDate()));
        date = findViewById(R.id.date);
        // Shows the full weekday, the day, the month name and the year in the device locale,
        // joined by the literal word "de".
        date.setText(new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy", Locale.getDefault()).format(pichanga.getMatchDate()));


        webView.getSettings().setJavaScriptEnabled(true);
        // Both error callbacks, the older and the newer, are empty, so a load failure is ignored
        // and the view stays blank.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }
        });
        // Static map image URL
        String url = "https://maps.googleapis.com/maps/api/staticmap?center="
                + pichanga.getLatitude() + "," + pichanga.getLongitude() + "&zoom=15&size=350x250&maptype=roadmap" +
                "&markers=color:red%7Clabel:P%7C" + pichanga.getLatitude() + "," + pichanga.getLongitude() +
                "&key=YOUR_GOOGLE_MAPS_API_KEY";

        // The map is centred on the match coordinates at zoom 15 and 350x250 pixels. %7C is an
        // encoded "|" that separates the marker's colour, its label P and its position.
        webView.loadUrl(url);

        // A null or empty detail shows "-".
        if (pichanga.getDetail() != null && !pichanga.getDetail().isEmpty()) {
            note.setText(pichanga.getDetail());
        } else {
            note.setText("-");
        }
        btnShare.setOnClickListener(view -> {

            // Only what is inside lytShare goes into the shared image.
            Bitmap bitmap = JFunctions.getScreenShot(lytShare);
            // Stores the image under the current time in milliseconds plus .png.
            File file = JFunctions.store(context, bitmap, (new Date()).getTime() + ".png");
            String strUri = "http://maps.google.com/maps?q=" + pichanga.getLatitude() + "," + pichanga.getLongitude();
            DateFormat dateFormat;
            // The share date uses Locale.US when the stored My_Lang is "en" and the default locale
            // otherwise. Only the default one keeps the literal 'de' text. The hour always uses US 24-hour format.
            String language = context.getSharedPreferences("Settings",
                    Context.MODE_PRIVATE).getString("My_Lang", "");
            if (language.equalsIgnoreCase("en")) {
                dateFormat = new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US);
            } else {
                dateFormat = new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy");
            }
            String dateString = dateFormat.format(pichanga.getMatchDate());
            DateFormat hourFat = new SimpleDateFormat("HH:mm", Locale.US);
            String hourString = hourFat.format(pichanga.getMatchDate());
            // The format string receives the date, the hour and the maps link in that order.
            new DialogShare(context, file,
                    String.format(context.getString(R.string.share_my_pichanga_invited), dateString, hourString, strUri),
                    context.getString(R.string.invite_match), context.getString(R.string.menu_matches)).show();
        });
        btnAccept.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * Finds every view that loadComponent fills. It must run first, or those fields are still
     * null.
     */
    private void initComponent() {
        localImage = findViewById(R.id.localImage);
        rivalImage = findViewById(R.id.rivalImage);
        localName = findViewById(R.id.localName);
        rivalName = findViewById(R.id.rivalName);
        hour = findViewById(R.id.hour);
        date = findViewById(R.id.date);
        btnShare = findViewById(R.id.share);
        btnAccept = findViewById(R.id.accept);
        place = findViewById(R.id.place);
        lytShare = findViewById(R.id.lytShare);
        webView = findViewById(R.id.webView);
        note = findViewById(R.id.note);

    }
}
