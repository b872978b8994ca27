/*
 * Shows a friendly match found by a search: both teams' images and names, the start time, and the
 * date with the place name when one is set. The constructor sets the layout and then calls
 * initComponent, which fills every view and sets both listeners. The share button captures the
 * lytShare area as a bitmap and stores it as a PNG file. It then opens DialogShare with an
 * invitation text that includes a map link built from the match coordinates. The accept button
 * returns the Pichanga through OnSelectMatch and closes the dialog.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.util.Functions;
import com.dravitro.futplayersapp.util.JFunctions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DialogSearchFriendlyV2 extends Dialog{

    private Context context;
    private OnSelectMatch onSelectMatch;
    private Pichanga pichanga;
    /**
     * Kept as a field because the share listener later captures this layout as the picture to
     * send.
     */
    private LinearLayout lytShare;

    public DialogSearchFriendlyV2(Context context, Pichanga pichanga, OnSelectMatch onSelectMatch){
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_search_match_v2);
        // The window spans the screen width while its height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.pichanga = pichanga;
        this.onSelectMatch = onSelectMatch;

        initComponent();
    }

    private void initComponent(){
        lytShare = findViewById(R.id.lytShare);
        TextView hour = findViewById(R.id.hour);
        TextView date = findViewById(R.id.date);

        TextView localName = findViewById(R.id.localName);
        CircleImageView localImage = findViewById(R.id.localImage);

        TextView rivalName = findViewById(R.id.rivalName);
        CircleImageView rivalImage = findViewById(R.id.rivalImage);


        // Loading the image for each side is left to the Pichanga itself, given the target view.
        pichanga.loadImageA(context, localImage);
        pichanga.loadImageB(context, rivalImage);

        // The time is formatted as 24-hour HH:mm with Locale.US, so the digits do not depend on
        // the device locale; for example, a match at 7:30 pm shows "19:30".
        hour.setText(new SimpleDateFormat("HH:mm", Locale.US).format(pichanga.getMatchDate()));
        // The place name is appended on its own line under the date only when it is non-null and
        // not just whitespace; otherwise nothing is added.
        String address = (pichanga.getPlaceName() != null && !pichanga.getPlaceName().trim().isEmpty() ? "\n" + pichanga.getPlaceName() : "");
        date.setText(Functions.Companion.getDate(context, pichanga.getMatchDate()) + address);

        localName.setText(pichanga.getNameTeamA(context));
        rivalName.setText(pichanga.getNameTeamB(context));

        findViewById(R.id.share).setOnClickListener(v -> {
            Bitmap screenShot = JFunctions.getScreenShot(lytShare);
            // The file name is the current time in milliseconds plus ".png", so each press of
            // share writes a new file.
            File file = JFunctions.store(context, screenShot, new Date().getTime() + ".png");

            // The map query is latitude and longitude joined by a comma; for example, 12.5 and
            // -77.0 give q=12.5,-77.0.
            String url = "http://maps.google.com/maps?q=" + pichanga.getLatitude() + "," + pichanga.getLongitude();
            String fecha = Functions.Companion.getDate(context, pichanga.getMatchDate());
            // The invitation resource's placeholders are filled in this order: local team name,
            // rival team name, date text, HH:mm time and map link.
            String shareBody = String.format(context.getString(R.string.share_my_match_invited), pichanga.getNameTeamA(context), pichanga.getNameTeamB(context), fecha, new SimpleDateFormat("HH:mm", Locale.US).format(pichanga.getMatchDate()), url);

            new DialogShare(context, file, shareBody, context.getString(R.string.invite_match), context.getString(R.string.menu_matches)).show();
        });

        findViewById(R.id.alertAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is delivered before dismiss, so the callback runs while this
                // dialog is still showing.
                onSelectMatch.onSelectMatch(pichanga);
                dismiss();
            }
        });
    }

    public interface OnSelectMatch{
        void onSelectMatch(Pichanga pichanga);
    }
}
