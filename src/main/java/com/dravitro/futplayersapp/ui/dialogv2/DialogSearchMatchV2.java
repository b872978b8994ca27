/*
 * Shows a league match found by a search, using the same layout as the friendly-match dialog. It
 * fills in both team crests, both team names, the start time, and the date with the place name
 * when one is set. The constructor sets the layout and calls initComponent, which loads everything
 * from the Match and sets both listeners. The share button turns the lytShare area into a PNG file
 * and opens DialogShare with an invitation text and a map link. The accept button hands the Match
 * back through OnSelectMatch and closes the dialog.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.util.Functions;
import com.dravitro.futplayersapp.util.JFunctions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DialogSearchMatchV2 extends Dialog {

    private Context context;
    private OnSelectMatch onSelectMatch;
    private Match match;
    /**
     * Held as a field so the share listener can capture this layout as the image to share.
     */
    private LinearLayout lytShare;

    public DialogSearchMatchV2(Context context, Match match, OnSelectMatch onSelectMatch){
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_search_match_v2);
        // Full-width window whose height wraps the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.match = match;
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

        // Each crest URL is App.getServer() plus the teams upload folder plus that team's image
        // file name. Glide crops it to a circle and shows ic_futplayers_1 while it loads.
        // DiskCacheStrategy.AUTOMATIC lets Glide decide what to keep on disk based on the source.
        Glide.with(context)
                .load(App.getServer() + "/FutImages/upload/teams/" + match.getLocalTeam().getImage())
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_futplayers_1).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(localImage);

        Glide.with(context)
                .load(App.getServer() + "/FutImages/upload/teams/" + match.getRivalTeam().getImage())
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_futplayers_1).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(rivalImage);

        // A 24-hour clock with Locale.US keeps the digits independent of the device locale; for
        // example, 21:05 stays "21:05".
        hour.setText(new SimpleDateFormat("HH:mm", Locale.US).format(match.getMatchDate()));
        // A blank or null place name adds nothing; otherwise the name goes on a new line under the
        // date text.
        String address = (match.getPlaceName() != null && !match.getPlaceName().trim().isEmpty() ? "\n" + match.getPlaceName() : "");
        date.setText(Functions.Companion.getDate(context, match.getMatchDate()) + address);

        // The names come straight from the team objects, the same values used in the share text
        // below.
        localName.setText(match.getLocalTeam().getName());
        rivalName.setText(match.getRivalTeam().getName());

        findViewById(R.id.share).setOnClickListener(v -> {
            Bitmap screenShot = JFunctions.getScreenShot(lytShare);
            // Named by the current millisecond time, so repeated shares do not reuse a file name.
            File file = JFunctions.store(context, screenShot, new Date().getTime() + ".png");

            // The map link puts the coordinates as "latitude,longitude"; for example, -12.1 and
            // -77.0 give q=-12.1,-77.0.
            String url = "http://maps.google.com/maps?q=" + match.getLatitude() + "," + match.getLongitude();
            String fecha = Functions.Companion.getDate(context, match.getMatchDate());
            // Placeholder order in share_my_match_invited: local team, rival team, date text,
            // HH:mm time, map link.
            String shareBody = String.format(context.getString(R.string.share_my_match_invited), match.getLocalTeam().getName(), match.getRivalTeam().getName(), fecha, new SimpleDateFormat("HH:mm", Locale.US).format(match.matchDate), url);

            new DialogShare(context, file, shareBody, context.getString(R.string.invite_match), context.getString(R.string.menu_matches)).show();
        });

        findViewById(R.id.alertAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the same Match this dialog was built with, and the dialog
                // closes right after.
                onSelectMatch.onSelectMatch(match);
                dismiss();
            }
        });
    }

    public interface OnSelectMatch{
        void onSelectMatch(Match match);
    }
}
