/*
 * Binds the dialog_image_example_v2 layout: a LinearLayout root with an accept Button, a
 * CircleImageView image and a message TextView, and no title view. inflate builds the tree and
 * then calls bind. bind finds the three children in order and throws on the first one that is
 * missing.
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

public final class DialogImageExampleV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button accept;

    @NonNull
    public final CircleImageView image;

    @NonNull
    public final TextView message;

    /**
     * Private, so the three views are set only by bind after each has been found.
     */
    private DialogImageExampleV2Binding(@NonNull LinearLayout rootView, @NonNull Button accept,
            @NonNull CircleImageView image, @NonNull TextView message) {
        this.rootView = rootView;
        this.accept = accept;
        this.image = image;
        this.message = message;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImageExampleV2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays unattached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImageExampleV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left off in this call so that it returns the dialog root, which bind needs;
        // parent is used only for the root's layout params.
        View root = inflater.inflate(R.layout.dialog_image_example_v2, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImageExampleV2Binding bind(@NonNull View rootView) {
        // On the first missing view, id still holds its ID for the error message.
        int id;
        // For a view missing message but having accept and image, the block exits with id equal to
        // R.id.message, and the exception names that entry.
        missingId: {
            id = R.id.accept;
            Button accept = ViewBindings.findChildViewById(rootView, id);
            if (accept == null) {
                break missingId;
            }

            id = R.id.image;
            CircleImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // The root given to bind must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new DialogImageExampleV2Binding((LinearLayout) rootView, accept, image, message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
