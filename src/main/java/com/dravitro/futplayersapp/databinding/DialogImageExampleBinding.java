/*
 * Binds the dialog_image_example layout: a LinearLayout root with an accept Button, a confirmTitle
 * TextView, a round image view from the CircleImageView library and a message TextView. inflate
 * builds the views and passes their root to bind. bind checks the four children in order and
 * returns a binding only when every one is found; otherwise it throws naming the first one that is
 * absent.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogImageExampleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button accept;

    @NonNull
    public final TextView confirmTitle;

    @NonNull
    public final CircleImageView image;

    @NonNull
    public final TextView message;

    /**
     * Private; instances come only from bind, so every field is a view that was actually found.
     */
    private DialogImageExampleBinding(@NonNull LinearLayout rootView, @NonNull Button accept,
            @NonNull TextView confirmTitle, @NonNull CircleImageView image,
            @NonNull TextView message) {
        this.rootView = rootView;
        this.accept = accept;
        this.confirmTitle = confirmTitle;
        this.image = image;
        this.message = message;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImageExampleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImageExampleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed for layout params only; attaching is handled by the branch below, so
        // the dialog root is what gets returned here.
        View root = inflater.inflate(R.layout.dialog_image_example, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImageExampleBinding bind(@NonNull View rootView) {
        // On the first missing view, id still holds its ID for the error message.
        int id;
        // Lookups stop at the first miss. If accept and confirmTitle are present but image is not,
        // id holds R.id.image, and message is not checked.
        missingId: {
            id = R.id.accept;
            Button accept = ViewBindings.findChildViewById(rootView, id);
            if (accept == null) {
                break missingId;
            }

            id = R.id.confirmTitle;
            TextView confirmTitle = ViewBindings.findChildViewById(rootView, id);
            if (confirmTitle == null) {
                break missingId;
            }

            id = R.id.image;
            // The declared type fixes what findChildViewById returns, so the view with this id is
            // expected to be a CircleImageView.
            CircleImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // Every child was found; the root itself must still be a LinearLayout, or the cast
            // throws.
            return new DialogImageExampleBinding((LinearLayout) rootView, accept, confirmTitle,
                    image, message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
