/*
 * Shows the members of the host team activity's team in two lists, confirmed and pending, with two
 * players per inflated row. The data is read from the team field of JTeamActivityV2, so the
 * fragment must be hosted by that activity. A pull-to-refresh asks the activity to fetch the team
 * again, and refreshData rebuilds both lists from the team it holds. refreshData first finds the
 * current user's own membership and keeps it in myTeamPlayer. Its admin flag then decides whether
 * remove buttons are shown and is passed on when a player is opened.
 */
package com.dravitro.futplayersapp.ui.fragmentv2.team;

import android.content.Intent;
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
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseFragment;
import com.dravitro.futplayersapp.ui.activityV2.player.JPlayerActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.team.JTeamActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.stream.Collectors;

public class PlayersV2 extends BaseFragment {

    /**
     * lytScreen is the whole content area returned by getScreenShot, and the other two layouts
     * receive the generated rows.
     */
    private LinearLayout lytScreen,lytConfirm, lytPending;
    private TextView playerConfirm,playerPending;
    private SwipeRefreshLayout swipeLayout;
    /**
     * The current user's membership in the shown team. It is null until refreshData finds a match,
     * and the click listeners read it at tap time.
     */
    private TeamPlayer myTeamPlayer = null;
    /**
     * A refresh gesture only calls updateData while this is false, and refreshData sets it back to
     * false.
     */
    private boolean updating = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only binds the views and the refresh listener here, so the lists stay empty until
        // refreshData is called.
        View root = inflater.inflate(R.layout.fragment_players_v2, container, false);

        lytScreen = root.findViewById(R.id.lytScreen);

        lytConfirm = root.findViewById(R.id.lytConfirm);
        lytPending = root.findViewById(R.id.lytPending);

        playerConfirm = root.findViewById(R.id.playerConfirm);
        playerPending = root.findViewById(R.id.playerPending);

        swipeLayout = root.findViewById(R.id.swipe);

        swipeLayout.setOnRefreshListener(() -> {
            if (!updating) {
                updateData();
            }
        });

