/*
 * Runs a full-screen, three-panel form for closing a match: goals per player, a best-player pick,
 * and a seek-bar rating for each player. onViewCreated first reloads the match by id on a
 * background executor. It then binds the views of all three panels and fills them from the fetched
 * Pichanga, whose PichangaPlayer objects keep the goals and rankings as the user edits them. The
 * accept button moves through the panels in order and checks each step. Its last press builds a
 * clone that carries the scores, rankings and best-player choice, passes it to OnFinish and closes
 * the dialog.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.pichanga.TaskGetPichanga;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseDialogFragment;
import com.dravitro.futplayersapp.util.Config;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be created with the four-argument constructor for the panels to load, because onViewCreated
 * needs the stored context and match.
 */
public class DialogCalificationFriendlyV2 extends BaseDialogFragment {

    /**
     * Called once, on the final accept press, with the filled-in clone; the dialog is dismissed
     * right after.
     */
    private OnFinish onFinish;
    /**
     * Used for Glide, drawables and the player-row inflater; loadPlayersAnnotations casts it to
     * Activity, so it must be one.
     */
    private Context context;
    /**
     * Only the id of the instance passed in is read; onViewCreated replaces it with the freshly
     * fetched match, which every later step reads.
     */
    private Pichanga pichanga;
    /**
     * When false, the final save also records the finishing team from pichanga.getTeam().
     */
    private boolean isFromNotification;

    /**
     * The anonymous click listeners in loadAnnotation reach the root through this field,
     * because their own view parameter hides it.
     */
    private View view;

    /** For the system, which rebuilds the dialog after a rotation or a restart; it then closes. */
    public DialogCalificationFriendlyV2() {
    }

    /**
     * Keeps the arguments for onViewCreated; none of them is read before the view exists.
     */
    public DialogCalificationFriendlyV2(Context context, Pichanga pichanga, boolean isFromNotification, OnFinish onFinish) {
        this.context = context;
        this.pichanga = pichanga;
        this.isFromNotification = isFromNotification;
        this.onFinish = onFinish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL keeps the dialog frame, while the full-screen theme supplies the look the
        // layout expects.
        int style = STYLE_NORMAL, theme = R.style.AppTheme_FullScreenDialog;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stored as well as returned, so that loadAnnotation can reach it from inside
        // its listeners.
        view = inflater.inflate(R.layout.dialog_calification_v2, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, so the window setup is
        // skipped in that case.
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Stretches the window to the whole screen; the theme alone does not set the window
            // size.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Resizes the content when the keyboard opens, so the score fields being typed into
            // stay reachable.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback's pichanga parameter hides the field; the fetch runs on the shared thread
        // pool so that several tasks do not queue behind each other.
        new TaskGetPichanga(context, pichanga.getId(), (response, pichanga) -> {
            // Any answer other than Ok closes the form at once. State loss is allowed because the
            // callback may arrive after the fragment state was saved.
            if (response != WsResponse.Ok) {
                dismissAllowingStateLoss();
                return;
            }

            // From here on, every panel reads this fetched copy rather than the one given to the
            // constructor.
            this.pichanga = pichanga;

            // All view fields are bound only after a successful fetch, so every loader and
            // listener below depends on this callback having run.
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
            loadAnnotation();

            lytBestPlayer = view.findViewById(R.id.lytBestPlayer);
            etBestPlayers = view.findViewById(R.id.searchFilter);
            backBestPlayer = view.findViewById(R.id.backBestPlayer);
            // Both back arrows share one listener, which decides what to do from the panel that is
            // visible.
            backBestPlayer.setOnClickListener(onClickBack);
            localBestName = view.findViewById(R.id.team1);
            lytLocalBestPlayer = view.findViewById(R.id.lytTeam1);
            rivalBestName = view.findViewById(R.id.team2);
            lytRivalBestPlayer = view.findViewById(R.id.lytTeam2);
            // Runs before the calification panel is loaded.
            loadBestPlayer();

            backCalification = view.findViewById(R.id.backCalification);
            backCalification.setOnClickListener(onClickBack);
            lytCalification = view.findViewById(R.id.lytCalification);
            calificationLocal = view.findViewById(R.id.calificationTeam1);
            calificationRival = view.findViewById(R.id.calificationTeam2);
            lytLocalPlayersCalification = view.findViewById(R.id.lytLocalPlayersCalification);
            lytRivalPlayersCalification = view.findViewById(R.id.lytRivalPlayersCalification);
            // Both rating lists are built here, so each accepted player's ranking starts at 100
            // before the user moves any slider.
            loadCalification();

            next = view.findViewById(R.id.accept);
            // The accept button only becomes active once the panels are filled.
            next.setOnClickListener(onClickSave);

        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // region Annotations
    private PichangaPlayer myPichangaPlayer;
    /**
     * Team code of the current user's entry, copied in loadCollectionConfirmMatchPlayer. The
     * parameter of the same name in loadPlayersAnnotations and calculateGol hides it.
     */
    private String teamType;
    private LinearLayout lytAnotation, lytPlayersAnotation;
    private RelativeLayout lytLocal, lytRival;
    private ImageView localImage, rivalImage;
    private TextView localName, rivalName;
    private EditText localScore, rivalScore;

    /**
     * Wires the two team tabs, fills the header with team images, names and stored scores, then
     * shows team A's goal list.
     */
    private void loadAnnotation() {
        // The listener's own view parameter hides the field, which is why the body below qualifies
        // it with the outer class.
        view.findViewById(R.id.lyt1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting the local tab swaps the two tab backgrounds and rebuilds the list with
                // team A players.
                DialogCalificationFriendlyV2.this.view.findViewById(R.id.lyt1).setBackground(context.getDrawable(R.drawable.layer1));
                DialogCalificationFriendlyV2.this.view.findViewById(R.id.lyt5).setBackground(context.getDrawable(R.drawable.layer6));
                loadPlayersAnnotations("A");
            }
        });
        view.findViewById(R.id.lyt5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the local tab: the background pair switches and team B's players are
                // listed.
                DialogCalificationFriendlyV2.this.view.findViewById(R.id.lyt1).setBackground(context.getDrawable(R.drawable.layer7));
                DialogCalificationFriendlyV2.this.view.findViewById(R.id.lyt5).setBackground(context.getDrawable(R.drawable.layer5));
                loadPlayersAnnotations("B");
            }
        });
        pichanga.loadImageA(context, localImage);
        pichanga.loadImageB(context, rivalImage);
        localName.setText(pichanga.getNameTeamA(context));
        rivalName.setText(pichanga.getNameTeamB(context));
        // Concatenating with an empty string turns the int score into text. calculateGol later
        // overwrites these fields with goal sums.
        localScore.setText("" + pichanga.getLocalScore());
        rivalScore.setText("" + pichanga.getRivalScore());

        // Resolves the user's own match entry, whose id later becomes the rater id for every
        // ranking and the selector of the best player.
        loadCollectionConfirmMatchPlayer();
        loadPlayersAnnotations("A");
    }

