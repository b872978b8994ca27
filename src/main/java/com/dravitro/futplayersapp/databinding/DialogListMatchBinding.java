/*
 * Binds the dialog_list_match layout: a LinearLayout root containing two LinearLayout children,
 * lytMatch and lytShare. inflate builds the view tree and passes its root to bind. bind finds both
 * children in order and either returns a binding holding them or throws naming the first one
 * missing.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class DialogListMatchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout lytMatch;

    @NonNull
    public final LinearLayout lytShare;

    /**
     * Private; only bind creates instances, once both child layouts have been found.
     */
    private DialogListMatchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lytMatch,
            @NonNull LinearLayout lytShare) {
        this.rootView = rootView;
        this.lytMatch = lytMatch;
        this.lytShare = lytShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogListMatchBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is left detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogListMatchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only for layout params; attaching is handled below so that the dialog
        // root is returned here.
        View root = inflater.inflate(R.layout.dialog_list_match, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogListMatchBinding bind(@NonNull View rootView) {
        // On the first missing view, id still holds its ID for the error message.
        int id;
        // If lytMatch is found but lytShare is not, id equals R.id.lytShare when the block is
        // left. If lytMatch is missing, lytShare is never checked.
        missingId: {
            id = R.id.lytMatch;
            LinearLayout lytMatch = ViewBindings.findChildViewById(rootView, id);
            if (lytMatch == null) {
                break missingId;
            }

            id = R.id.lytShare;
            LinearLayout lytShare = ViewBindings.findChildViewById(rootView, id);
            if (lytShare == null) {
                break missingId;
            }

            // The root and both children are LinearLayouts; a root of another type makes this cast
            // throw ClassCastException.
            return new DialogListMatchBinding((LinearLayout) rootView, lytMatch, lytShare);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
