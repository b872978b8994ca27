/*
 * Binds the player_invite_item_v2 layout: a LinearLayout root with two ImageViews, invite and
 * playerImage, and three TextViews, playerLastMacth, playerName and playerPositions. Both inflate
 * overloads pass the inflated root to bind. bind looks the five children up by id in alphabetical
 * order and throws as soon as one is absent, so a binding exists only when all five views are
 * present.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class PlayerInviteItemV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView invite;

    @NonNull
    public final ImageView playerImage;

    /**
     * The field keeps the spelling of its layout id; renaming it means renaming the id in the
     * layout as well, since bind reads R.id.playerLastMacth.
     */
    @NonNull
    public final TextView playerLastMacth;

    @NonNull
    public final TextView playerName;

    @NonNull
    public final TextView playerPositions;

    private PlayerInviteItemV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView invite,
            @NonNull ImageView playerImage, @NonNull TextView playerLastMacth,
            @NonNull TextView playerName, @NonNull TextView playerPositions) {
        this.rootView = rootView;
        this.invite = invite;
        this.playerImage = playerImage;
        this.playerLastMacth = playerLastMacth;
        this.playerName = playerName;
        this.playerPositions = playerPositions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerInviteItemV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerInviteItemV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the item root; when attachToParent is set,
        // the root is added to the parent afterwards instead.
        View root = inflater.inflate(R.layout.player_invite_item_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerInviteItemV2Binding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run invite, playerImage, playerLastMacth, playerName, playerPositions, and
            // that order decides which id an exception reports.
            id = R.id.invite;
            ImageView invite = ViewBindings.findChildViewById(rootView, id);
            if (invite == null) {
                break missingId;
            }

            id = R.id.playerImage;
            // Declared as a plain ImageView here, so any ImageView subclass under this id is
            // accepted.
            ImageView playerImage = ViewBindings.findChildViewById(rootView, id);
            if (playerImage == null) {
                break missingId;
            }

            id = R.id.playerLastMacth;
            TextView playerLastMacth = ViewBindings.findChildViewById(rootView, id);
            if (playerLastMacth == null) {
                break missingId;
            }

            id = R.id.playerName;
            TextView playerName = ViewBindings.findChildViewById(rootView, id);
            if (playerName == null) {
                break missingId;
            }

            id = R.id.playerPositions;
            TextView playerPositions = ViewBindings.findChildViewById(rootView, id);
            if (playerPositions == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new PlayerInviteItemV2Binding((LinearLayout) rootView, invite, playerImage,
                    playerLastMacth, playerName, playerPositions);
        }
        // For instance, with playerName and playerPositions both missing, the break comes at
        // playerName and only that id appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
