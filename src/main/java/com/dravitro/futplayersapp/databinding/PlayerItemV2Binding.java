/*
 * Binds the player_item_v2 layout: a LinearLayout root with twenty children arranged as two
 * parallel sets of ten. Each view without a suffix has a counterpart whose name ends in 2, and
 * player1 and ranking1 pair with player2 and ranking2. Each set has a LinearLayout container, a
 * CircleImageView, name, ranking and goal TextViews, admin, bestPlayer and goalIcon images, a
 * lytFinished LinearLayout and a throwPlayer ImageButton. Both inflate overloads pass the new root
 * to bind, which checks all twenty ids in alphabetical order and builds the binding only if every
 * one resolves.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PlayerItemV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each field here has a partner with suffix 2 holding the same kind of view for the second
     * set, so code that updates one set usually needs the matching change to the other.
     */
    @NonNull
    public final ImageView admin;

    @NonNull
    public final ImageView admin2;

    @NonNull
    public final ImageView bestPlayer;

    @NonNull
    public final ImageView bestPlayer2;

    @NonNull
    public final TextView goal;

    @NonNull
    public final TextView goal2;

    @NonNull
    public final ImageView goalIcon;

    @NonNull
    public final ImageView goalIcon2;

    @NonNull
    public final LinearLayout lytFinished;

    @NonNull
    public final LinearLayout lytFinished2;

    /**
     * player1 and player2 are the containers of the two sets; unlike the other pairs, the first of
     * this pair carries the suffix 1 instead of no suffix.
     */
    @NonNull
    public final LinearLayout player1;

    @NonNull
    public final LinearLayout player2;

    @NonNull
    public final CircleImageView playerImage;

    @NonNull
    public final CircleImageView playerImage2;

    @NonNull
    public final TextView playerName;

    @NonNull
    public final TextView playerName2;

    @NonNull
    public final TextView ranking1;

    @NonNull
    public final TextView ranking2;

    @NonNull
    public final ImageButton throwPlayer;

    @NonNull
    public final ImageButton throwPlayer2;

    /**
     * Parameters are sorted by id name, which is also the order bind looks the views up, so the
     * two sets are interleaved rather than grouped.
     */
    private PlayerItemV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView admin,
            @NonNull ImageView admin2, @NonNull ImageView bestPlayer, @NonNull ImageView bestPlayer2,
            @NonNull TextView goal, @NonNull TextView goal2, @NonNull ImageView goalIcon,
            @NonNull ImageView goalIcon2, @NonNull LinearLayout lytFinished,
            @NonNull LinearLayout lytFinished2, @NonNull LinearLayout player1,
            @NonNull LinearLayout player2, @NonNull CircleImageView playerImage,
            @NonNull CircleImageView playerImage2, @NonNull TextView playerName,
            @NonNull TextView playerName2, @NonNull TextView ranking1, @NonNull TextView ranking2,
            @NonNull ImageButton throwPlayer, @NonNull ImageButton throwPlayer2) {
        this.rootView = rootView;
        this.admin = admin;
        this.admin2 = admin2;
        this.bestPlayer = bestPlayer;
        this.bestPlayer2 = bestPlayer2;
        this.goal = goal;
        this.goal2 = goal2;
        this.goalIcon = goalIcon;
        this.goalIcon2 = goalIcon2;
        this.lytFinished = lytFinished;
        this.lytFinished2 = lytFinished2;
        this.player1 = player1;
        this.player2 = player2;
        this.playerImage = playerImage;
        this.playerImage2 = playerImage2;
        this.playerName = playerName;
        this.playerName2 = playerName2;
        this.ranking1 = ranking1;
        this.ranking2 = ranking2;
        this.throwPlayer = throwPlayer;
        this.throwPlayer2 = throwPlayer2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerItemV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerItemV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the item's own root, which bind casts to
        // LinearLayout; the parent is used only for layout params.
        View root = inflater.inflate(R.layout.player_item_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerItemV2Binding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        // The twenty lookups follow the field order; a layout missing several ids reports only the
        // earliest one, so fixing one missing id can reveal the next.
        missingId: {
            id = R.id.admin;
            ImageView admin = ViewBindings.findChildViewById(rootView, id);
            if (admin == null) {
                break missingId;
            }

            id = R.id.admin2;
            ImageView admin2 = ViewBindings.findChildViewById(rootView, id);
            if (admin2 == null) {
                break missingId;
            }

            id = R.id.bestPlayer;
            ImageView bestPlayer = ViewBindings.findChildViewById(rootView, id);
            if (bestPlayer == null) {
                break missingId;
            }

            id = R.id.bestPlayer2;
            ImageView bestPlayer2 = ViewBindings.findChildViewById(rootView, id);
            if (bestPlayer2 == null) {
                break missingId;
            }

            id = R.id.goal;
            TextView goal = ViewBindings.findChildViewById(rootView, id);
            if (goal == null) {
                break missingId;
            }

            id = R.id.goal2;
            TextView goal2 = ViewBindings.findChildViewById(rootView, id);
            if (goal2 == null) {
                break missingId;
            }

            id = R.id.goalIcon;
            ImageView goalIcon = ViewBindings.findChildViewById(rootView, id);
            if (goalIcon == null) {
                break missingId;
            }

            id = R.id.goalIcon2;
            ImageView goalIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (goalIcon2 == null) {
                break missingId;
            }

            id = R.id.lytFinished;
            LinearLayout lytFinished = ViewBindings.findChildViewById(rootView, id);
            if (lytFinished == null) {
                break missingId;
            }

            id = R.id.lytFinished2;
            LinearLayout lytFinished2 = ViewBindings.findChildViewById(rootView, id);
            if (lytFinished2 == null) {
                break missingId;
            }

            id = R.id.player1;
            // The lookup is generic, so a view under this id that is not a LinearLayout throws
            // ClassCastException on assignment instead of returning null; the same holds for every
            // lookup here.
            LinearLayout player1 = ViewBindings.findChildViewById(rootView, id);
            if (player1 == null) {
                break missingId;
            }

            id = R.id.player2;
            LinearLayout player2 = ViewBindings.findChildViewById(rootView, id);
            if (player2 == null) {
                break missingId;
            }

            id = R.id.playerImage;
            CircleImageView playerImage = ViewBindings.findChildViewById(rootView, id);
            if (playerImage == null) {
                break missingId;
            }

            id = R.id.playerImage2;
            CircleImageView playerImage2 = ViewBindings.findChildViewById(rootView, id);
            if (playerImage2 == null) {
                break missingId;
            }

            id = R.id.playerName;
            TextView playerName = ViewBindings.findChildViewById(rootView, id);
            if (playerName == null) {
                break missingId;
            }

            id = R.id.playerName2;
            TextView playerName2 = ViewBindings.findChildViewById(rootView, id);
            if (playerName2 == null) {
                break missingId;
            }

            id = R.id.ranking1;
            TextView ranking1 = ViewBindings.findChildViewById(rootView, id);
            if (ranking1 == null) {
                break missingId;
            }

            id = R.id.ranking2;
            TextView ranking2 = ViewBindings.findChildViewById(rootView, id);
            if (ranking2 == null) {
                break missingId;
            }

            id = R.id.throwPlayer;
            // throwPlayer and throwPlayer2 are ImageButtons, the only clickable button type bound
            // in this item.
            ImageButton throwPlayer = ViewBindings.findChildViewById(rootView, id);
            if (throwPlayer == null) {
                break missingId;
            }

            id = R.id.throwPlayer2;
            ImageButton throwPlayer2 = ViewBindings.findChildViewById(rootView, id);
            if (throwPlayer2 == null) {
                break missingId;
            }

            // Arguments must match the constructor order exactly; swapping two of the same type,
            // such as goal and goal2, would still compile but bind each field to the other set's
            // view.
            return new PlayerItemV2Binding((LinearLayout) rootView, admin, admin2, bestPlayer,
                    bestPlayer2, goal, goal2, goalIcon, goalIcon2, lytFinished, lytFinished2,
                    player1, player2, playerImage, playerImage2, playerName, playerName2, ranking1,
                    ranking2, throwPlayer, throwPlayer2);
        }
        // Example: if goalIcon2 and throwPlayer are both absent, id was last set to R.id.goalIcon2
        // when the break ran, so the exception names goalIcon2 and throwPlayer is never reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
