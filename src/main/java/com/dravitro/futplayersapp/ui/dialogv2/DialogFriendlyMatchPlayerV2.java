/*
 * Shows a full-screen dialog for sorting a match's accepted players into team A or team B.
 * onCreate sets the full-screen style, onCreateView inflates the layout, onStart stretches the
 * window and makes it resize for the keyboard, and onViewCreated wires the controls and draws the
 * first list. loadMatchPlayer rebuilds every row from the match's player collection on each call.
 * It recounts both teams and applies the search text, which is kept in searchText. Team buttons
 * change the team of the PichangaPlayer inside the shared Pichanga and redraw, and Next passes
 * that same changed Pichanga to OnFinish.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.PichangaPlayer;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseDialogFragment;
import com.dravitro.futplayersapp.util.Config;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

public class DialogFriendlyMatchPlayerV2 extends BaseDialogFragment {

    private View view;
    private ImageButton ibBack, iconTutorial, ibSearch;
    private EditText etPlayer;
    private LinearLayout lytMatchPlayer;
    private TextView countA, countB;
    private Button next, cancel;
    private int countTeamA = 0, countTeamB = 0;

    private Context context;
    private Pichanga pichanga;
    private OnFinish onFinish;
    private String searchText = "";

    /** For the system, which rebuilds the dialog after a rotation or a restart; it then closes. */
    public DialogFriendlyMatchPlayerV2() {
    }

    /**
     * Context, match and callback are held only in plain fields set here, and every list operation
     * and callback reads them.
     */
    public DialogFriendlyMatchPlayerV2(Context context, Pichanga pichanga, OnFinish onFinish) {
        this.context = context;
        this.pichanga = pichanga;
        this.onFinish = onFinish;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the fragment builds its dialog, or it has no
        // effect on the window.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_ajfriendly_match_players_v2, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog can return null, so the window sizing only runs when a dialog exists.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            // With adjust-resize the window shrinks when the keyboard opens, keeping the list and
            // buttons above it while the user types a search.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ibBack = view.findViewById(R.id.iconBack);
        // dismissAllowingStateLoss closes the dialog even after the activity's state has been
        // saved, where a plain dismiss would throw.
        ibBack.setOnClickListener(v ->
            dismissAllowingStateLoss()
        );

        iconTutorial = view.findViewById(R.id.iconTutorial);
        iconTutorial.setOnClickListener(v -> {
            loadTutorial();
        });

        ibSearch = view.findViewById(R.id.ibSearch);
        etPlayer = view.findViewById(R.id.etPlayer);
        etPlayer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rebuilds the whole list from scratch; leading and trailing spaces are
                // trimmed, so input of only spaces shows everyone.
                searchText = etPlayer.getText().toString().trim();
                loadMatchPlayer(searchText);
            }
        });

        countA = view.findViewById(R.id.countA);
        countB = view.findViewById(R.id.countB);

        lytMatchPlayer = view.findViewById(R.id.lytMatchPlayer);
        next = view.findViewById(R.id.next);
        next.setOnClickListener(v -> {
            // The callback receives the same Pichanga instance, now carrying any team changes made
            // in this dialog.
            onFinish.onFinish(pichanga);
            dismissAllowingStateLoss();
        });

        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(v ->
            dismissAllowingStateLoss()
        );
        // The first draw uses the empty initial search, so all accepted players are shown.
        loadMatchPlayer(searchText);
    }

    private void loadMatchPlayer(final String search) {
        // Clearing the rows and zeroing both counts lets each call recount from the current team
        // values alone.
        lytMatchPlayer.removeAllViews();

        countTeamA = 0;
        countTeamB = 0;
        // j is the position in the full collection and grows for every player, accepted or not, so
        // a button's tag can index the collection directly; with a pending player first, the first
        // accepted player gets tag 1.
        int j = 0;
        for(final PichangaPlayer pp : pichanga.getCollectionPichangaPlayer()) {
            // Only players whose status equals the accepted notification state get a row or are
            // counted.
            if(pp.getStatusIdc() == Config.NotificationState.notificationAccept.longValue()) {
                LinearLayout item = (LinearLayout)getLayoutInflater().inflate(R.layout.item_friendly_match_player_v2, lytMatchPlayer, false);

                TextView nickname = item.findViewById(R.id.nickname);
                nickname.setText(pp.player.nickName);

                ImageView image = item.findViewById(R.id.image);
                Glide.with( this ).load( App.getServer() + "/FutImages/upload/players/" + pp.getPlayer().getImage() )
                        .apply(RequestOptions
                                .circleCropTransform()
                                .placeholder(R.mipmap.ic_launcher_round )
                                .diskCacheStrategy( DiskCacheStrategy.AUTOMATIC )
                        )
                        .into( image );


                ImageView teamA = item.findViewById(R.id.teamA);
                ImageView teamB = item.findViewById(R.id.teamB);

                // Team values are compared ignoring case; a value other than A or B shows both
                // buttons gray and adds to neither count.
                if(pp.getTypeTeam().equalsIgnoreCase("A")) {
                    teamA.setImageResource(R.drawable.a);
                    teamB.setImageResource(R.drawable.b_gray);
                    countTeamA++;
                } else if(pp.getTypeTeam().equalsIgnoreCase("B")){
                    teamA.setImageResource(R.drawable.a_gray);
                    teamB.setImageResource(R.drawable.b);
                    countTeamB++;
                }else {
                    teamA.setImageResource(R.drawable.a_gray);
                    teamB.setImageResource(R.drawable.b_gray);
                }

                // The tag stores the collection index, and the handler sets that player's team to
                // A and redraws with the same search text.
                teamA.setTag(j);
                teamA.setOnClickListener(v -> {
                    int position = (int) v.getTag();
                    ((PichangaPlayer)pichanga.getCollectionPichangaPlayer().get(position)).setTypeTeam("A");
                    countTeamB = countTeamB == 0 ? 0 : countTeamB - 1;
                    loadMatchPlayer(search);
                });

                // Mirrors the team A button: it sets team B for the player at the tagged index and
                // redraws.
                teamB.setTag(j);
                teamB.setOnClickListener(v -> {
                    int position = (int) v.getTag();
                    ((PichangaPlayer)pichanga.getCollectionPichangaPlayer().get(position)).setTypeTeam("B");
                    countTeamA = countTeamA == 0 ? 0 : countTeamA - 1;
                    loadMatchPlayer(search);
                });

                // Counting happens before this filter, so the totals cover every accepted player,
                // including those the search hides.
                if(!search.isEmpty()) {
                    // Matching is a case-insensitive substring test on the nickname, so "an"
                    // matches "Juan".
                    if(pp.player.nickName.toLowerCase().contains(search.toLowerCase())) {
                        item.setTag(pp);
                        lytMatchPlayer.addView(item);
                    }
                } else {
                    item.setTag(pp);
                    lytMatchPlayer.addView(item);
                }

            }
            j++;
        }

        // Both labels use the same format resource, each filled with its own team's count.
        countA.setText(String.format(getString(R.string.pichanga_total_match_players), countTeamA));
        countB.setText(String.format(getString(R.string.pichanga_total_match_players), countTeamB));

    }

    private void loadTutorial() {
        // The spotlight is centred on the search button's screen position, moved down 50 pixels,
        // with a 130-pixel radius. It opens over 500 ms with a decelerating animation of factor 2.
        // The context must be an Activity for these casts.
        int[] locationIntArray = new int[2];
        ibSearch.getLocationOnScreen(locationIntArray);

        int x = locationIntArray[0];
        int y = locationIntArray[1] + 50;


        SimpleTarget firstTarget = new SimpleTarget.Builder((Activity) context)
                .setPoint(x, y) // position of the spot via x,y coordinates
                .setRadius(130f) // radius of the Target
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_friendly_match_player_activity1))
                .build();

        Spotlight.with((Activity) context)
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(firstTarget)
                .start();
    }

    /**
     * Implemented by the caller to receive the match after Next, with its players' team choices
     * applied.
     */
    public interface OnFinish {
        void onFinish(Pichanga pichanga);
    }
}
