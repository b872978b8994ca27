/*
 * Binds the ranking_list_item_v2 layout: a LinearLayout root with eight children found by id. Five
 * are TextViews (city, number, playerNumber, score, title), and the other three are an ImageView
 * cup, a RelativeLayout lytRelative and a CircleImageView teamImage. Both inflate overloads feed
 * the inflated root into bind. bind looks the children up in alphabetical order and throws on the
 * first missing id, so the binding is built only when the whole item is present.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RankingListItemV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * All fields are final and set once by the private constructor, which is reached only after
     * every lookup in bind succeeds.
     */
    @NonNull
    public final TextView city;

    @NonNull
    public final ImageView cup;

    /**
     * Held as a RelativeLayout, so the layout must declare that type under lytRelative or the
     * lookup's assignment fails with ClassCastException.
     */
    @NonNull
    public final RelativeLayout lytRelative;

    @NonNull
    public final TextView number;

    /**
     * Bound from its own id, separate from number, so the two TextViews are independent views.
     */
    @NonNull
    public final TextView playerNumber;

    @NonNull
    public final TextView score;

    @NonNull
    public final CircleImageView teamImage;

    @NonNull
    public final TextView title;

    private RankingListItemV2Binding(@NonNull LinearLayout rootView, @NonNull TextView city,
            @NonNull ImageView cup, @NonNull RelativeLayout lytRelative, @NonNull TextView number,
            @NonNull TextView playerNumber, @NonNull TextView score,
            @NonNull CircleImageView teamImage, @NonNull TextView title) {
        this.rootView = rootView;
        this.city = city;
        this.cup = cup;
        this.lytRelative = lytRelative;
        this.number = number;
        this.playerNumber = playerNumber;
        this.score = score;
        this.teamImage = teamImage;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RankingListItemV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RankingListItemV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the item root for bind; when
        // attachToParent is true the root is added to the parent afterwards.
        View root = inflater.inflate(R.layout.ranking_list_item_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankingListItemV2Binding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run city, cup, lytRelative, number, playerNumber, score, teamImage, title,
            // and that order decides which id an exception reports.
            id = R.id.city;
            TextView city = ViewBindings.findChildViewById(rootView, id);
            if (city == null) {
                break missingId;
            }

            id = R.id.cup;
            ImageView cup = ViewBindings.findChildViewById(rootView, id);
            if (cup == null) {
                break missingId;
            }

            id = R.id.lytRelative;
            RelativeLayout lytRelative = ViewBindings.findChildViewById(rootView, id);
            if (lytRelative == null) {
                break missingId;
            }

            id = R.id.number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            id = R.id.playerNumber;
            TextView playerNumber = ViewBindings.findChildViewById(rootView, id);
            if (playerNumber == null) {
                break missingId;
            }

            id = R.id.score;
            TextView score = ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }

            id = R.id.teamImage;
            // The binding fixes this field's type as CircleImageView, so the layout must use that
            // type under teamImage.
            CircleImageView teamImage = ViewBindings.findChildViewById(rootView, id);
            if (teamImage == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast; the arguments follow the constructor
            // order, and the five TextViews must not be swapped since such a swap still compiles.
            return new RankingListItemV2Binding((LinearLayout) rootView, city, cup, lytRelative,
                    number, playerNumber, score, teamImage, title);
        }
        // Example: with both score and title absent, id was last set to R.id.score at the break,
        // so the exception names score and title is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
