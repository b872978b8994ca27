/*
 * Shows one team's players for a match on a field where they can be dragged, with substitutes
 * listed below it. refreshData keeps the match players of the selected team whose notification was
 * accepted, finds the user's own entry for admin checks, places the non-substitutes on rootLayout
 * and builds the substitute list. Each field or list view carries its MatchPlayer as its tag, and
 * lstMatchPlayers is the shared record, split between field and list by the substitute flag.
 * Positions are stored as percentages of the field size, and each admin change is sent to the
 * hosting AJMatchDashboardV2 through updateTeam. onCreateView must run before refreshData, because
 * it binds the layouts.
 */
package com.dravitro.futplayersapp.ui.fragmentv2.match;

import android.app.Activity;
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
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.MatchPlayer;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamNotificationPlayer;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseFragment;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.util.Config;
import com.dravitro.futplayersapp.util.JFunctions;

import java.util.ArrayList;
import java.util.List;

public class FieldV2 extends BaseFragment {

    /**
     * Pixel size of rootLayout, read again before each conversion between view positions and
     * stored percentages.
     */
    private int height, width;
    /**
     * Offset between the raw touch point and the dragged view's margins, set on ACTION_DOWN and
     * applied on every ACTION_MOVE.
     */
    private int _xDelta, _yDelta;
    /**
     * Pixel offsets subtracted when a percentage becomes a view position and added back when
     * converting the other way. A round trip therefore keeps the same value.
     */
    private int heightItem, widthItem;
    private ViewGroup rootLayout;
    private LinearLayout lytScreen, lytPlayers;

