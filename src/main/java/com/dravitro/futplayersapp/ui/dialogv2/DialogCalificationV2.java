/*
 * Runs a full-screen post-match dialog with three panels shown one at a time: goal entry,
 * best-player choice and a rating slider for every confirmed player of both teams. onViewCreated
 * builds all three panels up front, and loadAnnotation runs first because it rebuilds each team's
 * confirmed-player list, which the other two panels then read. Listeners write goals, rankings and
 * the best-player choice straight into the shared MatchPlayer objects. The accept button moves
 * forward through the panels and the back arrows move backward. The last forward step fills the
 * object returned by match.getClone() with scores, rankings and the best-player choice, passes it
 * to OnFinish and dismisses the dialog.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DialogCalificationV2 extends BaseDialogFragment {

    /**
     * Root of the inflated layout, kept so loadAnnotation can look up the two team containers
     * again by id.
     */
    private View view;

    /**
     * Widgets of the goal-entry panel; the local and rival halves mirror each other, and only one
     * score field is enabled.
     */
    private LinearLayout lytAnotation;
    private LinearLayout lytPlayersAnotation;
    private RelativeLayout lytLocal;
    private ImageView localImage;
    private TextView localName;
    private EditText localScore;
    private RelativeLayout lytRival;
    private ImageView rivalImage;
    private TextView rivalName;
    private EditText rivalScore;

    /**
     * Widgets of the best-player panel; the two LinearLayouts hold one tappable row per confirmed
     * player of each team.
     */
    private LinearLayout lytBestPlayer;
    private EditText etBestPlayers;
    private ImageView backBestPlayer;
    private TextView localBestName;
    private LinearLayout lytLocalBestPlayer;
    private TextView rivalBestName;
    private LinearLayout lytRivalBestPlayer;

    /**
     * Widgets of the rating panel; tapping one of the two team images switches which of the two
     * player lists is visible.
     */
    private ImageView backCalification;
    private LinearLayout lytCalification;
    private CircleImageView calificationLocal;
    private CircleImageView calificationRival;
    private LinearLayout lytLocalPlayersCalification;
    private LinearLayout lytRivalPlayersCalification;

    private Button next;

    /**
     * Comes only from the five-argument constructor and is not restored by the system. It is used
     * for Glide, drawables, DPlayer and an Activity cast in loadPlayersAnnotations.
     */
    private Context context;
    private OnFinish onFinish;
    private Team teamForPlayer;
    private Match match;
    /**
     * When true, loadAnnotation enables neither score field and the saved match gets no finishing
     * team id.
     */
    private boolean isFromNotification;

    /**
     * The current user's own confirmed MatchPlayer, matched by the player id from DPlayer. It
     * stays null when the user is not among either team's confirmed players, and then no rankings
     * and no best-player record are produced.
     */
    private MatchPlayer myMatchPlayer;
    /**
     * Set by a tap on any best-player row. The accept button refuses to leave the best-player
     * panel while it is null.
     */
    private MatchPlayer bestMatchPlayer = null;

    /**
     * Makes the first accept press on the rating panel only switch to the rival list and show a
     * hint; the second press saves.
     */
    private boolean isFirstTimeInCalification = true;

    /** For the system, which rebuilds the dialog after a rotation or a restart; it then closes. */
    public DialogCalificationV2() {
    }

    /**
     * The context must be an Activity, because loadPlayersAnnotations casts it to get a layout
     * inflater.
     */
    public DialogCalificationV2(Context context, Team teamForPlayer, Match match, boolean isFromNotification, OnFinish onFinish) {
        this.context = context;
        this.teamForPlayer = teamForPlayer;
        this.match = match;
        this.isFromNotification = isFromNotification;
        this.onFinish = onFinish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the full-screen theme is set before the fragment creates its
        // Dialog.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*
         * Inflate the layout for this fragment
         */
        view = inflater.inflate(R.layout.dialog_calification_v2, container, false);
        // Stored in the field as well as returned, since loadAnnotation later reads views through
        // it.
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so the window setup is
        // skipped then. The window exists by onStart, and MATCH_PARENT on both axes replaces the
        // default wrapped size. ADJUST_RESIZE shrinks the layout when the keyboard opens, so the
        // score fields can stay in view.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lytAnotation        = view.findViewById(R.id.lytAnotation);
        lytPlayersAnotation = view.findViewById(R.id.lytPlayers);
        lytLocal            = view.findViewById(R.id.lyt1);
        localImage          = view.findViewById(R.id.ivImage1);
        localName           = view.findViewById(R.id.tvName1);
        localScore          = view.findViewById(R.id.score1);
        lytRival            = view.findViewById(R.id.lyt5);
        rivalImage          = view.findViewById(R.id.ivImage2);
        rivalName           = view.findViewById(R.id.tvName2);
        rivalScore          = view.findViewById(R.id.score2);
        // Must run before loadBestPlayer and loadCalification: it fills the confirmed-player lists
        // that both of those iterate.
        loadAnnotation();

        lytBestPlayer       = view.findViewById(R.id.lytBestPlayer);
        etBestPlayers       = view.findViewById(R.id.searchFilter);
        backBestPlayer      = view.findViewById(R.id.backBestPlayer);
        // Both back arrows share one listener, which decides where to go from the panel that is
        // currently visible.
        backBestPlayer.setOnClickListener(onClickBack);
        localBestName       = view.findViewById(R.id.team1);
        lytLocalBestPlayer  = view.findViewById(R.id.lytTeam1);
        rivalBestName       = view.findViewById(R.id.team2);
        lytRivalBestPlayer  = view.findViewById(R.id.lytTeam2);
        loadBestPlayer();

        backCalification        = view.findViewById(R.id.backCalification);
        backCalification.setOnClickListener(onClickBack);
        lytCalification         = view.findViewById(R.id.lytCalification);
        calificationLocal       = view.findViewById(R.id.calificationTeam1);
        calificationRival       = view.findViewById(R.id.calificationTeam2);
        lytLocalPlayersCalification = view.findViewById(R.id.lytLocalPlayersCalification);
        lytRivalPlayersCalification = view.findViewById(R.id.lytRivalPlayersCalification);
        loadCalification();


        next = view.findViewById(R.id.accept);
        // Every forward step, including the final save, goes through this single button.
        next.setOnClickListener(onClickSave);

    }

    /**
     * Carga las anotaciones locales y visitantes del partido y los jugadores que van a anotar
     */
    private void loadAnnotation() {
        // The inner if/else enables only the score field of the side that is not teamForPlayer,
        // giving it a green border and white text. teamForPlayer's own score is not typed but
        // recomputed by calculateGol from the per-player goals. For example, if teamForPlayer is
        // the local team, only rivalScore becomes editable.
        if (!isFromNotification)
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

        // Team images are fetched from the server's teams upload path by image name,
        // circle-cropped, and show the launcher icon until loaded.
        Glide.with(context)
                .load(App.getServer() + "/FutImages/upload/teams/" + match.localTeam.getImage())
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(localImage);

        Glide.with(context)
                .load(App.getServer() + "/FutImages/upload/teams/" + match.rivalTeam.getImage())
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(rivalImage);

        localName.setText(match.localTeam.name);
        rivalName.setText(match.rivalTeam.name);

        // Initial scores come from the match; the empty-string concatenation turns the ints into
        // text.
        localScore.setText("" + match.getLocalScore());
        rivalScore.setText("" + match.getRivalScore());

        // Order matters: loadPlayersAnnotations iterates teamForPlayer's confirmed list, which
        // this call fills only when teamForPlayer is the same object as match's local or rival
        // team.
        loadCollectionConfirmMatchPlayer();
        loadPlayersAnnotations();
    }

    /**
     * Carga los jugadores confirmados que van a jugar el partido
     */
    private void loadCollectionConfirmMatchPlayer() {
        /*
         * Selecciono los jugadores que van a jugar por el equipo local
         */
        match.getLocalTeam().getCollectionConfirmMatchPlayer().clear();
        // The list was cleared just above, so a repeat call does not stack entries. A roster
        // player counts as confirmed when a notification has the same player and team ids with the
        // accepted status. Each match player with those ids is then added, and gets the roster's
        // Player object attached for the name and image shown later. Example: roster player 7 of
        // team 3 with an accepted notification (7, 3) adds match player (7, 3); any other status
        // skips it. Two accepted notifications for one player would add that match player twice.
        for (TeamPlayer teamPlayer : match.getLocalTeam().getCollectionTeamPlayer()) {
            for (TeamNotificationPlayer notification: match.getTeamNotification().getCollectionTeamNotificationPlayer()) {
                if (teamPlayer.getPlayerId() == notification.getPlayerId() &&
                        teamPlayer.getTeamId() == notification.getTeamId() &&
                        notification.getStatusIdc() == Config.NotificationState.notificationAccept) {
                    for (MatchPlayer matchPlayer : match.getCollectionMatchPlayer()) {
                        if (matchPlayer.getPlayerId() == teamPlayer.getPlayerId() &&
                                matchPlayer.getTeamId() == teamPlayer.getTeamId()) {
                            matchPlayer.player = teamPlayer.player;
                            match.getLocalTeam().getCollectionConfirmMatchPlayer().add(matchPlayer);
                        }
                    }
                }
            }
        }
        /*
         * Selecciono los jugadores que van a jugar por el equipo visitante
         */
        match.getRivalTeam().getCollectionConfirmMatchPlayer().clear();
        // Same matching for the rival team, into the rival team's confirmed list.
        for (TeamPlayer teamPlayer : match.getRivalTeam().getCollectionTeamPlayer()) {
            for (TeamNotificationPlayer notification: match.getTeamNotification().getCollectionTeamNotificationPlayer()) {
                if (teamPlayer.getPlayerId() == notification.getPlayerId() &&
                        teamPlayer.getTeamId() == notification.getTeamId() &&
                        notification.getStatusIdc() == Config.NotificationState.notificationAccept) {
                    for (MatchPlayer matchPlayer : match.getCollectionMatchPlayer()) {
                        if (matchPlayer.getPlayerId() == teamPlayer.getPlayerId() &&
                                matchPlayer.getTeamId() == teamPlayer.getTeamId()) {
                            matchPlayer.player = teamPlayer.player;
                            match.getRivalTeam().getCollectionConfirmMatchPlayer().add(matchPlayer);
                        }
                    }
                }
            }
        }
        /*
         * Obtengo el jugador que juega el partido
         */
        if (myMatchPlayer == null) {
            // Looked up only while still null, searching the local list first and then the rival
            // list, and stopping at the first player-id match.
            Player myPlayer = new DPlayer(context).get();
            for (MatchPlayer matchPlayer : match.getLocalTeam().getCollectionConfirmMatchPlayer()) {
                if (matchPlayer.getPlayerId() == myPlayer.getId()) {
                    myMatchPlayer = matchPlayer;
                    break;
                }
            }
        }
        if (myMatchPlayer == null) {
            Player myPlayer = new DPlayer(context).get();
            for (MatchPlayer matchPlayer : match.getRivalTeam().getCollectionConfirmMatchPlayer()) {
                if (matchPlayer.getPlayerId() == myPlayer.getId()) {
                    myMatchPlayer = matchPlayer;
                    break;
                }
            }
        }
    }

    /**
     * Carga los jugadores en la seccion de anotaciones
     */
    private void loadPlayersAnnotations() {
        View itemView;
        ImageView imageView;
        TextView numberView;
        TextView nameView;
        EditText etScore;
        // Row numbers start at 1. No removeAllViews is done first, so rows would repeat if this
        // ran twice; in this class it runs once, from loadAnnotation.
        int number = 1;
        for (final MatchPlayer matchPlayer : teamForPlayer.getCollectionConfirmMatchPlayer()) {
            // Inflated against the container with attachToRoot false, so addView below attaches
            // it. The Activity cast is why context must be an Activity.
            itemView = ((Activity)context).getLayoutInflater().inflate(R.layout.player_score_v2, lytPlayersAnotation, false);
            imageView = itemView.findViewById(R.id.playerImage);
            numberView = itemView.findViewById(R.id.playerNumber);
            nameView = itemView.findViewById(R.id.playerName);
            etScore = itemView.findViewById(R.id.etScore);

            Glide.with(context)
                    .load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.player.getImage())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(imageView);
            // Post-increment: the first row shows 1 and the next row gets 2.
            numberView.setText(""+number++);
            nameView.setText(matchPlayer.getPlayer().name);
            // The stored goals are set before the watcher is attached, so filling the field does
            // not trigger calculateGol.
            etScore.setText(""+matchPlayer.getGoals());
            etScore.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Writes the typed goals into the MatchPlayer, treating a cleared field as 0,
                    // then recomputes the team total. Example: rows reading 2, 1 and blank set
                    // goals 2, 1 and 0, and the team score field becomes 3.
                    if (editable != null && !editable.toString().isEmpty()) {
                        matchPlayer.setGoals(Integer.parseInt(editable.toString()));
                    } else {
                        matchPlayer.setGoals(0);
                    }
                    calculateGol();
                }
            });

            itemView.setTag(matchPlayer);

            lytPlayersAnotation.addView(itemView);
        }
    }

    /**
     * Calcula el marcador con los goles anotados
     */
    private void calculateGol() {
        // Sums goals over teamForPlayer's confirmed players and writes the total into the score
        // field of teamForPlayer's side. The side is chosen by comparing match's local team id
        // with teamForPlayer's id: local team id 4 equal to teamForPlayer id 4 puts the total in
        // localScore.
        int gol = 0;
        for (final MatchPlayer matchPlayer : teamForPlayer.getCollectionConfirmMatchPlayer()) {
            gol += matchPlayer.getGoals();
        }

        if (match.getLocalTeamId() == teamForPlayer.getId()) {
            localScore.setText(""+gol);
        } else {
            rivalScore.setText(""+gol);
        }
    }

    /**
     * Carga los equipos y los jugadores entre los que se elige al mejor jugador
     */
    private void loadBestPlayer() {
        // Fills the two team headings and then one list of selectable players per team.
        localBestName.setText(match.getLocalTeam().getName());
        rivalBestName.setText(match.getRivalTeam().getName());

        loadLocalBestPlayers();
        loadRivalBestPlayers();
    }

    /**
     * Carga los jugadores locales para elegir al mejor jugador
     */
    private void loadLocalBestPlayers() {
        // Clears old rows first so a rebuild does not duplicate them.
        lytLocalBestPlayer.removeAllViews();
        View itemView;
        ImageView imageView;
        TextView nameView;
        for (final MatchPlayer matchPlayer : match.getLocalTeam().getCollectionConfirmMatchPlayer()) {
            itemView = getLayoutInflater().inflate(R.layout.item_best_players_v2, lytLocalBestPlayer, false);
            imageView = itemView.findViewById(R.id.photo);
            nameView = itemView.findViewById(R.id.name);

            Glide.with(context)
                    .load(App.getServer() + "/FutImages/upload/players/" +  matchPlayer.player.getImage())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(imageView);
            nameView.setText(matchPlayer.getPlayer().name);

            itemView.setTag(matchPlayer);
            // A tap records the choice and repaints every row of both teams to the normal color
            // before highlighting the tapped row. Only one row across the two lists is ever
            // highlighted. Reversing the two steps would erase the new highlight. The lambda's
            // view is the tapped row, not the field.
            itemView.setOnClickListener(view -> {
                bestMatchPlayer = matchPlayer;
                clearPressedBestPlayer();
                // onPressed
                view.setBackgroundColor(Color.parseColor("#C78800"));
            });

            lytLocalBestPlayer.addView(itemView);
        }
    }

    /**
     * Carga los jugadores visitantes para elegir al mejor jugador
     */
    private void loadRivalBestPlayers() {
        // Same as the local list but for the rival team's confirmed players; both lists write to
        // the one shared bestMatchPlayer.
        lytRivalBestPlayer.removeAllViews();
        View itemView;
        ImageView imageView;
        TextView nameView;
        for (final MatchPlayer matchPlayer : match.getRivalTeam().getCollectionConfirmMatchPlayer()) {
            itemView = getLayoutInflater().inflate(R.layout.item_best_players_v2, lytRivalBestPlayer, false);
            imageView = itemView.findViewById(R.id.photo);
            nameView = itemView.findViewById(R.id.name);

            Glide.with(context)
                    .load(App.getServer() + "/FutImages/upload/players/" +  matchPlayer.player.getImage())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(imageView);
            nameView.setText(matchPlayer.getPlayer().name);

            itemView.setTag(matchPlayer);
            itemView.setOnClickListener(view -> {
                bestMatchPlayer = matchPlayer;
                clearPressedBestPlayer();
                // onPressed
                view.setBackgroundColor(Color.parseColor("#C78800"));
            });

            lytRivalBestPlayer.addView(itemView);
        }
    }

    /**
     * Quita la habilitacion que tiene un jugador seleccionado para mostrar el cambio y borrar al anterior
     */
    private void clearPressedBestPlayer() {
        // Repaints every row of both best-player lists to the normal background. Callers then
        // highlight the new choice.
        View view;
        for (int i = 0, size = lytLocalBestPlayer.getChildCount(); i < size; ++i) {
            view = lytLocalBestPlayer.getChildAt(i);
            view.setBackgroundColor(Color.parseColor("#0A3354"));
        }
        for (int i = 0, size = lytRivalBestPlayer.getChildCount(); i < size; ++i) {
            view = lytRivalBestPlayer.getChildAt(i);
            view.setBackgroundColor(Color.parseColor("#0A3354"));
        }
    }

    /**
     * Carga la imagen de los equipos local y visitante donde se selecciona si se va a calificar el local o visitante
     */
    private void loadCalification() {
        // The two team images act as a toggle for which team's rating list is visible.
        Glide.with(context)
                .load(App.getServer() + "/FutImages/upload/teams/" + match.localTeam.getImage())
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(calificationLocal);
        Glide.with(context)
                .load(App.getServer() + "/FutImages/upload/teams/" +  match.rivalTeam.getImage())
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(calificationRival);

        // Tapping the local image gives it the highlight border, resets the rival border, and
        // shows only the local list; the rival listener below mirrors this. performClick on the
        // rival image in onClickSave runs that rival listener.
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
     * Carga los jugadores del equipo local que se van a calificar
     */
    private void loadLocalCalification() {
        // Clears old rows first so a rebuild does not duplicate them.
        lytLocalPlayersCalification.removeAllViews();
        View itemView;
        ImageView imageView;
        TextView nameView;
        for (final MatchPlayer matchPlayer : match.getLocalTeam().getCollectionConfirmMatchPlayer()) {
            itemView = getLayoutInflater().inflate(R.layout.item_calification_players_v2, lytLocalPlayersCalification, false);
            imageView = itemView.findViewById(R.id.photo);
            nameView = itemView.findViewById(R.id.name);

            Glide.with(context)
                    .load(App.getServer() + "/FutImages/upload/players/" +  matchPlayer.player.getImage())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(imageView);
            nameView.setText(matchPlayer.getPlayer().name);

            // Each player's ranking is reset to 100 when the list is built, so an untouched slider
            // saves 100. Raw slider progress is stored, and the display divides it by 10.
            matchPlayer.setRanking(100);
            TextView seekValue = itemView.findViewById(R.id.seekValue);
            ImageView starImage = itemView.findViewById(R.id.starImage);
            SeekBar seekBar = itemView.findViewById(R.id.seek);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Stores the raw progress as the ranking and shows progress / 10, so 73 shows
                    // 7.3. Bands: up to 5, above 5 to 6, above 6 to 7, above 7 to 8, and 8 or more
                    // each pick their own drawable and star tint. The checks are independent ifs,
                    // so at exactly 8.0 both the 7–8 and the 8-or-more blocks run and the last one
                    // wins.
                    matchPlayer.setRanking(i);
                    float value = (float)i/10;
                    seekValue.setText(""+value);
                    if (value >= 0 && value <= 5) {
                        seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_5));
                        starImage.setColorFilter(getResources().getColor(R.color.star5), PorterDuff.Mode.MULTIPLY);
                    }
                    if (value > 5 && value <= 6) {
                        seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_4));
                        starImage.setColorFilter(getResources().getColor(R.color.star4), PorterDuff.Mode.MULTIPLY);
                    }
                    if (value > 6 && value <= 7) {
                        seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_3));
                        starImage.setColorFilter(getResources().getColor(R.color.star3), PorterDuff.Mode.MULTIPLY);
                    }
                    if (value > 7 && value <= 8) {
                        seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_2));
                        starImage.setColorFilter(getResources().getColor(R.color.star2), PorterDuff.Mode.MULTIPLY);
                    }
                    if (value >= 8) {
                        seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_1));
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

            itemView.setTag(matchPlayer);

            lytLocalPlayersCalification.addView(itemView);
        }
    }

    /**
     * Carga los jugadores del equipo visitante que se van a calificar
     */
    private void loadRivalCalification() {
        // Same as loadLocalCalification, for the rival team's confirmed players and container;
        // rankings again reset to 100.
        lytRivalPlayersCalification.removeAllViews();
        View itemView;
        ImageView imageView;
        TextView nameView;
        for (final MatchPlayer matchPlayer : match.getRivalTeam().getCollectionConfirmMatchPlayer()) {
            itemView = getLayoutInflater().inflate(R.layout.item_calification_players_v2, lytRivalPlayersCalification, false);
            imageView = itemView.findViewById(R.id.photo);
            nameView = itemView.findViewById(R.id.name);

            Glide.with(context)
                    .load(App.getServer() + "/FutImages/upload/players/" +  matchPlayer.player.getImage())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(imageView);
            nameView.setText(matchPlayer.getPlayer().name);

            matchPlayer.setRanking(100);
            TextView seekValue = itemView.findViewById(R.id.seekValue);
            ImageView starImage = itemView.findViewById(R.id.starImage);
            SeekBar seekBar = itemView.findViewById(R.id.seek);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Same banding as the local list: raw progress saved, progress / 10 shown, and
                    // at exactly 8.0 the last block's drawable and tint win.
                    matchPlayer.setRanking(i);
                    float value = (float)i/10;
                    seekValue.setText(""+value);
                    if (value >= 0 && value <= 5) {
                        seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_5));
                        starImage.setColorFilter(getResources().getColor(R.color.star5), PorterDuff.Mode.MULTIPLY);
                    }
                    if (value > 5 && value <= 6) {
                        seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_4));
                        starImage.setColorFilter(getResources().getColor(R.color.star4), PorterDuff.Mode.MULTIPLY);
                    }
                    if (value > 6 && value <= 7) {
                        seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_3));
                        starImage.setColorFilter(getResources().getColor(R.color.star3), PorterDuff.Mode.MULTIPLY);
                    }
                    if (value > 7 && value <= 8) {
                        seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_2));
                        starImage.setColorFilter(getResources().getColor(R.color.star2), PorterDuff.Mode.MULTIPLY);
                    }
                    if (value >= 8) {
                        seekBar.setProgressDrawable(context.getDrawable(R.drawable.thumb_seek_1));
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

            itemView.setTag(matchPlayer);

            lytRivalPlayersCalification.addView(itemView);
        }
    }

    /**
     * Acts as a small state machine keyed on which panel is visible: goals, then best player, then
     * ratings, then save.
     */
    private View.OnClickListener onClickSave = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            /*
             * Dependiendo en el estado de la interfaz de usuario se debe llamar a una u otra vista
             *
             * Anotaciones, Mejor jugador o Calificaciones
             */
            if (lytAnotation.getVisibility() == View.VISIBLE) {
                /*
                 * Si la vista de anotaciones estaba visible se continua a la vista de mejor jugador y se oculta la vista actual
                 */
                lytAnotation.setVisibility(View.GONE);
                // Leaving the goal panel needs no validation; the typed scores are only read at
                // save time.
                lytBestPlayer.setVisibility(View.VISIBLE);
            } else {
                if (lytBestPlayer.getVisibility() == View.VISIBLE) {
                    /*
                     * Si lo que estaba visible era la vista de mejor jugador se continua a la vista de calificaciones
                     */
                    if (bestMatchPlayer == null) {
                        // Stays on the best-player panel and shows an alert until some row has
                        // been tapped. This guarantees bestMatchPlayer is non-null on the rating
                        // panel.
                        new DialogConfirmationV2(context, DialogConfirmationV2.ALERT,
                                getString(R.string.need_select_best_player)).show();
                        return;
                    }
                    lytBestPlayer.setVisibility(View.GONE);
                    lytCalification.setVisibility(View.VISIBLE);
                } else {
                    if (lytCalification.getVisibility() == View.VISIBLE) {
                        // The first accept press on the rating panel only opens the rival list
                        // through its click listener, shows a hint and returns. Every later press
                        // saves.
                        if (isFirstTimeInCalification) {
                            calificationRival.performClick();
                            isFirstTimeInCalification = false;

                            new DialogConfirmationV2(context, DialogConfirmationV2.ALERT,
                                    getString(R.string.calification_selection_text)).show();
                            return;
                        }
                        /*
                         * Si el que estaba visible era la vista de calificaciones se procede a guardar los resultados del partido
                         * como:
                         *  1. El marcador
                         *  2. El mejor jugador
                         *  3. Las calificaciones sobre los jugadores
                         */
                        /*
                         * Impacto las calificaciones de los jugadores
                         */
                        Match m = (Match) match.getClone();
                        // One ranking per confirmed player of both teams in m, each rated by
                        // myMatchPlayer for match m. If the user is not a confirmed player, the
                        // list stays empty but is still set on m.
                        List<MatchPlayerRanking> rankings = new ArrayList<>();
                        if (myMatchPlayer != null) {
                            for (MatchPlayer matchPlayer: m.getLocalTeam().getCollectionConfirmMatchPlayer()) {
                                rankings.add(new MatchPlayerRanking(matchPlayer.getId(),
                                        matchPlayer.getRanking(), myMatchPlayer.getId(), m.getId()));
                            }
                            for (MatchPlayer matchPlayer: m.getRivalTeam().getCollectionConfirmMatchPlayer()) {
                                rankings.add(new MatchPlayerRanking(matchPlayer.getId(),
                                        matchPlayer.getRanking(), myMatchPlayer.getId(), m.getId()));
                            }
                        }
                        m.setCollectionMatchPlayerRanking(rankings);
                        /*
                         * Impacto el marcador
                         */
                        int localGoal = localScore.getText().toString().isEmpty() ? 0 :
                                Integer.parseInt(localScore.getText().toString());
                        // A blank score field saves as 0; otherwise the text goes through
                        // Integer.parseInt.
                        int rivalGoal = rivalScore.getText().toString().isEmpty() ? 0 :
                                Integer.parseInt(rivalScore.getText().toString());
                        m.setLocalScore(localGoal);
                        m.setRivalScore(rivalGoal);
                        /*
                         * Impacto el mejor jugador
                         */
                        if (myMatchPlayer != null)
                            m.setMatchSelectBestPlayer(new MatchSelectBestPlayer(myMatchPlayer.getId(), bestMatchPlayer.getId(),
                                    match.getId(), bestMatchPlayer.getPlayer()));
                        /*
                         * Indico el equipo objetivo
                         */
                        if (!isFromNotification)
                            m.setIdTeamFinish(teamForPlayer.getId());
                        /*
                         * Devuelvo el partido a quien abrio el modal para que procese la informacion
                         */
                        onFinish.onFinish(m);
                        // At this point onFinish has received m. A best-player record was added
                        // only if myMatchPlayer is non-null, and bestMatchPlayer is never null
                        // here because of the earlier check. The finishing team id was set only
                        // outside the notification flow. The dialog closes after the callback
                        // returns.
                        dismiss();
                    }
                }
            }
        }
    };

    private View.OnClickListener onClickBack = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            /*
             * Dependiendo en el estado de la interfaz de usuario se debe llamar a una u otra vista
             *
             * Mejor jugador o Calificaciones
             */
            if (lytBestPlayer.getVisibility() == View.VISIBLE) {
                // Back steps one panel at a time: from best player to goals, or from ratings to
                // best player. On the goal panel it does nothing.
                lytBestPlayer.setVisibility(View.GONE);
                lytAnotation.setVisibility(View.VISIBLE);
            } else {
                if (lytCalification.getVisibility() == View.VISIBLE) {
                    lytCalification.setVisibility(View.GONE);
                    lytBestPlayer.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Callback given to the constructor. It receives the filled match object once, from the final
     * accept press, before the dialog is dismissed.
     */
    public interface OnFinish {
        void onFinish(Match match);
    }
}
