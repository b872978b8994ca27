/*
 * Runs the three-step form that closes out a match inside a full-screen dialog. The steps are:
 * goals per player, which add up to team scores; one best player; and a slider rating for every
 * accepted player. All three panels are built at once in onViewCreated. The shared next button
 * (onClickSave) and the back and exit buttons (onClickBack) move between them by showing one panel
 * and hiding the others, so the visible panel is the only record of the current step. Goals and
 * ratings are written onto the PichangaPlayer objects of the given match, and the chosen best
 * player goes into a field. On the last step a clone of the match is filled with rankings, scores
 * and the best-player choice, handed to OnFinish, and the dialog closes.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.PichangaPlayer;
import com.dravitro.futplayersapp.entity.PichangaPlayerRanking;
import com.dravitro.futplayersapp.entity.PichangaSelectBestPlayer;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseDialogFragment;
import com.dravitro.futplayersapp.util.Config;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Built through the five-argument constructor with a Context that must be an Activity, because
 * rows are inflated and tutorials are started by casting it to Activity.
 */
public class DialogAnotationFriendlyV2 extends BaseDialogFragment {

    /**
     * Receives the filled-in clone of the match once the user confirms the last step; it is called
     * at most once per dialog, right before it dismisses itself.
     */
    public interface OnFinish {
        void onFinish(Pichanga pichanga);
    }

    /**
     * Used for drawables, SharedPreferences, Glide and inflation; the casts to Activity elsewhere
     * require an Activity here.
     */
    private Context context;
    private TextView localName, rivalName, localBestName, rivalBestName, localTeamName, rivalTeamName;
    private ImageView localImage, rivalImage, tutorial1, tutorial2, tutorial3, exit, backBestPlayer, backCalification;
    private EditText localScore, rivalScore, etBestPlayers;
    private RelativeLayout lytLocal, lytRival;
    private LinearLayout lytPlayersAnotation, lytLocalBestPlayer, lytRivalBestPlayer, lytBestPlayer, lytCalification,
            lytAnotation, lytLocalPlayersCalification, lytRivalPlayersCalification;
    private CircleImageView calificationLocal, calificationRival;
    private Button next;
    private String teamForPlayer;
    private Pichanga pichanga;
    private OnFinish onFinish;
    /**
     * When false, the saved clone also gets the finishing team id taken from pichanga.getTeam().
     */
    private boolean isFromNotification;
    private View view;
    /**
     * Stays null until a row in either best-player list is tapped; the best-player step refuses to
     * advance while it is null, and nothing sets it back to null.
     */
    private PichangaPlayer bestMatchPlayer = null;
    /**
     * The current user's own entry among the match players, found once by
     * loadCollectionConfirmMatchPlayer; while it is null, no rankings and no best-player choice
     * are attached on save.
     */
    private PichangaPlayer myPichangaPlayer;
    /**
     * On the first next press in the goal step, the dialog switches to the rival team and shows a
     * hint instead of advancing; this flag makes that happen only once.
     */
    private boolean isFirstTimeInAnotation = true;
    /**
     * Same one-time detour for the rating step: the first press opens the rival team's ratings
     * instead of saving.
     */
    private boolean isFirstTimeInCalification = true;
    /**
     * Opened in onViewCreated and read again by onClickSave for the rating-step hint flag.
     */
    private SharedPreferences preferences;

    /** For the system, which rebuilds the dialog after a rotation or a restart; it then closes. */
    public DialogAnotationFriendlyV2() {
    }