        return root;
    }

    /**
     * Does not rebuild the lists itself; it only asks the host activity to reload the team through
     * getTeam.
     */
    private void updateData() {
        if (!isAdded()) {
            return;
        }
        ((JTeamActivityV2)getActivity()).getTeam();
    }

    /**
     * Each guard returns before the refresh indicator is stopped, so a call without a loaded team
     * and member collection leaves the screen untouched.
     */
    public void refreshData() {
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (((JTeamActivityV2)getActivity()).team == null) {
            return;
        }
        if (((JTeamActivityV2)getActivity()).team.getCollectionTeamPlayer() == null) {
            return;
        }
        updating = false;
        swipeLayout.setRefreshing(false);

        // The id of the locally stored player is compared with each member's player id; getId is
        // unboxed with longValue, so the comparison is on numeric values. The first match wins.
        Player player = new DPlayer(getActivity()).get();
        myTeamPlayer = null;
        for (TeamPlayer tPl : ((JTeamActivityV2)getActivity()).team.getCollectionTeamPlayer()) {
            if (tPl.getPlayerId() == player.getId().longValue()) {
                myTeamPlayer = tPl;
                break;
            }
        }
        // The lists are only built once a membership has been found. If no match is found on a
        // later refresh, the rows from an earlier refresh are cleared.
        if (myTeamPlayer == null) {
            lytConfirm.removeAllViews();
            lytPending.removeAllViews();
            return;
        }

        // Both lists are built from the same team object, and myTeamPlayer must already be set
        // because row setup reads its admin flag.
        loadConfirm(((JTeamActivityV2)getActivity()).team);
        loadPending(((JTeamActivityV2)getActivity()).team);
    }

    /**
     * Shared by every remove button. The TeamPlayer is read from the button's tag only when the
     * positive button is pressed, and the deletion itself is left to the host activity.
     */
    private View.OnClickListener onClickThrowPlayer = view -> {
            if (!isAdded()) {
                return;
            }
            DialogConfirmationV2 dialog = new DialogConfirmationV2(getActivity(), DialogConfirmationV2.CONFIRM, getString(R.string.throw_player_for_team));
            dialog.setOnClickPositiveButton(vw -> {

                TeamPlayer tPl = (TeamPlayer) view.getTag();
                ((JTeamActivityV2)getActivity()).deletePlayerInTeam(tPl);
                // The dialog is closed only after the delete request has been handed to the
                // activity.
                dialog.dismiss();
            });
            dialog.show();
    };

    /**
     * Fills the confirmed list two players per row, where each pass of the loop consumes index i
     * and usually i+1. For example, 5 confirmed players give the rows (0,1), (2,3) and (4), and
     * cnt ends at 5.
     */
    private void loadConfirm(Team team) {
        lytConfirm.removeAllViews();
        int cnt = 0;
        // Only non-pending members are kept here, so the indices below refer to this filtered list
        // and not to the team's full collection.
        List<TeamPlayer> players = team.getCollectionTeamPlayer().stream().filter(teamPlayer ->
                !teamPlayer.getPending()
        ).collect(Collectors.toList());
        for (int i = 0; i < players.size(); i++) {
            // The row is inflated with attachToRoot set to false so it takes the parent's layout
            // params but is only added by the explicit addView calls below.
            LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.player_item_v2, lytConfirm, false);
            TeamPlayer tPl1 = players.get(i);
            if (tPl1.getPending()) {
                continue;
            }
            cnt++;

            item.findViewById(R.id.player1).setTag(tPl1);
            item.findViewById(R.id.player1).setVisibility(View.VISIBLE);
            item.findViewById(R.id.player1).setOnClickListener(vw -> {
                TeamPlayer tappedPlayer = (TeamPlayer) vw.getTag();
                Intent intent = new Intent(getActivity(), JPlayerActivityV2.class);
                // The admin flag is read when the player is tapped, not when the row is built.
                intent.putExtra("isAdmin",myTeamPlayer.isTeamAdmin());
                intent.putExtra("team",team);
                intent.putExtra("teamPlayer",tappedPlayer);
                intent.putExtra("player",tappedPlayer.player);
                intent.putExtra("isFromMatch",false);
                // The activity is started from the host activity with request code 100, so the
                // result is delivered to the activity and not to this fragment.
                getActivity().startActivityForResult(intent,100);
            });
            TextView code = item.findViewById(R.id.playerName);
            code.setText(tPl1.player.nickName);
            CircleImageView photo = item.findViewById(R.id.playerImage);
            // The avatar URL is the server base from App followed by the players' upload path and
            // the member's image name.
            String urlAvaatarLarge = App.getServer() + "/FutImages/upload/players/" + tPl1.player.getImage();
            // Glide.with(this) binds the load to the fragment's lifecycle. The placeholder avatar
            // is shown until the image arrives or if loading fails.
            Glide.with(this)
                    .load(urlAvaatarLarge)
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(photo);
            if (tPl1.isTeamAdmin()) {
                item.findViewById(R.id.admin).setVisibility(View.VISIBLE);
            } else {
                item.findViewById(R.id.admin).setVisibility(View.GONE);
            }
            // Remove buttons appear on every row only when the current user is a team admin.
            item.findViewById(R.id.throwPlayer).setVisibility(myTeamPlayer.isTeamAdmin() ? View.VISIBLE : View.GONE);
            item.findViewById(R.id.throwPlayer).setTag(tPl1);
            item.findViewById(R.id.throwPlayer).setOnClickListener(onClickThrowPlayer);

            // Попытка получить второго
            if (i + 1 >= players.size()) {
                lytConfirm.addView(item);
                break;
            }
            TeamPlayer tPl2 = players.get(i + 1);
            if (tPl2.getPending()) {
                i++;
                lytConfirm.addView(item);
                continue;
            }
            // The count is increased separately for each slot, so it equals the number of players
            // placed and not the number of rows.
            cnt++;

            item.findViewById(R.id.player2).setTag(tPl2);
            item.findViewById(R.id.player2).setVisibility(View.VISIBLE);
            item.findViewById(R.id.player2).setOnClickListener(vw -> {
                TeamPlayer tappedPlayer = (TeamPlayer) vw.getTag();
                Intent intent = new Intent(getActivity(), JPlayerActivityV2.class);
                intent.putExtra("isAdmin",myTeamPlayer.isTeamAdmin());
                intent.putExtra("team",team);
                intent.putExtra("teamPlayer",tappedPlayer);
                intent.putExtra("player",tappedPlayer.player);
                intent.putExtra("isFromMatch",false);
                getActivity().startActivityForResult(intent,100);
            });
            code = (TextView) item.findViewById(R.id.playerName2);
            code.setText(tPl2.player.nickName);
            photo = item.findViewById(R.id.playerImage2);
            urlAvaatarLarge = App.getServer() + "/FutImages/upload/players/" + tPl2.player.getImage();
            Glide.with(this)
                    .load(urlAvaatarLarge)
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(photo);
            if (tPl2.isTeamAdmin()) {
                item.findViewById(R.id.admin2).setVisibility(View.VISIBLE);
            } else {
                item.findViewById(R.id.admin2).setVisibility(View.GONE);
            }
            item.findViewById(R.id.throwPlayer2).setVisibility(myTeamPlayer.isTeamAdmin() ? View.VISIBLE : View.GONE);
            item.findViewById(R.id.throwPlayer2).setTag(tPl2);
            item.findViewById(R.id.throwPlayer2).setOnClickListener(onClickThrowPlayer);

            lytConfirm.addView(item);

            // This skips the player placed in the second slot; together with the loop's own
            // increment, i advances by two per full row.
            i++;

        }
        // The count is inserted into the localized template with String.format, so the string
        // resource must contain a matching integer placeholder.
        String formatted = String.format(getString(R.string.confirm_player),cnt);
        playerConfirm.setText(formatted);
    }
    /**
     * Mirrors loadConfirm for pending members, filling lytPending and the pending counter text.
     */
    private void loadPending(Team team) {
        lytPending.removeAllViews();
        int cnt = 0;
        // Only pending members are kept, and the pairing below runs over this filtered list.
        List<TeamPlayer> players = team.getCollectionTeamPlayer().stream().filter(teamPlayer ->
                teamPlayer.getPending()
        ).collect(Collectors.toList());
        for (int i = 0; i < players.size(); i++) {
            LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.player_item_v2, lytPending, false);
            TeamPlayer tPl1 = players.get(i);
            if (!tPl1.getPending()) {
                continue;
            }
            cnt++;

            item.findViewById(R.id.player1).setTag(tPl1);
            item.findViewById(R.id.player1).setVisibility(View.VISIBLE);
            item.findViewById(R.id.player1).setOnClickListener(vw -> {
                TeamPlayer tappedPlayer = (TeamPlayer) vw.getTag();
                Intent intent = new Intent(getActivity(), JPlayerActivityV2.class);
                intent.putExtra("isAdmin",myTeamPlayer.isTeamAdmin());
                // Unlike the confirmed list, the intent built here carries no team extra.
                intent.putExtra("teamPlayer",tappedPlayer);
                intent.putExtra("player",tappedPlayer.player);
                intent.putExtra("isFromMatch",false);
                getActivity().startActivityForResult(intent,100);
            });
            TextView code = item.findViewById(R.id.playerName);
            code.setText(tPl1.player.nickName);
            CircleImageView photo = item.findViewById(R.id.playerImage);
            String urlAvaatarLarge = App.getServer() + "/FutImages/upload/players/" + tPl1.player.getImage();
            Glide.with(this)
                    .load(urlAvaatarLarge)
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(photo);
            if (tPl1.isTeamAdmin()) {
                item.findViewById(R.id.admin).setVisibility(View.VISIBLE);
            } else {
                item.findViewById(R.id.admin).setVisibility(View.GONE);
            }
            item.findViewById(R.id.throwPlayer).setVisibility(myTeamPlayer.isTeamAdmin() ? View.VISIBLE : View.GONE);
            item.findViewById(R.id.throwPlayer).setTag(tPl1);
            item.findViewById(R.id.throwPlayer).setOnClickListener(onClickThrowPlayer);

            // Попытка получить второго
            if (i + 1 >= players.size()) {
                lytPending.addView(item);
                break;
            }
            TeamPlayer tPl2 = players.get(i + 1);
            if (!tPl2.getPending()) {
                i++;
                lytPending.addView(item);
                continue;
            }
            cnt++;

            item.findViewById(R.id.player2).setTag(tPl2);
            item.findViewById(R.id.player2).setVisibility(View.VISIBLE);
            item.findViewById(R.id.player2).setOnClickListener(vw -> {
                TeamPlayer tappedPlayer = (TeamPlayer) vw.getTag();
                Intent intent = new Intent(getActivity(), JPlayerActivityV2.class);
                intent.putExtra("isAdmin",myTeamPlayer.isTeamAdmin());
                intent.putExtra("teamPlayer",tappedPlayer);
                intent.putExtra("player",tappedPlayer.player);
                intent.putExtra("isFromMatch",false);
                getActivity().startActivityForResult(intent,100);
            });
            code = (TextView) item.findViewById(R.id.playerName2);
            code.setText(tPl2.player.nickName);
            photo = item.findViewById(R.id.playerImage2);
            urlAvaatarLarge = App.getServer() + "/FutImages/upload/players/" + tPl2.player.getImage();
            Glide.with(this)
                    .load(urlAvaatarLarge)
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(photo);
            if (tPl2.isTeamAdmin()) {
                item.findViewById(R.id.admin2).setVisibility(View.VISIBLE);
            } else {
                item.findViewById(R.id.admin2).setVisibility(View.GONE);
            }
            item.findViewById(R.id.throwPlayer2).setVisibility(myTeamPlayer.isTeamAdmin() ? View.VISIBLE : View.GONE);
            item.findViewById(R.id.throwPlayer2).setTag(tPl2);
            item.findViewById(R.id.throwPlayer2).setOnClickListener(onClickThrowPlayer);

            lytPending.addView(item);

            // Together with the loop's own increment, i advances past both players of the row just
            // added.
            i++;

        }
        // The pending count uses its own string resource and updates the pending header.
        String formatted = String.format(getString(R.string.pending_players),cnt);
        playerPending.setText(formatted);
    }

    /**
     * Returns the root content layout, for example so a caller can render the whole team screen as
     * an image.
     */
    public View getScreenShot() {
        return lytScreen;
    }
}