    private Match match;
    private Player player;
    /**
     * The signed-in player's own entry in this team. Every edit action checks its isAdmin before
     * letting the user add, remove or move players.
     */
    public MatchPlayer myMatchPlayer;
    private Team teamSelected;
    /**
     * All filtered players of the selected team, both on the field and on the bench. Views point
     * into it through their tags.
     */
    private List<MatchPlayer> lstMatchPlayers = new ArrayList<>();
    /**
     * Number of non-substitute players, recounted from zero each time loadListPlayers runs.
     */
    private int cantPlayersInGame = 0;
    /**
     * Set true on ACTION_DOWN and cleared by any ACTION_MOVE, so ACTION_UP can tell a tap from a
     * drag.
     */
    private boolean shouldClick = false;
    private boolean isEdit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_field2_v2, container, false);

        // Field layer where starters are added as free-positioned children.
        rootLayout = v.findViewById(R.id.drag_layer);

        lytScreen = v.findViewById(R.id.lytScreen);
        lytPlayers = v.findViewById(R.id.lytPlayers);

        // Item offsets in pixels, matching the subtraction in paintPlayer and the addition in
        // getTeamPlayers and getlstTeamPlayers.
        heightItem = 90;
        widthItem = 75;


        return v;
    }

    /**
     * Rebuilds the whole view for the given match and team. iseEdit decides whether taps and drags
     * may change the lineup.
     */
    public void refreshData(Activity activity, Match match, Team teamSelected, boolean iseEdit) {

        this.match = match;
        this.teamSelected = teamSelected;
        this.isEdit = iseEdit;

        // Cleared first so repeated refreshes do not pile up entries.
        lstMatchPlayers.clear();

        for (MatchPlayer matchPlayer : match.getCollectionMatchPlayer()) {

            // Stops if the fragment is detached, since the later steps need its views and context.
            // The list may then hold only part of the players.
            if (!isAdded()) return;

            if (matchPlayer.getTeamId() != teamSelected.getId()) continue;

            // With no notification list, no player can be confirmed as accepted, so every entry is
            // skipped.
            if (match.teamNotification.collectionTeamNotificationPlayer == null) continue;

            for (TeamNotificationPlayer teamNotificationPlayer : match.teamNotification.collectionTeamNotificationPlayer) {
                // A player is kept only when some notification for the same player id has the
                // accepted status. The break adds each match player at most once.
                if (matchPlayer.getPlayerId() != teamNotificationPlayer.getPlayerId()) continue;
                if (teamNotificationPlayer.getStatusIdc() != Config.NotificationState.notificationAccept)
                    continue;

                lstMatchPlayers.add(matchPlayer);
                break;
            }
        }

        if (lstMatchPlayers == null) {
            return;
        }

        // The player returned by DPlayer is matched by id against the filtered list to find
        // myMatchPlayer.
        DPlayer pPlayer = new DPlayer(activity);
        this.player = pPlayer.get();

        // is my match player
        for (MatchPlayer matchPlayer : lstMatchPlayers) {
            if (matchPlayer.getTeamId() != teamSelected.getId()) continue;
            if (matchPlayer.getPlayerId() != this.player.getId()) continue;

            myMatchPlayer = matchPlayer;
            break;
        }

        // Drops views from an earlier refresh before painting, so starters are not duplicated.
        rootLayout.removeAllViews();

        // printlist in field
        for (MatchPlayer mate : lstMatchPlayers) {
            if (mate.getTeamId() != teamSelected.getId()) continue;
            if (mate.getSubstitute()) continue;

            // Only non-substitutes go on the field; substitutes are built into lytPlayers by
            // loadListPlayers.
            paintPlayer(mate);

        }

        loadListPlayers();
    }

    /**
     * Tap handler for field items, also reached from ChoiceTouchListener through performClick.
     * After confirmation it benches the player and resets the position to zero. It removes the
     * view, rebuilds the list so the player shows there, and sends the changed entry to the host.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(final View clickedView) {

            // Read-only matches only get an alert.
            if (!isEdit) {
                new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.do_not_edit_match)).show();
                return;
            }

            // is admin
            if (myMatchPlayer == null || !myMatchPlayer.isAdmin(player, teamSelected)) {
                new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.need_admin_to_out_player)).show();
                return;
            }

            final DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(getActivity(), DialogConfirmationV2.CONFIRM, getString(R.string.need_out_player_in_field));
            dialogConfirmation.setOnClickPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MatchPlayer) clickedView.getTag()).setSubstitute(true);
                    ((MatchPlayer) clickedView.getTag()).setX(0);
                    ((MatchPlayer) clickedView.getTag()).setY(0);

                    rootLayout.removeView(clickedView);
                    // Runs after the substitute flag is set, so the rebuilt list includes the
                    // removed player.
                    loadListPlayers();
                    ((AJMatchDashboardV2) getActivity()).updateTeam((MatchPlayer) clickedView.getTag());

                    dialogConfirmation.dismiss();
                }
            });
            dialogConfirmation.show();
        }
    };

    /**
     * Rebuilds the substitute list from lstMatchPlayers and counts starters on the way. Each row
     * gets a tap handler that moves that player onto the field.
     */
    private void loadListPlayers() {

        lytPlayers.removeAllViews();
        cantPlayersInGame = 0;

        for (final MatchPlayer matchPlayer : lstMatchPlayers) {
            if (matchPlayer.getTeamId() != this.teamSelected.getId()) continue;
            if (!matchPlayer.getSubstitute()) {
                cantPlayersInGame++;
                continue;
            }

            // item list
            LinearLayout lytView = (LinearLayout) getLayoutInflater().inflate(R.layout.item_players_v2, lytPlayers, false);

            // ranking is only shown for finished matches that are not being edited
            if (isEdit || match.getStatusIdc() != Config.MatchStatus.matchFinish) {
                lytView.findViewById(R.id.ranking).setVisibility(View.GONE);
            }
            ((TextView) lytView.findViewById(R.id.tvName)).setText(matchPlayer.getPlayer().nickName);

            // Ranking is stored in tenths, so 73 becomes 7.3 and falls in the 7.1 to 8 band. A
            // negative value matches no band and keeps the default background.
            double ranking = ((double) matchPlayer.getRanking()) / 10;
            if (ranking >= 0 && ranking <= 5) {
                lytView.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_5));
            } else if (ranking >= 5.1 && ranking <= 6) {
                lytView.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_4));
            } else if (ranking >= 6.1 && ranking <= 7) {
                lytView.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_3));
            } else if (ranking >= 7.1 && ranking <= 8) {
                lytView.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_2));
            } else if (ranking >= 8.1) {
                lytView.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_1));
            }

            ((TextView) lytView.findViewById(R.id.ranking)).setText(JFunctions.round(ranking, 1) + "");
            // Photo URL is the server base plus the upload path and the player's image name, with
            // the avatar placeholder shown until it loads.
            Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.getPlayer().getImage())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_player_avatar))
                    .into(((ImageView) lytView.findViewById(R.id.ivPhoto)));
            // The tag lets the click handler read the player back from the tapped row.
            lytView.setTag(matchPlayer);
            lytPlayers.addView(lytView);
            lytView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside edit mode a tap on a bench row is ignored without a message.
                    if (!isEdit) return;

                    // is admin
                    if (myMatchPlayer == null || !myMatchPlayer.isAdmin(player, teamSelected)) {
                        new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, "Debes ser un Administrador para agregar jugadores").show();
                        return;
                    }

                    if (!((MatchPlayer) view.getTag()).getSubstitute()) {
                        new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.the_player_in_field)).show();
                        return;
                    }

                    // Puts the player at zero so paintPlayer places the view at the field origin.
                    matchPlayer.setSubstitute(false);
                    matchPlayer.setX(0);
                    matchPlayer.setY(0);

                    // Benches any earlier player still near the origin, so the new one does not
                    // land on top of them.
                    clearAllPlayerInZeroPosition();
                    paintPlayer(matchPlayer);
                    ((AJMatchDashboardV2) getActivity()).updateTeam(getTeamPlayers(matchPlayer));

                    // Called last, after the substitute flag is cleared, so the player leaves the
                    // bench list.
                    loadListPlayers();
                }
            });
        }
    }

    /**
     * Benches every field player whose stored X and Y are both at most 10 percent, which covers
     * players added at the origin and never dragged. Such a player stores about 7 and 7 on a 1000
     * by 1200 field.
     */
    private void clearAllPlayerInZeroPosition() {
        List<Integer> lstInt = new ArrayList<>();

        int childCount = rootLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootLayout.getChildAt(i);
            MatchPlayer matchPlayer = (MatchPlayer) view.getTag();
            if (matchPlayer.getX() <= 10 && matchPlayer.getY() <= 10) lstInt.add(i);
        }

        // Walks the indices from last to first so each removal leaves the remaining ones valid.
        for (int n = lstInt.size() - 1; n >= 0; n--) {
            Integer pos = lstInt.get(n);

            // remove from root
            View viewRemove = rootLayout.getChildAt(pos);

            // go to list
            MatchPlayer matchPlayer = (MatchPlayer) viewRemove.getTag();
            matchPlayer.setSubstitute(true);
            matchPlayer.setX(0);
            matchPlayer.setY(0);

            int indexInArray = lstMatchPlayers.indexOf(matchPlayer);
            lstMatchPlayers.set(indexInArray, matchPlayer);

            // The bench list is rebuilt after each removal, so it shows the flag change right
            // away.
            loadListPlayers();

            rootLayout.removeView(viewRemove);

            ((AJMatchDashboardV2) getActivity()).updateTeam(matchPlayer);

        }
    }

    /**
     * Builds one draggable field item for a player and places it from its stored percentages. Only
     * admins in edit mode get dragging and the delete icon, while every item gets the tap handler.
     */
    private void paintPlayer(MatchPlayer matchPlayer) {

        // Reads the live field size; before layout these are zero and every computed position
        // becomes the negative offsets.
        height = rootLayout.getHeight();
        width = rootLayout.getWidth();

        // get item template
        LinearLayout lytView = (LinearLayout) getLayoutInflater().inflate(R.layout.item_players_drag, lytPlayers, false);

        // ranking is only shown for finished matches that are not being edited
        if (isEdit || match.getStatusIdc() != Config.MatchStatus.matchFinish) {
            lytView.findViewById(R.id.ranking).setVisibility(View.GONE);
        }

        ((TextView) lytView.findViewById(R.id.tvName)).setText(matchPlayer.getPlayer().nickName);


        double ranking = ((double) matchPlayer.getRanking()) / 10;
        if (ranking >= 0 && ranking <= 5) {
            lytView.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_5));
        } else if (ranking >= 5.1 && ranking <= 6) {
            lytView.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_4));
        } else if (ranking >= 6.1 && ranking <= 7) {
            lytView.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_3));
        } else if (ranking >= 7.1 && ranking <= 8) {
            lytView.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_2));
        } else if (ranking >= 8.1) {
            lytView.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_1));
        }

        ((TextView) lytView.findViewById(R.id.ranking)).setText(JFunctions.round(ranking, 1) + "");

        Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/players/" + matchPlayer.getPlayer().getImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_player_avatar))
                .into(((ImageView) lytView.findViewById(R.id.ivPhoto)));

        // only admin can move players
        if (myMatchPlayer != null && myMatchPlayer.isAdmin(player, teamSelected)
                && isEdit) {
            lytView.setOnTouchListener(new ChoiceTouchListener());
            lytView.findViewById(R.id.ivDelete).setVisibility(View.VISIBLE);
        }
        // return to list
        lytView.setOnClickListener(onClickListener);

        // Percentage to pixels, minus the item offset. With width 1000 and X 50 this gives 500 -
        // 75 = 425.
        float x = (float) matchPlayer.getX() * width / 100 - widthItem;
        float y = (float) matchPlayer.getY() * height / 100 - heightItem;
        // X of zero means not yet placed, so the view goes to the origin instead of at -75 and
        // -90.
        if (matchPlayer.getX() == 0) {
            x = 0;
            y = 0;
        }
        lytView.setX(x);
        lytView.setY(y);
        lytView.setTag(matchPlayer);
        // The delete icon's tag is the whole item view, so its handler reaches the MatchPlayer in
        // two tag steps.
        lytView.findViewById(R.id.ivDelete).setTag(lytView);
        lytView.findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View clickedView) {

                if (!isEdit) {
                    new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, "No puede editar el partido.").show();
                    return;
                }

                // is admin
                if (myMatchPlayer == null || !myMatchPlayer.isAdmin(player, teamSelected)) {
                    new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, "Debes ser un Administrador para quitar jugadores").show();
                    return;
                }

                final DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(getActivity(), DialogConfirmationV2.CONFIRM, getString(R.string.need_out_player_in_field));
                dialogConfirmation.setOnClickPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MatchPlayer) ((View) clickedView.getTag()).getTag()).setSubstitute(true);
                        ((MatchPlayer) ((View) clickedView.getTag()).getTag()).setX(0);
                        ((MatchPlayer) ((View) clickedView.getTag()).getTag()).setY(0);

                        // The view is removed before the bench list is rebuilt and before the host
                        // is told of the change.
                        rootLayout.removeView((View) clickedView.getTag());
                        lstMatchPlayers.set(lstMatchPlayers.indexOf((MatchPlayer) ((View) clickedView.getTag()).getTag()), (MatchPlayer) ((View) clickedView.getTag()).getTag());
                        loadListPlayers();

                        ((AJMatchDashboardV2) getActivity()).updateTeam((MatchPlayer) ((View) clickedView.getTag()).getTag());

                        dialogConfirmation.dismiss();
                    }
                });
                dialogConfirmation.show();

            }
        });
        rootLayout.addView(lytView);
    }

    /**
     * Drags a field item by moving its RelativeLayout margins with the finger. It snaps back when
     * the item leaves the inner 5 to 95 percent of the field. It tells a tap from a drag and saves
     * the new position on release.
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
                    // Stores how far the finger is from the view's margin origin, so the view
                    // keeps that distance while moving.
                    _xDelta = X - lParams.leftMargin;
                    _yDelta = Y - lParams.topMargin;


                    break;
                case MotionEvent.ACTION_UP:

                    if (shouldClick) {
                        // A tap with no movement runs the item's click listener, which opens the
                        // bench confirmation.
                        view.performClick();
                    } else {
                        MatchPlayer matchPlayer = (MatchPlayer) view.getTag();
                        ((AJMatchDashboardV2) getActivity()).updateTeam(getTeamPlayers(matchPlayer));

                    }

                    break;

                case MotionEvent.ACTION_MOVE:

                    shouldClick = false;

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.leftMargin = X - _xDelta;
                    layoutParams.topMargin = Y - _yDelta;
                    // Large negative right and bottom margins keep those sides from constraining
                    // the view while it is dragged toward the edges.
                    layoutParams.rightMargin = -250;
                    layoutParams.bottomMargin = -250;

                    view.setLayoutParams(layoutParams);

                    // validate is inside the screen
                    int myX = (int) ((view.getX() + widthItem) * 100) / width;
                    int myY = (int) ((view.getY() + heightItem) * 100) / height;
                    if (myX < 5 || myX > 95 || myY < 5 || myY > 95) {
                        // back to real form

                        MatchPlayer matchPlayer = (MatchPlayer) view.getTag();
                        // Returns the view to its last stored percentage position, or to the
                        // origin when X is zero.
                        float x = (float) matchPlayer.getX() * width / 100 - widthItem;
                        float y = (float) matchPlayer.getY() * height / 100 - heightItem;
                        if (matchPlayer.getX() == 0) {
                            x = 0;
                            y = 0;
                        }
                        view.setX(x);
                        view.setY(y);
                        view.clearFocus();
                    }

                    break;
            }
            rootLayout.invalidate();
            // Consuming every event means clicks reach the item only through performClick on
            // ACTION_UP.
            return true;
        }
    }

    /**
     * Writes the current on-screen percentage of each field view into its MatchPlayer. It then
     * returns the whole list, with bench players still at 0,0.
     */
    public List<MatchPlayer> getlstTeamPlayers() {

        height = rootLayout.getHeight();
        width = rootLayout.getWidth();

        int childCount = rootLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootLayout.getChildAt(i);
            MatchPlayer matchPlayer = (MatchPlayer) view.getTag();

            // Pixels back to percent: (425 + 75) * 100 / 1000 = 50 on a 1000-pixel field.
            matchPlayer.setX((int) (((view.getX() + widthItem) * 100) / width));
            matchPlayer.setY((int) (((view.getY() + heightItem) * 100) / height));

            int indexInArray = lstMatchPlayers.indexOf(matchPlayer);
            lstMatchPlayers.set(indexInArray, matchPlayer);
        }

        return lstMatchPlayers;
    }

    /**
     * Updates the stored percentages of the field view whose player id matches and returns that
     * entry. With no match it returns the last child's tag, or null when the field is empty.
     */
    public MatchPlayer getTeamPlayers(MatchPlayer myPlayer) {

        height = rootLayout.getHeight();
        width = rootLayout.getWidth();

        MatchPlayer myMatchPlayer = null;
        int childCount = rootLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootLayout.getChildAt(i);
            myMatchPlayer = (MatchPlayer) view.getTag();
            if (myPlayer.getId() == myMatchPlayer.getId()) {
                myMatchPlayer.setX((int) (((view.getX() + widthItem) * 100) / width));
                myMatchPlayer.setY((int) (((view.getY() + heightItem) * 100) / height));

                int indexInArray = lstMatchPlayers.indexOf(myMatchPlayer);
                lstMatchPlayers.set(indexInArray, myMatchPlayer);
                break;
            }
        }
        return myMatchPlayer;
    }

    /**
     * Applies a View visibility constant to the ImageButtons inside the first child of each field
     * item, when that child is a RelativeLayout.
     */
    public void setVisibleDeleteIcon(int state) {
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) rootLayout.getChildAt(i);
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                if (linearLayout.getChildAt(0) instanceof RelativeLayout) {
                    RelativeLayout relativeLayout = (RelativeLayout) linearLayout.getChildAt(0);
                    for (int k = 0; k < relativeLayout.getChildCount(); k++) {
                        if (relativeLayout.getChildAt(k) instanceof ImageButton) {
                            relativeLayout.getChildAt(k).setVisibility(state);
                        }
                    }
                }
            }

        }
    }
}
