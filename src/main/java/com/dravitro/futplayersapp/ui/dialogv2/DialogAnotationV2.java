/*
 * Runs a full-screen, three-step dialog where a player records a match. The first step takes the
 * score and the goals of each player on the player's own team, the second takes a best player from
 * either team, and the third takes a rating for each confirmed player. The three step layouts sit
 * in one view, and only the visible one counts: the accept button and the back buttons both read
 * visibility to decide where to go next. Every step is built once in onViewCreated from the
 * confirmed-player lists that the score step fills on the passed Match, so that step must load
 * first. On the last accept, the object from match.getClone() is filled with the entered scores,
 * ratings and best-player choice, passed to the OnFinish callback, and the dialog closes.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.MatchPlayer;
import com.dravitro.futplayersapp.entity.MatchPlayerRanking;
import com.dravitro.futplayersapp.entity.MatchSelectBestPlayer;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamNotificationPlayer;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseDialogFragment;
import com.dravitro.futplayersapp.util.Config;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be built with the five-argument constructor. The Context stored there is cast to Activity
 * to inflate goal rows and to run the tutorials, so it has to be an Activity.
 */
public class DialogAnotationV2 extends BaseDialogFragment {
    /**
     * Root view returned by onCreateView. It is kept so loadAnnotation can look up the two team
     * layouts by id and restyle them.
     */
    private View view;

    //Context
    private Context context;

    //Obj
    private Team teamForPlayer;
    /**
     * Match being recorded. Both teams' confirmed-player lists on it are rebuilt by this dialog.
     * The MatchPlayer objects in those lists are then changed in place: goals are set from the
     * score step and rankings from the rating step.
     */
    private Match match;
    /**
     * When true, the team layouts keep their layout-defined look, no score field is enabled here,
     * and no finishing team id is set on the result.
     */
    private boolean isFromNotification;
    /**
     * Called once, on the final accept, just before the dialog dismisses itself.
     */
    private OnFinish onFinish;

    //Objs
    private MatchPlayer myMatchPlayer;
    /**
     * Stays null until a row in the best-player step is tapped. While it is null, the accept
     * button shows an alert instead of leaving that step.
     */
    private MatchPlayer bestMatchPlayer = null;
    /**
     * Holds the one-time flags for the score and rating explanation alerts. It is assigned in
     * onViewCreated and read again on entering the rating step, so it is always set before any
     * accept click.
     */
    private SharedPreferences preferences;

    //Anotation
    private LinearLayout lytAnotation, lytPlayersAnotation;
    /**
     * The rival layout's on-screen position is read by the first tutorial to place its second
     * spotlight.
     */
    private RelativeLayout lytLocal, lytRival;
    private ImageView localImage, rivalImage;
    private TextView localName, rivalName;
    /**
     * The score field of the player's own team is overwritten with the sum of the per-player
     * goals. The other team's field is enabled for typing by loadAnnotation when the dialog was
     * not opened from a notification.
     */
    private EditText localScore, rivalScore;
    private ImageView tutorial1;

    //Best Player
    private LinearLayout lytBestPlayer,lytLocalBestPlayer,lytRivalBestPlayer;
    private TextView localBestName,rivalBestName;
    private EditText etBestPlayers;
    private ImageView backBestPlayer,tutorial2;



    //Calification
    private LinearLayout lytCalification, lytLocalPlayersCalification, lytRivalPlayersCalification;
    /**
     * Team badges on the rating step. Tapping one selects which team's rating list is shown.
     */
    private CircleImageView calificationLocal,calificationRival;
    private ImageView backCalification,tutorial3;
    private TextView localTeamName,rivalTeamName;
    private Button next;

    //Actions
    private ImageView exit;

    /** For the system, which rebuilds the dialog after a rotation or a restart; it then closes. */
    public DialogAnotationV2() {
    }