    private void loadCollectionConfirmMatchPlayer() {
        // The search runs only while no entry is cached, so repeat calls reuse the earlier match.
        // The first entry whose player id equals the locally stored player wins.
        if (myPichangaPlayer == null) {
            Player entity = new DPlayer(context).get();
            for (PichangaPlayer pichangaPlayer : pichanga.getCollectionPichangaPlayer()) {
                if (pichangaPlayer.getPlayerId() == entity.getId().longValue()) {
                    myPichangaPlayer = pichangaPlayer;
                    break;
                }
            }
        }
        teamType = myPichangaPlayer.getTypeTeam();
    }

    private void loadPlayersAnnotations(final String teamType) {
        // Switching tabs rebuilds the list from scratch; without clearing it, rows from both teams
        // would pile up.
        lytPlayersAnotation.removeAllViews();
        // This list is captured by each row's watcher, so calculateGol always sums the same rows
        // that are on screen.
        List<PichangaPlayer> lstMatchPlayersConfirmMatch = new ArrayList<>();
        if (teamType.equalsIgnoreCase("A")) {
            pichanga.getCollectionPichangaPlayer().stream().forEach(matchPlayer -> {
                // A player is listed only when their status equals the accepted notification state
                // and their team code is "A", compared without regard to case.
                if (matchPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && matchPlayer.getTypeTeam().equalsIgnoreCase("A")) {
                    lstMatchPlayersConfirmMatch.add(matchPlayer);
                }
            });
        } else {
            pichanga.getCollectionPichangaPlayer().stream().forEach(matchPlayer -> {
                if (matchPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && matchPlayer.getTypeTeam().equalsIgnoreCase("B")) {
                    lstMatchPlayersConfirmMatch.add(matchPlayer);
                }
            });
        }

        // Row numbers start at 1 and follow the order of the match's player collection, not any
        // shirt number.
        int i = 1;
        for (PichangaPlayer matchPlayer : lstMatchPlayersConfirmMatch) {
            // Rows are inflated without attaching them, so addView below is the only place they
            // join the list.
            RelativeLayout layoutPlayer = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.player_score_v2, lytPlayersAnotation, false);
            // The image URL is the server base, then the fixed upload path, then the player's
            // image name; the avatar placeholder shows until the download ends.
            Glide.with(context).
                    load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.getPlayer().getImage()).
                    apply(new RequestOptions().
                            circleCrop().
                            placeholder(R.drawable.ic_player_avatar).
                            diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).
                    into((CircleImageView) layoutPlayer.findViewById(R.id.playerImage));

