/*
 * Drives a three-step wizard in a single activity for closing a match: enter the score and each
 * teammate's goals, vote for a best player, then rate every confirmed player from both teams. The
 * three panels are plain layouts, and the shared Next and Back listeners move between them by
 * checking which one is visible. loadAnnotation must run first, because it fills each team's
 * confirmed-player list that the best-player and rating steps later iterate. Each step writes into
 * shared fields and into the MatchPlayer objects themselves. The final Next builds a cloned Match
 * and hands it back to the caller as the activity result.
 */
package com.dravitro.futplayersapp.ui.activityV2.match;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogAnotationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.util.Config;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AJAnotationV2 extends BaseActivityV2 {

    /**
     * The team the current user acts for. When it is the local team, the local score is summed
     * from player goals and the rival score is typed, and the reverse otherwise.
     */
    private Team teamForPlayer;
    /**
     * When true, neither score field is enabled by loadAnnotation, and no finishing team id is
     * attached on submit.
     */
    private boolean isFromNotification;
    /**
     * Deserialized from the launching intent. Its teams' confirmed-player lists are rebuilt and
     * mutated in place by this screen.
     */
    private Match match;

    private ImageView exit;

    private LinearLayout lytAnotation;
    private LinearLayout lytBestPlayer;
    private LinearLayout lytCalification;
    private ImageView backBestPlayer;
    private Button next;

    private RelativeLayout lytLocal;
    private ImageView localImage;
    private TextView localName;
    private EditText localScore;

    private RelativeLayout lytRival;
    private ImageView rivalImage;
    private TextView rivalName;
    private EditText rivalScore;

    /**
     * The current user's own entry among the confirmed players, found by comparing player ids with
     * the locally stored player. It is reused as the rater id and the voter id on submit.
     */
    private MatchPlayer myMatchPlayer;

    private LinearLayout lytPlayersAnotation;

    private DialogAnotationV2.OnFinish onFinish;
    private EditText etBestPlayers;
    private TextView localBestName;
    private TextView rivalBestName;
    private LinearLayout lytLocalBestPlayer;
    private LinearLayout lytRivalBestPlayer;
    /**
     * Set by tapping a row in either best-player list and never cleared afterwards. Once the
     * best-player step has been passed, it stays non-null through the rating step.
     */
    private MatchPlayer bestMatchPlayer = null;

    private ImageView backCalification;
    private TextView localTeamName;
    private TextView rivalTeamName;
    private CircleImageView calificationLocal;
    private CircleImageView calificationRival;

    private LinearLayout lytLocalPlayersCalification;
    private LinearLayout lytRivalPlayersCalification;

    /**
     * Makes the first Next press on the rating panel only open the rival tab and show a hint. Only
     * a later press submits.
     */
    private boolean isFirstTimeInCalification = true;

    /**
     * Backed by the "DialogDefault" store. It holds one-shot flags so each explanatory dialog
     * appears only on the first visit.
     */
    private SharedPreferences preferences;

    private ImageView tutorial1;
    private ImageView tutorial2;
    private ImageView tutorial3;

    /**
     * Reads three extras, so the launching intent must carry a Bundle with "teamForPlayer",
     * "match" and "isFromNotification", or getExtras() returns null and this throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_anotation_v2);
        teamForPlayer = (Team) getIntent().getExtras().getSerializable("teamForPlayer");
        match = (Match) getIntent().getExtras().getSerializable("match");
        isFromNotification = getIntent().getExtras().getBoolean("isFromNotification");
        loadComponent();
    }

    /**
     * Binds the views of all three panels up front and wires their listeners, then populates each
     * panel in order. Annotation goes first because it builds the confirmed-player lists.
     */
    private void loadComponent() {
        exit = findViewById(R.id.exit);
        exit.setOnClickListener(onClickBack);
        lytAnotation = findViewById(R.id.lytAnotation);
        lytPlayersAnotation = findViewById(R.id.lytPlayers);

        lytLocal = findViewById(R.id.lyt1);
        localImage = findViewById(R.id.ivImage1);
        localName = findViewById(R.id.tvName1);
        localScore = findViewById(R.id.score1);

        lytRival = findViewById(R.id.lyt5);
        rivalImage = findViewById(R.id.ivImage2);
        rivalName = findViewById(R.id.tvName2);
        rivalScore = findViewById(R.id.score2);

        tutorial1 = findViewById(R.id.tutorial1);
        tutorial1.setOnClickListener(view -> {
            loadTutorial1();
        });
        // Must precede loadBestPlayer and loadCalification: it calls
        // loadCollectionConfirmMatchPlayer, and without that the later lists would render empty or
        // stale.
        loadAnnotation();

        backBestPlayer = findViewById(R.id.backBestPlayer);
        backBestPlayer.setOnClickListener(onClickBack);
        lytBestPlayer = findViewById(R.id.lytBestPlayer);
        etBestPlayers = findViewById(R.id.searchFilter);
        localBestName = findViewById(R.id.team1);
        lytLocalBestPlayer = findViewById(R.id.lytTeam1);
        rivalBestName = findViewById(R.id.team2);
        lytRivalBestPlayer = findViewById(R.id.lytTeam2);

        tutorial2 = findViewById(R.id.tutorial2);
        tutorial2.setOnClickListener(view -> {
            loadTutorial2();
        });

        // Uses the confirmed lists just built above, covering both teams and not only the user's
        // team.
        loadBestPlayer();

        backCalification = findViewById(R.id.backCalification);
        backCalification.setOnClickListener(onClickBack);
        localTeamName = findViewById(R.id.localTeamName);
        rivalTeamName = findViewById(R.id.rivalTeamName);
        lytCalification = findViewById(R.id.lytCalification);
        calificationLocal = findViewById(R.id.calificationTeam1);
        calificationRival = findViewById(R.id.calificationTeam2);
        lytLocalPlayersCalification = findViewById(R.id.lytLocalPlayersCalification);
        lytRivalPlayersCalification = findViewById(R.id.lytRivalPlayersCalification);

        tutorial3 = findViewById(R.id.tutorial3);
        tutorial3.setOnClickListener(view -> {
            loadTutorial3();
        });

        // Also resets every confirmed player's ranking to 100, so a player the user never rates is
        // still sent with that value.
        loadCalification();

        next = findViewById(R.id.accept);
        next.setOnClickListener(onClickSave);

        // The flag defaults to true, so the annotation help dialog shows once and the stored false
        // suppresses it on every later launch.
        preferences = getSharedPreferences("DialogDefault", Context.MODE_PRIVATE);
        if(preferences.getBoolean("showDialogAnnotation", true)){
            DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.annotation_text));
            dialog.show();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("showDialogAnnotation", false);
            editor.apply();
        }

    }

    /**
     * Styles the score boxes, loads team logos and names, and shows the stored scores. It then
     * builds the confirmed-player lists and the goal-entry rows for the user's team.
     */
    private void loadAnnotation(){

        // Only the opponent's score box is made editable. The user's own team score is never
        // typed; calculateGol fills it from the per-player goals.
        if(!isFromNotification){
            // Ids are compared with ==, which works for primitives. If these getters returned
            // boxed Integers it would compare references instead.
            if(match.getLocalTeamId() == teamForPlayer.getId()){
                findViewById(R.id.lyt1).setBackground(getDrawable(R.drawable.layer1));
                findViewById(R.id.lyt5).setBackground(getDrawable(R.drawable.layer6));
                rivalScore.setBackground(getDrawable(R.drawable.edt_transparent_border_green));
                rivalScore.setEnabled(true);
                rivalScore.setTextColor(ContextCompat.getColor(this,android.R.color.white));
            }else {
                findViewById(R.id.lyt1).setBackground(getDrawable(R.drawable.layer7));
                findViewById(R.id.lyt5).setBackground(getDrawable(R.drawable.layer5));
                localScore.setBackground(getDrawable(R.drawable.edt_transparent_border_green));
                localScore.setEnabled(true);
                localScore.setTextColor(ContextCompat.getColor(this,android.R.color.white));
            }
        }

        // Logo path is the server base plus a fixed folder plus the team's image name. The
        // launcher icon shows until the image loads or if loading fails.
        Glide
                .with(this)
                .load(App.getServer() + "/FutImages/upload/teams/"+match.localTeam.getImage())
                .apply(RequestOptions
                        .circleCropTransform()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .into(localImage);

        Glide
                .with(this)
                .load(App.getServer() + "/FutImages/upload/teams/"+match.rivalTeam.getImage())
                .apply(RequestOptions
                        .circleCropTransform()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .into(rivalImage);

        localName.setText(match.localTeam.name);
        rivalName.setText(match.rivalTeam.name);
        // String concatenation turns the numeric score into text for the EditText. onClickSave
        // parses it back, and an empty field counts as 0.
        localScore.setText(""+match.getLocalScore());
        rivalScore.setText(""+match.getRivalScore());

        loadCollectionConfirmMatchPlayer();
        loadPlayersAnnotations();

    }

    /**
     * Rebuilds each team's confirmed-player list. A MatchPlayer is included when the team roster
     * has the player, a notification entry for the same player and team has the accept status, and
     * the match's player list holds that player for that team.
     */
    private void loadCollectionConfirmMatchPlayer(){

        // Cleared first so a repeated call replaces the list instead of appending a second copy of
        // every player.
        match.getLocalTeam().getCollectionConfirmMatchPlayer().clear();
        for(TeamPlayer tp : match.getLocalTeam().getCollectionTeamPlayer()){
            for(TeamNotificationPlayer tnp : match.getTeamNotification().getCollectionTeamNotificationPlayer()){
                // Both player id and team id must match, so an accepted invitation for another
                // team never confirms someone on this roster.
                if(tp.getPlayerId() == tnp.getPlayerId() && tp.getTeamId() == tnp.getTeamId()) {
                    if (tnp.getStatusIdc() == Config.NotificationState.notificationAccept) {
                        for (MatchPlayer mp : match.getCollectionMatchPlayer()) {
                            if (mp.getPlayerId() == tp.getPlayerId() && mp.getTeamId() == tp.getTeamId()) {
                                // Copies the roster's Player onto the MatchPlayer. The rows built
                                // later read mp.player for the image and the name, so entries
                                // added here always carry it.
                                mp.player = tp.player;
                                // The same MatchPlayer is added once per matching accepted
                                // notification entry. Two accepted entries for one player and team
                                // would list that player twice.
                                match.getLocalTeam().getCollectionConfirmMatchPlayer().add(mp);
                            }
                        }
                    }
                }

            }
        }

        // Same matching as for the local team, run against the rival roster and rival list.
        match.getRivalTeam().getCollectionConfirmMatchPlayer().clear();
        for(TeamPlayer tp : match.getRivalTeam().getCollectionTeamPlayer()){
            for(TeamNotificationPlayer tnp : match.getTeamNotification().getCollectionTeamNotificationPlayer()){
                if(tp.getPlayerId() == tnp.getPlayerId() && tp.getTeamId() == tnp.getTeamId()) {
                    if (tnp.getStatusIdc() == Config.NotificationState.notificationAccept) {
                        for (MatchPlayer mp : match.getCollectionMatchPlayer()) {
                            if (mp.getPlayerId() == tp.getPlayerId() && mp.getTeamId() == tp.getTeamId()) {
                                mp.player = tp.player;
                                match.getRivalTeam().getCollectionConfirmMatchPlayer().add(mp);
                            }
                        }
                    }
                }

            }
        }

        // The local team is searched first, then the rival team. myMatchPlayer stays null if the
        // current user is not a confirmed player on either team; the final submit then sends no
        // ratings and no best-player vote.
        if(myMatchPlayer == null){
            // DPlayer reads the signed-in player, and its id is matched against the player ids of
            // the confirmed local entries.
            Player me = new DPlayer(this).get();
            for (MatchPlayer mp : match.getLocalTeam().getCollectionConfirmMatchPlayer()){
                if(mp.getPlayerId() == me.getId()){
                    myMatchPlayer = mp;
                    break;
                }
            }
        }

        if(myMatchPlayer == null){
            Player me = new DPlayer(this).get();
            for (MatchPlayer mp : match.getRivalTeam().getCollectionConfirmMatchPlayer()){
                if(mp.getPlayerId() == me.getId()){
                    myMatchPlayer = mp;
                    break;
                }
            }
        }

    }

    /**
     * Builds one goal-entry row for each confirmed player of the user's own team, numbered from 1,
     * with a watcher that writes goals back to the player.
     */
    private void loadPlayersAnnotations(){
        List<MatchPlayer> collection;
        // Picks the user's team by the same comparison used in loadAnnotation and calculateGol, so
        // the rows and the computed score box always refer to the same side.
        if(match.getLocalTeamId() == teamForPlayer.getId()){
            collection = match.getLocalTeam().getCollectionConfirmMatchPlayer();
        }else{
            collection = match.getRivalTeam().getCollectionConfirmMatchPlayer();
        }

        int i = 1;
        for(MatchPlayer mp : collection){
            // Final copies exist so the anonymous TextWatcher can capture them. Every row shares
            // the same list reference, which calculateGol sums.
            final List<MatchPlayer> lstMatchPlayersConfirmMatch = collection;
            final MatchPlayer matchPlayer = mp;
            RelativeLayout v = (RelativeLayout) getLayoutInflater().inflate(R.layout.player_score_v2, lytPlayersAnotation, false);

            CircleImageView ivImage1 = v.findViewById(R.id.playerImage);
            Glide
                    .with(this)
                    .load(App.getServer() + "/FutImages/upload/players/"+mp.player.getImage())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    )
                    .into(ivImage1);

            TextView playerNumber = v.findViewById(R.id.playerNumber);
            // Post-increment shows the current number, then advances it: the first row shows 1,
            // the second 2, and so on.
            playerNumber.setText(""+ (i++));

            TextView playerName = v.findViewById(R.id.playerName);
            playerName.setText(mp.getPlayer().name);

            EditText goals = v.findViewById(R.id.etScore);
            goals.setText(""+mp.getGoals());
            goals.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A cleared field stores 0 goals instead of failing to parse the empty string.
                    if(s != null && !s.toString().isEmpty()){
                        matchPlayer.setGoals(Integer.parseInt(s.toString()));
                    }else{
                        matchPlayer.setGoals(0);
                    }
                    // The team total is recomputed after every edit. For example, rows holding 2,
                    // 0 and 1 set the user's score box to 3.
                    calculateGol(lstMatchPlayersConfirmMatch);
                }
            });

            // Tagging each row with its MatchPlayer lets code holding a row view recover the model
            // object.
            v.setTag(mp);
            lytPlayersAnotation.addView(v);

        }
    }

    /**
     * Sums goals over the given list and writes the total into the score box of the user's team.
     * The opponent's box is never touched here.
     */
    private void calculateGol(List<MatchPlayer> collection){
        int goals = 0;
        for(MatchPlayer mp: collection){
            goals += mp.getGoals();
        }
        if(match.getLocalTeamId() == teamForPlayer.getId()){
            localScore.setText(""+goals);
        }else{
            rivalScore.setText(""+goals);
        }
    }

    /**
     * Fills both team name headers and then both selectable player lists for the vote.
     */
    private void loadBestPlayer(){
        localBestName.setText(match.getLocalTeam().getName());
        rivalBestName.setText(match.getRivalTeam().getName());
        loadLocalBestPlayers();
        loadRivalBestPlayers();
    }

    /**
     * Clears and refills the local list so repeated calls do not stack rows. Each row's click
     * makes that player the current vote.
     */
    private void loadLocalBestPlayers(){
        lytLocalBestPlayer.removeAllViews();
        for(MatchPlayer mp : match.getLocalTeam().getCollectionConfirmMatchPlayer()){
            LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.item_best_players_v2, lytLocalBestPlayer, false);
            CircleImageView photo = v.findViewById(R.id.photo);
            Glide
                    .with(this)
                    .load(App.getServer() + "/FutImages/upload/players/"+mp.player.getImage())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    )
                    .into(photo);
            TextView name = v.findViewById(R.id.name);
            name.setText(mp.getPlayer().name);
            v.setTag(mp);
            // The lambda captures the loop's mp directly, since the enhanced-for variable is
            // effectively final within each iteration.
            v.setOnClickListener(view -> {
                bestMatchPlayer = mp;
                // Clearing runs before the tapped row is highlighted; in the reverse order the
                // reset would wipe the new highlight. Exactly one row across both teams ends up
                // marked.
                clearPressedBestPlayer();
                view.setBackgroundColor(Color.parseColor("#C78800"));
            });
            lytLocalBestPlayer.addView(v);
        }
    }

    private void loadRivalBestPlayers(){
        lytRivalBestPlayer.removeAllViews();
        for(MatchPlayer mp : match.getRivalTeam().getCollectionConfirmMatchPlayer()){
            LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.item_best_players_v2, lytRivalBestPlayer, false);
            CircleImageView photo = v.findViewById(R.id.photo);
            Glide
                    .with(this)
                    .load(App.getServer() + "/FutImages/upload/players/"+mp.player.getImage())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    )
                    .into(photo);
            TextView name = v.findViewById(R.id.name);
            name.setText(mp.getPlayer().name);
            v.setTag(mp);
            // Same selection handler as for local rows, so a vote can move freely between teams
            // while one shared highlight is kept.
            v.setOnClickListener(view -> {
                bestMatchPlayer = mp;
                clearPressedBestPlayer();
                view.setBackgroundColor(Color.parseColor("#C78800"));
            });
            lytRivalBestPlayer.addView(v);
        }
    }

    /**
     * Resets every row in both best-player lists to the base background, whichever team held the
     * previous selection.
     */
    private void clearPressedBestPlayer(){
        int childCount = lytLocalBestPlayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = lytLocalBestPlayer.getChildAt(i);
            child.setBackgroundColor(Color.parseColor("#0A3354"));
        }
        childCount = lytRivalBestPlayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = lytRivalBestPlayer.getChildAt(i);
            child.setBackgroundColor(Color.parseColor("#0A3354"));
        }
    }

    /**
     * Sets up the rating panel: team names and logos act as two tabs, and only one team's rating
     * list is visible at a time.
     */
    private void loadCalification(){
        localTeamName.setText(match.localTeam.getName());
        rivalTeamName.setText(match.rivalTeam.getName());

        Glide.with(this).load(App.getServer() + "/FutImages/upload/teams/"+match.localTeam.getImage()).apply(
                RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(calificationLocal);

        Glide.with(this).load(App.getServer() + "/FutImages/upload/teams/"+match.rivalTeam.getImage()).apply(
                RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(calificationRival);

        // Tapping the local logo marks its border and shows only local ratings. The rival handler
        // below is its mirror image.
        calificationLocal.setOnClickListener(view -> {
            calificationLocal.setBorderColor(ContextCompat.getColor(this, R.color.color9));
            calificationRival.setBorderColor(ContextCompat.getColor(this, R.color.colorWhite));
            lytLocalPlayersCalification.setVisibility(View.VISIBLE);
            lytRivalPlayersCalification.setVisibility(View.GONE);
        });

        calificationRival.setOnClickListener(view -> {
            calificationLocal.setBorderColor(ContextCompat.getColor(this, R.color.colorWhite));
            calificationRival.setBorderColor(ContextCompat.getColor(this, R.color.color9));
            lytRivalPlayersCalification.setVisibility(View.VISIBLE);
            lytLocalPlayersCalification.setVisibility(View.GONE);
        });

        // Both lists are built now, even though one stays hidden until its tab is chosen.
        loadLocalCalification();
        loadRivalCalification();
    }

    /**
     * Builds one rating row with a SeekBar for each confirmed local player. Moving the bar stores
     * the raw progress as that player's ranking.
     */
    private void loadLocalCalification(){
        lytLocalPlayersCalification.removeAllViews();

        for(MatchPlayer mp : match.getLocalTeam().getCollectionConfirmMatchPlayer()){
            final MatchPlayer matchPlayer = mp;

            LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.item_calification_players_v2, lytLocalPlayersCalification, false);
            CircleImageView photo = v.findViewById(R.id.photo);
            Glide
                    .with(this)
                    .load(App.getServer() + "/FutImages/upload/players/"+mp.player.getImage())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    )
                    .into(photo);
            TextView name = v.findViewById(R.id.name);
            name.setText(mp.getPlayer().name);
            // Default ranking set when the row is built. It remains the submitted value unless the
            // bar fires a change.
            mp.setRanking(100);
            final TextView seekValue = v.findViewById(R.id.seekValue);
            final ImageView starImage = v.findViewById(R.id.starImage);
            SeekBar seekBar = v.findViewById(R.id.seek);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The stored ranking is the raw integer progress; the one-decimal value below
                    // is only for display.
                    matchPlayer.setRanking(progress);
                    // Dividing by 10 shows progress as a score with one decimal, so progress 73
                    // reads "7.3".
                    float value = (float) ((float) progress / 10.0);
                    seekValue.setText(""+value);

                    // Tiers are checked in sequence and the last match wins. A value of 7.3 falls
                    // in the 7.1 to 8.0 tier and gets the matching drawable and star colour.
                    if (value >= 0.0f && value <= 5.0f) {
                        seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_5));
                        starImage.setColorFilter(getResources().getColor(R.color.star5), PorterDuff.Mode.MULTIPLY);
                    }

                    if (value >= 5.1f && value <= 6.0f) {
                        seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_4));
                        starImage.setColorFilter(getResources().getColor(R.color.star4), PorterDuff.Mode.MULTIPLY);
                    }

                    if (value >= 6.1f && value <= 7.0f) {
                        seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_3));
                        starImage.setColorFilter(getResources().getColor(R.color.star3), PorterDuff.Mode.MULTIPLY);
                    }

                    if (value >= 7.1f && value <= 8.0f) {
                        seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_2));
                        starImage.setColorFilter(getResources().getColor(R.color.star2), PorterDuff.Mode.MULTIPLY);
                    }

                    // 8.0 also satisfies the previous tier's upper bound, but this check runs
                    // later, so exactly 8.0 ends with this tier's drawable and colour.
                    if (value >= 8.0f) {
                        seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_1));
                        starImage.setColorFilter(getResources().getColor(R.color.star1), PorterDuff.Mode.MULTIPLY);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            v.setTag(mp);
            lytLocalPlayersCalification.addView(v);
        }
    }

    /**
     * Same as loadLocalCalification, applied to the rival team's confirmed players and container.
     */
    private void loadRivalCalification(){
        lytRivalPlayersCalification.removeAllViews();

        for(MatchPlayer mp : match.getRivalTeam().getCollectionConfirmMatchPlayer()){
            final MatchPlayer matchPlayer = mp;

            LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.item_calification_players_v2, lytRivalPlayersCalification, false);
            CircleImageView photo = v.findViewById(R.id.photo);
            Glide
                    .with(this)
                    .load(App.getServer() + "/FutImages/upload/players/"+mp.player.getImage())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    )
                    .into(photo);
            TextView name = v.findViewById(R.id.name);
            name.setText(mp.getPlayer().name);
            // Rival players also start at 100, so every confirmed player from both teams has a
            // ranking before submit.
            mp.setRanking(100);
            final TextView seekValue = v.findViewById(R.id.seekValue);
            final ImageView starImage = v.findViewById(R.id.starImage);
            SeekBar seekBar = v.findViewById(R.id.seek);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Writes into the MatchPlayer object shared with the team's confirmed list,
                    // which the submit step reads when building rankings.
                    matchPlayer.setRanking(progress);
                    float value = (float) ((float) progress / 10.0);
                    seekValue.setText(""+value);

                    if (value >= 0.0f && value <= 5.0f) {
                        seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_5));
                        starImage.setColorFilter(getResources().getColor(R.color.star5), PorterDuff.Mode.MULTIPLY);
                    }

                    if (value >= 5.1f && value <= 6.0f) {
                        seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_4));
                        starImage.setColorFilter(getResources().getColor(R.color.star4), PorterDuff.Mode.MULTIPLY);
                    }

                    if (value >= 6.1f && value <= 7.0f) {
                        seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_3));
                        starImage.setColorFilter(getResources().getColor(R.color.star3), PorterDuff.Mode.MULTIPLY);
                    }

                    if (value >= 7.1f && value <= 8.0f) {
                        seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_2));
                        starImage.setColorFilter(getResources().getColor(R.color.star2), PorterDuff.Mode.MULTIPLY);
                    }

                    if (value >= 8.0f) {
                        seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_1));
                        starImage.setColorFilter(getResources().getColor(R.color.star1), PorterDuff.Mode.MULTIPLY);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            v.setTag(mp);
            lytRivalPlayersCalification.addView(v);
        }
    }

    /**
     * The Next button. Its behaviour depends on which panel is visible: confirm the score, require
     * a vote, then show a hint once before building and returning the result.
     */
    private View.OnClickListener onClickSave = new View.OnClickListener(){
        @Override
        public void onClick(View view){

            // Both boxes are parsed on every press, and an empty box counts as 0. For example, a
            // cleared rival box confirms a rival score of 0.
            int scoreLocal = localScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(localScore.getText().toString());
            int scoreRival = rivalScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(rivalScore.getText().toString());

            if(lytAnotation.getVisibility() == View.VISIBLE){

                // The score may advance if the match is still pending, or if the entered numbers
                // equal the stored result. Otherwise the user stays on this step and is shown the
                // stored result.
                if(match.getStatusIdc() == Config.MatchStatus.matchPending || (match.getLocalScore() == scoreLocal && match.getRivalScore() == scoreRival)){
                    String msg = String.format(getString(R.string.confirm_result_annotation), match.getLocalTeam().name, scoreLocal, match.getRivalTeam().name, scoreRival);
                    DialogConfirmationV2 dialog1 = new DialogConfirmationV2(AJAnotationV2.this, DialogConfirmationV2.CONFIRM, msg);
                    // Advancing happens only on the dialog's positive button, so dismissing the
                    // dialog otherwise leaves the annotation panel visible.
                    dialog1.setOnClickPositiveButton(view2 -> {
                        lytAnotation.setVisibility(View.GONE);
                        lytBestPlayer.setVisibility(View.VISIBLE);
                        dialog1.dismiss();
                    });
                    dialog1.show();

                }else{
                    // Formats the stored scores, not the typed ones, so the alert states the
                    // result already on record.
                    String msg = String.format(getString(R.string.result_confirm_is), match.getLocalTeam().name,match.getLocalScore(), match.getRivalTeam().name, match.getRivalScore());
                    DialogConfirmationV2 dialog1 = new DialogConfirmationV2(AJAnotationV2.this, DialogConfirmationV2.ALERT, msg);
                    dialog1.show();
                }
            }else if(lytBestPlayer.getVisibility() == View.VISIBLE){
                // Without a vote the user cannot reach the rating step; this guarantees
                // bestMatchPlayer is set when submit dereferences it.
                if(bestMatchPlayer == null){
                    DialogConfirmationV2 dialog1 = new DialogConfirmationV2(AJAnotationV2.this, DialogConfirmationV2.ALERT, getString(R.string.need_select_best_player));
                    dialog1.show();
                }else{

                    lytBestPlayer.setVisibility(View.GONE);
                    lytCalification.setVisibility(View.VISIBLE);

                    // One-shot help for the rating step, stored under its own key so it is
                    // independent of the annotation dialog flag.
                    if(preferences.getBoolean("showDialogCalification", true)){
                        DialogConfirmationV2 dialog = new DialogConfirmationV2(AJAnotationV2.this, DialogConfirmationV2.ALERT, getString(R.string.calification_text));
                        dialog.show();
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("showDialogCalification", false);
                        editor.apply();
                    }
                }
            }else if(lytCalification.getVisibility() == View.VISIBLE){

                // The first press on this panel does not submit. It switches to the rival tab and
                // explains the selection; only the next press builds the result.
                if(isFirstTimeInCalification){
                    // performClick runs the rival logo's listener, so borders and list visibility
                    // change exactly as if the user had tapped it.
                    calificationRival.performClick();
                    isFirstTimeInCalification = false;
                    DialogConfirmationV2 dialog1 = new DialogConfirmationV2(AJAnotationV2.this, DialogConfirmationV2.ALERT, getString(R.string.calification_selection_text));
                    dialog1.show();

                }else{
                    // The returned Match is a clone, so the fields set below are written to
                    // matchSend and not to the match field.
                    Match matchSend = (Match) match.getClone();

                    // One ranking per confirmed player of both teams, each recording the rated
                    // player, the value, the rater's MatchPlayer id and the match id.
                    List<MatchPlayerRanking> collection = new ArrayList<>();
                    // Without a confirmed entry for the current user there is no rater id, so the
                    // ranking list is sent empty.
                    if (myMatchPlayer != null) {
                        for(MatchPlayer p : matchSend.getLocalTeam().getCollectionConfirmMatchPlayer()){
                            MatchPlayerRanking mpr = new MatchPlayerRanking(p.getId(), p.getRanking(), myMatchPlayer.getId(), matchSend.getId());
                            collection.add(mpr);
                        }
                        for(MatchPlayer p : matchSend.getRivalTeam().getCollectionConfirmMatchPlayer()){
                            MatchPlayerRanking mpr = new MatchPlayerRanking(p.getId(), p.getRanking(), myMatchPlayer.getId(), matchSend.getId());
                            collection.add(mpr);
                        }
                    }
                    // Set even when empty, so the returned match always carries a list.
                    matchSend.setCollectionMatchPlayerRanking(collection);

                    int localGoals = localScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(localScore.getText().toString());
                    int rivalGoals = rivalScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(rivalScore.getText().toString());

                    matchSend.setLocalScore(localGoals);
                    matchSend.setRivalScore(rivalGoals);

                    // The vote object is attached only when the user is a confirmed player, since
                    // it needs the voter's id.
                    if (myMatchPlayer != null)
                        matchSend.setMatchSelectBestPlayer(new MatchSelectBestPlayer(myMatchPlayer.getId(),
                                bestMatchPlayer.getId(),
                                match.getId(),
                                bestMatchPlayer.getPlayer()));

                    // The user's team id is recorded as the finishing team only when the screen
                    // was not opened from a notification.
                    if (!isFromNotification) {
                        matchSend.setIdTeamFinish(teamForPlayer.getId());
                    }

                    // The caller receives the built match under the "match" key with RESULT_OK.
                    // Leaving through Back instead returns no data.
                    Intent data = new Intent();
                    data.putExtra("match", matchSend);
                    setResult(RESULT_OK, data);
                    finish();
                }

            }

        }
    };

    /**
     * Shared by the exit icon and both panel back arrows: it steps back one panel, and from the
     * first panel it closes the screen.
     */
    private View.OnClickListener onClickBack = new View.OnClickListener(){
        @Override
        public void onClick(View view){
            // Visibility decides the step, so a panel's entered data and the current vote survive
            // going back and forward again.
            if(lytBestPlayer.getVisibility() == View.VISIBLE){
                lytBestPlayer.setVisibility(View.GONE);
                lytAnotation.setVisibility(View.VISIBLE);
            }else if(lytCalification.getVisibility() == View.VISIBLE){
                lytCalification.setVisibility(View.GONE);
                lytBestPlayer.setVisibility(View.VISIBLE);
            }else{
                // finish without setResult gives the caller RESULT_CANCELED and no match.
                finish();
            }
        }
    };

    /**
     * Shows a two-stop spotlight tour: first the editable rival score, then a point just below the
     * rival team block.
     */
    public void loadTutorial1(){

        SimpleTarget rivalGoalTarget = new SimpleTarget.Builder(this)
                .setPoint(rivalScore)// position of the Target
                .setRadius(130f) // radius of the Target
                .setTitle("") // title
                .setDescription(getString(R.string.tutorial_dialog_annotation1)) // description
                .build();

        // Screen coordinates are read when the tour button is tapped, after layout, so the height
        // and position are real values.
        int[] location = new int[2];
        lytRival.getLocationOnScreen(location);
        int x = location[0];
        // The point sits 50 pixels below the block's bottom edge. A block at y 400 with height 200
        // gives y 650, over the first player rows.
        int y = location[1] + lytRival.getHeight() + 50;

        SimpleTarget rivalPlayerTarget = new SimpleTarget.Builder(this)
                .setPoint(x, y)// position of the Target in pixel
                .setRadius(130f) // radius of the Target
                .setTitle("") // title
                .setDescription(getString(R.string.tutorial_dialog_annotation2)) // description
                .build();


        // Targets are shown in the order passed, each stop advancing to the next.
        Spotlight.with(this)
                .setDuration(500L) // duration of Spotlight emerging and disappearing in ms
                .setAnimation(new DecelerateInterpolator(2f)) // animation of Spotlight
                .setTargets(rivalGoalTarget, rivalPlayerTarget) // set targets
                .start(); // start Spotlight
    }

    /**
     * Single-stop tour highlighting the local team's best-player list.
     */
    public void loadTutorial2(){

        SimpleTarget rivalGoalTarget = new SimpleTarget.Builder(this)
                .setPoint(lytLocalBestPlayer)// position of the Target
                .setRadius(130f) // radius of the Target
                .setTitle("") // title
                .setDescription(getString(R.string.tutorial_dialog_annotation3)) // description
                .build();


        Spotlight.with(this)
                .setDuration(500L) // duration of Spotlight emerging and disappearing in ms
                .setAnimation(new DecelerateInterpolator(2f)) // animation of Spotlight
                .setTargets(rivalGoalTarget) // set targets
                .start(); // start Spotlight
    }

    /**
     * Two-stop tour: the local team logo that toggles the tab, then the local players' rating
     * list.
     */
    public void loadTutorial3(){

        SimpleTarget localTeamTarget = new SimpleTarget.Builder(this)
                .setPoint(calificationLocal)// position of the Target
                .setRadius(130f) // radius of the Target
                .setTitle("") // title
                .setDescription(getString(R.string.tutorial_dialog_annotation4)) // description
                .build();

        SimpleTarget localTeamPlayerTarget = new SimpleTarget.Builder(this)
                .setPoint(lytLocalPlayersCalification)// position of the Target
                .setRadius(130f) // radius of the Target
                .setTitle("") // title
                .setDescription(getString(R.string.tutorial_dialog_annotation5)) // description
                .build();


        // Targets run in order: first the team tab, then its rating list.
        Spotlight.with(this)
                .setDuration(500L) // duration of Spotlight emerging and disappearing in ms
                .setAnimation(new DecelerateInterpolator(2f)) // animation of Spotlight
                .setTargets(localTeamTarget, localTeamPlayerTarget) // set targets
                .start(); // start Spotlight
    }
}
