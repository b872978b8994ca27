/*
 * Shows the players of one friendly match for one team side in two lists, confirmed and pending,
 * with two players per row, and lets a team admin open a player's profile, remove a player or open
 * the match-player dialog. The host activity is cast to AJFriendlyDashboardV2 throughout and
 * drives the fragment: a swipe asks the host to reload, and the host sends data back through
 * refreshData. refreshData stores the match, the edit flag and, through the list filter, the
 * current user's own match entry in fields that the click handlers read later. It has to run after
 * onViewCreated, because it uses the views bound there, and before any row can be tapped. Removing
 * a player posts an exit request on a background task, then edits the host's match list and asks
 * the host to refresh again.
 */
package com.dravitro.futplayersapp.ui.fragmentv2.friendly;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.entity.ExitPichanga;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.PichangaPlayer;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.pichanga.TaskPostExitToPichanga;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseFragment;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2;
import com.dravitro.futplayersapp.ui.activityV2.player.JPlayerActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogFriendlyMatchPlayerV2;
import com.dravitro.futplayersapp.util.Config;
import com.dravitro.futplayersapp.util.JFunctions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class PlayersV2 extends BaseFragment {
    private SwipeRefreshLayout swipeLayout;
    private TextView playerConfirm, playerPending, playerReject;
    private LinearLayout lytConfirm, lytPending, lytReject, containerReject;
    private String team;
    private boolean isNotEdit;
    /**
     * The last match passed to refreshData, which the match-player dialog, the row click handlers
     * and the remove handler all read; it stays null until the first refreshData call.
     */
    private Pichanga pichanga;
    /**
     * The signed-in user's entry among the players of the shown side, found while filtering. It is
     * overwritten only when a match is found, so it keeps an earlier value if the user is absent
     * later. Null hides every remove button and sends isAdmin false to the profile screen.
     */
    private PichangaPlayer myPichangaPlayer;
    private ImageButton friendlyMatchPlayer;
    /**
     * Guard read by the swipe listener; refreshData clears it.
     */
    private boolean updating = false;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_players_v2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        lytConfirm = view.findViewById(R.id.lytConfirm);
        lytPending = view.findViewById(R.id.lytPending);
        lytReject = view.findViewById(R.id.lytReject);

        playerConfirm = view.findViewById(R.id.playerConfirm);
        playerPending = view.findViewById(R.id.playerPending);
        playerReject = view.findViewById(R.id.playerReject);
        view.findViewById(R.id.containerReject).setVisibility(View.VISIBLE);

        friendlyMatchPlayer = view.findViewById(R.id.friendlyMatchPlayer);
        // Shown by default. refreshData hides it for non-admins and for finished or
        // pending-checking matches, and nothing in this class shows it again.
        friendlyMatchPlayer.setVisibility(View.VISIBLE);
        friendlyMatchPlayer.setOnClickListener(v->{
            // The dialog works on the stored match and hands its result to the host activity to
            // save; a host of any other type makes the cast throw ClassCastException.
            DialogFriendlyMatchPlayerV2 dialogFriendlyMatchPlayer = new DialogFriendlyMatchPlayerV2(getActivity(),
                    pichanga, new DialogFriendlyMatchPlayerV2.OnFinish() {
                @Override
                public void onFinish(Pichanga pichanga) {
                    ((AJFriendlyDashboardV2) getActivity()).saveDividePichanga(pichanga);
                }
            });
            dialogFriendlyMatchPlayer.show(getActivity().getSupportFragmentManager(), "dialogFriendlyMatchPlayer");

        });

        swipeLayout = view.findViewById(R.id.swipe);
        // A pull-to-refresh does not reload here: updateData asks the host to fetch, and the host
        // is expected to call refreshData back, which stops the spinner.
        swipeLayout.setOnRefreshListener(() ->{
            if(updating) return;
            updateData();
        });

        super.onViewCreated(view, savedInstanceState);
    }


    private void updateData(){
        // The host lookup needs the fragment attached, since getActivity returns null once it is
        // detached.
        if (!isAdded())
            return;
        ((AJFriendlyDashboardV2) getActivity()).updateData();
    }

    /**
     * Receives new data from the host. It stops the swipe spinner, stores the match and the flag
     * for the click handlers, and rebuilds the confirmed and pending lists from the same full
     * player list. typeTeam selects which side's players are shown.
     */
    public void refreshData(String typeTeam, List<PichangaPlayer> matchPlayers, final boolean isNotEdit, Pichanga pichanga) {
        // Returns before touching any view when detached, so a late callback leaves the old lists
        // in place.
        if (!isAdded())
            return;

        updating = false;
        swipeLayout.setRefreshing(false);

        this.pichanga = pichanga;
        this.isNotEdit = isNotEdit;

        //Filtro players confirmados
        loadMatchPlayer(lytConfirm, playerConfirm, R.string.confirm_player,
                getListMatchWithTeamAndState(typeTeam, matchPlayers, Config.NotificationState.notificationAccept), pichanga);

        //Filto players pendientes
        loadMatchPlayer(lytPending, playerPending, R.string.pending_players,
                getListMatchWithTeamAndState(typeTeam, matchPlayers, Config.NotificationState.notificationPending), pichanga);



        //Ocultamos Lista de players rechazados
        playerReject.setVisibility(View.GONE);

        // The match-player button stays only for a team admin of a match that is neither finished
        // nor pending checking; isAdmin looks the user up in the match team's roster.
        if(!isAdmin(pichanga.getTeam()) || pichanga.getStatusIdc() == Config.MatchStatus.matchFinish.longValue() ||
        pichanga.getStatusIdc() == Config.MatchStatus.matchPendingChecking.longValue() )
            friendlyMatchPlayer.setVisibility(View.GONE);

    }

    /**
     * Filters in two steps. First it keeps players whose side equals typeTeam ignoring case, or
     * whose side is empty, so unassigned players appear on both sides. Then it keeps those whose
     * status equals notificationState. For example, with typeTeam "A", entries on side "a" or ""
     * pass the first step and entries on "B" do not. Between the steps it records the current
     * user's entry from the side-filtered list.
     */
    private List<PichangaPlayer> getListMatchWithTeamAndState(String typeTeam, List<PichangaPlayer> pichangaPlayers, Long notificationState) {
        List<PichangaPlayer> matchPlayers = new ArrayList<>();
        for (PichangaPlayer matchPlayer : pichangaPlayers) {
            if (matchPlayer.getTypeTeam().equalsIgnoreCase(typeTeam) || matchPlayer.getTypeTeam().isEmpty())
                matchPlayers.add(matchPlayer);
        }

        // DPlayer supplies the signed-in player, whose id is compared by value with each entry's
        // player id.
        Player player = new DPlayer(getActivity()).get();
        for(PichangaPlayer p : matchPlayers){
            if(p.getPlayerId() == player.getId().longValue()) {
                myPichangaPlayer = p;
                break;
            }
        }

        List<PichangaPlayer> pichangaPlayerList = new ArrayList<>();

        for (PichangaPlayer pichangaPlayer : matchPlayers) {
            // Status is compared as an int, so the Long state is narrowed with intValue.
            if(pichangaPlayer.getStatusIdc() == notificationState.intValue())
                pichangaPlayerList.add(pichangaPlayer);
        }

        return pichangaPlayerList;
    }

    /**
     * Rebuilds one section. Each row inflated from player_item_v2 holds two slots: player1 for
     * index i and player2 for index i + 1. count tracks how many players were placed so the
     * section title can show it. With 5 players, rows start at i = 0, 2 and 4; at i = 4 there is
     * no index 5, so the last row is added with only its first slot and the loop ends with count
     * 5.
     */
    private void loadMatchPlayer(LinearLayout lyt, TextView textTitle, int resourceText, List<PichangaPlayer> matchPlayers, final Pichanga pichanga) {
        // Clears the previous rows so a refresh replaces them instead of appending to them.
        lyt.removeAllViews();
        int count = 0;
        for (int i = 0; i < matchPlayers.size(); i+=2) {
            // Stops mid-build if the fragment detaches, since inflating and getActivity need a
            // host; the section title is then left unchanged.
            if (!isAdded())
                return;

            LinearLayout itemLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.player_item_v2, lyt, false);
            PichangaPlayer matchPlayer = matchPlayers.get(i);
            count++;


            // The player is stored as the view tag because matchPlayer is reassigned for the
            // second slot, so it is not effectively final and the click lambda cannot capture it.
            itemLayout.findViewById(R.id.player1).setTag(matchPlayer);
            itemLayout.findViewById(R.id.player1).setVisibility(View.VISIBLE);
            itemLayout.findViewById(R.id.player1).setOnClickListener(v -> {
                PichangaPlayer pichangaPlayer = (PichangaPlayer) v.getTag();
                DPlayer dPlayer = new DPlayer(getActivity());
                Player currentPlayer = dPlayer.get();

                // Tapping a player1 slot does nothing when the tapped player has no player object.
                if(pichangaPlayer == null || pichangaPlayer.player == null)
                    return;

                // Looks up the tapped player's roster entry in the match's team. teamPlayer stays
                // null when the player is not on the roster, and the profile screen then receives
                // that null.
                Optional<TeamPlayer> optionalTeamplayer = pichanga.getTeam().getCollectionTeamPlayer()
                        .stream()
                        .filter(p->p.getPlayerId() == pichangaPlayer.player.getId().longValue())
                        .findFirst();

                TeamPlayer teamPlayer = null;
                if (optionalTeamplayer.isPresent()) {
                    teamPlayer = optionalTeamplayer.get();
                }

                Intent intent = new Intent(getActivity(), JPlayerActivityV2.class);
                // The admin right passed on belongs to the current user, not to the tapped player;
                // it is false when the user has no entry on this side.
                intent.putExtra("isAdmin", myPichangaPlayer == null ? false : myPichangaPlayer.isAdmin(currentPlayer, pichanga.team));
                intent.putExtra("team", pichanga.team);
                intent.putExtra("player", pichangaPlayer.player);
                intent.putExtra("isFromMatch", true);
                intent.putExtra("teamPlayer", teamPlayer);
                // Started from the host activity with request code 100, so the result reaches the
                // activity's onActivityResult, not this fragment.
                getActivity().startActivityForResult(intent, 100);
            });



            ((TextView) itemLayout.findViewById(R.id.playerName)).setText(matchPlayer.player.nickName);
            CircleImageView playerImage = itemLayout.findViewById(R.id.playerImage);
            // The image URL is the server base, then the players upload path, then the stored file
            // name; the avatar placeholder shows while the image loads.
            Glide.with(this).load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.player.getImage()).apply(new RequestOptions().circleCrop()
                    .placeholder(R.drawable.ic_player_avatar).
                    diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(playerImage);

            // When isNotEdit is false, the admin badge and the remove button are hidden and the
            // finished-match details may show. When it is true, the badge and the button may show
            // and lytFinished is always hidden.
            if (!isNotEdit)
                itemLayout.findViewById(R.id.admin).setVisibility(View.GONE);
            else {
                if (matchPlayer.isAdmin(pichanga.team))
                    itemLayout.findViewById(R.id.admin).setVisibility(View.VISIBLE);
                else
                    itemLayout.findViewById(R.id.admin).setVisibility(View.GONE);
            }

            if (!isNotEdit)
                itemLayout.findViewById(R.id.throwPlayer).setVisibility(View.GONE);
            else {
                // The remove button is hidden on the user's own slot and when the user has no
                // entry. Otherwise it shows only if the user is a team admin.
                if (myPichangaPlayer == null || myPichangaPlayer.getPlayerId() == matchPlayer.getPlayerId()) {
                    itemLayout.findViewById(R.id.throwPlayer).setVisibility(View.GONE);
                } else {
                    itemLayout.findViewById(R.id.throwPlayer).setTag(matchPlayer);
                    itemLayout.findViewById(R.id.throwPlayer).setVisibility(myPichangaPlayer != null && myPichangaPlayer.isAdmin(pichanga.team)  ?
                            View.VISIBLE : View.GONE);
                    itemLayout.findViewById(R.id.throwPlayer).setOnClickListener(onClickThrowPlayer);
                }
            }

            if (isNotEdit){
                itemLayout.findViewById(R.id.lytFinished).setVisibility(View.GONE);
            } else {
                // Goals, the best-player mark and the rating appear only for a finished match.
                if (pichanga.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                    itemLayout.findViewById(R.id.lytFinished).setVisibility(View.VISIBLE);
                    //Verificamos si es el mejor jugador
                    if (pichanga.getSelectBestPlayer() != null) {
                        if (pichanga.getSelectBestPlayer().getId().longValue() == matchPlayer.getPlayerId()) {
                            // The best-player mark is only ever set visible here; otherwise it
                            // keeps the visibility of the freshly inflated row.
                            itemLayout.findViewById(R.id.bestPlayer).setVisibility(View.VISIBLE);
                        }
                    }

                    //verificamos si anoto goles
                    if (matchPlayer.getGoals() > 0) {
                        itemLayout.findViewById(R.id.goalIcon).setVisibility(View.VISIBLE);
                        itemLayout.findViewById(R.id.goal).setVisibility(View.VISIBLE);
                        ((TextView) itemLayout.findViewById(R.id.goal)).setText("x" + matchPlayer.getGoals() + " goles");
                    }
                    else {
                        itemLayout.findViewById(R.id.goalIcon).setVisibility(View.GONE);
                        itemLayout.findViewById(R.id.goal).setVisibility(View.GONE);
                    }


                    itemLayout.findViewById(R.id.ranking1).setVisibility(View.VISIBLE);
                    // The rating is stored ten times larger. A stored 73 gives 7.3, which falls in
                    // the 7.1 to 8.0 band and gets background_ranking_player_2. A value of 50 or
                    // less gets player_5 and 81 or more gets player_1. A negative value matches no
                    // band and keeps the layout's background.
                    double rankingAverage = ((double)matchPlayer.getRanking())/ 10;

                    if (rankingAverage >= 0 && rankingAverage <= 5.0) {
                        itemLayout.findViewById(R.id.ranking1).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_5));
                    }

                    else if (rankingAverage >= 5.1 && rankingAverage <= 6.0) {
                        itemLayout.findViewById(R.id.ranking1).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_4));
                    }
                    else  if (rankingAverage >= 6.1 && rankingAverage <= 7.0) {
                        itemLayout.findViewById(R.id.ranking1).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_3));
                    }
                    else if (rankingAverage >= 7.1 && rankingAverage <= 8.0) {
                        itemLayout.findViewById(R.id.ranking1).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_2));
                    }
                    else if (rankingAverage >= 8.1) {
                        itemLayout.findViewById(R.id.ranking1).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_1));
                    }
                    ((TextView) itemLayout.findViewById(R.id.ranking1)).setText("" + JFunctions.round(rankingAverage,1));

                }
            }

            // An odd-sized list ends here with the second slot as inflated. The break is needed
            // because the code below would otherwise fill player2.
            if(i + 1 >= matchPlayers.size()) {
                lyt.addView(itemLayout);
                break;
            }
            else {
                // From here matchPlayer refers to the second slot's player, and count includes
                // that player.
                matchPlayer = matchPlayers.get(i + 1);
                count++;
            }


            itemLayout.findViewById(R.id.player2).setTag(matchPlayer);
            itemLayout.findViewById(R.id.player2).setVisibility(View.VISIBLE);
            itemLayout.findViewById(R.id.player2).setOnClickListener(v -> {
                PichangaPlayer pichangaPlayer2 = (PichangaPlayer) v.getTag();
                DPlayer dPlayer = new DPlayer(getActivity());
                Player player = dPlayer.get();

                // Same roster lookup and profile launch as the first slot, for the player tagged
                // on player2.
                Optional<TeamPlayer> optionalTeamplayer = pichanga.team.getCollectionTeamPlayer()
                        .stream()
                        .filter(p->p.getPlayerId() == pichangaPlayer2.player.getId().longValue())
                        .findFirst();

                TeamPlayer teamPlayer = null;
                if (optionalTeamplayer.isPresent()) {
                    teamPlayer = optionalTeamplayer.get();
                }

                Intent intent = new Intent(getActivity(), JPlayerActivityV2.class);

                intent.putExtra("isAdmin", myPichangaPlayer == null ? false : myPichangaPlayer.isAdmin(player, pichanga.team));
                intent.putExtra("team", pichanga.team);
                intent.putExtra("player", pichangaPlayer2.player);
                intent.putExtra("isFromMatch", true);
                intent.putExtra("teamPlayer", teamPlayer);
                getActivity().startActivityForResult(intent, 100);
            });

            ((TextView) itemLayout.findViewById(R.id.playerName2)).setText(matchPlayer.player.nickName);
            CircleImageView playerImage2 = itemLayout.findViewById(R.id.playerImage2);
            Glide.with(this).load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.player.getImage()).apply(new RequestOptions().circleCrop()
                    .placeholder(R.drawable.ic_player_avatar).
                    diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(playerImage2);

            if (!isNotEdit)
                itemLayout.findViewById(R.id.admin2).setVisibility(View.GONE);
            else {
                if (matchPlayer.isAdmin(pichanga.team))
                    itemLayout.findViewById(R.id.admin2).setVisibility(View.VISIBLE);
                else
                    itemLayout.findViewById(R.id.admin2).setVisibility(View.GONE);
            }

            if (!isNotEdit)
                itemLayout.findViewById(R.id.throwPlayer2).setVisibility(View.GONE);
            else {
                if (myPichangaPlayer == null || myPichangaPlayer.getPlayerId() == matchPlayer.getPlayerId()) {
                    itemLayout.findViewById(R.id.throwPlayer2).setVisibility(View.GONE);
                } else {
                    itemLayout.findViewById(R.id.throwPlayer2).setVisibility(myPichangaPlayer != null && myPichangaPlayer.isAdmin(pichanga.team) ?
                            View.VISIBLE : View.GONE);
                    itemLayout.findViewById(R.id.throwPlayer2).setTag(matchPlayer);
                    itemLayout.findViewById(R.id.throwPlayer2).setOnClickListener(onClickThrowPlayer);
                }
            }

            if (isNotEdit){
                itemLayout.findViewById(R.id.lytFinished2).setVisibility(View.GONE);
            } else {
                if (pichanga.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                    itemLayout.findViewById(R.id.lytFinished2).setVisibility(View.VISIBLE);
                    //Verificamos si es el mejor jugador
                    if (pichanga.getSelectBestPlayer() != null) {
                        if (pichanga.getSelectBestPlayer().getId().longValue() == matchPlayer.getPlayerId()) {
                            itemLayout.findViewById(R.id.bestPlayer2).setVisibility(View.VISIBLE);
                        }
                    }

                    //verificamos si anoto goles
                    if (matchPlayer.getGoals() > 0) {
                        itemLayout.findViewById(R.id.goalIcon2).setVisibility(View.VISIBLE);
                        itemLayout.findViewById(R.id.goal2).setVisibility(View.VISIBLE);
                        ((TextView) itemLayout.findViewById(R.id.goal2)).setText("x" + matchPlayer.getGoals() + " goles");
                    }
                    else {
                        itemLayout.findViewById(R.id.goalIcon2).setVisibility(View.GONE);
                        itemLayout.findViewById(R.id.goal2).setVisibility(View.GONE);
                    }


                    itemLayout.findViewById(R.id.ranking2).setVisibility(View.VISIBLE);
                    // Same rating bands as the first slot; for example, a stored 55 gives 5.5 and
                    // background_ranking_player_4.
                    double rankingAverage = ((double)matchPlayer.getRanking()) / 10;
                    if (rankingAverage >= 0 && rankingAverage <= 5.0) {
                        itemLayout.findViewById(R.id.ranking2).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_5));
                    }

                    else if (rankingAverage >= 5.1 && rankingAverage <= 6.0) {
                        itemLayout.findViewById(R.id.ranking2).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_4));
                    }
                    else  if (rankingAverage >= 6.1 && rankingAverage <= 7.0) {
                        itemLayout.findViewById(R.id.ranking2).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_3));
                    }
                    else if (rankingAverage >= 7.1 && rankingAverage <= 8.0) {
                        itemLayout.findViewById(R.id.ranking2).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_2));
                    }
                    else if (rankingAverage >= 8.1) {
                        itemLayout.findViewById(R.id.ranking2).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_1));
                    }
                    ((TextView) itemLayout.findViewById(R.id.ranking2)).setText("" + JFunctions.round(rankingAverage,2));
                }
            }

            // A full row is added only after both of its slots are filled.
            lyt.addView(itemLayout);
        }

        String textMatchPlayer = getString(resourceText);
        // An empty section hides its title; otherwise the string resource is formatted with the
        // number of players placed.
        if (count > 0) {
            textTitle.setVisibility(View.VISIBLE);
            textTitle.setText(String.format(textMatchPlayer, count));
        }
        else
            textTitle.setVisibility(View.GONE);
    }

    /**
     * Shared by every remove button. It reads the target from the view tag, asks for confirmation,
     * and only then checks the admin rule and posts the exit request.
     */
    private View.OnClickListener onClickThrowPlayer = v -> {
        final PichangaPlayer pichangaPlayer = (PichangaPlayer)v.getTag();
        final DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(getActivity(),
                DialogConfirmationV2.CONFIRM, String.format(getString(R.string.pichanga_out_team), pichangaPlayer.getPlayer().getNickName()));
        dialogConfirmation.setOnClickPositiveButton(view -> {
            dialogConfirmation.dismiss();
            // An admin target is refused, with a separate alert, when countAdmin reports one admin
            // or fewer for the team.
            if (pichangaPlayer.isAdmin(pichanga.team) && pichangaPlayer.countAdmin(pichanga.team) <= 1) {
                //No puede sacarse porque solo tiene un admin a parte de el
                final DialogConfirmationV2 dialogError =
                        new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT,
                                getString(R.string.pichanga_not_out_admin));
                dialogError.show();
                return;
            }

            // The task callback hides this progress dialog on every outcome, before it checks
            // whether the fragment is still attached.
            showProgressDialog(getString(R.string.loading));

            // The exit request names the match, the team and the player being removed.
            ExitPichanga exitPichanga = new ExitPichanga();
            exitPichanga.setPichangaId(pichangaPlayer.getPichangaId());
            exitPichanga.setTeamId(pichanga.team.getId());
            exitPichanga.setPlayerId(pichangaPlayer.getPlayerId());

            TaskPostExitToPichanga taskPostExitToPichanga = new TaskPostExitToPichanga(getActivity(), exitPichanga, wsResponse ->{
                hideProgressDialog();

                // The error dialog, the list edit and the refresh need this fragment attached, so
                // they are skipped once it is detached.
                if(!isAdded()) return;

                if(wsResponse != WsResponse.Ok) {
                    new DialogConfirmationV2(getActivity(), DialogConfirmationV2.CONFIRM,
                            getString(R.string.error_match_out)).show();
                    return;
                }

                ((AJFriendlyDashboardV2)getActivity()).pichanga.getCollectionPichangaPlayer().removeIf(p->p.getPlayerId()==pichangaPlayer.getPlayerId());
                ((AJFriendlyDashboardV2)getActivity()).refreshData();
            });

            // Runs on the shared thread pool, so it does not wait behind other AsyncTasks on the
            // default serial executor.
            taskPostExitToPichanga.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });

        dialogConfirmation.show();
    };

    /**
     * Returns the admin flag of the first roster entry whose player id matches the signed-in
     * player, and false when that player is not on the team's roster.
     */
    public boolean isAdmin (Team team) {
        DPlayer dPlayer = new DPlayer(getActivity());
        Player currentPlayer = dPlayer.get();
        for (TeamPlayer teamPlayer : team.getCollectionTeamPlayer()) {
            if (teamPlayer.getPlayerId() == currentPlayer.getId().longValue()) {
                return teamPlayer.isTeamAdmin();
            }
        }
        return false;
    }
}