            TextView tvNumber = (layoutPlayer.findViewById(R.id.playerNumber));
            tvNumber.setText(i + "");
            i++;

            TextView tvName = (layoutPlayer.findViewById(R.id.playerName));
            tvName.setText(matchPlayer.getPlayer().name);

            EditText etScore = (layoutPlayer.findViewById(R.id.etScore));
            // The stored goals are set before the watcher is added, so filling the field does not
            // trigger a recount.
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
                    // An empty field counts as zero goals; otherwise the typed text is parsed as
                    // an int.
                    if (editable == null || editable.toString().isEmpty())
                        matchPlayer.setGoals(0);
                    else
                        matchPlayer.setGoals(Integer.parseInt(editable.toString()));

                    // Every edit recomputes the team total right away. For goals 2, 0 and 1 on
                    // team A, the local score field becomes 3.
                    calculateGol(lstMatchPlayersConfirmMatch, teamType);
                }
            });

            // The tag links the row to its player.
            layoutPlayer.setTag(matchPlayer);
            lytPlayersAnotation.addView(layoutPlayer);
        }
    }

    /**
     * Adds the goals of every listed player and writes the total into the local score field for
     * "A" or the rival score field for any other code. This replaces whatever the user typed there
     * directly.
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
    // endregion

    // region Best Player
    private LinearLayout lytBestPlayer;
    private ImageView backBestPlayer;
    private EditText etBestPlayers;
    private TextView localBestName;
    private LinearLayout lytLocalBestPlayer;
    private TextView rivalBestName;
    private LinearLayout lytRivalBestPlayer;
    /**
     * Stays null until a row is tapped; the accept button will not leave the best-player panel
     * while it is null.
     */
    private PichangaPlayer bestMatchPlayer = null;

    /**
     * Labels both columns with the team names and fills each with that team's accepted players.
     */
    private void loadBestPlayer() {
        localBestName.setText(pichanga.getNameTeamA(context));
        rivalBestName.setText(pichanga.getNameTeamB(context));

        loadLocalBestPlayers();
        loadRivalBestPlayers();
    }

    /**
     * Builds one tappable row per accepted team A player; any previous rows are removed first.
     */
    private void loadLocalBestPlayers() {
        lytLocalBestPlayer.removeAllViews();

        for (PichangaPlayer matchPlayer : pichanga.getCollectionPichangaPlayer()) {
            if (matchPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && matchPlayer.getTypeTeam().equalsIgnoreCase("A")) {
                LinearLayout layoutPlayer = (LinearLayout) (getLayoutInflater().inflate(R.layout.item_best_players_v2, lytLocalBestPlayer, false));
                Glide.with(context).
                        load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.getPlayer().getImage()).
                        apply(new RequestOptions().
                                circleCrop().
                                placeholder(R.drawable.ic_player_avatar).
                                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).
                        into(((CircleImageView) layoutPlayer.findViewById(R.id.photo)));

                TextView name = layoutPlayer.findViewById(R.id.name);
                name.setText(matchPlayer.getPlayer().name);

                layoutPlayer.setTag(matchPlayer);
                // A tap records this player as the choice and resets every row in both teams
                // before highlighting this one. Reversing that order would erase the new
                // highlight.
                layoutPlayer.setOnClickListener(view -> {
                    bestMatchPlayer = matchPlayer;
                    clearPressedBestPlayer();
                    view.setBackgroundColor(Color.parseColor("#C78800"));
                });
                lytLocalBestPlayer.addView(layoutPlayer);
            }
        }
    }

    /**
     * Same as loadLocalBestPlayers but for team B, into the rival column.
     */
    private void loadRivalBestPlayers() {
        lytRivalBestPlayer.removeAllViews();

        for (PichangaPlayer matchPlayer : pichanga.getCollectionPichangaPlayer()) {
            if (matchPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && matchPlayer.getTypeTeam().equalsIgnoreCase("B")) {
                LinearLayout layoutPlayer = (LinearLayout) (getLayoutInflater().inflate(R.layout.item_best_players_v2, lytRivalBestPlayer, false));
                Glide.with(context).
                        load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.getPlayer().getImage()).
                        apply(new RequestOptions().
                                circleCrop().
                                placeholder(R.drawable.ic_player_avatar).
                                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).
                        into(((CircleImageView) layoutPlayer.findViewById(R.id.photo)));

                TextView name = layoutPlayer.findViewById(R.id.name);
                name.setText(matchPlayer.getPlayer().name);

                layoutPlayer.setTag(matchPlayer);
                layoutPlayer.setOnClickListener(view -> {
                    bestMatchPlayer = matchPlayer;
                    clearPressedBestPlayer();
                    view.setBackgroundColor(Color.parseColor("#C78800"));
                });
                lytRivalBestPlayer.addView(layoutPlayer);
            }
        }
    }

    /**
     * Paints every row of both columns back to the base color, so at most one row across the two
     * teams stays highlighted.
     */
    private void clearPressedBestPlayer() {
        int size = lytLocalBestPlayer.getChildCount();
        for (int i = 0; i < size; i++) {
            lytLocalBestPlayer.getChildAt(i).setBackgroundColor(Color.parseColor("#0A3354"));
        }
        size = lytRivalBestPlayer.getChildCount();
        for (int i = 0; i < size; i++) {
            lytRivalBestPlayer.getChildAt(i).setBackgroundColor(Color.parseColor("#0A3354"));
        }
    }
    // endregion

    // region Calification
    private CircleImageView calificationLocal, calificationRival;
    private ImageView backCalification;
    private LinearLayout lytCalification, lytLocalPlayersCalification, lytRivalPlayersCalification;
    /**
     * True until the first accept press on the rating panel; that press only switches to the rival
     * list and shows a hint.
     */
    private boolean isFirstTimeInCalification = true;

    /**
     * Shows the two team images as tabs that toggle which rating list is visible, then builds both
     * lists.
     */
    private void loadCalification() {
        pichanga.loadImageA(context, calificationLocal);
        pichanga.loadImageB(context, calificationRival);

        // Tapping the local image gives it the highlight border, whitens the rival border, and
        // shows only the local list.
        calificationLocal.setOnClickListener(view -> {
            calificationLocal.setBorderColor(ContextCompat.getColor(getContext(), R.color.color9));
            calificationRival.setBorderColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            lytLocalPlayersCalification.setVisibility(View.VISIBLE);
            lytRivalPlayersCalification.setVisibility(View.GONE);
        });

        // Mirror of the local tab; onClickSave also triggers this through performClick to open the
        // rival list.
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
     * Builds a rating row for each accepted team A player, with a seek bar bound to that player's
     * ranking.
     */
    private void loadLocalCalification() {
        lytLocalPlayersCalification.removeAllViews();

        for (PichangaPlayer matchPlayer : pichanga.getCollectionPichangaPlayer()) {
            if (matchPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && matchPlayer.getTypeTeam().equalsIgnoreCase("A")) {

                LinearLayout layoutPlayer = (LinearLayout) (getLayoutInflater().inflate(R.layout.item_calification_players_v2, lytLocalPlayersCalification, false));

                Glide.with(context).
                        load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.getPlayer().getImage()).
                        apply(new RequestOptions().
                                circleCrop().
                                placeholder(R.drawable.ic_player_avatar).
                                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).
                        into(((CircleImageView) layoutPlayer.findViewById(R.id.photo)));


                TextView name = layoutPlayer.findViewById(R.id.name);
                name.setText(matchPlayer.getPlayer().name);

                // Every listed player starts with a ranking of 100, so a player whose slider is
                // never moved is saved with 100.
                matchPlayer.setRanking(100);
                final TextView seekValue = layoutPlayer.findViewById(R.id.seekValue);
                final ImageView starImage = layoutPlayer.findViewById(R.id.starImage);
                ((SeekBar) layoutPlayer.findViewById(R.id.seek)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        matchPlayer.setRanking(i);
                        // Progress 73 gives ranking 73 and the display 7.3, which falls in the 7.1
                        // to 8 band.
                        float result = (float) (i / 10.0);
                        seekValue.setText("" + result);
                        if (result >= 0 && result <= 5) {
                            seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_5));
                            starImage.setColorFilter(getResources().getColor(R.color.star5), android.graphics.PorterDuff.Mode.MULTIPLY);
                        }
                        if (result >= 5.1f && result <= 6) {
                            seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_4));
                            starImage.setColorFilter(getResources().getColor(R.color.star4), android.graphics.PorterDuff.Mode.MULTIPLY);
                        }
                        if (result >= 6.1f && result <= 7) {
                            seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_3));
                            starImage.setColorFilter(getResources().getColor(R.color.star3), android.graphics.PorterDuff.Mode.MULTIPLY);
                        }
                        if (result >= 7.1f && result <= 8) {
                            seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_2));
                            starImage.setColorFilter(getResources().getColor(R.color.star2), android.graphics.PorterDuff.Mode.MULTIPLY);
                        }
                        // At exactly 8.0 both this block and the one above match; since this runs
                        // last, progress 80 ends with the top drawable and star1 tint.
                        if (result >= 8) {
                            seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_1));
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

                // The tag links the row to the player whose ranking it edits.
                layoutPlayer.setTag(matchPlayer);
                lytLocalPlayersCalification.addView(layoutPlayer);
            }
        }
    }

    /**
     * Same as loadLocalCalification, for accepted team B players, into the rival list.
     */
    private void loadRivalCalification() {
        lytRivalPlayersCalification.removeAllViews();

        for (PichangaPlayer matchPlayer : pichanga.getCollectionPichangaPlayer()) {

            if (matchPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && matchPlayer.getTypeTeam().equalsIgnoreCase("B")) {
                LinearLayout layoutPlayer = (LinearLayout) (getLayoutInflater().inflate(R.layout.item_calification_players_v2, lytRivalPlayersCalification, false));
                Glide.with(context).
                        load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.getPlayer().getImage()).
                        apply(new RequestOptions().
                                circleCrop().
                                placeholder(R.drawable.ic_player_avatar).
                                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).
                        into(((CircleImageView) layoutPlayer.findViewById(R.id.photo)));

                TextView name = layoutPlayer.findViewById(R.id.name);
                name.setText(matchPlayer.getPlayer().name);

                // Default ranking before the user moves the slider, the same as for the local
                // team.
                matchPlayer.setRanking(100);
                final TextView seekValue = layoutPlayer.findViewById(R.id.seekValue);
                final ImageView starImage = layoutPlayer.findViewById(R.id.starImage);
                ((SeekBar) layoutPlayer.findViewById(R.id.seek)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        matchPlayer.setRanking(i);
                        // For example, progress 55 shows 5.5 and falls in the 5.1 to 6 band.
                        float result = (float) (i / 10.0);
                        seekValue.setText("" + result);

                        if (result >= 0 && result <= 5) {
                            seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_5));
                            starImage.setColorFilter(getResources().getColor(R.color.star5), android.graphics.PorterDuff.Mode.MULTIPLY);
                        }
                        if (result >= 5.1f && result <= 6) {
                            seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_4));
                            starImage.setColorFilter(getResources().getColor(R.color.star4), android.graphics.PorterDuff.Mode.MULTIPLY);
                        }
                        if (result >= 6.1f && result <= 7) {
                            seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_3));
                            starImage.setColorFilter(getResources().getColor(R.color.star3), android.graphics.PorterDuff.Mode.MULTIPLY);
                        }
                        if (result >= 7.1f && result <= 8) {
                            seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_2));
                            starImage.setColorFilter(getResources().getColor(R.color.star2), android.graphics.PorterDuff.Mode.MULTIPLY);
                        }
                        if (result >= 8) {
                            seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_1));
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

                layoutPlayer.setTag(matchPlayer);
                lytRivalPlayersCalification.addView(layoutPlayer);
            }
        }
    }
    // endregion

    private Button next;

    /**
     * Moves forward based on which panel is visible: goals, then best player, then ratings. The
     * final step assembles and returns the result.
     */
    private View.OnClickListener onClickSave = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Leaving the goal panel needs no check; the entered goals already live in the player
            // objects.
            if (lytAnotation.getVisibility() == View.VISIBLE) {
                lytAnotation.setVisibility(View.GONE);
                lytBestPlayer.setVisibility(View.VISIBLE);
            } else if (lytBestPlayer.getVisibility() == View.VISIBLE) {
                // Without a chosen best player an alert is shown and the panel stays open.
                if (bestMatchPlayer == null) {
                    DialogConfirmationV2 dialogNoModification = new DialogConfirmationV2(context, DialogConfirmationV2.ALERT, getString(R.string.need_select_best_player));
                    dialogNoModification.show();
                } else {
                    lytBestPlayer.setVisibility(View.GONE);
                    lytCalification.setVisibility(View.VISIBLE);
                }
            } else if (lytCalification.getVisibility() == View.VISIBLE) {
                // The first press on the rating panel switches to the rival list and shows a hint.
                // Only the second press saves, so the user sees both lists.
                if (isFirstTimeInCalification) {
                    // Runs the rival image's listener, which makes the rival list visible and
                    // hides the local one.
                    calificationRival.performClick();
                    isFirstTimeInCalification = false;

                    DialogConfirmationV2 dialogNoModification = new DialogConfirmationV2(context, DialogConfirmationV2.ALERT, getString(R.string.calification_selection_text));
                    dialogNoModification.show();
                } else {
                    // The result is built on a clone from getClone, and the rankings are read from
                    // the clone's player collection.
                    Pichanga clone = (Pichanga) pichanga.getClone();
                    List<PichangaPlayerRanking> lstPichangaPlayerRanking = new ArrayList<>();
                    // Rankings are gathered team A first, then team B. Each holds the rated
                    // entry's id, its ranking, the user's own entry id as rater, and the match id.
                    for (PichangaPlayer pichangaPlayer : clone.getCollectionPichangaPlayer()) {
                        if (myPichangaPlayer != null && pichangaPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && pichangaPlayer.getTypeTeam().equalsIgnoreCase("A")) {
                            lstPichangaPlayerRanking.add(new PichangaPlayerRanking(
                                    pichangaPlayer.getId(), pichangaPlayer.getRanking(), myPichangaPlayer.getId(), clone.getId()
                            ));
                        }
                    }
                    // Second pass, for team B, appended after all team A rankings.
                    for (PichangaPlayer pichangaPlayer : clone.getCollectionPichangaPlayer()) {
                        if (myPichangaPlayer != null && pichangaPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue() && pichangaPlayer.getTypeTeam().equalsIgnoreCase("B")) {
                            lstPichangaPlayerRanking.add(new PichangaPlayerRanking(
                                    pichangaPlayer.getId(), pichangaPlayer.getRanking(), myPichangaPlayer.getId(), clone.getId()
                            ));
                        }
                    }

                    clone.setCollectionPichangaPlayerRanking(lstPichangaPlayerRanking);
                    // Final scores come from the two score fields, which hold either the goal sums
                    // or a value typed in by hand; an empty field counts as 0.
                    int localScore1 = localScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(localScore.getText().toString()),
                            rivalScore1 = rivalScore.getText().toString().isEmpty() ? 0 : Integer.parseInt(rivalScore.getText().toString());
                    clone.setLocalScore(localScore1);
                    clone.setRivalScore(rivalScore1);
                    // The best-player record carries the user's entry id, the chosen entry's id
                    // and player, and the match id.
                    if (myPichangaPlayer != null)
                        clone.setPichangaSelectBestPlayer(new PichangaSelectBestPlayer(myPichangaPlayer.getId(), bestMatchPlayer.getId(), pichanga.getId(), bestMatchPlayer.getPlayer()));
                    // When opened from a notification, the finishing team is not set on the clone.
                    if (!isFromNotification)
                        clone.setIdTeamFinish(pichanga.getTeam().getId());
                    // The callback runs before dismiss.
                    onFinish.onFinish(clone);
                    dismiss();
                }
            }
        }
    };

    /**
     * From the best-player panel the form closes without a result. From the rating panel it
     * returns to the best-player panel, and when neither panel is visible the click does nothing.
     */
    private View.OnClickListener onClickBack = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (lytBestPlayer.getVisibility() == View.VISIBLE) {
                dismiss();
            } else if (lytCalification.getVisibility() == View.VISIBLE) {
                lytCalification.setVisibility(View.GONE);
                lytBestPlayer.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Receives the clone with scores, rankings and, when the user's entry was found, the
     * best-player selection.
     */
    public interface OnFinish {
        void onFinish(Pichanga pichanga);
    }
}
