/*
 * Shows one team of a friendly match as player cards placed over a field view, with that team's
 * substitutes in a separate list. refreshData keeps the match's accepted entries for the chosen
 * team, finds the current user's own entry, paints the non-substitutes on the drag layer and then
 * rebuilds the substitute list. In edit mode, and only when the user's entry is an admin of the
 * match's team, field cards can be dragged or removed and tapping a substitute moves it onto the
 * field. Each change is written into the shared PichangaPlayer objects and then sent to the
 * hosting AJFriendlyDashboardV2 through updateTeam. Positions are kept as percentages of the
 * field's width and height, measured at a point offset from the card's top-left corner by the item
 * size. refreshData needs the views found in onCreateView, so it must run after that.
 */
package com.dravitro.futplayersapp.ui.fragmentv2.friendly;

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
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.PichangaPlayer;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseFragment;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.util.Config;
import com.dravitro.futplayersapp.util.JFunctions;

import java.util.ArrayList;
import java.util.List;

public class FieldV2 extends BaseFragment {
    private Pichanga pichanga;
    /**
     * Entries of the selected team whose status is accepted, both starters and substitutes; they
     * are the same objects as in the match's collection, so setters called here change the match
     * data too.
     */
    private List<PichangaPlayer> lstPichangaPlayers = new ArrayList<>();
    private Player player;
    /**
     * The current user's own entry in this team, or null; the admin checks that allow dragging,
     * adding and removing all go through it.
     */
    public PichangaPlayer myPichangaPlayer;
    private LinearLayout lytScreen;
    private LinearLayout lytPlayers;
    /**
     * Pixel offsets added to a card's view position before it is turned into a percentage, and
     * subtracted when turning back; set in onCreateView.
     */
    private int widthItem;
    private int heightItem;
    private ViewGroup rootLayout;
    /**
     * Distance between the raw touch point and the card's left and top margins at ACTION_DOWN, so
     * the card keeps that offset from the finger while it moves.
     */
    private int _xDelta, _yDelta;
    private String teamSelected;
    /**
     * Cached field size in pixels, refreshed by paintPlayer and the two position getters;
     * ChoiceTouchListener divides by these cached values.
     */
    private int width;
    private int height;
    private int cantPlayersInGame = 0;
    /**
     * True from ACTION_DOWN until the first ACTION_MOVE; on ACTION_UP it decides whether the
     * gesture was a tap or a drag.
     */
    private boolean shouldClick = false;
    private boolean isEdit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_field2_v2, container, false);

        rootLayout = rootView.findViewById(R.id.drag_layer);
        lytScreen = rootView.findViewById(R.id.lytScreen);
        lytPlayers = rootView.findViewById(R.id.lytPlayers);
        // Raw pixel values, because they are combined directly with View.getX and View.setX.
        heightItem = 90;
        widthItem = 75;

        return rootView;
    }

    /**
     * Rebuilds both the field and the substitute list from scratch for the given team, so calling
     * it again does not duplicate cards.
     */
    public void refreshData(Activity activity, Pichanga newPichanga, String teamSelect, boolean isEdit) {
        // getLayoutInflater and getActivity are used further down, so nothing is done while the
        // fragment is detached.
        if (!isAdded()) {
            return;
        }

        this.pichanga = newPichanga;
        this.teamSelected = teamSelect;
        this.isEdit = isEdit;

        lstPichangaPlayers.clear();
        // The team name is compared without regard to case, and only entries whose status equals
        // the accepted notification state are kept.
        for (PichangaPlayer _pichangaPlayer : newPichanga.getCollectionPichangaPlayer()) {
            if (_pichangaPlayer.getTypeTeam().equalsIgnoreCase(teamSelect)
                    && _pichangaPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue()) {
                lstPichangaPlayers.add(_pichangaPlayer);
            }
        }

        if (lstPichangaPlayers == null) {
            return;
        }

        // The logged-in player comes from DPlayer and is later passed to isAdmin together with the
        // match's team.
        player = new DPlayer(activity).get();
        myPichangaPlayer = null;

        for (PichangaPlayer _pichangaPlayer : lstPichangaPlayers) {
            if (_pichangaPlayer.getTypeTeam().equalsIgnoreCase(teamSelect)
                    && _pichangaPlayer.getPlayerId() == player.getId().longValue()) {
                myPichangaPlayer = _pichangaPlayer;
                break;
            }
        }

        // Clears the old cards before painting; loadListPlayers clears the substitute list in the
        // same way.
        rootLayout.removeAllViews();

        for (PichangaPlayer _pichangaPlayer : lstPichangaPlayers) {
            if (_pichangaPlayer.getTypeTeam().equalsIgnoreCase(teamSelect)
                    && !_pichangaPlayer.getSubstitute()) {
                paintPlayer(_pichangaPlayer);
            }
        }

        loadListPlayers();
    }

    /**
     * Rebuilds the substitute list from lstPichangaPlayers and, on the way, counts the
     * non-substitutes into cantPlayersInGame; entries with an empty team name are skipped and not
     * counted.
     */
    private void loadListPlayers() {
        lytPlayers.removeAllViews();
        cantPlayersInGame = 0;

        for (final PichangaPlayer _pichangaPlayer : lstPichangaPlayers) {
            if (_pichangaPlayer.getTypeTeam().equalsIgnoreCase("")) {
                continue;
            }
            if (!_pichangaPlayer.getSubstitute()) {
                cantPlayersInGame++;
                continue;
            }

            LinearLayout lytPlayer = (LinearLayout) getLayoutInflater().inflate(R.layout.item_players_v2, lytPlayers, false);

            // The ranking is only shown for finished matches that are not being edited
            if (isEdit || pichanga.getStatusIdc() != Config.MatchStatus.matchFinish.longValue()) {
                lytPlayer.findViewById(R.id.ranking).setVisibility(View.GONE);
            }

            ((TextView) lytPlayer.findViewById(R.id.tvName)).setText(_pichangaPlayer.getPlayer().nickName);
            // Rankings are stored in tenths: 73 becomes 7.3, which falls in the 7.1 to 8 band and
            // gets background_ranking_player_2, and 85 becomes 8.5 and gets
            // background_ranking_player_1.
            double ranking = _pichangaPlayer.getRanking()/10.0;
            if(ranking >= 0 && ranking <=5){
                lytPlayer.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_5));
            }else if(ranking >= 5.1 && ranking <=6){
                lytPlayer.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_4));
            }else if(ranking >= 6.1 && ranking <=7){
                lytPlayer.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_3));
            }else if(ranking >= 7.1 && ranking <=8){
                lytPlayer.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_2));
            }else if(ranking >= 8.1){
                lytPlayer.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_1));
            }
            ((TextView) lytPlayer.findViewById(R.id.ranking)).setText(""+ JFunctions.round(ranking,1));
            // The photo URL is the server base, a fixed upload path and the player's image name;
            // the avatar placeholder is shown while Glide loads it.
            Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/players/" + _pichangaPlayer.getPlayer().getImage())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_player_avatar))
                    .into((ImageView) lytPlayer.findViewById(R.id.ivPhoto));
            // The click handler below reads the entry back from this tag.
            lytPlayer.setTag(_pichangaPlayer);
            lytPlayers.addView(lytPlayer);

            lytPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside edit mode, tapping a substitute does nothing and shows no message.
                    if (!isEdit) {
                        return;
                    }

                    if (myPichangaPlayer == null
                            || (myPichangaPlayer != null
                            && !myPichangaPlayer.isAdmin(player, pichanga.getTeam()))) {
                        new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, "Debes ser un Administrador para agregar jugadores").show();
                        return;
                    }
                    if (!((PichangaPlayer) v.getTag()).getSubstitute()) {
                        new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.the_player_in_field)).show();
                        return;
                    }
                    // Promotes the substitute with a stored position of 0, which paintPlayer takes
                    // to mean the top-left corner of the field.
                    _pichangaPlayer.setSubstitute(false);
                    _pichangaPlayer.setX(0.00D);
                    _pichangaPlayer.setY(0.00D);
                    // Runs before paintPlayer, so only cards already parked at the corner go back
                    // to the bench and the card being added is not among them; without this, two
                    // cards would sit on the same spot.
                    clearAllPlayerInZeroPosition();
                    paintPlayer(_pichangaPlayer);
                    ((AJFriendlyDashboardV2) getActivity()).updateTeam(getTeamPlayers(_pichangaPlayer));
                    // Rebuilds the list so the promoted player no longer shows as a substitute.
                    loadListPlayers();
                }
            });
        }

    }

    /**
     * Sends back to the substitute list every field card whose stored X and Y are both at most 10,
     * such as a card added at the corner and never moved (stored as about 7 on a 1000-pixel
     * field).
     */
    private void clearAllPlayerInZeroPosition() {
        final List<View> lstPlayersZero = new ArrayList<>();
        final int size = rootLayout.getChildCount();
        // Matching cards are collected first and removed in a second loop, so the child indexes do
        // not shift while they are being read.
        for (int i = 0; i < size; i++) {
            View lytPlayer = rootLayout.getChildAt(i);
            PichangaPlayer pichangaPlayer = (PichangaPlayer) lytPlayer.getTag();
            if (pichangaPlayer.getX() <= 10D
                    && pichangaPlayer.getY() <= 10D) {
                lstPlayersZero.add(lytPlayer);
            }
        }

        for (final View lytPlayer : lstPlayersZero) {
            PichangaPlayer mPichangaPlayer = (PichangaPlayer) lytPlayer.getTag();
            mPichangaPlayer.setSubstitute(true);
            mPichangaPlayer.setX(0.00D);
            mPichangaPlayer.setY(0.00D);
            // Writes the entry back at its own index; indexOf returns -1 for an entry not in the
            // list, and set then throws.
            lstPichangaPlayers.set(lstPichangaPlayers.indexOf(mPichangaPlayer), mPichangaPlayer);
            loadListPlayers();
            rootLayout.removeView(lytPlayer);
            ((AJFriendlyDashboardV2) getActivity()).updateTeam(mPichangaPlayer);
        }
    }

    /**
     * Adds one field card for the entry. The field size is read here, so its position depends on
     * the drag layer having been laid out.
     */
    private void paintPlayer(final PichangaPlayer _pichangaPlayer) {
        height = rootLayout.getHeight();
        width = rootLayout.getWidth();

        // Inflated against lytPlayers without attaching, and then added to rootLayout at the end.
        LinearLayout lytPlayer = (LinearLayout) getLayoutInflater().inflate(R.layout.item_players_drag, lytPlayers, false);
        if (isEdit || pichanga.getStatusIdc() != Config.MatchStatus.matchFinish.longValue()) {
            lytPlayer.findViewById(R.id.ranking).setVisibility(View.GONE);
        }
        ((TextView) lytPlayer.findViewById(R.id.tvName)).setText(_pichangaPlayer.getPlayer().nickName);
        double ranking = _pichangaPlayer.getRanking()/10.0;
        if(ranking >= 0 && ranking <=5){
            lytPlayer.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_5));
        }else if(ranking >= 5.1 && ranking <=6){
            lytPlayer.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_4));
        }else if(ranking >= 6.1 && ranking <=7){
            lytPlayer.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_3));
        }else if(ranking >= 7.1 && ranking <=8){
            lytPlayer.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_2));
        }else if(ranking >= 8.1){
            lytPlayer.findViewById(R.id.ranking).setBackgroundDrawable(getActivity().getDrawable(R.drawable.background_ranking_player_1));
        }
        ((TextView) lytPlayer.findViewById(R.id.ranking)).setText(""+ JFunctions.round(ranking,1));
        Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/players/" + _pichangaPlayer.getPlayer().getImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_player_avatar))
                .into((ImageView) lytPlayer.findViewById(R.id.ivPhoto));


        // Only an admin in edit mode gets a draggable card with a visible delete icon; other cards
        // stay where they are painted.
        if (myPichangaPlayer != null
                && myPichangaPlayer.isAdmin(player, pichanga.getTeam())
                && isEdit) {
            lytPlayer.setOnTouchListener(new ChoiceTouchListener());
            lytPlayer.findViewById(R.id.ivDelete).setVisibility(View.VISIBLE);
        }

        // Every field card gets the tap handler. An admin's card gets its taps through
        // ChoiceTouchListener, which calls performClick.
        lytPlayer.setOnClickListener(onClickListener);

        // Stored coordinates are percentages of the field size
        float pixelsX = (float) _pichangaPlayer.getX() * width / 100.0F - widthItem;
        float pixelsY = (float) _pichangaPlayer.getY() * height / 100.0F - heightItem;

        // A stored X of 0 marks a card with no saved position; it goes to the corner whatever its
        // Y is.
        if (_pichangaPlayer.getX() == 0) {
            pixelsX = 0;
            pixelsY = 0;
        }

        lytPlayer.setX(pixelsX); // set the left relative to parent
        lytPlayer.setY(pixelsY); // set the top relative to parent

        lytPlayer.setTag(_pichangaPlayer);
        // The delete icon is tagged with its card, so the handler can reach the card view and,
        // through the card's tag, the entry.
        lytPlayer.findViewById(R.id.ivDelete).setTag(lytPlayer);
        lytPlayer.findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!isEdit) {
                    new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, "No puede editar el partido.").show();
                    return;
                }
                if (myPichangaPlayer == null
                        || (myPichangaPlayer != null
                        && !myPichangaPlayer.isAdmin(player, pichanga.getTeam()))) {
                    new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, "Debes ser un Administrador para quitar jugadores").show();
                    return;
                }


                // Removal asks for confirmation first; only the positive button changes anything.
                final DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(getActivity(), DialogConfirmationV2.CONFIRM, getString(R.string.need_out_player_in_field));
                dialogConfirmation.setOnClickPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((PichangaPlayer) ((View) v.getTag()).getTag()).setSubstitute(true);
                        ((PichangaPlayer) ((View) v.getTag()).getTag()).setX(0.00D);
                        ((PichangaPlayer) ((View) v.getTag()).getTag()).setY(0.00D);
                        // The card is removed from the field before the list is rebuilt, and the
                        // dashboard is told about the change after the entry is already marked as
                        // a substitute at position 0.
                        rootLayout.removeView((View) v.getTag());
                        lstPichangaPlayers.set(lstPichangaPlayers.indexOf((PichangaPlayer) ((View) v.getTag()).getTag()), (PichangaPlayer) ((View) v.getTag()).getTag());
                        loadListPlayers();
                        ((AJFriendlyDashboardV2) getActivity()).updateTeam((PichangaPlayer) ((View) v.getTag()).getTag());
                        dialogConfirmation.dismiss();
                    }
                });
                dialogConfirmation.show();
            }
        });
        rootLayout.addView(lytPlayer);
    }

    /**
     * Tap handler shared by all field cards: outside edit mode it shows a notice, an admin gets a
     * confirmation to bench the player, and anyone else is told an admin is needed.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (!isEdit) {
                new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.do_not_edit_match)).show();
                return;
            }

            if (myPichangaPlayer != null
                    && myPichangaPlayer.isAdmin(player, pichanga.getTeam())) {
                final DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(getActivity(), DialogConfirmationV2.CONFIRM, getString(R.string.need_out_player_in_field));
                dialogConfirmation.setOnClickPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((PichangaPlayer) v.getTag()).setSubstitute(true);
                        ((PichangaPlayer) v.getTag()).setX(0.00D);
                        ((PichangaPlayer) v.getTag()).setY(0.00D);
                        // The tapped view is the card itself, so its tag is the entry; unlike the
                        // delete-icon path, lstPichangaPlayers is not written here, but it holds
                        // the same object.
                        rootLayout.removeView(v);
                        loadListPlayers();
                        ((AJFriendlyDashboardV2) getActivity()).updateTeam((PichangaPlayer) v.getTag());
                        dialogConfirmation.dismiss();
                    }
                });
                dialogConfirmation.show();
                return;
            } else {
                new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.need_admin_to_out_player)).show();

            }
        }
    };

    /**
     * Turns every field card's current pixel position into whole percentages and returns the full
     * team list, substitutes included: getX 425 on a 1000-pixel field gives (425 + 75) * 100 /
     * 1000 = 50.
     */
    public List<PichangaPlayer> getlstTeamPlayers() {
        height = rootLayout.getHeight();
        width = rootLayout.getWidth();

        final int count = rootLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = rootLayout.getChildAt(i);
            PichangaPlayer _pichangaPlayer = (PichangaPlayer) child.getTag();

            final int _x = (int) ((((child.getX()) + widthItem) * 100) / width);
            final int _y = (int) ((((child.getY()) + heightItem) * 100) / height);

            _pichangaPlayer.setX(_x);
            _pichangaPlayer.setY(_y);
            lstPichangaPlayers.set(lstPichangaPlayers.indexOf(_pichangaPlayer), _pichangaPlayer);
        }
        return lstPichangaPlayers;
    }

    /**
     * Does the same conversion for the one field card whose entry id matches the argument, and
     * returns that card's entry.
     */
    public PichangaPlayer getTeamPlayers(PichangaPlayer pichangaPlayer) {
        height = rootLayout.getHeight();
        width = rootLayout.getWidth();
        PichangaPlayer _pichangaPlayer = null;
        final int count = rootLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = rootLayout.getChildAt(i);
            _pichangaPlayer = (PichangaPlayer) child.getTag();
            if (pichangaPlayer.getId() != _pichangaPlayer.getId()) {
                continue;
            }
            final int _x = (int) ((((child.getX()) + widthItem) * 100) / width);
            final int _y = (int) ((((child.getY()) + heightItem) * 100) / height);

            _pichangaPlayer.setX(_x);
            _pichangaPlayer.setY(_y);

            lstPichangaPlayers.set(lstPichangaPlayers.indexOf(_pichangaPlayer), _pichangaPlayer);
            break;
        }
        return _pichangaPlayer;
    }

    /**
     * For each field card, looks only at its first child and, when that child is a RelativeLayout,
     * sets the given visibility on each ImageButton directly inside it.
     */
    public void setVisibleDeleteIcon(int visibility) {
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            LinearLayout lytView = (LinearLayout) rootLayout.getChildAt(i);

            for (int j = 0; j < lytView.getChildCount(); j++) {
                if (lytView.getChildAt(0) instanceof RelativeLayout) {
                    RelativeLayout lytPlayer = ((RelativeLayout) lytView.getChildAt(0));

                    for (int k = 0; k < lytPlayer.getChildCount(); k++) {
                        if (lytPlayer.getChildAt(k) instanceof ImageButton) {
                            lytPlayer.getChildAt(k).setVisibility(visibility);
                        }
                    }
                }
            }
        }
    }

    /**
     * Drags an admin's field card with the finger, keeps it away from the field edges, and tells a
     * tap apart from a drag.
     */
    private final class ChoiceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Raw screen coordinates are used so the card's own movement does not shift the
            // reference point.
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    shouldClick = true;
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // Remembers where inside the card the finger went down, measured against the
                    // current margins.
                    _xDelta = X - lParams.leftMargin;
                    _yDelta = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    // With no move since ACTION_DOWN the gesture is a tap and goes to the card's
                    // click listener; otherwise the new position is saved as percentages and sent
                    // to the dashboard.
                    if (shouldClick) {
                        view.performClick();
                    } else {
                        PichangaPlayer _pichangaPlayer = (PichangaPlayer) view.getTag();
                        ((AJFriendlyDashboardV2) getActivity()).updateTeam(getTeamPlayers(_pichangaPlayer));
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Any move event, however small, turns the gesture into a drag, so the tap
                    // handler will not run on release.
                    shouldClick = false;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // Moves the card by changing its margins, so it keeps the finger offset
                    // recorded at ACTION_DOWN.
                    layoutParams.leftMargin = X - _xDelta;
                    layoutParams.topMargin = Y - _yDelta;
                    layoutParams.rightMargin = -250;
                    layoutParams.bottomMargin = -250;
                    view.setLayoutParams(layoutParams);

                    // Position as a whole percentage of the cached field size, measured at the
                    // same offset point used for saving.
                    final int _x = (int) (((view.getX() + widthItem) * 100)) / width;
                    final int _y = (int) (((view.getY() + heightItem) * 100)) / height;
                    // Dragged too close to the field edge: move back to the stored position
                    if (_x < 5 || _x > 95 || _y < 5 || _y > 95) {
                        PichangaPlayer _player = (PichangaPlayer) view.getTag();

                        float lx = (float) _player.getX() * width / 100.0F - widthItem;
                        float ly = (float) _player.getY() * height / 100.0F - heightItem;

                        // As in paintPlayer, a saved X of 0 sends the card back to the corner.
                        if (_player.getX() == 0) {
                            lx = 0;
                            ly = 0;
                        }

                        view.setX(lx);
                        view.setY(ly);
                        view.clearFocus();
                    }
                    break;
            }
            // Returning true consumes every event, so the card's own click handling never runs;
            // that is why ACTION_UP calls performClick itself.
            rootLayout.invalidate();
            return true;
        }
    }
}
