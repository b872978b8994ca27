/*
 * Binds the notification_list_item_v2 layout: a RelativeLayout root holding a date TextView, a
 * CircleImageView called image and a label TextView. Both inflate overloads route the inflated
 * root into bind. bind resolves the three children by id in the order date, image, label and
 * constructs the binding only when all of them exist.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class NotificationListItemV2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final CircleImageView image;

    @NonNull
    public final TextView label;

    private NotificationListItemV2Binding(@NonNull RelativeLayout rootView, @NonNull TextView date,
            @NonNull CircleImageView image, @NonNull TextView label) {
        this.rootView = rootView;
        this.date = date;
        this.image = image;
        this.label = label;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationListItemV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationListItemV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attachToRoot is false so the returned
        // view is the item's own root, and attaching happens below only on request.
        View root = inflater.inflate(R.layout.notification_list_item_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationListItemV2Binding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.image;
            // The lookup is generic, so a view of another type under this id fails with
            // ClassCastException on assignment rather than returning null.
            CircleImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new NotificationListItemV2Binding((RelativeLayout) rootView, date, image, label);
        }
        // Example: if date is present but image and label are not, id was last set to R.id.image,
        // so the message names image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