    /**
     * Only stores the arguments; the views are built later in onViewCreated. That method reads
     * context, match and teamForPlayer, including teamForPlayer's id on the notification path, so
     * none of them may be null.
     */
    public DialogAnotationV2(Context context, Team teamForPlayer, Match match, boolean isFromNotification, OnFinish onFinish) {
        this.context = context;
        this.teamForPlayer = teamForPlayer;
        this.match = match;
        this.isFromNotification = isFromNotification;
        this.onFinish = onFinish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's full-screen dialog theme here because the style must be set before the
        // dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_anotation_v2, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to the whole screen. It is skipped when getDialog
            // returns null.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Lets the window resize when the soft keyboard opens, instead of leaving the layout
            // behind it.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        //Actions
        exit = view.findViewById(R.id.exit);
        // The exit button shares the back handler. It steps back one page, or closes the dialog
        // from the first page.
        exit.setOnClickListener(onClickBack);

        //Anotation
        lytAnotation = view.findViewById(R.id.lytAnotation);
        lytPlayersAnotation = view.findViewById(R.id.lytPlayers);
        lytLocal = view.findViewById(R.id.lyt1);
        localImage = view.findViewById(R.id.ivImage1);
        localName = view.findViewById(R.id.tvName1);
        localScore = view.findViewById(R.id.score1);
        lytRival = view.findViewById(R.id.lyt5);
        rivalImage = view.findViewById(R.id.ivImage2);
        rivalName = view.findViewById(R.id.tvName2);
        rivalScore = view.findViewById(R.id.score2);
        tutorial1 = view.findViewById(R.id.tutorial1);
        tutorial1.setOnClickListener(v -> {
            loadTutorial1();
        });
        // The score step loads first because it rebuilds both teams' confirmed-player lists and
        // finds myMatchPlayer. The best-player and rating steps loaded below read those results.
        loadAnnotation();

        //Best Player
        backBestPlayer = view.findViewById(R.id.backBestPlayer);
        // Uses the same back handler as the exit button. From this step it returns to the score
        // step.
        backBestPlayer.setOnClickListener(onClickBack);
        lytBestPlayer = view.findViewById(R.id.lytBestPlayer);
        etBestPlayers = view.findViewById(R.id.searchFilter);

        localBestName = view.findViewById(R.id.team1);
        lytLocalBestPlayer = view.findViewById(R.id.lytTeam1);
        rivalBestName = view.findViewById(R.id.team2);
        lytRivalBestPlayer = view.findViewById(R.id.lytTeam2);
        tutorial2 = view.findViewById(R.id.tutorial2);
        tutorial2.setOnClickListener(v->{
            loadTutorial2();
        });
        // Builds one tappable row for each confirmed player of both teams, using the lists filled
        // by loadAnnotation.
        loadBestPlayer();

        //Calification
        backCalification = view.findViewById(R.id.backCalification);
        backCalification.setOnClickListener(onClickBack);
        localTeamName=view.findViewById(R.id.localTeamName);
        rivalTeamName=view.findViewById(R.id.rivalTeamName);
        lytCalification = view.findViewById(R.id.lytCalification);
        calificationLocal = view.findViewById(R.id.calificationTeam1);
        calificationRival = view.findViewById(R.id.calificationTeam2);
        lytLocalPlayersCalification = view.findViewById(R.id.lytLocalPlayersCalification);
        lytRivalPlayersCalification = view.findViewById(R.id.lytRivalPlayersCalification);
        tutorial3 = view.findViewById(R.id.tutorial3);
        tutorial3.setOnClickListener(v->{
            loadTutorial3();
        });
        // Builds the rating rows. This also resets every confirmed player's ranking to 100 before
        // any slider is moved.
        loadCalification();
        next = view.findViewById(R.id.accept);
        next.setOnClickListener(onClickSave);

        // The explanation alert shows only while the flag is unset, since it defaults to true. The
        // flag is then saved as false, so later openings skip the alert.
        preferences = context.getSharedPreferences("DialogDefault", Context.MODE_PRIVATE);
        if (preferences.getBoolean("showDialogAnnotation", true)) {
            DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(context, DialogConfirmationV2.ALERT, getString(R.string.annotation_text));
            dialogConfirmationV2.show();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("showDialogAnnotation", false);
            editor.apply();
        }
    }

