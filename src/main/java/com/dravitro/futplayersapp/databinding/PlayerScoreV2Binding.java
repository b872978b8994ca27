/*
 * Binds the player_score_v2 layout: a RelativeLayout root holding an EditText named etScore, a
 * CircleImageView named playerImage and two TextViews, playerName and playerNumber. Both inflate
 * overloads hand the inflated root to bind. bind resolves the four children by id in the order
 * etScore, playerImage, playerName, playerNumber and constructs the binding only when all exist.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PlayerScoreV2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The only editable view bound here; the binding holds the view itself, so reading a score
     * means reading its text when needed rather than at bind time.
     */
    @NonNull
    public final EditText etScore;

    @NonNull
    public final CircleImageView playerImage;

    @NonNull
    public final TextView playerName;

    @NonNull
    public final TextView playerNumber;

    private PlayerScoreV2Binding(@NonNull RelativeLayout rootView, @NonNull EditText etScore,
            @NonNull CircleImageView playerImage, @NonNull TextView playerName,
            @NonNull TextView playerNumber) {
        this.rootView = rootView;
        this.etScore = etScore;
        this.playerImage = playerImage;
        this.playerName = playerName;
        this.playerNumber = playerNumber;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerScoreV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerScoreV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the item's RelativeLayout root rather than
        // the parent, keeping the cast in bind valid.
        View root = inflater.inflate(R.layout.player_score_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerScoreV2Binding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            // etScore is checked first, so a layout missing it reports etScore even if later views
            // are also absent.
            id = R.id.etScore;
            EditText etScore = ViewBindings.findChildViewById(rootView, id);
            if (etScore == null) {
                break missingId;
            }

            id = R.id.playerImage;
            CircleImageView playerImage = ViewBindings.findChildViewById(rootView, id);
            if (playerImage == null) {
                break missingId;
            }

            id = R.id.playerName;
            TextView playerName = ViewBindings.findChildViewById(rootView, id);
            if (playerName == null) {
                break missingId;
            }

            id = R.id.playerNumber;
            TextView playerNumber = ViewBindings.findChildViewById(rootView, id);
            if (playerNumber == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new PlayerScoreV2Binding((RelativeLayout) rootView, etScore, playerImage,
                    playerName, playerNumber);
        }
        // For example, if playerName and playerNumber are both missing, id was last set to
        // R.id.playerName, so only playerName is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
