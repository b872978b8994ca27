/*
 * Holds typed references to the views of the listview_menu_item layout: a LinearLayout root, an
 * ImageView named icon and two TextViews, label and tvNotificationMenu. Callers can inflate the
 * layout with either inflate overload, or pass an existing root to bind. Every path ends in bind,
 * which looks up each child by id and builds an instance only when all three are found.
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

/**
 * The constructor is private, so instances come only from bind, and each public field refers to a
 * view that bind found under the root.
 */
public final class ListviewMenuItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView tvNotificationMenu;

    private ListviewMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextView label, @NonNull TextView tvNotificationMenu) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.tvNotificationMenu = tvNotificationMenu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewMenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build matching layout params, but attachToRoot
        // stays false so the call returns the layout's own root rather than the parent; attaching
        // is then done by hand.
        View root = inflater.inflate(R.layout.listview_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewMenuItemBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.tvNotificationMenu;
            TextView tvNotificationMenu = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationMenu == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new ListviewMenuItemBinding((LinearLayout) rootView, icon, label,
                    tvNotificationMenu);
        }
        // id still holds the value set just before the break, so the message names the first
        // lookup that failed: with both label and tvNotificationMenu absent it names label, which
        // is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
