/*
 * Runs a three-step form that records the result of a friendly match passed in through the Intent,
 * then returns the edited match to the caller. The steps are the score, the best player and
 * ratings for each player. Three panels share one screen, and the visible panel decides what the
 * shared Next and Back buttons do. Player goals, rankings and the chosen best player are written
 * onto the match's PichangaPlayer objects or into fields of this activity while the user edits. On
 * the last Next they are gathered into the object returned by getClone, which goes back through
 * setResult before the activity finishes.
 */
package com.dravitro.futplayersapp.ui.activityV2.friendlyMatch;

import android.app.Activity;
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
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.PichangaPlayer;
import com.dravitro.futplayersapp.entity.PichangaPlayerRanking;
import com.dravitro.futplayersapp.entity.PichangaSelectBestPlayer;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.util.Config;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The panels lytAnotation, lytBestPlayer and lytCalification act as the step state: onClickSave
 * and onClickBack read their visibility to tell which step is current.
 */
public class AJAnotationFriendlyV2 extends BaseActivityV2 {
    private TextView titleAnotation;
    private ImageView exit;

    //Anotation
    private LinearLayout lytAnotation;
    /**
     * Holds the player rows of only one team at a time; loadPlayersAnnotations empties it and
     * refills it whenever the selected team changes.
     */
    private LinearLayout lytPlayersAnotation;
    private RelativeLayout lytLocal;
    private ImageView localImage;
    private TextView localName;
    /**
     * The user can type into this team total, and calculateGol also overwrites it whenever a team
     * A player's goal field changes; the same holds for rivalScore and team B.
     */
    private EditText localScore;
    private RelativeLayout lytRival;
    private ImageView rivalImage;
    private TextView rivalName;
    private EditText rivalScore;

    //BestPlayer
    private ImageView backBestPlayer;
    private LinearLayout lytBestPlayer;
    private EditText etBestPlayers;
    private TextView localBestName;
    private LinearLayout lytLocalBestPlayer;
    private TextView rivalBestName;
    private LinearLayout lytRivalBestPlayer;

    //Calification
    private ImageView backCalification;
    private TextView localTeamName;
    private TextView rivalTeamName;

    private LinearLayout lytCalification;
    private CircleImageView calificationLocal;
    private CircleImageView calificationRival;
    private LinearLayout lytLocalPlayersCalification;
    private LinearLayout lytRivalPlayersCalification;

    //First visit to each step shows a hint instead of advancing
    private boolean isFirstTimeInAnotation = true;
    private boolean isFirstTimeInCalification = true;


    private Button next;
    /**
     * Opened in loadComponent and later read by onClickSave, so it must be assigned before the
     * Next button can be pressed.
     */
    private SharedPreferences preferences;

    private ImageView tutorial1;
    private ImageView tutorial2;
    private ImageView tutorial3;

    /**
     * Stays null until a row is tapped in the best-player step, and onClickSave will not leave
     * that step while it is null.
     */
    private PichangaPlayer bestMatchPlayer = null;

    private Pichanga pichanga;
    private boolean isFromNotification;
    private String teamForPlayer;
    /**
     * The current user's entry in the match; it stays null if the stored player is not in the
     * match, which blocks the rankings and the best-player vote from being added to the result.
     */
    private PichangaPlayer myPichangaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before loadComponent, because every findViewById call there looks
        // up views from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_anotation_v2);
        // getExtras() is dereferenced directly, so the launching Intent must carry extras;
        // "pichanga" must hold a Pichanga, because every load step reads it.
        teamForPlayer = getIntent().getExtras().getString("teamForPlayer");
        pichanga = (Pichanga) getIntent().getExtras().getSerializable("pichanga");
        isFromNotification = getIntent().getExtras().getBoolean("isFromNotification");
        // Binds the views and fills all three panels up front, so moving between steps later only
        // toggles visibility.
        loadComponent();

