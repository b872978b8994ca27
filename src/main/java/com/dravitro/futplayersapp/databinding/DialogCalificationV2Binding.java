/*
 * Binds the dialog_calification_v2 layout: a LinearLayout root with an accept Button and three
 * included sub-layouts, each exposed through its own binding type instead of a raw view. bind
 * finds each child in order, wraps each included view with that type's bind as soon as it is
 * found, and builds the instance only after all four lookups succeed. inflate builds the layout
 * and then runs the same bind.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class DialogCalificationV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button accept;

    /**
     * Holds the nested binding built from the lytAnotation view, so callers reach that
     * sub-layout's views through this object.
     */
    @NonNull
    public final LayoutAnotationV2Binding lytAnotation;

    @NonNull
    public final LayoutBestPlayerV2Binding lytBestPlayer;

    @NonNull
    public final LayoutCalificationV2Binding lytCalification;

    private DialogCalificationV2Binding(@NonNull LinearLayout rootView, @NonNull Button accept,
            @NonNull LayoutAnotationV2Binding lytAnotation,
            @NonNull LayoutBestPlayerV2Binding lytBestPlayer,
            @NonNull LayoutCalificationV2Binding lytCalification) {
        this.rootView = rootView;
        this.accept = accept;
        this.lytAnotation = lytAnotation;
        this.lytBestPlayer = lytBestPlayer;
        this.lytCalification = lytCalification;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCalificationV2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is built without parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCalificationV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to the addView below so that inflate returns the dialog's own
        // root, which bind expects.
        View root = inflater.inflate(R.layout.dialog_calification_v2, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCalificationV2Binding bind(@NonNull View rootView) {
        // On the first missing view, id still holds its ID for the error message.
        int id;
        missingId: {
            id = R.id.accept;
            Button accept = ViewBindings.findChildViewById(rootView, id);
            if (accept == null) {
                break missingId;
            }

            id = R.id.lytAnotation;
            // Looked up as a plain View, because only its presence is checked here and the nested
            // binding works from the view itself.
            View lytAnotation = ViewBindings.findChildViewById(rootView, id);
            if (lytAnotation == null) {
                break missingId;
            }
            // Runs before the next lookup, so the included view is wrapped while the remaining ids
            // are still unchecked; the resulting binding, not the view, is what gets stored.
            LayoutAnotationV2Binding binding_lytAnotation = LayoutAnotationV2Binding.bind(lytAnotation);

            id = R.id.lytBestPlayer;
            View lytBestPlayer = ViewBindings.findChildViewById(rootView, id);
            if (lytBestPlayer == null) {
                break missingId;
            }
            LayoutBestPlayerV2Binding binding_lytBestPlayer = LayoutBestPlayerV2Binding.bind(lytBestPlayer);

            id = R.id.lytCalification;
            View lytCalification = ViewBindings.findChildViewById(rootView, id);
            if (lytCalification == null) {
                break missingId;
            }
            LayoutCalificationV2Binding binding_lytCalification = LayoutCalificationV2Binding.bind(lytCalification);

            // Reached only after accept and all three included views were found and wrapped; the
            // root must be a LinearLayout or the cast throws.
            return new DialogCalificationV2Binding((LinearLayout) rootView, accept,
                    binding_lytAnotation, binding_lytBestPlayer, binding_lytCalification);
        }
        // For a missing lytBestPlayer, id still equals R.id.lytBestPlayer here, so the message
        // ends with that entry name instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
