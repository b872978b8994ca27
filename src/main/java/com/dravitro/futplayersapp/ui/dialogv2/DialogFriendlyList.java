/*
 * Shows a list of matches in a dialog and reports the one the user taps. loadComponent inflates
 * one row for each Pichanga in the list into the lytMatch container, filling images, team names,
 * time and a date whose wording follows the language saved in "Settings". Each row has its own
 * share button, which captures that row's share area and opens DialogShare. Tapping a row passes
 * its match to the OnSelectMatch callback and closes the dialog. An empty list leaves the
 * container with no rows, and the context must be an Activity because rows are inflated through
 * its layout inflater.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.util.JFunctions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DialogFriendlyList extends Dialog {

    private List<Pichanga> lstMatch;
    private Context context;
    private LinearLayout table;
    private OnSelectMatch onSelectMatch;

    public DialogFriendlyList( final Context context, final List<Pichanga> lstMatch, final OnSelectMatch onSelectMatch) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_list_match);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the screen width and grows
        // only as tall as its rows.
        getWindow().setLayout(-1, -2);
        this.context = context;
        this.lstMatch = lstMatch;
        this.onSelectMatch = onSelectMatch;

        // Runs last so that the context, list and callback it reads are already set.
        loadComponent();
    }

    private void loadComponent() {
        table = (LinearLayout) findViewById(R.id.lytMatch);

        for(final Pichanga match : lstMatch) {
            // Inflating with the container as parent but without attaching gives the row the
            // container's layout params; the row is added explicitly at the end of the loop.
            LinearLayout item = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.item_match_list_v2, table, false);
            final LinearLayout lytShare = item.findViewById(R.id.lytShare);
            TextView hour = item.findViewById(R.id.hour);
            TextView date = item.findViewById(R.id.date);
            TextView localName = item.findViewById(R.id.localName);
            CircleImageView localImage = item.findViewById(R.id.localImage);
            TextView rivalName = item.findViewById(R.id.rivalName);
            CircleImageView rivalImage = item.findViewById(R.id.rivalImage);

            match.loadImageA(context, localImage);
            match.loadImageB(context, rivalImage);

            // The time always uses Locale.US and a 24-hour clock, whatever language is chosen.
            hour.setText(new SimpleDateFormat("HH:mm", Locale.US).format(match.getMatchDate()));

            SharedPreferences sharedPreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
            String language = sharedPreferences.getString("My_Lang", "");
            SimpleDateFormat dateFormat;

            // "en" in any letter case gives the US pattern of weekday, month name, day and year;
            // any other value, including the empty default, uses the "de" pattern with the device
            // locale.
            if(language.equalsIgnoreCase("en")) {
                dateFormat = new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US);
                date.setText(dateFormat.format(match.getMatchDate()));
            }else {
                dateFormat = new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy");
                date.setText(dateFormat.format(match.getMatchDate()));
            }

            localName.setText(match.getNameTeamA(context));
            rivalName.setText(match.getNameTeamB(context));

            View share = item.findViewById(R.id.share);
            share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // lytShare is captured per row, so each share button screenshots only its own
                    // row.
                    Bitmap backBitmap = JFunctions.getScreenShot(lytShare);
                    final File fileMatch = JFunctions.store(context, backBitmap, new Date().getTime() + ".png");
                    final String urlMaps = "http://maps.google.com/maps?q=" + match.getLatitude() + "," + match.getLongitude();

                    SharedPreferences sharedPreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
                    String language = sharedPreferences.getString("My_Lang", "");
                    SimpleDateFormat dateFormat;
                    if(language.equalsIgnoreCase("en")) {
                        dateFormat = new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US);
                    }else {
                        dateFormat = new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy");
                    }

                    // The message resource takes team A, team B, date, time and maps link in that
                    // order, the same arguments the invitation dialog uses.
                    new DialogShare(context, fileMatch, String.format(context.getString(R.string.share_my_match_invited),
                            match.getNameTeamA(context), match.getNameTeamB(context),
                            dateFormat.format(match.getMatchDate()),
                            new SimpleDateFormat("HH:mm", Locale.US).format(match.getMatchDate()), urlMaps),
                            context.getString(R.string.invite_match), context.getString(R.string.menu_matches)).show();
                }
            });

            // The row carries its match in the tag, and the click handler reads it back from the
            // clicked view; the callback runs before the dialog is dismissed.
            item.setTag(match);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pichanga pichanga = (Pichanga) v.getTag();
                    onSelectMatch.onSelectMatch(pichanga);
                    dismiss();
                }
            });
            table.addView(item);

        }

    }

    /**
     * Implemented by the caller to receive the chosen match; it is called once, just before the
     * dialog closes.
     */
    public interface  OnSelectMatch {
        void onSelectMatch(Pichanga match);
    }
}