        titleAnotation.setText(getString(R.string.enter_data_for_pichanga));
    }


    /**
     * The order matters: each panel's views are looked up before its load method runs, because the
     * load methods use those fields straight away.
     */
    private void loadComponent() {
        titleAnotation = findViewById(R.id.titleAnotation);
        exit = findViewById(R.id.exit);
        exit.setOnClickListener(onClickBack);


        //Annotation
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
        // Fills the score panel and shows team A's player list by default.
        loadAnnotation();

        //Best player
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

        // Builds the best-player lists for both teams at once; they are not rebuilt when the user
        // moves back and forth between steps.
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
        // Also resets every accepted player's ranking to 100 as it builds the rating rows, so a
        // player the user never rates still carries that value into the result.
        loadCalification();
        next = findViewById(R.id.accept);
        next.setOnClickListener(onClickSave);

        //Popup funcional
        preferences = getSharedPreferences("DialogDefault", Context.MODE_PRIVATE);

        // The explanation dialog appears only on the first visit ever, because the flag is set to
        // false right after it is shown and the preference file keeps it across launches.
        if (preferences.getBoolean("showDialogAnnotation", true)) {
            DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(AJAnotationFriendlyV2.this, DialogConfirmationV2.ALERT, getString(R.string.annotation_text));
            dialogConfirmation.show();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("showDialogAnnotation", false);
            editor.apply();
        }

    }

    /**
     * Wires the two team headers so that tapping one swaps the header backgrounds and lists that
     * team's players; it then fills in team images, names and stored scores.
     */
    private void loadAnnotation() {
        lytLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These locals hide the fields of the same name but look up the same view ids, so
                // they point at the same header views.
                RelativeLayout lytLocal = findViewById(R.id.lyt1);
                lytLocal.setBackground(getDrawable(R.drawable.layer1));
                RelativeLayout lytRival = findViewById(R.id.lyt5);
                lytRival.setBackground(getDrawable(R.drawable.layer6));
                //Cargando jugadores local
                loadPlayersAnnotations("A");
            }
        });

        lytRival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout lytLocal = findViewById(R.id.lyt1);
                lytLocal.setBackground(getDrawable(R.drawable.layer7));
                RelativeLayout lytRival = findViewById(R.id.lyt5);
                lytRival.setBackground(getDrawable(R.drawable.layer5));
                //Cargando jugadores rival
                loadPlayersAnnotations("B");
            }
        });

        this.pichanga.loadImageA(this, localImage);
        this.pichanga.loadImageB(this, rivalImage);

        localName.setText(this.pichanga.getNameTeamA(this));
        rivalName.setText(this.pichanga.getNameTeamB(this));

        // The stored scores appear first; they change only when the user edits them or a player's
        // goal field triggers calculateGol.
        localScore.setText(this.pichanga.getLocalScore() + "");
        rivalScore.setText(this.pichanga.getRivalScore() + "");


        // Finds the current user's match entry before any later step needs it.
        loadCollectionConfirmMatchPlayer();

        // Team A's list is shown first, matching the header that starts out highlighted.
        loadPlayersAnnotations("A");
    }

    /**
     * Looks up the logged-in player through DPlayer and keeps the first match entry whose player
     * id equals it; the null check means the search runs only while no entry has been found yet.
     */
    private void loadCollectionConfirmMatchPlayer() {
        if (myPichangaPlayer == null) {

            DPlayer dPlayer = new DPlayer(this);
            Player player = dPlayer.get();

            for (PichangaPlayer pichangaPlayer : this.pichanga.getCollectionPichangaPlayer()) {
                // longValue() unboxes the id so the comparison is numeric rather than a reference
                // comparison between boxed Longs.
                if (pichangaPlayer.getPlayerId() == player.getId().longValue()) {
                    myPichangaPlayer = pichangaPlayer;
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the goal-entry rows for one team: "A" picks team A, and any other value picks
     * players whose type is "B". Only players whose status is the accepted notification state are
     * listed.
     */
    private void loadPlayersAnnotations(String teamTypeA) {
        lytPlayersAnotation.removeAllViews();
        List<PichangaPlayer> lstMatchPlayersConfirmMatch = new ArrayList<>();
        if (teamTypeA.equalsIgnoreCase("A")) {
            // Both branches keep the collection's order, so the row numbers shown below follow the
            // order of players in the match.
            this.pichanga.getCollectionPichangaPlayer().stream().forEach(pichangaPlayer -> {
                if (pichangaPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && pichangaPlayer.getTypeTeam().equalsIgnoreCase("A")) {
                    lstMatchPlayersConfirmMatch.add(pichangaPlayer);
                }
            });
        } else {
            this.pichanga.getCollectionPichangaPlayer().stream().forEach(pichangaPlayer -> {
                if (pichangaPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && pichangaPlayer.getTypeTeam().equalsIgnoreCase("B")) {
                    lstMatchPlayersConfirmMatch.add(pichangaPlayer);
                }
            });
        }

        // The numbering starts at 1 and counts only listed players; for example, the second
        // accepted team B player is shown as 2 even if team A players come before it in the
        // collection.
        int increment = 1;
        for (PichangaPlayer matchPlayer : lstMatchPlayersConfirmMatch) {
            RelativeLayout item = (RelativeLayout) getLayoutInflater().inflate(R.layout.player_score_v2, lytPlayersAnotation, false);
            Glide.with(this)
                    .load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.getPlayer().getImage())
                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_player_avatar).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into((CircleImageView) item.findViewById(R.id.playerImage));
            ((TextView) item.findViewById(R.id.playerNumber)).setText(increment + "");
            increment++;
            ((TextView) item.findViewById(R.id.playerName)).setText(matchPlayer.getPlayer().name);
            EditText etScore = item.findViewById(R.id.etScore);
            // The text is set before the watcher is attached, so filling the field with the stored
            // goals does not trigger a recalculation of the team total.
            etScore.setText(matchPlayer.getGoals() + "");

            // The watcher writes straight onto the shared PichangaPlayer, so goals entered here
            // survive switching teams and are shown again when that team's rows are rebuilt from
            // getGoals().
            etScore.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the field counts as zero goals, so the team total still updates
                    // instead of keeping the old number.
                    if (s == null || s.toString().isEmpty()) {
                        matchPlayer.setGoals(0);
                        calculateGol(lstMatchPlayersConfirmMatch, teamTypeA);
                    } else {
                        matchPlayer.setGoals(Integer.parseInt(s.toString()));
                        calculateGol(lstMatchPlayersConfirmMatch, teamTypeA);
                    }
                }
            });
            // Each row keeps its player as a tag.
            item.setTag(matchPlayer);
            lytPlayersAnotation.addView(item);
        }
    }

    /**
     * Adds up the goals of every player in the given team list and writes the sum into that team's
     * score field. For example, goals 2, 0 and 1 give a score of 3. Because of this, any total
     * typed by hand is replaced as soon as any player goal in that team changes.
     */
    private void calculateGol(List<PichangaPlayer> collectionPichangaPlayer, String teamTypeA) {
        int sumGoals = 0;
        for (PichangaPlayer pichangaPlayer : collectionPichangaPlayer) {
            sumGoals = sumGoals + pichangaPlayer.getGoals();
        }

        if (teamTypeA.equalsIgnoreCase("A")) {
            localScore.setText("" + sumGoals);
        } else {
            rivalScore.setText("" + sumGoals);
        }
    }

    /**
     * Shows the team names above the two best-player lists and builds both lists, so the user can
     * pick from either team.
     */
    private void loadBestPlayer() {
        localBestName.setText(this.pichanga.getNameTeamA(this));
        rivalBestName.setText(this.pichanga.getNameTeamB(this));

        loadLocalBestPlayers();
        loadRivalBestPlayers();
    }

    private void loadLocalBestPlayers() {
        lytLocalBestPlayer.removeAllViews();
        for (PichangaPlayer matchPlayer : this.pichanga.getCollectionPichangaPlayer()) {
            if (matchPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && matchPlayer.getTypeTeam().equalsIgnoreCase("A")) {
                LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.item_best_players_v2, lytLocalBestPlayer, false);

                Glide.with(this)
                        .load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.getPlayer().getImage())
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_player_avatar).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into((CircleImageView) item.findViewById(R.id.photo));
                ((TextView) item.findViewById(R.id.name)).setText(matchPlayer.getPlayer().name);
                item.setTag(matchPlayer);
                // A tap records this player as the best player. All rows in both lists are reset
                // first, so only one row across both teams is highlighted at a time.
                item.setOnClickListener(view -> {
                    this.bestMatchPlayer = matchPlayer;
                    clearPressedBestPlayer();
                    view.setBackgroundColor(Color.parseColor("#C78800"));
                });
                lytLocalBestPlayer.addView(item);
            }
        }
    }


    private void loadRivalBestPlayers() {
        lytRivalBestPlayer.removeAllViews();
        for (PichangaPlayer matchPlayer : this.pichanga.getCollectionPichangaPlayer()) {
            if (matchPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && matchPlayer.getTypeTeam().equalsIgnoreCase("B")) {
                LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.item_best_players_v2, lytRivalBestPlayer, false);
                Glide.with(this)
                        .load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.getPlayer().getImage())
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_player_avatar).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into((CircleImageView) item.findViewById(R.id.photo));
                ((TextView) item.findViewById(R.id.name)).setText(matchPlayer.getPlayer().name);

                item.setTag(matchPlayer);
                item.setOnClickListener(view -> {
                    this.bestMatchPlayer = matchPlayer;
                    clearPressedBestPlayer();
                    view.setBackgroundColor(Color.parseColor("#C78800"));
                });
                lytRivalBestPlayer.addView(item);
            }
        }
    }

    /**
     * Sets every row in both best-player lists back to the default background; the tap handlers
     * call it before highlighting the new choice.
     */
    private void clearPressedBestPlayer() {
        for (int i = 0; i < lytLocalBestPlayer.getChildCount(); i++) {
            View view = lytLocalBestPlayer.getChildAt(i);
            view.setBackgroundColor(Color.parseColor("#0A3354"));
        }

        for (int i = 0; i < lytRivalBestPlayer.getChildCount(); i++) {
            View view = lytRivalBestPlayer.getChildAt(i);
            view.setBackgroundColor(Color.parseColor("#0A3354"));
        }
    }

    /**
     * Shows both teams' crests and wires each one to show its own rating list and hide the other,
     * moving the highlighted border to the tapped crest.
     */
    private void loadCalification() {
        localTeamName.setText(this.pichanga.getNameTeamA(this));
        rivalTeamName.setText(this.pichanga.getNameTeamB(this));

        this.pichanga.loadImageA(this, calificationLocal);
        this.pichanga.loadImageB(this, calificationRival);

        // The two crest handlers set opposite visibilities, so at most one team's rating list is
        // on screen after a tap.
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

        loadLocalCalification();
        loadRivalCalification();
    }

    /**
     * Builds one rating row with a SeekBar for each accepted team A player; loadRivalCalification
     * does the same for team B.
     */
    private void loadLocalCalification() {
        lytLocalPlayersCalification.removeAllViews();
        for (PichangaPlayer matchPlayer : this.pichanga.getCollectionPichangaPlayer()) {
            if (matchPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && matchPlayer.getTypeTeam().equalsIgnoreCase("A")) {
                LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.item_calification_players_v2, lytLocalPlayersCalification, false);
                Glide.with(this)
                        .load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.getPlayer().getImage())
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_player_avatar).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into((CircleImageView) item.findViewById(R.id.photo));
                ((TextView) item.findViewById(R.id.name)).setText(matchPlayer.getPlayer().name);
                // Sets the default ranking on the model itself, independent of where the SeekBar
                // starts; the value changes only when the bar reports a progress change.
                matchPlayer.setRanking(100);


                TextView seekValue = item.findViewById(R.id.seekValue);
                ImageView starImage = item.findViewById(R.id.starImage);
                SeekBar seekBar = item.findViewById(R.id.seek);
                // The listener ignores whether the change came from the user, so progress changes
                // made in code also overwrite the ranking.
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        // The raw progress is stored as the ranking, and the shown value is the
                        // progress divided by ten.
                        matchPlayer.setRanking(progress);
                        float newProgress = progress;
                        // Worked example: progress 73 gives 7.3, which falls in the 7.1 to 8 band
                        // and selects thumb_seek_2 and the star2 tint. Progress is an integer, so
                        // the value always has one decimal and never falls into the gaps between
                        // bands, such as between 5 and 5.1.
                        double value = newProgress / 10.0;
                        seekValue.setText("" + value);

                        // The bands are checked in order without else, so a value on a shared edge
                        // takes the last matching style; 8.0 matches both the 7.1 to 8 band and
                        // the 8-and-above band and ends up with thumb_seek_1.
                        if (value >= 0 && value <= 5) {
                            seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_5));
                            starImage.setColorFilter(getResources().getColor(R.color.star5),
                                    PorterDuff.Mode.MULTIPLY);
                        }

                        if (value >= 5.1 && value <= 6) {
                            seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_4));
                            starImage.setColorFilter(getResources().getColor(R.color.star4),
                                    PorterDuff.Mode.MULTIPLY);
                        }

                        if (value >= 6.1 && value <= 7) {
                            seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_3));
                            starImage.setColorFilter(getResources().getColor(R.color.star3),
                                    PorterDuff.Mode.MULTIPLY);
                        }

                        if (value >= 7.1 && value <= 8) {
                            seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_2));
                            starImage.setColorFilter(getResources().getColor(R.color.star2),
                                    PorterDuff.Mode.MULTIPLY);
                        }

                        // This band has no upper bound, so any progress from 80 up, whatever the
                        // bar's maximum is, uses the top style.
                        if (value >= 8) {
                            seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_1));
                            starImage.setColorFilter(getResources().getColor(R.color.star1),
                                    PorterDuff.Mode.MULTIPLY);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });


                item.setTag(matchPlayer);
                lytLocalPlayersCalification.addView(item);
            }
        }
    }

    /**
     * Builds the team B rating rows the same way as loadLocalCalification, filtering on team type
     * "B" and filling lytRivalPlayersCalification instead.
     */
    private void loadRivalCalification() {
        lytRivalPlayersCalification.removeAllViews();
        for (PichangaPlayer matchPlayer : this.pichanga.getCollectionPichangaPlayer()) {
            if (matchPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && matchPlayer.getTypeTeam().equalsIgnoreCase("B")) {
                LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.item_calification_players_v2, lytRivalPlayersCalification, false);
                Glide.with(this)
                        .load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.getPlayer().getImage())
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_player_avatar).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into((CircleImageView) item.findViewById(R.id.photo));
                ((TextView) item.findViewById(R.id.name)).setText(matchPlayer.getPlayer().name);
                // As for team A, every listed player starts at ranking 100 until the bar moves.
                matchPlayer.setRanking(100);
                TextView seekValue = item.findViewById(R.id.seekValue);
                ImageView starImage = item.findViewById(R.id.starImage);
                SeekBar seekBar = item.findViewById(R.id.seek);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        matchPlayer.setRanking(progress);
                        float newProgress = progress;
                        double value = newProgress / 10.0;
                        seekValue.setText("" + value);

                        if (value >= 0 && value <= 5) {
                            seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_5));
                            starImage.setColorFilter(getResources().getColor(R.color.star5),
                                    PorterDuff.Mode.MULTIPLY);
                        }

                        if (value >= 5.1 && value <= 6) {
                            seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_4));
                            starImage.setColorFilter(getResources().getColor(R.color.star4),
                                    PorterDuff.Mode.MULTIPLY);
                        }

                        if (value >= 6.1 && value <= 7) {
                            seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_3));
                            starImage.setColorFilter(getResources().getColor(R.color.star3),
                                    PorterDuff.Mode.MULTIPLY);
                        }

                        if (value >= 7.1 && value <= 8) {
                            seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_2));
                            starImage.setColorFilter(getResources().getColor(R.color.star2),
                                    PorterDuff.Mode.MULTIPLY);
                        }

                        if (value >= 8) {
                            seekBar.setProgressDrawable(getDrawable(R.drawable.thumb_seek_1));
                            starImage.setColorFilter(getResources().getColor(R.color.star1),
                                    PorterDuff.Mode.MULTIPLY);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                item.setTag(matchPlayer);
                lytRivalPlayersCalification.addView(item);
            }
        }
    }

    /**
     * Drives the Next button as a three-step sequence: score, then best player, then ratings. Each
     * branch acts on the visible panel, and the first press in the score and rating steps only
     * shows a hint.
     */
    private View.OnClickListener onClickSave = view -> {

        // The panels are tested in order, and the code only ever makes one of them visible, so
        // exactly one branch runs per press.
        if (lytAnotation.getVisibility() == View.VISIBLE) {
            if (isFirstTimeInAnotation) {
                // The first press switches to team B's goal list and shows a hint instead of
                // advancing; the flag is never set back, so later presses go straight to the score
                // check.
                lytRival.performClick();
                isFirstTimeInAnotation = false;
                DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(AJAnotationFriendlyV2.this, DialogConfirmationV2.ALERT, getString(R.string.enter_gol_to_rival_team));
                dialogConfirmation.show();
            } else {

                // An empty score field counts as zero; other text goes through Integer.parseInt.
                int local = localScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(localScore.getText().toString());
                int rival = rivalScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(rivalScore.getText().toString());

                // A pending match accepts whatever score was entered, and the user only has to
                // confirm it in the dialog.
                if (pichanga.getStatusIdc() == Config.MatchStatus.matchPending.longValue()) {
                    String message = String.format(getString(R.string.confirm_result_annotation_pichanga), pichanga.getNameTeamA(this), local, pichanga.getNameTeamB(this), rival);
                    DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(AJAnotationFriendlyV2.this, DialogConfirmationV2.CONFIRM, message);
                    dialogConfirmation.setOnClickPositiveButton(viewPositiveButton -> {
                        lytAnotation.setVisibility(View.GONE);
                        lytBestPlayer.setVisibility(View.VISIBLE);
                        dialogConfirmation.dismiss();
                    });
                    dialogConfirmation.show();
                } else if (pichanga.getLocalScore() != local || pichanga.getRivalScore() != rival) {
                    // The match already has a result, and the entered score differs from it. For
                    // example, stored 2-1 and entered 3-1 shows an alert quoting 2-1, and the step
                    // does not advance until the fields match.
                    String message = String.format(getString(R.string.result_confirm_is), pichanga.getNameTeamA(this), pichanga.getLocalScore(), pichanga.getNameTeamB(this), pichanga.getRivalScore());
                    DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(AJAnotationFriendlyV2.this, DialogConfirmationV2.ALERT, message);
                    dialogConfirmation.show();
                } else {
                    String message = String.format(getString(R.string.confirm_result_annotation_pichanga), pichanga.getNameTeamA(this), local, pichanga.getNameTeamB(this), rival);
                    DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(AJAnotationFriendlyV2.this, DialogConfirmationV2.CONFIRM, message);
                    dialogConfirmation.setOnClickPositiveButton(viewPositiveButton -> {
                        lytAnotation.setVisibility(View.GONE);
                        lytBestPlayer.setVisibility(View.VISIBLE);
                        dialogConfirmation.dismiss();
                    });
                    dialogConfirmation.show();
                }

            }
        } else if (lytBestPlayer.getVisibility() == View.VISIBLE) {
            // The user cannot leave this step without choosing a player.
            if (this.bestMatchPlayer == null) {
                DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(AJAnotationFriendlyV2.this, DialogConfirmationV2.ALERT, getString(R.string.need_select_best_player));
                dialogConfirmation.show();
            } else {
                lytBestPlayer.setVisibility(View.GONE);
                lytCalification.setVisibility(View.VISIBLE);

                // As with the score step, the rating explanation is shown only once across
                // launches, using its own preference key.
                if (preferences.getBoolean("showDialogCalification", true)) {
                    DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(AJAnotationFriendlyV2.this, DialogConfirmationV2.ALERT, getString(R.string.calification_text));
                    dialogConfirmation.show();

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("showDialogCalification", false);
                    editor.apply();
                }
            }
        } else if (lytCalification.getVisibility() == View.VISIBLE) {
            // The first press reveals team B's rating list through its crest click handler and
            // shows a hint; the next press builds the result.
            if (isFirstTimeInCalification) {
                calificationRival.performClick();
                isFirstTimeInCalification = false;
                DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(AJAnotationFriendlyV2.this, DialogConfirmationV2.ALERT, getString(R.string.calification_selection_text));
                dialogConfirmation.show();
            } else {

                // The result is built on the object returned by getClone, while ids and the team
                // come from the original pichanga.
                Pichanga copyDeep = (Pichanga) pichanga.getClone();
                List<PichangaPlayerRanking> pichangaPlayerRankingList = new ArrayList<>();

                // Rankings are collected in two passes, all accepted team A players first and then
                // team B. Each entry links the rated player, the rating, the current user's entry
                // and the match id. If myPichangaPlayer is null, both passes add nothing and the
                // list stays empty.
                for (PichangaPlayer pichangaPlayer : copyDeep.getCollectionPichangaPlayer()) {
                    if (myPichangaPlayer != null && pichangaPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue()) {
                        if (pichangaPlayer.getTypeTeam().equalsIgnoreCase("A")) {
                            pichangaPlayerRankingList.add(new PichangaPlayerRanking(pichangaPlayer.getId(), pichangaPlayer.getRanking(), myPichangaPlayer.getId(), copyDeep.getId()));
                        }
                    }
                }

                for (PichangaPlayer pichangaPlayer : copyDeep.getCollectionPichangaPlayer()) {
                    if (myPichangaPlayer != null && pichangaPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue()) {
                        if (pichangaPlayer.getTypeTeam().equalsIgnoreCase("B")) {

                            pichangaPlayerRankingList.add(new PichangaPlayerRanking(pichangaPlayer.getId(), pichangaPlayer.getRanking(), myPichangaPlayer.getId(), copyDeep.getId()));
                        }
                    }
                }

                copyDeep.setCollectionPichangaPlayerRanking(pichangaPlayerRankingList);
                int local = localScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(localScore.getText().toString());
                int rival = rivalScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(rivalScore.getText().toString());

                copyDeep.setLocalScore(local);
                copyDeep.setRivalScore(rival);
                // The best-player vote is attached only when the current user's entry was found;
                // bestMatchPlayer is non-null here because the best-player step cannot be left
                // without it.
                if (myPichangaPlayer != null)
                    copyDeep.setPichangaSelectBestPlayer(new PichangaSelectBestPlayer(myPichangaPlayer.getId(), this.bestMatchPlayer.getId(), pichanga.getId(), this.bestMatchPlayer.getPlayer()));

                // Only when the screen was not opened from a notification is the match's own team
                // recorded as the team that finished the match.
                if (!isFromNotification) {
                    copyDeep.setIdTeamFinish(pichanga.getTeam().getId());
                }
                // The edited match goes back to the caller under the key "match"; nothing is saved
                // here, so the caller is expected to read it from the result.
                Intent intent = new Intent();
                intent.putExtra("match", copyDeep);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };


    /**
     * Shared by the exit icon and both back arrows: it steps back one panel, and from the score
     * panel it closes the activity without setting a result.
     */
    private View.OnClickListener onClickBack = view -> {
        if (lytBestPlayer.getVisibility() == View.VISIBLE) {
            lytBestPlayer.setVisibility(View.GONE);
            lytAnotation.setVisibility(View.VISIBLE);
        } else if (lytCalification.getVisibility() == View.VISIBLE) {
            lytCalification.setVisibility(View.GONE);
            lytBestPlayer.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    };

    /**
     * Highlights the rival score field, then a spot just below the rival header that the code
     * computes from the header's position on screen.
     */
    public void loadTutorial1() {
        SimpleTarget guide1 = new SimpleTarget.Builder(this)
                .setPoint(rivalScore)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_annotation_friendly1))
                .build();


        // Screen coordinates can only be read after layout, which is done by the time this tap
        // handler runs.
        int[] location = new int[2];
        lytRival.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        // The point sits below the rival header: for example, a header drawn at y = 400 with
        // height 200 gives a target y of 400 + 200 + 50 = 650, at the header's left edge.
        SimpleTarget guide2 = new SimpleTarget.Builder(this)
                .setPoint(x, y + lytRival.getHeight() + 50)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_annotation_friendly2))
                .build();

        Spotlight.with(this)
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(guide1, guide2)
                .start();
    }

    /**
     * Highlights team A's best-player list with a single spotlight target.
     */
    public void loadTutorial2() {
        SimpleTarget guide1 = new SimpleTarget.Builder(this)
                .setPoint(lytLocalBestPlayer)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_annotation_friendly3))
                .build();

        Spotlight.with(this)
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(guide1)
                .start();
    }


    /**
     * Highlights team A's crest first and then its rating list, in that order, because Spotlight
     * shows the targets in the sequence they are passed.
     */
    public void loadTutorial3() {
        SimpleTarget guide1 = new SimpleTarget.Builder(this)
                .setPoint(calificationLocal)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_annotation_friendly4))
                .build();

        SimpleTarget guide2 = new SimpleTarget.Builder(this)
                .setPoint(lytLocalPlayersCalification)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_annotation_friendly5))
                .build();

        Spotlight.with(this)
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(guide1, guide2)
                .start();
    }
}