    /**
     * Advances through the steps by checking which layout is visible, in the order score, best
     * player, rating. The last step builds and returns the result.
     */
    private View.OnClickListener onClickSave = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Empty score fields count as 0. Example: a non-pending match stored at 2-1 with 3-1
            // typed in shows an alert quoting 2-1 and stays on this step. A pending match always
            // passes, whatever is typed.
            if (lytAnotation.getVisibility() == View.VISIBLE) {
                // A finished match keeps its stored result; a different entry is rejected
                if (match.getStatusIdc() != Config.MatchStatus.matchPending.longValue() &&
                        (match.getLocalScore() != Integer.parseInt(localScore.getText().toString().isEmpty() ? "0" : localScore.getText().toString()) ||
                        match.getRivalScore() != Integer.parseInt(rivalScore.getText().toString().isEmpty() ? "0" : rivalScore.getText().toString()))) {

                    // The alert text quotes the stored team names and result, not the values typed
                    // into the fields.
                    String confirm_text = String.format(getString(R.string.result_confirm_is), match.getLocalTeam().getName(), match.getLocalScore(), match.getRivalTeam().getName(), match.getRivalScore());

                    DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(context, DialogConfirmationV2.ALERT, confirm_text);
                    dialogConfirmationV2.show();
                } else {
                    // Moves on to the best-player step. Its rows were already built in
                    // onViewCreated, so only visibility changes here.
                    lytAnotation.setVisibility(View.GONE);
                    lytBestPlayer.setVisibility(View.VISIBLE);
                }
            } else if (lytBestPlayer.getVisibility() == View.VISIBLE) {
                // A best player must be chosen before the rating step can open.
                if (bestMatchPlayer == null) {
                    DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(context, DialogConfirmationV2.ALERT, getString(R.string.need_select_best_player));
                    dialogConfirmationV2.show();
                } else {
                    lytBestPlayer.setVisibility(View.GONE);
                    lytCalification.setVisibility(View.VISIBLE);

                    // Uses the same show-once pattern as the score alert, under its own key, and
                    // only the first time the rating step is reached.
                    if (preferences.getBoolean("showDialogCalification", true)) {
                        DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(context, DialogConfirmationV2.ALERT, getString(R.string.calification_text));
                        dialogConfirmationV2.show();

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("showDialogCalification", false);
                        editor.apply();
                    }
                }
            } else if (lytCalification.getVisibility() == View.VISIBLE) {
                // The result handed back is the object returned by getClone and filled below. Its
                // teams' confirmed lists supply the ratings.
                Match clone = (Match) match.getClone();

                List<MatchPlayerRanking> lstMpRanking = new ArrayList<>();
                // Ratings are added only when the current player was found among the confirmed
                // players; otherwise the list stays empty. Each confirmed player of both teams
                // gets one entry, rated by myMatchPlayer, using that entry's ranking value.
                if (myMatchPlayer != null) {
                    for (MatchPlayer mp : clone.getLocalTeam().getCollectionConfirmMatchPlayer())
                        lstMpRanking.add(new MatchPlayerRanking(mp.getId(), mp.getRanking(), myMatchPlayer.getId(), clone.getId()));
                    for (MatchPlayer mp : clone.getRivalTeam().getCollectionConfirmMatchPlayer())
                        lstMpRanking.add(new MatchPlayerRanking(mp.getId(), mp.getRanking(), myMatchPlayer.getId(), clone.getId()));
                }

                clone.setCollectionMatchPlayerRanking(lstMpRanking);

                // Scores are read again from the fields, with an empty field counting as 0. The
                // own team's field holds the latest goal sum if any goal was edited.
                int local = localScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(localScore.getText().toString());
                int rival = rivalScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(rivalScore.getText().toString());

                clone.setLocalScore(local);
                clone.setRivalScore(rival);

                // The best-player choice is sent only with a known current player. bestMatchPlayer
                // cannot be null here, because the previous step would not open this one without
                // it.
                if (myMatchPlayer != null)
                    clone.setMatchSelectBestPlayer(new MatchSelectBestPlayer(myMatchPlayer.getId(), bestMatchPlayer.getId(), match.getId(), bestMatchPlayer.getPlayer()));

                // Records the team the dialog was opened for as the finishing team, but only when
                // it was not opened from a notification.
                if (!isFromNotification)
                    clone.setIdTeamFinish(teamForPlayer.getId());

                // The callback runs before dismiss, while the fields and match are still in place.
                onFinish.onFinish(clone);

                dismiss();
            }
        }
    };

    /**
     * Goes back one step: from the rating step to the best-player step, and from the best-player
     * step to the score step. On the score step it closes the dialog, using
     * dismissAllowingStateLoss so closing also works after the state has been saved.
     */
    private View.OnClickListener onClickBack = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (lytBestPlayer.getVisibility() == View.VISIBLE) {
                lytBestPlayer.setVisibility(View.GONE);
                lytAnotation.setVisibility(View.VISIBLE);
            } else if (lytCalification.getVisibility() == View.VISIBLE) {
                lytCalification.setVisibility(View.GONE);
                lytBestPlayer.setVisibility(View.VISIBLE);
            } else
                dismissAllowingStateLoss();
        }
    };

    /**
     * Fills the score step. It styles the sides, loads the badges, names and stored scores, then
     * builds the confirmed lists and the goal rows from them.
     */
    private void loadAnnotation() {
        // When opened for a team, the two sides get a background pair that depends on which one is
        // that team. The opposing team's score field is enabled and restyled for typing, while the
        // own team's score comes from summing player goals. Example: if teamForPlayer is the local
        // team, the rival field becomes editable.
        if (!isFromNotification) {
            if (match.getLocalTeamId() == teamForPlayer.getId()) {
                view.findViewById(R.id.lyt1).setBackground(context.getDrawable(R.drawable.layer1));
                view.findViewById(R.id.lyt5).setBackground(context.getDrawable(R.drawable.layer6));

                rivalScore.setBackground(context.getDrawable(R.drawable.edt_transparent_border_green));
                rivalScore.setEnabled(true);
                rivalScore.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            } else {
                view.findViewById(R.id.lyt1).setBackground(context.getDrawable(R.drawable.layer7));
                view.findViewById(R.id.lyt5).setBackground(context.getDrawable(R.drawable.layer5));

                localScore.setBackground(context.getDrawable(R.drawable.edt_transparent_border_green));
                localScore.setEnabled(true);
                localScore.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            }
        }

        // Team badges are loaded from the server's team upload path plus each team's image name,
        // circle-cropped, with the launcher icon as placeholder.
        Glide.with(context)
                .load(App.getServer() + "/FutImages/upload/teams/" + match.localTeam.getImage())
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(localImage);

        Glide.with(context)
                .load(App.getServer() + "/FutImages/upload/teams/" + match.rivalTeam.getImage())
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(rivalImage);

        localName.setText(match.localTeam.getName());
        rivalName.setText(match.rivalTeam.getName());
        // The fields start from the stored result. Editing any goal row later replaces the own
        // team's figure with the sum of the rows.
        localScore.setText("" + match.getLocalScore());
        rivalScore.setText("" + match.getRivalScore());

        // Order matters here: the goal rows read the confirmed lists that the first call builds.
        loadCollectionConfirmMatchPlayer();
        loadPlayersAnnotations();
    }


    /**
     * Rebuilds each team's confirmed list. A team player counts only when the match's team
     * notification holds an accepted entry with the same player and team id. Every match-player
     * record with that player and team id is then added. Example: player 7 of team 3 with an
     * accepted entry and one match record for player 7, team 3 adds one entry.
     */
    private void loadCollectionConfirmMatchPlayer() {
        // Clearing first means a second call rebuilds the list instead of appending to it.
        match.getLocalTeam().getCollectionConfirmMatchPlayer().clear();

        for (TeamPlayer lp : match.getLocalTeam().getCollectionTeamPlayer()) {
            for (TeamNotificationPlayer lnp : match.getTeamNotification().getCollectionTeamNotificationPlayer()) {
                if (lp.getPlayerId() == lnp.getPlayerId() &&
                        lp.getTeamId() == lnp.getTeamId() &&
                        lnp.getStatusIdc() == Config.NotificationState.notificationAccept.longValue()) {

                    for (MatchPlayer mp : match.getCollectionMatchPlayer()) {
                        if (mp.getPlayerId() == lp.getPlayerId() &&
                                mp.getTeamId() == lp.getTeamId()) {

                            // Goal, best-player and rating rows all read matchPlayer.player for
                            // the name and photo, so it is copied from the team player here.
                            mp.player = lp.player;
                            match.getLocalTeam().getCollectionConfirmMatchPlayer().add(mp);
                        }
                    }
                }
            }
        }

        // Same rebuild for the rival team, matched against the same notification entries and match
        // records.
        match.getRivalTeam().getCollectionConfirmMatchPlayer().clear();

        for (TeamPlayer lp : match.getRivalTeam().getCollectionTeamPlayer()) {
            for (TeamNotificationPlayer lnp : match.getTeamNotification().getCollectionTeamNotificationPlayer()) {
                if (lp.getPlayerId() == lnp.getPlayerId() &&
                        lp.getTeamId() == lnp.getTeamId() &&
                        lnp.getStatusIdc() == Config.NotificationState.notificationAccept.longValue()) {

                    for (MatchPlayer mp : match.getCollectionMatchPlayer()) {
                        if (mp.getPlayerId() == lp.getPlayerId() &&
                                mp.getTeamId() == lp.getTeamId()) {

                            mp.player = lp.player;
                            match.getRivalTeam().getCollectionConfirmMatchPlayer().add(mp);
                        }
                    }
                }
            }
        }

        // myMatchPlayer is the confirmed entry whose player id matches the player returned by
        // DPlayer. The local list is searched first and the first hit is taken. It stays null if
        // that player is confirmed on neither side.
        if (myMatchPlayer == null) {
            Player player = new DPlayer(context).get();

            for (MatchPlayer mp : match.getLocalTeam().getCollectionConfirmMatchPlayer())
                if (mp.getPlayerId() == player.getId()) {
                    myMatchPlayer = mp;
                    break;
                }
        }

        // The rival list is searched only when the local search found nothing. DPlayer is asked
        // for the player again.
        if (myMatchPlayer == null) {
            Player player = new DPlayer(context).get();

            for (MatchPlayer mp : match.getRivalTeam().getCollectionConfirmMatchPlayer())
                if (mp.getPlayerId() == player.getId()) {
                    myMatchPlayer = mp;
                    break;
                }
        }
    }

    /**
     * Builds one goal-entry row for each confirmed player of the team the dialog was opened for,
     * chosen by comparing that team's id with the match's local team id.
     */
    private void loadPlayersAnnotations() {
        List<MatchPlayer> lstMatchPlayersConfirmMatch;

        if (match.getLocalTeamId() == teamForPlayer.getId()) {
            lstMatchPlayersConfirmMatch = match.getLocalTeam().getCollectionConfirmMatchPlayer();
        } else {
            lstMatchPlayersConfirmMatch = match.getRivalTeam().getCollectionConfirmMatchPlayer();
        }

        // Rows are numbered from 1 in list order. The number is shown only and never stored.
        int nro =1;
        for (final MatchPlayer matchPlayer : lstMatchPlayersConfirmMatch) {
            // The cast to Activity needs the constructor's Context to be an Activity.
            RelativeLayout itemScore = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.player_score_v2, lytPlayersAnotation, false);

            CircleImageView playerImage = itemScore.findViewById(R.id.playerImage);

            Glide.with(context)
                    .load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.player.getImage())
                    .apply(new RequestOptions().circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(playerImage);

            TextView playerNumber = itemScore.findViewById(R.id.playerNumber);
            playerNumber.setText(""+nro++);


            TextView playerName = itemScore.findViewById(R.id.playerName);
            playerName.setText(matchPlayer.getPlayer().name);
            EditText score = itemScore.findViewById(R.id.etScore);
            // The stored goals are set before the watcher is attached, so filling the row does not
            // trigger a recount.
            score.setText("" + matchPlayer.getGoals());
            score.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A cleared field counts as 0 goals. The entry in the confirmed list is
                    // updated in place, and the team total is recomputed from all entries.
                    if (s == null || s.toString().isEmpty())
                        matchPlayer.setGoals(0);
                    else
                        matchPlayer.setGoals(Integer.parseInt(s.toString()));

                    // The whole list is passed so the sum covers every row, not just the edited
                    // one.
                    calculateGol(lstMatchPlayersConfirmMatch);
                }
            });

            itemScore.setTag(matchPlayer);
            lytPlayersAnotation.addView(itemScore);
        }
    }

    /**
     * Sums the goals of all entries and writes the total into the own team's score field. Example:
     * rows holding 2, 0 and 1 give 3. An empty list gives 0.
     */
    private void calculateGol(List<MatchPlayer> lstMatchPlayersConfirmMatch) {
        int goles = 0;
        for (MatchPlayer mp : lstMatchPlayersConfirmMatch) {
            goles += mp.getGoals();
        }

        // Uses the same local-or-rival test as loadPlayersAnnotations, so the sum lands in the
        // field of the team whose players were listed.
        if (match.getLocalTeamId() == teamForPlayer.getId()) {
            localScore.setText("" + goles);
        } else {
            rivalScore.setText("" + goles);
        }
    }

    /**
     * Fills the best-player step with both team names and a row list for each team, built from the
     * confirmed lists.
     */
    private void loadBestPlayer() {
        localBestName.setText(match.getLocalTeam().getName());
        rivalBestName.setText(match.getRivalTeam().getName());
        loadLocalBestPlayers();
        loadRivalBestPlayers();
    }

    private void loadLocalBestPlayers() {
        // Clearing first means a reload replaces the rows instead of adding a second set.
        lytLocalBestPlayer.removeAllViews();

        for (MatchPlayer matchPlayer : match.getLocalTeam().getCollectionConfirmMatchPlayer()) {
            LinearLayout itemPlayer = (LinearLayout) getLayoutInflater().inflate(R.layout.item_best_players_v2, lytLocalBestPlayer, false);

            CircleImageView photo = itemPlayer.findViewById(R.id.photo);
            Glide.with(context)
                    .load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.player.getImage())
                    .apply(new RequestOptions().circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(photo);

            TextView tvName = itemPlayer.findViewById(R.id.name);
            tvName.setText(matchPlayer.getPlayer().name);

            itemPlayer.setTag(matchPlayer);
            // Tapping a row makes its player the best player. All rows of both teams are reset
            // before this one is highlighted, so only one row across the two teams looks selected.
            itemPlayer.setOnClickListener(v -> {
                bestMatchPlayer = matchPlayer;
                clearPressedBestPlayer();
                v.setBackgroundColor(Color.parseColor("#C78800"));
            });

            lytLocalBestPlayer.addView(itemPlayer);
        }
    }

    private void loadRivalBestPlayers() {
        lytRivalBestPlayer.removeAllViews();

        for (MatchPlayer matchPlayer : match.getRivalTeam().getCollectionConfirmMatchPlayer()) {

            LinearLayout itemPlayer = (LinearLayout) getLayoutInflater().inflate(R.layout.item_best_players_v2, lytRivalBestPlayer, false);

            CircleImageView photo = itemPlayer.findViewById(R.id.photo);
            Glide.with(context)
                    .load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.player.getImage())
                    .apply(new RequestOptions().circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(photo);

            TextView tvName = itemPlayer.findViewById(R.id.name);
            tvName.setText(matchPlayer.getPlayer().name);

            itemPlayer.setTag(matchPlayer);
            // Same selection behaviour as the local list, sharing bestMatchPlayer and the reset
            // across both teams.
            itemPlayer.setOnClickListener(v -> {
                bestMatchPlayer = matchPlayer;
                clearPressedBestPlayer();
                v.setBackgroundColor(Color.parseColor("#C78800"));
            });

            lytRivalBestPlayer.addView(itemPlayer);
        }
    }

    /**
     * Gives every row in both best-player lists the default background, which clears the previous
     * highlight.
     */
    private void clearPressedBestPlayer() {
        int count = lytLocalBestPlayer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = lytLocalBestPlayer.getChildAt(i);
            v.setBackgroundColor(Color.parseColor("#0A3354"));
        }

        count = lytRivalBestPlayer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = lytRivalBestPlayer.getChildAt(i);
            v.setBackgroundColor(Color.parseColor("#0A3354"));
        }
    }

    /**
     * Fills the rating step: team names and badges, the badge toggle, and one rating list per
     * team.
     */
    private void loadCalification() {
        localTeamName.setText(match.localTeam.getName());
        rivalTeamName.setText(match.rivalTeam.getName());

        Glide.with(context)
                .load(App.getServer() + "/FutImages/upload/teams/" + match.localTeam.getImage())
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(calificationLocal);

        Glide.with(context)
                .load(App.getServer() + "/FutImages/upload/teams/" + match.rivalTeam.getImage())
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(calificationRival);

        // Tapping the local badge gives it the highlight border, turns the rival border white, and
        // shows only the local rating list.
        calificationLocal.setOnClickListener(v -> {
            calificationLocal.setBorderColor(ContextCompat.getColor(getContext(), R.color.color9));
            calificationRival.setBorderColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

            lytLocalPlayersCalification.setVisibility(View.VISIBLE);
            lytRivalPlayersCalification.setVisibility(View.GONE);
        });

        // Mirror of the local toggle: shows only the rival list and moves the highlight to the
        // rival badge.
        calificationRival.setOnClickListener(v -> {
            calificationLocal.setBorderColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            calificationRival.setBorderColor(ContextCompat.getColor(getContext(), R.color.color9));

            lytRivalPlayersCalification.setVisibility(View.VISIBLE);
            lytLocalPlayersCalification.setVisibility(View.GONE);
        });

        // Both lists are built now. Switching between them afterwards only changes visibility.
        loadLocalCalification();
        loadRivalCalification();
    }

    /**
     * Builds one rating row for each local confirmed player, with photo, name, slider, value label
     * and star icon.
     */
    private void loadLocalCalification() {
        lytLocalPlayersCalification.removeAllViews();

        for (final MatchPlayer matchPlayer : match.getLocalTeam().getCollectionConfirmMatchPlayer()) {
            LinearLayout itemCalificate = (LinearLayout) getLayoutInflater().inflate(R.layout.item_calification_players_v2, lytLocalPlayersCalification, false);

            CircleImageView photo = itemCalificate.findViewById(R.id.photo);
            Glide.with(context)
                    .load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.player.getImage())
                    .apply(new RequestOptions().circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(photo);


            TextView name = itemCalificate.findViewById(R.id.name);
            name.setText(matchPlayer.getPlayer().name);

            // Each entry starts at ranking 100 whenever its row is built. An untouched slider
            // leaves 100 in place for the final result.
            matchPlayer.setRanking(100);
            final TextView seekValue = itemCalificate.findViewById(R.id.seekValue);
            final ImageView starImage = itemCalificate.findViewById(R.id.starImage);
            SeekBar seekBar = itemCalificate.findViewById(R.id.seek);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                    // The raw slider progress is stored as the ranking, and the label shows it
                    // divided by ten. Example: progress 73 is stored as 73 and shown as 7.3. That
                    // falls in the band above 7 up to 8, which picks thumb_seek_2 and the star2
                    // colour.
                    matchPlayer.setRanking(progress);
                    float ranking = (float) (progress / 10.0);
                    seekValue.setText("" + ranking);

                    // The bands are separate ifs with no else. At exactly 8.0 both the up-to-8
                    // band and the 8-and-above band match, and the later one wins, giving
                    // thumb_seek_1 and star1.
                    if (ranking >= 0 && ranking <= 5) {
                        seek.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_5));
                        starImage.setColorFilter(getResources().getColor(R.color.star5), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                    if (ranking > 5 && ranking <= 6) {
                        seek.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_4));
                        starImage.setColorFilter(getResources().getColor(R.color.star4), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                    if (ranking > 6 && ranking <= 7) {
                        seek.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_3));
                        starImage.setColorFilter(getResources().getColor(R.color.star3), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                    if (ranking > 7 && ranking <= 8) {
                        seek.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_2));
                        starImage.setColorFilter(getResources().getColor(R.color.star2), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                    if (ranking >= 8) {
                        seek.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_1));
                        starImage.setColorFilter(getResources().getColor(R.color.star1), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            itemCalificate.setTag(matchPlayer);
            lytLocalPlayersCalification.addView(itemCalificate);
        }
    }

    /**
     * Mirror of loadLocalCalification for the rival team's confirmed players, filling the rival
     * rating list.
     */
    private void loadRivalCalification() {
        lytRivalPlayersCalification.removeAllViews();

        for (final MatchPlayer matchPlayer : match.getRivalTeam().getCollectionConfirmMatchPlayer()) {
            LinearLayout itemCalificate = (LinearLayout) getLayoutInflater().inflate(R.layout.item_calification_players_v2, lytRivalPlayersCalification, false);

            CircleImageView photo = itemCalificate.findViewById(R.id.photo);
            Glide.with(context)
                    .load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.player.getImage())
                    .apply(new RequestOptions().circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(photo);

            TextView name = itemCalificate.findViewById(R.id.name);
            name.setText(matchPlayer.getPlayer().name);

            // Same default of 100 as the local rows, reapplied each time the rows are built.
            matchPlayer.setRanking(100);
            final TextView seekValue = itemCalificate.findViewById(R.id.seekValue);
            final ImageView starImage = itemCalificate.findViewById(R.id.starImage);
            SeekBar seekBar = itemCalificate.findViewById(R.id.seek);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                    // Same formula and colour bands as the local rows.
                    matchPlayer.setRanking(progress);
                    float ranking = (float) (progress / 10.0);
                    seekValue.setText("" + ranking);

                    if (ranking >= 0 && ranking <= 5) {
                        seek.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_5));
                        starImage.setColorFilter(getResources().getColor(R.color.star5), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                    if (ranking > 5 && ranking <= 6) {
                        seek.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_4));
                        starImage.setColorFilter(getResources().getColor(R.color.star4), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                    if (ranking > 6 && ranking <= 7) {
                        seek.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_3));
                        starImage.setColorFilter(getResources().getColor(R.color.star3), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                    if (ranking > 7 && ranking <= 8) {
                        seek.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_2));
                        starImage.setColorFilter(getResources().getColor(R.color.star2), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                    if (ranking >= 8) {
                        seek.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_1));
                        starImage.setColorFilter(getResources().getColor(R.color.star1), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            itemCalificate.setTag(matchPlayer);
            lytRivalPlayersCalification.addView(itemCalificate);
        }
    }

    /**
     * First tutorial: a spotlight on the rival score field, then one on a point just below the
     * rival team layout.
     */
    public void loadTutorial1(){
        SimpleTarget firstTarget = new SimpleTarget.Builder(((Activity)context))
                .setPoint(rivalScore)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_annotation1))
                .build();

        // The screen position is read at tap time, after layout, so the height is real. Example: a
        // layout at top y 400 with height 200 gives a second point at y 650, at the layout's left
        // x.
        int[] position=new int[2];
        lytRival.getLocationOnScreen(position);
        int x=position[0] ;
        int y=position[1] + lytRival.getHeight()+50;

        SimpleTarget secondTarget = new SimpleTarget.Builder(((Activity)context))
                .setPoint(x,y)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_annotation2))
                .build();

        // Shows both targets in order over the Activity, each with a 500 ms decelerating
        // animation.
        Spotlight.with(((Activity)context))
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(firstTarget, secondTarget)
                .start();
    }

    /**
     * Second tutorial: a single spotlight on the local best-player list.
     */
    public void loadTutorial2(){
        SimpleTarget firstTarget = new SimpleTarget.Builder(((Activity)context))
                .setPoint(lytLocalBestPlayer)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_annotation3))
                .build();

        Spotlight.with(((Activity)context))
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(firstTarget)
                .start();
    }

    /**
     * Third tutorial: a spotlight on the local team badge, then one on the local rating list.
     */
    public void loadTutorial3(){
        SimpleTarget firstTarget = new SimpleTarget.Builder(((Activity)context))
                .setPoint(calificationLocal)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_annotation4))
                .build();

        SimpleTarget secondTarget = new SimpleTarget.Builder(((Activity)context))
                .setPoint(lytLocalPlayersCalification)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_annotation5))
                .build();

        Spotlight.with(((Activity)context))
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(firstTarget,secondTarget)
                .start();
    }

    /**
     * Receives the filled match from the final accept.
     */
    public interface OnFinish {
        void onFinish(Match match);
    }
}