    /**
     * Keeps the arguments only; nothing is built until the view exists.
     */
    public DialogAnotationFriendlyV2(Context context, String teamForPlayer, Pichanga pichanga, boolean isFromNotification, OnFinish onFinish) {
        this.context = context;
        this.teamForPlayer = teamForPlayer;
        this.pichanga = pichanga;
        this.isFromNotification = isFromNotification;
        this.onFinish = onFinish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen theme set before the dialog is created so that the style applies to its
        // window.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the team-card click listeners look views up through this root
        // rather than the parameter of onViewCreated.
        view = inflater.inflate(R.layout.dialog_anotation_v2, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart because the dialog window exists by then; resizing for the keyboard
            // keeps the score fields visible while typing.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The exit button shares the back handler, so on the first step it closes the dialog and
        // on later steps it goes back one step.
        exit = view.findViewById(R.id.exit);
        exit.setOnClickListener(onClickBack);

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

        tutorial1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTutorial1();
            }
        });

        // Each load call runs only after the views it touches have been bound above it, so moving
        // a load call higher would dereference unbound fields.
        loadAnnotation();

        backBestPlayer = view.findViewById(R.id.backBestPlayer);
        backBestPlayer.setOnClickListener(onClickBack);
        lytBestPlayer = view.findViewById(R.id.lytBestPlayer);
        etBestPlayers = view.findViewById(R.id.searchFilter);
        localBestName = view.findViewById(R.id.team1);
        lytLocalBestPlayer = view.findViewById(R.id.lytTeam1);
        rivalBestName = view.findViewById(R.id.team2);
        lytRivalBestPlayer = view.findViewById(R.id.lytTeam2);
        tutorial2 = view.findViewById(R.id.tutorial2);

        tutorial2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTutorial2();
            }
        });

        loadBestPlayer();

        backCalification = view.findViewById(R.id.backCalification);
        backCalification.setOnClickListener(onClickBack);
        localTeamName = view.findViewById(R.id.localTeamName);
        rivalTeamName = view.findViewById(R.id.rivalTeamName);
        lytCalification = view.findViewById(R.id.lytCalification);
        calificationLocal = view.findViewById(R.id.calificationTeam1);
        calificationRival = view.findViewById(R.id.calificationTeam2);
        lytLocalPlayersCalification = view.findViewById(R.id.lytLocalPlayersCalification);
        lytRivalPlayersCalification = view.findViewById(R.id.lytRivalPlayersCalification);

        tutorial3 = view.findViewById(R.id.tutorial3);

        tutorial3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTutorial3();
            }
        });

        loadCalification();

        next = view.findViewById(R.id.accept);
        // One button drives all three steps; onClickSave decides what to do from which panel is
        // visible.
        next.setOnClickListener(onClickSave);

        // The alert shows while the flag is still at its default of true, and the flag is then
        // written as false with apply, so later openings skip it.
        preferences = context.getSharedPreferences("DialogDefault", Context.MODE_PRIVATE);
        if (preferences.getBoolean("showDialogAnnotation", true)) {
            DialogConfirmationV2 dialog = new DialogConfirmationV2(context, DialogConfirmationV2.ALERT, getString(R.string.annotation_text));
            dialog.show();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("showDialogAnnotation", false);
            editor.apply();
        }
    }

    /**
     * *************************************
     * ANNOTATION
     * **************************************
     */

    private void loadAnnotation() {
        // Tapping a team card swaps the two card backgrounds to mark it as selected and rebuilds
        // the goal list for that team.
        lytLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogAnotationFriendlyV2.this.view.findViewById(R.id.lyt1).setBackground(context.getDrawable(R.drawable.layer1));
                DialogAnotationFriendlyV2.this.view.findViewById(R.id.lyt5).setBackground(context.getDrawable(R.drawable.layer6));
                loadPlayersAnnotations("A");
            }
        });

        lytRival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogAnotationFriendlyV2.this.view.findViewById(R.id.lyt1).setBackground(context.getDrawable(R.drawable.layer7));
                DialogAnotationFriendlyV2.this.view.findViewById(R.id.lyt5).setBackground(context.getDrawable(R.drawable.layer5));
                loadPlayersAnnotations("B");
            }
        });

        //Data Teams
        pichanga.loadImageA(context, localImage);
        // The team header shows the scores already stored on the match; editing any player's goals
        // later overwrites these with a sum.
        pichanga.loadImageB(context, rivalImage);
        localName.setText(pichanga.getNameTeamA(context));
        rivalName.setText(pichanga.getNameTeamB(context));
        localScore.setText("" + pichanga.getLocalScore());
        rivalScore.setText("" + pichanga.getRivalScore());

        // Resolves the current user's entry before the lists are shown; the goal step then opens
        // on the local team, matching the local card's default look.
        loadCollectionConfirmMatchPlayer();
        loadPlayersAnnotations("A");
    }

    /**
     * Matches the stored player's id against each playerId and keeps the first hit; if none
     * matches, myPichangaPlayer stays null, and the null guard makes later calls do nothing.
     */
    private void loadCollectionConfirmMatchPlayer() {
        if (myPichangaPlayer == null) {
            Player player = new DPlayer(context).get();
            for (PichangaPlayer pichangaPlayer : pichanga.getCollectionPichangaPlayer()) {
                if (pichangaPlayer.getPlayerId() == player.getId().longValue()) {
                    myPichangaPlayer = pichangaPlayer;
                    break;
                }
            }
        }
    }

    /**
     * Clears the container and lists only accepted players of the given team, numbered from 1.
     * Because rows are rebuilt on every team switch, edits survive only through setGoals on the
     * shared PichangaPlayer objects, which repopulate the fields.
     */
    private void loadPlayersAnnotations(String teamType) {
        lytPlayersAnotation.removeAllViews();
        int count = 1;

        List<PichangaPlayer> lstMatchPlayersConfirmMatch = new ArrayList<>();
        if (teamType.equalsIgnoreCase("A")) {
            pichanga.getCollectionPichangaPlayer().stream().forEach(pichangaPlayer -> {
                if (pichangaPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && pichangaPlayer.getTypeTeam().equalsIgnoreCase("A")) {
                    lstMatchPlayersConfirmMatch.add(pichangaPlayer);
                }
            });
        } else {
            pichanga.getCollectionPichangaPlayer().stream().forEach(pichangaPlayer -> {
                if (pichangaPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && pichangaPlayer.getTypeTeam().equalsIgnoreCase("B")) {
                    lstMatchPlayersConfirmMatch.add(pichangaPlayer);
                }
            });
        }

        // lstMatchPlayersConfirmMatch is captured by every row's watcher, so a change in any row
        // totals the whole current team.
        for (PichangaPlayer matchPlayer : lstMatchPlayersConfirmMatch) {
            RelativeLayout layout = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.player_score_v2, lytPlayersAnotation, false);

            Glide.with(context)
                    .load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.player.getImage())
                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_player_avatar).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into((CircleImageView) layout.findViewById(R.id.playerImage));

            ((TextView) layout.findViewById(R.id.playerNumber)).setText("" + count);
            count++;
            ((TextView) layout.findViewById(R.id.playerName)).setText(matchPlayer.getPlayer().name);

            EditText etScore = layout.findViewById(R.id.etScore);
            // Filled before the watcher is attached, so the initial value does not trigger
            // calculateGol and does not overwrite the header score.
            etScore.setText("" + matchPlayer.getGoals());
            etScore.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // An empty field counts as zero goals, so clearing a row still yields a valid
                    // total.
                    if (editable != null && !editable.toString().isEmpty()) {
                        matchPlayer.setGoals(Integer.parseInt(editable.toString()));
                    } else {
                        matchPlayer.setGoals(0);
                    }
                    // Example: rows holding 2, 0 and 1 make the team score field read 3, replacing
                    // whatever was typed there directly.
                    calculateGol(lstMatchPlayersConfirmMatch, teamType);
                }
            });

            layout.setTag(matchPlayer);
            lytPlayersAnotation.addView(layout);
        }
    }

    /**
     * Sums the goals of the given players and writes the total into the local or rival score
     * field, chosen by teamType "A" or anything else.
     */
    private void calculateGol(List<PichangaPlayer> lstMatchPlayersConfirmMatch, String teamType) {
        int score = 0;
        for (PichangaPlayer matchPlayer : lstMatchPlayersConfirmMatch) {
            score += matchPlayer.getGoals();
        }

        if (teamType.equalsIgnoreCase("A")) {
            localScore.setText("" + score);
        } else {
            rivalScore.setText("" + score);
        }
    }

    /**
     * *************************************
     * BEST PLAYER
     * **************************************
     */

    private void loadBestPlayer() {
        // Both best-player lists are built at once and shown together, so the pick can come from
        // either team.
        localBestName.setText(pichanga.getNameTeamA(context));
        rivalBestName.setText(pichanga.getNameTeamB(context));

        loadLocalBestPlayers();
        loadRivalBestPlayers();
    }

    /**
     * Lists the accepted team A players; tapping one records it as the best player, resets every
     * row in both lists, and then highlights the tapped row, so only one row across both teams
     * stays highlighted.
     */
    private void loadLocalBestPlayers() {
        lytLocalBestPlayer.removeAllViews();
        for (PichangaPlayer player : pichanga.getCollectionPichangaPlayer()) {
            if (player.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && player.getTypeTeam().equalsIgnoreCase("A")) {
                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_best_players_v2, lytLocalBestPlayer, false);

                Glide.with(context)
                        .load(App.getServer() + "/FutImages/upload/players/" + player.player.getImage())
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_player_avatar).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into((CircleImageView) layout.findViewById(R.id.photo));

                ((TextView) layout.findViewById(R.id.name)).setText(player.getPlayer().name);
                layout.setTag(player);
                layout.setOnClickListener(view -> {
                    bestMatchPlayer = player;
                    clearPressedBestPlayer();
                    view.setBackgroundColor(Color.parseColor("#C78800"));
                });

                lytLocalBestPlayer.addView(layout);
            }
        }
    }

    /**
     * Mirror of loadLocalBestPlayers for team B, sharing bestMatchPlayer and the same highlight
     * reset.
     */
    private void loadRivalBestPlayers() {
        lytRivalBestPlayer.removeAllViews();
        for (PichangaPlayer player : pichanga.getCollectionPichangaPlayer()) {
            if (player.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && player.getTypeTeam().equalsIgnoreCase("B")) {
                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_best_players_v2, lytRivalBestPlayer, false);

                Glide.with(context)
                        .load(App.getServer() + "/FutImages/upload/players/" + player.player.getImage())
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_player_avatar).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into((CircleImageView) layout.findViewById(R.id.photo));

                ((TextView) layout.findViewById(R.id.name)).setText(player.getPlayer().name);
                layout.setTag(player);
                layout.setOnClickListener(view -> {
                    bestMatchPlayer = player;
                    clearPressedBestPlayer();
                    view.setBackgroundColor(Color.parseColor("#C78800"));
                });

                lytRivalBestPlayer.addView(layout);
            }
        }
    }

    /**
     * Repaints every row of both best-player lists in the base color; callers highlight their own
     * row afterwards.
     */
    private void clearPressedBestPlayer() {
        int localTeam = lytLocalBestPlayer.getChildCount();
        for (int i = 0; i < localTeam; i++) {
            lytLocalBestPlayer.getChildAt(i).setBackgroundColor(Color.parseColor("#0A3354"));
        }

        int rivalTeam = lytRivalBestPlayer.getChildCount();
        for (int i = 0; i < rivalTeam; i++) {
            lytRivalBestPlayer.getChildAt(i).setBackgroundColor(Color.parseColor("#0A3354"));
        }
    }

    /**
     * *************************************
     * CALIFICATION
     * **************************************
     */

    private void loadCalification() {
        localTeamName.setText(pichanga.getNameTeamA(context));
        rivalTeamName.setText(pichanga.getNameTeamB(context));
        pichanga.loadImageA(context, calificationLocal);
        pichanga.loadImageB(context, calificationRival);

        calificationLocal.setOnClickListener(view -> {
            calificationLocal.setBorderColor(ContextCompat.getColor(getContext(), R.color.color9));
            calificationRival.setBorderColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

            lytLocalPlayersCalification.setVisibility(View.VISIBLE);
            lytRivalPlayersCalification.setVisibility(View.GONE);
        });

        calificationRival.setOnClickListener(view -> {
            calificationLocal.setBorderColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            calificationRival.setBorderColor(ContextCompat.getColor(getContext(), R.color.color9));

            lytRivalPlayersCalification.setVisibility(View.VISIBLE);
            lytLocalPlayersCalification.setVisibility(View.GONE);
        });

        loadLocalCalification();
        loadRivalCalification();
    }

    /**
     * Builds one rating row per accepted team A player; each starts at ranking 100, and the slider
     * writes its progress straight into the player's ranking.
     */
    private void loadLocalCalification() {
        lytLocalPlayersCalification.removeAllViews();
        for (PichangaPlayer matchPlayer : pichanga.getCollectionPichangaPlayer()) {
            if (matchPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && matchPlayer.getTypeTeam().equalsIgnoreCase("A")) {
                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_calification_players_v2, lytLocalPlayersCalification, false);

                Glide.with(context)
                        .load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.player.getImage())
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_player_avatar).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into((CircleImageView) layout.findViewById(R.id.photo));

                ((TextView) layout.findViewById(R.id.name)).setText(matchPlayer.getPlayer().name);

                //Inicio con 10 estrellas
                matchPlayer.setRanking(100);
                TextView seekValue = layout.findViewById(R.id.seekValue);
                ImageView starImage = layout.findViewById(R.id.starImage);

                SeekBar seek = layout.findViewById(R.id.seek);
                seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                        matchPlayer.setRanking(progress);
                        // Progress is shown divided by ten; example: progress 73 gives 7.3.
                        float valor = (float) (progress / 10.0);
                        seekValue.setText("" + valor);

                        // Bands are 0 to 5, above 5 to 6, above 6 to 7, above 7 to 8, and 8 or
                        // more; 7.3 picks thumb_seek_2 and star2. At exactly 8.0 both of the last
                        // two checks pass and the later one wins, giving thumb_seek_1 and star1.
                        if (valor >= 0 && valor <= 5.0) {
                            bar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_5));
                            starImage.setColorFilter(getResources().getColor(R.color.star5), PorterDuff.Mode.MULTIPLY);
                        }

                        if (valor > 5.0 && valor <= 6.0) {
                            bar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_4));
                            starImage.setColorFilter(getResources().getColor(R.color.star4), PorterDuff.Mode.MULTIPLY);
                        }

                        if (valor > 6.0 && valor <= 7.0) {
                            bar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_3));
                            starImage.setColorFilter(getResources().getColor(R.color.star3), PorterDuff.Mode.MULTIPLY);
                        }

                        if (valor > 7.0 && valor <= 8.0) {
                            bar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_2));
                            starImage.setColorFilter(getResources().getColor(R.color.star2), PorterDuff.Mode.MULTIPLY);
                        }

                        if (valor >= 8.0) {
                            bar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_1));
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

                layout.setTag(matchPlayer);
                lytLocalPlayersCalification.addView(layout);
            }
        }
    }

    /**
     * Same rating rows for team B, each also starting at ranking 100 and using the same progress
     * bands.
     */
    private void loadRivalCalification() {
        lytRivalPlayersCalification.removeAllViews();
        for (PichangaPlayer matchPlayer : pichanga.getCollectionPichangaPlayer()) {
            if (matchPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && matchPlayer.getTypeTeam().equalsIgnoreCase("B")) {
                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_calification_players_v2, lytRivalPlayersCalification, false);

                Glide.with(context)
                        .load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.player.getImage())
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_player_avatar).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into((CircleImageView) layout.findViewById(R.id.photo));

                ((TextView) layout.findViewById(R.id.name)).setText(matchPlayer.getPlayer().name);

                //Inicio con 10 estrellas
                matchPlayer.setRanking(100);
                TextView seekValue = layout.findViewById(R.id.seekValue);
                ImageView starImage = layout.findViewById(R.id.starImage);

                SeekBar seek = layout.findViewById(R.id.seek);
                seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                        matchPlayer.setRanking(progress);
                        float valor = (float) (progress / 10.0);
                        seekValue.setText("" + valor);

                        if (valor >= 0 && valor <= 5.0) {
                            bar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_5));
                            starImage.setColorFilter(getResources().getColor(R.color.star5), PorterDuff.Mode.MULTIPLY);
                        }

                        if (valor > 5.0 && valor <= 6.0) {
                            bar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_4));
                            starImage.setColorFilter(getResources().getColor(R.color.star4), PorterDuff.Mode.MULTIPLY);
                        }

                        if (valor > 6.0 && valor <= 7.0) {
                            bar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_3));
                            starImage.setColorFilter(getResources().getColor(R.color.star3), PorterDuff.Mode.MULTIPLY);
                        }

                        if (valor > 7.0 && valor <= 8.0) {
                            bar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_2));
                            starImage.setColorFilter(getResources().getColor(R.color.star2), PorterDuff.Mode.MULTIPLY);
                        }

                        if (valor >= 8.0) {
                            bar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_1));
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

                layout.setTag(matchPlayer);
                lytRivalPlayersCalification.addView(layout);
            }
        }
    }

    /**
     * *************************************
     * TUTORIAL
     * **************************************
     */

    public void loadTutorial1() {
        SimpleTarget first = new SimpleTarget.Builder((Activity) context)
                .setPoint(rivalScore)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_annotation_friendly1))
                .build();


        int a[] = new int[2];
        lytRival.getLocationOnScreen(a);
        int xMid = a[0];
        int yMid = a[1] + lytRival.getHeight() + 50;
        SimpleTarget second = new SimpleTarget.Builder((Activity) context)
                .setPoint(xMid, yMid)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_annotation_friendly2))
                .build();

        Spotlight.with((Activity) context)
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(first, second)
                .start();
    }

    /**
     * Single spotlight on the local best-player list.
     */
    public void loadTutorial2() {
        SimpleTarget first = new SimpleTarget.Builder((Activity) context)
                .setPoint(lytLocalBestPlayer)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_annotation_friendly3))
                .build();
        Spotlight.with((Activity) context)
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(first)
                .start();
    }

    /**
     * Spotlights the local team badge, then the local rating list.
     */
    public void loadTutorial3() {
        SimpleTarget first = new SimpleTarget.Builder((Activity) context)
                .setPoint(calificationLocal)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_annotation_friendly4))
                .build();

        SimpleTarget second = new SimpleTarget.Builder((Activity) context)
                .setPoint(lytLocalPlayersCalification)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_dialog_annotation_friendly5))
                .build();

        Spotlight.with((Activity) context)
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(first, second)
                .start();
    }

    /**
     * *************************************
     * SAVE
     * **************************************
     */

    private View.OnClickListener onClickSave = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The visible panel decides the action, checked in step order: goals, best player,
            // then ratings.
            if (lytAnotation.getVisibility() == View.VISIBLE) {
                // performClick runs the rival card's listener, which rebuilds the list for team B
                // before the hint appears.
                if (isFirstTimeInAnotation) {
                    lytRival.performClick();
                    isFirstTimeInAnotation = false;

                    new DialogConfirmationV2(context, DialogConfirmationV2.ALERT, getString(R.string.enter_gol_to_rival_team)).show();
                } else {
                    // An empty score field counts as 0; the fields come from summed integers or
                    // typed digits, and parseInt is applied to them as they are.
                    int scoreA = localScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(localScore.getText().toString());
                    int scoreB = rivalScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(rivalScore.getText().toString());
                    // Once the match is no longer pending, scores that differ from the stored
                    // result only show the stored result and keep the user on this step. Example:
                    // stored 3-2, typed 3-1, alert. Otherwise a confirmation dialog appears whose
                    // positive button opens the best-player step.
                    if (pichanga.getStatusIdc() != Config.MatchStatus.matchPending.longValue() && (pichanga.getLocalScore() != scoreA || pichanga.getRivalScore() != scoreB)) {
                        String msgDialog = String.format(getString(R.string.result_confirm_is), pichanga.getNameTeamA(context), pichanga.getLocalScore(), pichanga.getNameTeamB(context), pichanga.getRivalScore());
                        new DialogConfirmationV2(context, DialogConfirmationV2.ALERT, msgDialog).show();
                    } else {
                        String msgDialog = String.format(getString(R.string.confirm_result_annotation), pichanga.getNameTeamA(context), scoreA, pichanga.getNameTeamB(context), scoreB);
                        DialogConfirmationV2 dialog = new DialogConfirmationV2(context, DialogConfirmationV2.CONFIRM, msgDialog);
                        dialog.setOnClickPositiveButton(view1 -> {
                            lytAnotation.setVisibility(View.GONE);
                            lytBestPlayer.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        });
                        dialog.show();
                    }
                }
            } else if (lytBestPlayer.getVisibility() == View.VISIBLE) {
                // Advancing requires a tapped best player; going back and forth between steps
                // keeps the earlier pick.
                if (bestMatchPlayer == null) {
                    new DialogConfirmationV2(context, DialogConfirmationV2.ALERT, getString(R.string.need_select_best_player)).show();
                } else {
                    lytBestPlayer.setVisibility(View.GONE);
                    lytCalification.setVisibility(View.VISIBLE);

                    // Same show-once pattern as the goal-step alert, with its own flag.
                    if (preferences.getBoolean("showDialogCalification", true)) {
                        new DialogConfirmationV2(context, DialogConfirmationV2.ALERT, getString(R.string.calification_text)).show();

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("showDialogCalification", false);
                        editor.apply();
                    }
                }
            } else if (lytCalification.getVisibility() == View.VISIBLE) {
                // performClick on the rival badge shows the team B ratings before the hint, so
                // both teams are seen before saving.
                if (isFirstTimeInCalification) {
                    calificationRival.performClick();
                    isFirstTimeInCalification = false;

                    new DialogConfirmationV2(context, DialogConfirmationV2.ALERT, getString(R.string.calification_selection_text)).show();
                } else {
                    // The result is assembled on the object returned by getClone, and that object
                    // is what OnFinish receives.
                    Pichanga pichangaSave = (Pichanga) pichanga.getClone();
                    List<PichangaPlayerRanking> rankings = new ArrayList<>();

                    //Ranking for every player
                    for (PichangaPlayer pichangaPlayer : pichangaSave.getCollectionPichangaPlayer()) {
                        // Adds team A first and then team B, one ranking per accepted player, each
                        // tagged with the rater's entry id and the match id; with no own entry the
                        // list stays empty.
                        if (myPichangaPlayer != null && pichangaPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && pichangaPlayer.getTypeTeam().equalsIgnoreCase("A")) {
                            rankings.add(new PichangaPlayerRanking(pichangaPlayer.getId().longValue(), pichangaPlayer.getRanking(), myPichangaPlayer.getId().longValue(), pichangaSave.getId().longValue()));
                        }
                    }
                    for (PichangaPlayer pichangaPlayer : pichangaSave.getCollectionPichangaPlayer()) {
                        if (myPichangaPlayer != null && pichangaPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && pichangaPlayer.getTypeTeam().equalsIgnoreCase("B")) {
                            rankings.add(new PichangaPlayerRanking(pichangaPlayer.getId().longValue(), pichangaPlayer.getRanking(), myPichangaPlayer.getId().longValue(), pichangaSave.getId().longValue()));
                        }
                    }
                    // Set even when empty, so the clone always carries a ranking list from this
                    // dialog.
                    pichangaSave.setCollectionPichangaPlayerRanking(rankings);

                    //Set goals for every team
                    int goalTeamA = localScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(localScore.getText().toString());
                    int goalTeamB = rivalScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(rivalScore.getText().toString());

                    // The scores come from the header fields as they stand, so they are the direct
                    // entries or the per-player sums, whichever was written last.
                    pichangaSave.setLocalScore(goalTeamA);
                    pichangaSave.setRivalScore(goalTeamB);

                    // bestMatchPlayer is non-null here because this step is only reached after the
                    // best-player step saw a selection.
                    if (myPichangaPlayer != null) {
                        pichangaSave.setPichangaSelectBestPlayer(new PichangaSelectBestPlayer(myPichangaPlayer.getId(), bestMatchPlayer.getId()
                                , pichanga.getId(), bestMatchPlayer.getPlayer()));
                    }

                    if (!isFromNotification) {
                        pichangaSave.setIdTeamFinish(pichanga.getTeam().getId());
                    }

                    // The callback runs before dismiss, so the caller gets the result while the
                    // dialog is still attached.
                    onFinish.onFinish(pichangaSave);

                    dismiss();
                }
            }
        }
    };

    /**
     * Shared by the exit and both back arrows: it moves one step back, or closes when the goal
     * step is showing; it allows state loss, so it can close even after state was saved.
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
            } else {
                dismissAllowingStateLoss();
            }
        }
    };
}
