/*
 * Shows the players of one team in a match as two lists, confirmed and pending, by matching each
 * match player against team notification states. It renders them two to a row with avatar, admin
 * badge, a remove button, and stats once the match is finished. The hosting AJMatchDashboardV2
 * pushes data in through refreshData, and pull-to-refresh asks that activity to reload. Filtering
 * records the current user's own entry in myMatchPlayer, so it must run before rows are built. Row
 * rendering and the click handlers then read that entry, along with team and isNotEdit, at click
 * time. Removing a player posts an exit task, then prunes the activity's match player collection
 * and refreshes it.
 */
package com.dravitro.futplayersapp.ui.fragmentv2.match;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.entity.ExitMatch;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.MatchPlayer;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamNotificationPlayer;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.match.TaskPostExitToMatch;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseFragment;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2;
import com.dravitro.futplayersapp.ui.activityV2.player.JPlayerActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.util.Config;
import com.dravitro.futplayersapp.util.JFunctions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class PlayersV2 extends BaseFragment {

    private SwipeRefreshLayout swipeLayout;

    /**
     * Guard read by the pull-to-refresh listener. A reload is requested only while this is false,
     * and refreshData resets it to false.
     */
    private boolean updating = false;

    /**
     * Row containers that loadMatchPlayer clears and refills on every refresh. Each child is one
     * inflated player_item_v2 holding up to two players.
     */
    private LinearLayout
            lytConfirm,
            lytPending,
            lytReject,
            containerReject;

    /**
     * Count headers for each list. loadMatchPlayer shows one with a formatted count only when its
     * list is non-empty.
     */
    private TextView
            playerConfirm,
            playerPending,
            playerReject;

    /**
     * The last team passed to refreshData. Click listeners read this field when tapped, not when
     * the row was built.
     */
    private Team team;
    /**
     * The current user's own entry within the team's match players, set by
     * getListMatchWithTeamAndState. It is only assigned when a match is found, so otherwise it
     * keeps any earlier value.
     */
    private MatchPlayer myMatchPlayer;
    /**
     * When true, admin badges and the remove button are evaluated and the finished-match stats are
     * hidden. When false, admin badges and remove buttons are hidden and stats may show.
     */
    private boolean isNotEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_players_v2, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        lytConfirm = view.findViewById(R.id.lytConfirm);
        lytPending = view.findViewById(R.id.lytPending);
        lytReject = view.findViewById(R.id.lytReject);

        playerConfirm = view.findViewById(R.id.playerConfirm);
        playerPending = view.findViewById(R.id.playerPending);
        playerReject = view.findViewById(R.id.playerReject);

        // The reject container is made visible here, while refreshData hides the reject count text
        // and never fills lytReject.
        view.findViewById(R.id.containerReject).setVisibility(View.VISIBLE);

        swipeLayout = view.findViewById(R.id.swipe);
        // Swiping only delegates to the activity. The spinner stops when refreshData later calls
        // setRefreshing(false).
        swipeLayout.setOnRefreshListener(() -> {
            if (!updating) {
                updateData();
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns early when the fragment is detached, since getActivity would then be null. The cast
     * requires the host to be AJMatchDashboardV2.
     */
    private void updateData() {
        if (!isAdded())
            return;

        ((AJMatchDashboardV2)getActivity()).updateData();
    }

    /**
     * Entry point called with fresh data. It returns silently on a null team, a null team player
     * collection or null matchPlayers, but teamNotificationPlayers may be null. Each of the two
     * lists is filtered by its own call, so myMatchPlayer is looked up twice.
     */
    public void refreshData(Team team, List<MatchPlayer> matchPlayers, List<TeamNotificationPlayer> teamNotificationPlayers, boolean isNotEdit, Match match) {
        if (!isAdded())
            return;

        if (team == null
                || team.getCollectionTeamPlayer() == null
                || matchPlayers == null)
            return;

        // The spinner and flag are reset before rendering, so a later swipe can request another
        // reload.
        updating = false;
        swipeLayout.setRefreshing(false);

        this.team = team;
        this.isNotEdit = isNotEdit;
        // The confirmed list uses the accept state and the pending list uses the pending state,
        // each counted into its own header.
        loadMatchPlayer(lytConfirm, playerConfirm, R.string.confirm_player, team, getListMatchWithTeamAndState(team, matchPlayers, teamNotificationPlayers, Config.NotificationState.notificationAccept), match);
        loadMatchPlayer(lytPending, playerPending, R.string.pending_players, team, getListMatchWithTeamAndState(team, matchPlayers, teamNotificationPlayers, Config.NotificationState.notificationPending), match);
        playerReject.setVisibility(View.GONE);
    }

    /**
     * Keeps the match players that belong to the given team and then to the given notification
     * state. For example, with team players A and B and notifications A accepted and B pending,
     * the accept state yields [A]. It also records the current user's entry as a side effect.
     */
    private List<MatchPlayer> getListMatchWithTeamAndState(Team team, List<MatchPlayer> matchPlayers, List<TeamNotificationPlayer> teamNotificationPlayers, Long statusIdc) {
        List<MatchPlayer> result = new ArrayList<>();
        for (MatchPlayer m : matchPlayers) {
            // longValue() unboxes the team id so the comparison is numeric. A null team id would
            // throw here.
            if (m.getTeamId() == team.getId().longValue())
                result.add(m);
        }

        // The current user comes from the local DPlayer store, and its id is unboxed the same way.
        Player myPlayer = new DPlayer(getActivity()).get();
        for (MatchPlayer m : result) {
            if (m.getPlayerId() == myPlayer.getId().longValue()) {
                myMatchPlayer = m;
                break;
            }
        }
        // Without notifications the state filter is skipped. Both the confirmed and pending lists
        // then receive every team player.
        if (teamNotificationPlayers == null)
            return result;

        // The loops are nested, so a player is added once per matching notification. Two identical
        // notifications for the same player, team and state would produce two rows for that
        // player.
        List<MatchPlayer> result2 = new ArrayList<>();
        for (MatchPlayer m : result) {
            for (TeamNotificationPlayer teamNotificationPlayer : teamNotificationPlayers) {
                if (m.getPlayerId() == teamNotificationPlayer.getPlayerId()
                        && m.getTeamId() == teamNotificationPlayer.getTeamId()
                && teamNotificationPlayer.getStatusIdc() == statusIdc.intValue())
                    result2.add(m);
            }
        }
        return result2;
    }

    /**
     * Rebuilds one list by pairing players into rows. For example, 5 players give i = 0, 2, 4,
     * which is three rows, the last holding only player1, with a count of 5. A fresh layout is
     * inflated per row, so any view this method never touches keeps its layout default.
     */
    private void loadMatchPlayer(LinearLayout container, TextView countText, int countFormatId, Team team, List<MatchPlayer> matchPlayers, Match match) {
        int players = 0;
        container.removeAllViews();

        for (int i = 0; i < matchPlayers.size(); i+=2) {
            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.player_item_v2, container, false);
            MatchPlayer player1 = matchPlayers.get(i);
            // players counts every rendered slot, and it feeds the header text at the end.
            players++;

            //PLAYER 1
            view.findViewById(R.id.player1).setTag(player1);
            // The MatchPlayer is stored as the view tag so the click lambda reads the tapped
            // player from the view.
            view.findViewById(R.id.player1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.player1).setOnClickListener(v -> {
                MatchPlayer matchPlayer = (MatchPlayer) v.getTag();

                Player myPlayer  = new DPlayer(getActivity()).get();
                TeamPlayer myTeamPlayer = null;

                // The null check only guards the team membership lookup. matchPlayer.player is
                // used below without a check.
                if (matchPlayer != null) {
                    // Finds the tapped player's own team membership. It stays null when that
                    // player is not in the team's collection.
                    Optional<TeamPlayer> myTeamPlayerOpt = team.getCollectionTeamPlayer().stream().filter(tp -> tp.getPlayerId() == matchPlayer.player.getId().longValue()).findFirst();

                    if (myTeamPlayerOpt.isPresent())
                        myTeamPlayer = myTeamPlayerOpt.get();

                }


                Intent i1 = new Intent(getActivity(), JPlayerActivityV2.class);
                // The admin flag reflects the current user's match entry at the moment of the
                // click, and is false if the user is not among this team's players.
                i1.putExtra("isAdmin", myMatchPlayer == null ? false : myMatchPlayer.isAdmin(myPlayer, team));
                i1.putExtra("team", team);
                i1.putExtra("player", matchPlayer.player);
                i1.putExtra("isFromMatch", true);
                i1.putExtra("teamPlayer", myTeamPlayer);
                // Launched through the activity with request code 100, so the result is delivered
                // to the activity's onActivityResult.
                getActivity().startActivityForResult(i1, 100);
            });
            ((TextView)view.findViewById(R.id.playerName)).setText(player1.player.nickName);

            CircleImageView imageView = view.findViewById(R.id.playerImage);
            // The image URL is the server base plus a fixed upload path plus the player's image
            // name. Glide.with(this) ties the request to the fragment's lifecycle, and the
            // placeholder shows while loading.
            Glide.with(this)
                    .load(App.getServer() + "/FutImages/upload/players/" + player1.player.getImage())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(imageView);

            //set admin
            if (!isNotEdit) {
                // The admin badge can only appear when isNotEdit is true.
                view.findViewById(R.id.admin).setVisibility(View.GONE);
            } else {
                if (player1.isAdmin(team))
                    view.findViewById(R.id.admin).setVisibility(View.VISIBLE);
                else
                    view.findViewById(R.id.admin).setVisibility(View.GONE);
            }

            //set option
            if (!isNotEdit) {
                view.findViewById(R.id.throwPlayer).setVisibility(View.GONE);
            } else {
                // The remove button is hidden on the current user's own row and whenever the user
                // has no entry. Otherwise it shows only if the user is an admin of the team.
                if (myMatchPlayer == null
                        || myMatchPlayer.getPlayerId() == player1.getPlayerId()) {
                    view.findViewById(R.id.throwPlayer).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.throwPlayer).setTag(player1);
                    view.findViewById(R.id.throwPlayer).setVisibility(myMatchPlayer != null && myMatchPlayer.isAdmin(team) ? View.VISIBLE : View.GONE);
                    view.findViewById(R.id.throwPlayer).setOnClickListener(onClickThrowPlayer);
                }
            }

            //set options match finished
            if (isNotEdit) {
                view.findViewById(R.id.lytFinished).setVisibility(View.GONE);
            } else {
                // Stats appear only when isNotEdit is false and the match status equals the
                // finished status. Otherwise lytFinished keeps its layout default.
                if (match.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                    view.findViewById(R.id.lytFinished).setVisibility(View.VISIBLE);
                    if (match.getSelectBestPlayer() != null) {
                        // The best-player badge is only ever switched on. On other rows it keeps
                        // its layout default.
                        if (match.getSelectBestPlayer().getId().longValue() == player1.getPlayerId())
                            view.findViewById(R.id.bestPlayer).setVisibility(View.VISIBLE);
                    }

                    // The goal icon and count show only for a positive goal total, for example "x2
                    // goles".
                    if (player1.getGoals() > 0) {
                        view.findViewById(R.id.goalIcon).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.goal).setVisibility(View.VISIBLE);
                        ((TextView) (view.findViewById(R.id.goal))).setText("x" + player1.getGoals() + " goles");

                    }
                    else {
                        view.findViewById(R.id.goalIcon).setVisibility(View.GONE);
                        view.findViewById(R.id.goal).setVisibility(View.GONE);

                    }



                    view.findViewById(R.id.ranking1).setVisibility(View.VISIBLE);
                    // The ranking is stored scaled by ten. For example, 73 becomes 7.3, falls in
                    // the 7.1–8 band and gets background_ranking_player_2, and the text shows 7.3
                    // rounded to one decimal. A negative ranking matches no branch and keeps the
                    // default background.
                    double doubleRanking1 = player1.getRanking() / 10.0;

                    if (doubleRanking1 >= 0 && doubleRanking1 <= 5)
                        view.findViewById(R.id.ranking1).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_5));
                    else if (doubleRanking1 >= 5.1 && doubleRanking1 <= 6)
                        view.findViewById(R.id.ranking1).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_4));
                    else if (doubleRanking1 >= 6.1 && doubleRanking1 <= 7)
                        view.findViewById(R.id.ranking1).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_3));
                    else if (doubleRanking1 >= 7.1 && doubleRanking1 <= 8)
                        view.findViewById(R.id.ranking1).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_2));
                    else if (doubleRanking1 >= 8.1)
                        view.findViewById(R.id.ranking1).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_1));
                    ((TextView) (view.findViewById(R.id.ranking1))).setText("" + JFunctions.round(doubleRanking1, 1));
                }
            }
            //END OPTIONS

            if (i + 1 >= matchPlayers.size()) {
                // With an odd count, the last row is added with only player1 filled and the loop
                // ends. The player2 slot keeps whatever the layout defines.
                container.addView(view);
                break;
            }

            // The second slot of the row repeats the player1 rules using the views suffixed with
            // 2.
            MatchPlayer player2 = matchPlayers.get(i+1);
            players++;

            //PLAYER 2
            view.findViewById(R.id.player2).setTag(player2);
            view.findViewById(R.id.player2).setVisibility(View.VISIBLE);
            // Unlike the first slot, this listener does not null-check the tag before the team
            // lookup.
            view.findViewById(R.id.player2).setOnClickListener(v -> {
                MatchPlayer matchPlayer = (MatchPlayer) v.getTag();

                Player myPlayer  = new DPlayer(getActivity()).get();
                Optional<TeamPlayer> myTeamPlayerOpt = team.getCollectionTeamPlayer().stream().filter(tp -> tp.getPlayerId() == matchPlayer.player.getId().longValue()).findFirst();
                TeamPlayer myTeamPlayer = null;

                if (myTeamPlayerOpt.isPresent())
                    myTeamPlayer = myTeamPlayerOpt.get();

                Intent i1 = new Intent(getActivity(), JPlayerActivityV2.class);
                i1.putExtra("isAdmin", myMatchPlayer == null ? false : myMatchPlayer.isAdmin(myPlayer, team));
                i1.putExtra("team", team);
                i1.putExtra("player", matchPlayer.player);
                i1.putExtra("isFromMatch", true);
                i1.putExtra("teamPlayer", myTeamPlayer);
                getActivity().startActivityForResult(i1, 100);
            });
            ((TextView)view.findViewById(R.id.playerName2)).setText(player2.player.nickName);
            // The image view variable is reused for the second slot's avatar.
            imageView = view.findViewById(R.id.playerImage2);
            Glide.with(this)
                    .load(App.getServer() + "/FutImages/upload/players/" + player2.player.getImage())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(imageView);

            //set admin
            if (!isNotEdit) {
                view.findViewById(R.id.admin2).setVisibility(View.GONE);
            } else {
                if (player2.isAdmin(team)) {
                    view.findViewById(R.id.admin2).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.admin2).setVisibility(View.GONE);
                }
            }

            //set option
            if (!isNotEdit) {
                view.findViewById(R.id.throwPlayer2).setVisibility(View.GONE);
            } else {
                // The same rule as the first slot applies: the button is hidden for the user's own
                // row or a missing entry, and otherwise follows the user's admin status.
                if (myMatchPlayer == null
                        || myMatchPlayer.getPlayerId() == player2.getPlayerId()) {
                    view.findViewById(R.id.throwPlayer2).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.throwPlayer2).setVisibility(myMatchPlayer != null && myMatchPlayer.isAdmin(team) ? View.VISIBLE : View.GONE);
                    view.findViewById(R.id.throwPlayer2).setTag(player2);
                    view.findViewById(R.id.throwPlayer2).setOnClickListener(onClickThrowPlayer);
                }
            }

            //set options match finished
            if (isNotEdit) {
                view.findViewById(R.id.lytFinished2).setVisibility(View.GONE);
            } else {
                // Finished-match stats for the second slot follow the same conditions and ranking
                // bands as the first.
                if (match.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                    view.findViewById(R.id.lytFinished2).setVisibility(View.VISIBLE);
                    if (match.getSelectBestPlayer() != null) {
                        if (match.getSelectBestPlayer().getId().longValue() == player2.getPlayerId())
                            view.findViewById(R.id.bestPlayer2).setVisibility(View.VISIBLE);
                    }
                    if (player2.getGoals() > 0) {
                        view.findViewById(R.id.goalIcon2).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.goal2).setVisibility(View.VISIBLE);
                        ((TextView) (view.findViewById(R.id.goal2))).setText("x" + player2.getGoals() + " goles");

                    }
                    else {
                        view.findViewById(R.id.goalIcon2).setVisibility(View.GONE);
                        view.findViewById(R.id.goal2).setVisibility(View.GONE);

                    }



                    view.findViewById(R.id.ranking2).setVisibility(View.VISIBLE);
                    double doubleRanking2 = player2.getRanking() / 10.0;
                    if (doubleRanking2 >= 0 && doubleRanking2 <= 5)
                        view.findViewById(R.id.ranking2).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_5));
                    else if (doubleRanking2 >= 5.1 && doubleRanking2 <= 6)
                        view.findViewById(R.id.ranking2).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_4));
                    else if (doubleRanking2 >= 6.1 && doubleRanking2 <= 7)
                        view.findViewById(R.id.ranking2).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_3));
                    else if (doubleRanking2 >= 7.1 && doubleRanking2 <= 8)
                        view.findViewById(R.id.ranking2).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_2));
                    else if (doubleRanking2 >= 8.1)
                        view.findViewById(R.id.ranking2).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_1));
                    ((TextView) (view.findViewById(R.id.ranking2))).setText("" + JFunctions.round(doubleRanking2, 2));
                }
            }
            //END OPTIONS

            container.addView(view);
        }

        // The string resource is a format whose placeholder receives the number of rendered
        // players.
        String string = getString(countFormatId);

        // A header is hidden for an empty list, so no "0 players" text appears.
        if (players > 0) {
            countText.setVisibility(View.VISIBLE);
            countText.setText(String.format(string, players));
        } else {
            countText.setVisibility(View.GONE);
        }
    }

    /**
     * One listener is shared by every remove button in both slots, and it reads the target
     * MatchPlayer from the view tag.
     */
    private View.OnClickListener onClickThrowPlayer =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MatchPlayer matchPlayer = (MatchPlayer) v.getTag();

            // The prompt names the target by nickname before anything is sent.
            DialogConfirmationV2 dialog = new DialogConfirmationV2(getActivity(), DialogConfirmationV2.CONFIRM,
                    String.format(getString(R.string.match_out_team), matchPlayer.getPlayer().getNickName()));

            dialog.setOnClickPositiveButton((view) -> {
                dialog.dismiss();
                // The last-admin check runs only after the user confirms. Removing an admin when
                // countAdmin is 1 or less shows an alert and stops, so the team is not left
                // without an admin.
                if (matchPlayer.isAdmin(team) && matchPlayer.countAdmin(team) <= 1) {
                    new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.match_not_out_admin)).show();
                    return;
                }

                // The progress dialog is hidden in the callback for both success and failure.
                showProgressDialog(getString(R.string.loading_match_out));

                // The exit request carries the match of the tapped entry, the current team and the
                // tapped player's id.
                ExitMatch exitMatch = new ExitMatch();
                exitMatch.setMatchId(matchPlayer.getMatchId());
                exitMatch.setTeamId(team.getId());
                exitMatch.setPlayerId(matchPlayer.getPlayerId());
                // THREAD_POOL_EXECUTOR runs the task in parallel rather than on the default serial
                // AsyncTask executor.
                new TaskPostExitToMatch(getActivity(), exitMatch, code -> {
                    hideProgressDialog();

                    // The error dialog shows only while the fragment is attached. A failure while
                    // detached falls into the else branch, where the isAdded check stops it.
                    if (code != WsResponse.Ok && isAdded())
                        new DialogConfirmationV2(getActivity(), DialogConfirmationV2.CONFIRM, getString(R.string.error_match_out)).show();
                    else {
                        // On success, every entry with that player id is removed from the
                        // activity's match collection, whatever its team. The activity then
                        // refreshes, which leads back to refreshData.
                        if (isAdded()) {
                            ((AJMatchDashboardV2) getActivity()).match.getCollectionMatchPlayer().removeIf(mp -> mp.getPlayerId() == matchPlayer.getPlayerId());
                            ((AJMatchDashboardV2) getActivity()).refreshData();
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            });

            dialog.show();
        }
    };


    /**
     * Scans the team's players for the current user and returns that member's admin flag. It
     * returns false when the user is not in the team, and a null collection would throw.
     */
    public boolean isAdmin(Team team) {
        Player me = new DPlayer(getActivity()).get();

        for (TeamPlayer teamPlayer : team.getCollectionTeamPlayer()) {
            if (teamPlayer.getPlayerId() == me.getId().longValue())
                return teamPlayer.isTeamAdmin();
        }
        return false;
    }
}
