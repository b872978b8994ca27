/*
 * Binds the main_drawer layout: its LinearLayout root plus five children found by id, namely an
 * ImageButton, a RelativeLayout, a ListView, a CircleImageView and a TextView. The root is exposed
 * twice, through getRoot and as the public drawerMenu field, and both refer to the same object.
 * Both inflate overloads hand the new root to bind, which checks each child in order and throws an
 * exception naming the first id that is absent.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MainDrawerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView: bind sets it from the root itself, not by an id lookup, so it can
     * never be the view reported as missing.
     */
    @NonNull
    public final LinearLayout drawerMenu;

    @NonNull
    public final ImageButton editProfile;

    @NonNull
    public final RelativeLayout lytProfile;

    @NonNull
    public final ListView menu;

    @NonNull
    public final CircleImageView userImage;

    @NonNull
    public final TextView username;

    private MainDrawerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout drawerMenu,
            @NonNull ImageButton editProfile, @NonNull RelativeLayout lytProfile,
            @NonNull ListView menu, @NonNull CircleImageView userImage, @NonNull TextView username) {
        this.rootView = rootView;
        this.drawerMenu = drawerMenu;
        this.editProfile = editProfile;
        this.lytProfile = lytProfile;
        this.menu = menu;
        this.userImage = userImage;
        this.username = username;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the drawer's own root and bind can cast
        // it; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.main_drawer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainDrawerBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            // Done before any lookup, so a root that is not a LinearLayout fails here with
            // ClassCastException before any missing child could be reported.
            LinearLayout drawerMenu = (LinearLayout) rootView;

            id = R.id.editProfile;
            ImageButton editProfile = ViewBindings.findChildViewById(rootView, id);
            if (editProfile == null) {
                break missingId;
            }

            id = R.id.lytProfile;
            RelativeLayout lytProfile = ViewBindings.findChildViewById(rootView, id);
            if (lytProfile == null) {
                break missingId;
            }

            id = R.id.menu;
            ListView menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            id = R.id.userImage;
            CircleImageView userImage = ViewBindings.findChildViewById(rootView, id);
            if (userImage == null) {
                break missingId;
            }

            id = R.id.username;
            TextView username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            // rootView is passed twice, once as the private root and once as drawerMenu.
            return new MainDrawerBinding((LinearLayout) rootView, drawerMenu, editProfile,
                    lytProfile, menu, userImage, username);
        }
        // For example, if menu and username are both missing, the break happens at menu and the
        // message names menu's resource; username is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
