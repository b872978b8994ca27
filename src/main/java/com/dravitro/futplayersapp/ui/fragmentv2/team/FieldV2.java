/*
 * Shows a team's lineup: starters are drawn as draggable items on a pitch layer and substitutes
 * are listed below it, with each player's pitch position stored as a percentage of the layer's
 * width and height. onCreateView binds the views and fills in the team's image and name from the
 * host activity's team. refreshData then finds the current user's own TeamPlayer, paints every
 * starter with paintPlayer and rebuilds the bench with loadListPlayers. Admin-only taps, deletes
 * and drags move players between pitch and bench, and each change is reported through the host's
 * updateTeam. refreshData must run after the layer has been measured, because paintPlayer reads
 * its size.
 */
package com.dravitro.futplayersapp.ui.fragmentv2.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseFragment;
import com.dravitro.futplayersapp.ui.activityV2.team.JTeamActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FieldV2 extends BaseFragment {
    private LinearLayout lytDownload, lytScreen, lytData;
    private LinearLayout lytPlayers;
    private CircleImageView imageTeam;
    private TextView nameTeam;

    private ViewGroup rootLayout;
    /**
     * width and height are re-read from rootLayout before each conversion; heightItem and
     * widthItem are fixed pixel offsets subtracted when turning percentages into positions and
     * added back when turning positions into percentages, so the two conversions undo each other
     * apart from integer truncation.
     */
    private int width, height, heightItem, widthItem;
    private List<TeamPlayer> lstTeamPlayers = new ArrayList<>();
    private Player player;
    public TeamPlayer myTeamPlayer;

    /**
     * Recomputed from zero on each loadListPlayers pass.
     */
    private int cantPlayersInGame = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_field2_v2, container,
                false);

        rootLayout = (ViewGroup) view.findViewById(R.id.drag_layer);
        lytScreen = (LinearLayout) view.findViewById(R.id.lytScreen);
        lytData = (LinearLayout) view.findViewById(R.id.lytData);
        imageTeam = (CircleImageView) view.findViewById(R.id.imageTeam);
        nameTeam = (TextView) view.findViewById(R.id.nameTeam);
        lytDownload = (LinearLayout) view.findViewById(R.id.lytDownload);

        // The URL is the server base, a fixed upload path and the team's image file name; a circle
        // crop is applied and the app icon shows until the image loads.
        Glide.with(getActivity())
                .load(App.getServer() + "/FutImages/upload/teams/"+((JTeamActivityV2)getActivity()).team.getImage())
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_futplayers_1).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(imageTeam);
        nameTeam.setText(((JTeamActivityV2)getActivity()).team.getName());

        lytPlayers = (LinearLayout) view.findViewById(R.id.lytPlayers);
        // This list is read again in refreshData, and every later set call writes into it.
        lstTeamPlayers = ((JTeamActivityV2) getActivity()).team.getCollectionTeamPlayer();

        heightItem = 90;
        widthItem = 75;

        return view;
    }


    /**
     * Bails out quietly when the fragment is detached, the host has no team yet or the team has no
     * player collection, so it is safe to call before data arrives.
     */
    public void refreshData() {
        if (!isAdded()) return;
        if(getActivity()==null || ((JTeamActivityV2) getActivity()).team==null) return;
        lstTeamPlayers = ((JTeamActivityV2) getActivity()).team.getCollectionTeamPlayer();
        if(lstTeamPlayers==null) return;
        // The logged-in player comes from the local DPlayer store and is matched by id; if no
        // entry matches, myTeamPlayer keeps its previous value, which paintPlayer and every click
        // handler read.
        player = new DPlayer(getActivity()).get();
        for(TeamPlayer teamPlayer : lstTeamPlayers){
            if(teamPlayer.getPlayerId()==player.getId().longValue()){
                myTeamPlayer=teamPlayer;
                break;
            }
        }

        // Clearing first keeps repeated refreshes from stacking duplicate items on the pitch.
        rootLayout.removeAllViews();

        for (final TeamPlayer teamPlayer : lstTeamPlayers) {
            // Pending players appear nowhere; substitutes are shown only in the bench list built
            // next.
            if (!teamPlayer.getSubstitute() && !teamPlayer.getPending()) {
                paintPlayer(teamPlayer);
            }
        }

        loadListPlayers();
    }

    private void loadListPlayers() {
        lytPlayers.removeAllViews();
        cantPlayersInGame = 0;
        for (final TeamPlayer teamPlayer : lstTeamPlayers) {
            // Pending entries are neither listed nor counted.
            if (teamPlayer.getPending()) continue;
            if (teamPlayer.getSubstitute()) {
                LinearLayout lytParentRow = (LinearLayout) getLayoutInflater().inflate(R.layout.item_players_v2, lytPlayers, false);
                TextView title = lytParentRow.findViewById(R.id.tvName);
                title.setText(teamPlayer.getPlayer().nickName);
                lytParentRow.findViewById(R.id.ranking).setVisibility(View.GONE);

                Glide.with(getActivity())
                        .load(App.getServer() + "/FutImages/upload/players/" + teamPlayer.getPlayer().getImage())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_player_avatar))
                        .into((ImageView) lytParentRow.findViewById(R.id.ivPhoto));

                // The tag lets the click handler check the substitute flag as it stands at click
                // time, not when the row was built.
                lytParentRow.setTag(teamPlayer);
                lytPlayers.addView(lytParentRow);
                lytParentRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only an admin may bring a substitute on, and only while that player is
                        // still on the bench; the player is then placed at (0,0), the top-left
                        // parking spot.
                        if (!myTeamPlayer.isTeamAdmin()) {
                            new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.need_admin_to_out_player)).show();
                            return;
                        }
                        if (!((TeamPlayer) view.getTag()).getSubstitute()) {
                            new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.the_player_in_field)).show();
                            return;
                        }
                        teamPlayer.setSubstitute(false);
                        teamPlayer.setX(0);
                        teamPlayer.setY(0);
                        // This runs before paintPlayer so the newcomer is not swept away itself:
                        // any player still parked at (0,0) goes back to the bench, so the parking
                        // spot holds at most one player.
                        clearAllPlayerInZeroPosition();
                        paintPlayer(teamPlayer);
                        loadListPlayers();
                    }
                });
            } else {
                // Counts starters, players neither pending nor on the bench.
                cantPlayersInGame++;
            }
        }
    }

    /**
     * Uses the stored x and y, not the on-screen position; a dragged player keeps its stored 0
     * until getTeamPlayers or getlstTeamPlayers writes new percentages, so it still counts as
     * parked.
     */
    private void clearAllPlayerInZeroPosition() {
        List<Integer> indexToDelete = new ArrayList<>();
        int cantChilds = rootLayout.getChildCount();
        for (int i = 0; i < cantChilds; i++) {
            View childLayout = rootLayout.getChildAt(i);
            TeamPlayer teamPlayerX = (TeamPlayer) childLayout.getTag();
            if (teamPlayerX.getX() == 0 && teamPlayerX.getY() == 0) {
                indexToDelete.add(i);
            }
        }

        // Remove from the highest index down so earlier removals don't shift later indexes
        Collections.reverse(indexToDelete);
        // Example: indexes [1, 3] become [3, 1]; removing child 3 first leaves child 1 at the same
        // index.
        for (Integer index : indexToDelete) {
            View childLayout = rootLayout.getChildAt(index);
            final TeamPlayer teamPlayer = (TeamPlayer) childLayout.getTag();

            teamPlayer.setSubstitute(true);
            teamPlayer.setX(0);
            teamPlayer.setY(0);
            lstTeamPlayers.set(lstTeamPlayers.indexOf(teamPlayer), teamPlayer);
            // The bench list is rebuilt once per player sent back, so every returned player shows
            // up in it.
            loadListPlayers();

            rootLayout.removeView(childLayout);
            ((JTeamActivityV2) getActivity()).updateTeam(teamPlayer);
        }

    }

    /**
     * Only admins get the drag listener and the visible delete icon; every item gets the tap
     * listener, which repeats the admin check itself.
     */
    private void paintPlayer(final TeamPlayer teamPlayer) {
        height = rootLayout.getHeight();
        width = rootLayout.getWidth();
        LinearLayout lytItem = (LinearLayout) getLayoutInflater().inflate(R.layout.item_players_drag, lytPlayers, false);
        TextView tvName = lytItem.findViewById(R.id.tvName);
        tvName.setText(teamPlayer.getPlayer().nickName);

        Glide.with(getActivity())
                .load(App.getServer() + "/FutImages/upload/players/" + teamPlayer.getPlayer().getImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_player_avatar))
                .into((ImageView) lytItem.findViewById(R.id.ivPhoto));

        lytItem.findViewById(R.id.ranking).setVisibility(View.GONE);

        if (myTeamPlayer.isTeamAdmin()) {
            lytItem.setOnTouchListener(new ChoiceTouchListener());
            lytItem.findViewById(R.id.ivDelete).setVisibility(View.VISIBLE);
        }

        lytItem.setOnClickListener(onClickListener);

        // Percentages become pixels, anchored by the item offsets. Example: x=50 on a 1000-pixel
        // layer gives 500-75=425; y=30 on an 800-pixel layer gives 240-90=150. x equal to 0 means
        // the player is parked, so the item goes to the corner whatever y holds.
        float finalX = (float) teamPlayer.getX() * width / 100 - widthItem;
        float finalY = (float) teamPlayer.getY() * height / 100 - heightItem;
        if (teamPlayer.getX() == 0) {
            finalX = 0;
            finalY = 0;
        }

        //Aplicar las coordenadas de la BD
        lytItem.setX(finalX);
        lytItem.setY(finalY);
        lytItem.setTag(teamPlayer);
        // The icon is tagged with its item, so the handler reaches the TeamPlayer through two
        // getTag calls.
        lytItem.findViewById(R.id.ivDelete).setTag(lytItem);
        lytItem.findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (!myTeamPlayer.isTeamAdmin()) {
                    new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.need_admin_to_out_player)).show();
                    return;
                }
                // Once confirmed, the player is marked as a substitute, reset to (0,0), removed
                // from the pitch and rewritten in the list, then the bench is rebuilt and the host
                // is told.
                final DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(getActivity(), DialogConfirmationV2.CONFIRM, getString(R.string.need_out_player_in_field));
                dialogConfirmationV2.setOnClickPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TeamPlayer) ((View) view.getTag()).getTag()).setSubstitute(true);
                        ((TeamPlayer) ((View) view.getTag()).getTag()).setX(0);
                        ((TeamPlayer) ((View) view.getTag()).getTag()).setY(0);
                        rootLayout.removeView(((View) view.getTag()));
                        // indexOf finds the entry through TeamPlayer.equals; if the player were
                        // not in the list it would return -1 and set would throw
                        // IndexOutOfBoundsException.
                        lstTeamPlayers.set(lstTeamPlayers.indexOf(((TeamPlayer) ((View) view.getTag()).getTag())), ((TeamPlayer) ((View) view.getTag()).getTag()));
                        loadListPlayers();
                        ((JTeamActivityV2) getActivity()).updateTeam((TeamPlayer) ((View) view.getTag()).getTag());
                        dialogConfirmationV2.dismiss();
                    }
                });
                dialogConfirmationV2.show();

            }
        });
        // Added to rootLayout, the drag layer, so later scans of its children find this item and
        // its tagged TeamPlayer.
        rootLayout.addView(lytItem);
    }

    /**
     * Moves an item by changing its RelativeLayout margins, and tells a tap from a drag by whether
     * any MOVE event arrived after DOWN.
     */
    private final class ChoiceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    shouldClick = true;
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // The delta is the finger's raw screen position minus the item's current
                    // margins, so during a move the item keeps the same offset under the finger.
                    _xDelta = X - lParams.leftMargin;
                    _yDelta = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap with no movement goes through performClick to the removal dialog;
                    // after a drag, getTeamPlayers turns the new position into percentages and the
                    // host saves that one player.
                    if (shouldClick) {
                        view.performClick();
                    } else {
                        TeamPlayer teamPlayer = (TeamPlayer) view.getTag();
                        ((JTeamActivityV2) getActivity()).updateTeam(getTeamPlayers(teamPlayer));
                    }
                    break;
                case MotionEvent.ACTION_MOVE:

                    shouldClick = false;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                            .getLayoutParams();
                    layoutParams.leftMargin = X - _xDelta;
                    layoutParams.topMargin = Y - _yDelta;
                    layoutParams.rightMargin = -250;
                    layoutParams.bottomMargin = -250;
                    view.setLayoutParams(layoutParams);

                    // Position back to a percentage. Example: getX()=425 on a 1000-pixel layer
                    // gives (425+75)*100/1000=50. Below 5 or above 95 on either axis, the item
                    // snaps back to its last stored position, or to the corner if it is parked.
                    int lefX = (int) ((view.getX() + widthItem) * 100) / width;
                    int lefY = (int) ((view.getY() + heightItem) * 100) / height;
                    if (lefX < 5 || lefX > 95 || lefY < 5 || lefY > 95) {
                        TeamPlayer teamPlayer = (TeamPlayer) view.getTag();
                        //Aplicar las coordenadas de la BD
                        float finalX = (float) teamPlayer.getX() * width / 100 - widthItem;
                        float finalY = (float) teamPlayer.getY() * height / 100 - heightItem;
                        if (teamPlayer.getX() == 0) {
                            finalX = 0;
                            finalY = 0;
                        }
                        view.setX(finalX);
                        view.setY(finalY);
                        view.clearFocus();
                    }

                    break;
            }
            rootLayout.invalidate();
            // Returning true takes every touch event, which is why a tap must be passed on by hand
            // through performClick.
            return true;
        }
    }

    /**
     * These fields sit on the fragment, so every item's listener shares them; this works because
     * one drag runs at a time.
     */
    private boolean shouldClick = false;
    private int _xDelta;
    private int _yDelta;

    /**
     * Same confirm-and-bench steps as the delete icon, but acting on the tapped item itself, which
     * carries the TeamPlayer in its tag.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (!myTeamPlayer.isTeamAdmin()) {
                new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.need_admin_to_out_player)).show();
                return;
            }

            final DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(getActivity(), DialogConfirmationV2.CONFIRM, getString(R.string.need_out_player_in_field));
            dialogConfirmationV2.setOnClickPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TeamPlayer) view.getTag()).setSubstitute(true);
                    ((TeamPlayer) view.getTag()).setX(0);
                    ((TeamPlayer) view.getTag()).setY(0);
                    rootLayout.removeView(view);
                    loadListPlayers();
                    ((JTeamActivityV2) getActivity()).updateTeam((TeamPlayer) view.getTag());

                    dialogConfirmationV2.dismiss();
                }
            });
            dialogConfirmationV2.show();
        }
    };

    /**
     * Writes every pitch item's current position back into its TeamPlayer as percentages, using
     * the same formula as the drag check, and returns the whole list with bench entries unchanged.
     */
    public List<TeamPlayer> getlstTeamPlayers() {
        height = rootLayout.getHeight();
        width = rootLayout.getWidth();
        int cantChilds = rootLayout.getChildCount();
        for (int i = 0; i < cantChilds; i++) {
            View childLayout = rootLayout.getChildAt(i);
            TeamPlayer teamPlayer = (TeamPlayer) childLayout.getTag();
            teamPlayer.setX((int) ((childLayout.getX() + widthItem) * 100 / width));
            teamPlayer.setY((int) ((childLayout.getY() + heightItem) * 100 / height));
            lstTeamPlayers.set(lstTeamPlayers.indexOf(teamPlayer), teamPlayer);
        }
        return lstTeamPlayers;
    }

    /**
     * Updates only the pitch player whose id matches. If none matches, it returns the last child
     * scanned without updating it, or null when the pitch is empty.
     */
    public TeamPlayer getTeamPlayers(TeamPlayer teamPl) {
        height = rootLayout.getHeight();
        width = rootLayout.getWidth();
        int cantChilds = rootLayout.getChildCount();
        TeamPlayer teamPlayer = null;
        for (int i = 0; i < cantChilds; i++) {
            View childLayout = rootLayout.getChildAt(i);
            teamPlayer = (TeamPlayer) childLayout.getTag();
            // Ids are compared as long values, not as boxed objects.
            if (teamPl.getId().longValue() == teamPlayer.getId().longValue()) {
                teamPlayer.setX((int) ((childLayout.getX() + widthItem) * 100 / width));
                teamPlayer.setY((int) ((childLayout.getY() + heightItem) * 100 / height));
                lstTeamPlayers.set(lstTeamPlayers.indexOf(teamPlayer), teamPlayer);
                break;
            }
        }
        return teamPlayer;
    }

    public interface OnFinish {
        void onFinish();
    }

    /**
     * For each pitch item, looks at its first child and, when that is a RelativeLayout, applies
     * the given View visibility constant to every ImageButton inside it.
     */
    public void setVisibleDeleteIcon(int visible) {
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            LinearLayout view = (LinearLayout) rootLayout.getChildAt(i);
            for (int j = 0; j < view.getChildCount(); j++) {
                if (view.getChildAt(0) instanceof RelativeLayout) {
                    RelativeLayout relativeLayout = (RelativeLayout) view.getChildAt(0);
                    for (int k = 0; k < relativeLayout.getChildCount(); k++) {
                        if (relativeLayout.getChildAt(k) instanceof ImageButton) {
                            relativeLayout.getChildAt(k).setVisibility(visible);
                        }
                    }
                }
            }
        }
    }

    public TeamPlayer getMyTeamPlayer() {
        return myTeamPlayer;
    }

    /**
     * Returns the lytScreen container bound in onCreateView; it is null until that has run.
     */
    public View getScreenShot() {
        return lytScreen;
    }
}
