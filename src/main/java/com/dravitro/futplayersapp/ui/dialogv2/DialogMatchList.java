/*
 * Lists matches in a full-width dialog, with one inflated row per Match added to the lytMatch
 * container, and reports the row the user taps through OnSelectMatch. Each row shows both crests
 * and names, the time, and a date in English or de style depending on the saved language. Each row
 * has its own share button, which screenshots that row's lytShare area and opens DialogShare.
 * Tapping a row hands its match to the callback and closes the dialog.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import java.util.List;
import java.util.Locale;

public class DialogMatchList extends Dialog {

    private LinearLayout table;
    private List<Match> lstMatch;
    private OnSelectMatch onSelectMatch;
    private Context context;

    public DialogMatchList(Context context, List<Match> lstMatch, OnSelectMatch onSelectMatch) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_list_match);
        // Set after setContentView, so the window takes the full screen width while its height
        // follows the content.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.context = context;

        this.lstMatch = lstMatch;
        this.onSelectMatch = onSelectMatch;

        // Rows are built once, here. Later changes to the list are not shown.
        loadComponent();
    }

    private void loadComponent() {
        table = (LinearLayout)findViewById(R.id.lytMatch);
        for (final Match match : lstMatch) {
            // The cast requires an Activity context, or it throws ClassCastException. attachToRoot
            // false gives the row the table's layout params without adding it; addView at the end
            // of the loop adds it.
            LinearLayout row = (LinearLayout)((Activity)context).getLayoutInflater().inflate(R.layout.item_match_list_v2, table, false);
            TextView hour = row.findViewById(R.id.hour);
            TextView date = row.findViewById(R.id.date);
            TextView localName = row.findViewById(R.id.localName);
            CircleImageView localImage = row.findViewById(R.id.localImage);
            TextView rivalName = row.findViewById(R.id.rivalName);
            CircleImageView rivalImage = row.findViewById(R.id.rivalImage);
            // Declared final so this row's share listener captures this row's own area rather than
            // another row's.
            final LinearLayout lytShare = row.findViewById(R.id.lytShare);

            Glide.with(context).load(App.getServer() + "/FutImages/upload/teams/" + match.getLocalTeam().getImage()).into(localImage);
            Glide.with(context).load(App.getServer() + "/FutImages/upload/teams/" + match.getRivalTeam().getImage()).into(rivalImage);

            // Locale.US keeps the digits ASCII, for example 09:30.
            hour.setText(new SimpleDateFormat("HH:mm", Locale.US).format(match.getMatchDate()));
            // Only a saved en, in any letter case, selects the English pattern. Any other value,
            // including an empty one, falls back to the de pattern.
            if ((context.getSharedPreferences("Settings", 0).getString("My_Lang", "")).equalsIgnoreCase("en")) {
                date.setText(new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US).format(match.getMatchDate()));
            } else {
                date.setText(new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(match.getMatchDate()));
            }
            localName.setText(match.getLocalTeam().getName());
            rivalName.setText(match.getRivalTeam().getName());
            row.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Screenshots only this row's share area and saves it under the current epoch
                    // milliseconds plus .png.
                    Bitmap bitmap = JFunctions.getScreenShot(lytShare);
                    File img = JFunctions.store(context, bitmap, (new Date()).getTime() + ".png");
                    String position = "http://maps.google.com/maps?q=" + match.getLatitude() + "," + match.getLongitude();
                    String dateSpanish = (context.getSharedPreferences("Settings", 0).getString("My_Lang", "")).equalsIgnoreCase("en")?
                            new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US).format(match.matchDate):
                            new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(match.matchDate);
                    // Format arguments in order: local name, rival name, date, 24-hour time and a
                    // maps link to the match coordinates.
                    new DialogShare(context, img, String.format(context.getString(R.string.share_my_match_invited), match.getLocalTeam().getName(), match.getRivalTeam().getName(), dateSpanish, new SimpleDateFormat("HH:mm", Locale.US).format(match.matchDate) , position), context.getString(R.string.invite_match), context.getString(R.string.menu_matches)).show();
                }
            });
            // The match is stored as the row's tag and read back from the clicked view, so the
            // callback gets the match of the row that was actually tapped.
            row.setTag(match);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Match match = (Match)v.getTag();
                    // The callback runs before dismiss; the caller receives the match while the
                    // dialog is still showing.
                    onSelectMatch.onSelectMatch(match);
                    DialogMatchList.this.dismiss();
                }
            });
            table.addView(row);
        }
    }

    /**
     * Receives the match of the tapped row. It is called at most once per dialog, because the
     * dialog closes after the first tap.
     */
    public interface OnSelectMatch {
        void onSelectMatch(Match match);
    }
}
