/*
 * Binds the dialog_confirmation_v2 layout: a LinearLayout root holding three Buttons (alertAccept,
 * confirmAccept, confirmCancel) and a confirmMessage TextView. inflate builds the tree and passes
 * its root to bind. bind checks each child in declaration order and builds the instance only when
 * all four are present; otherwise it throws naming the first missing one.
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

public final class DialogConfirmationV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button alertAccept;

    @NonNull
    public final Button confirmAccept;

    @NonNull
    public final Button confirmCancel;

    @NonNull
    public final TextView confirmMessage;

    /**
     * Private; bind is the only caller, so each field is non-null once set.
     */
    private DialogConfirmationV2Binding(@NonNull LinearLayout rootView,
            @NonNull Button alertAccept, @NonNull Button confirmAccept,
            @NonNull Button confirmCancel, @NonNull TextView confirmMessage) {
        this.rootView = rootView;
        this.alertAccept = alertAccept;
        this.confirmAccept = confirmAccept;
        this.confirmCancel = confirmCancel;
        this.confirmMessage = confirmMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmationV2Binding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is created without parent layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmationV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given so the root gets matching layout params, but it is not attached
        // here, so the call returns the dialog's root for bind.
        View root = inflater.inflate(R.layout.dialog_confirmation_v2, parent, false);
        // Needs a non-null parent whenever attachToParent is true, since addView is invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmationV2Binding bind(@NonNull View rootView) {
        // On the first missing view, id still holds its ID for the error message.
        int id;
        // Order matters only for the error message. If both confirmCancel and confirmMessage are
        // missing, the break at confirmCancel leaves id at R.id.confirmCancel, and confirmMessage
        // is never looked up.
        missingId: {
            id = R.id.alertAccept;
            Button alertAccept = ViewBindings.findChildViewById(rootView, id);
            if (alertAccept == null) {
                break missingId;
            }

            id = R.id.confirmAccept;
            Button confirmAccept = ViewBindings.findChildViewById(rootView, id);
            if (confirmAccept == null) {
                break missingId;
            }

            id = R.id.confirmCancel;
            Button confirmCancel = ViewBindings.findChildViewById(rootView, id);
            if (confirmCancel == null) {
                break missingId;
            }

            id = R.id.confirmMessage;
            TextView confirmMessage = ViewBindings.findChildViewById(rootView, id);
            if (confirmMessage == null) {
                break missingId;
            }

            // All four children were found; the root still has to be a LinearLayout, or this cast
            // throws ClassCastException.
            return new DialogConfirmationV2Binding((LinearLayout) rootView, alertAccept,
                    confirmAccept, confirmCancel, confirmMessage);
        }
        // Converts the stored id into its full resource name so the exception points at a layout
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
