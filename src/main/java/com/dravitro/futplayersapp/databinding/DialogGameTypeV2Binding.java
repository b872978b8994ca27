/*
 * Binds the dialog_game_type_v2 layout: a LinearLayout root with an accept Button, a title
 * TextView and a ListView. inflate builds the views and then calls bind, which looks up the three
 * children in order and throws on the first one it does not find. A binding is therefore only
 * returned with all three set.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class DialogGameTypeV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button alertAccept;

    @NonNull
    public final TextView alertTitle;

    @NonNull
    public final ListView listview;

    /**
     * Private; only bind creates instances, after all three lookups have succeeded.
     */
    private DialogGameTypeV2Binding(@NonNull LinearLayout rootView, @NonNull Button alertAccept,
            @NonNull TextView alertTitle, @NonNull ListView listview) {
        this.rootView = rootView;
        this.alertAccept = alertAccept;
        this.alertTitle = alertTitle;
        this.listview = listview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGameTypeV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout with no parent, leaving the root detached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGameTypeV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; false makes the inflater return the dialog root
        // itself, which is what bind receives.
        View root = inflater.inflate(R.layout.dialog_game_type_v2, parent, false);
        // attachToParent true with a null parent fails here, because addView is called on parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGameTypeV2Binding bind(@NonNull View rootView) {
        // On the first missing view, id still holds its ID for the error message.
        int id;
        // If alertAccept and alertTitle are found but listview is not, id is R.id.listview when
        // the block is left, and the exception names that entry.
        missingId: {
            id = R.id.alertAccept;
            Button alertAccept = ViewBindings.findChildViewById(rootView, id);
            if (alertAccept == null) {
                break missingId;
            }

            id = R.id.alertTitle;
            TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
            if (alertTitle == null) {
                break missingId;
            }

            id = R.id.listview;
            ListView listview = ViewBindings.findChildViewById(rootView, id);
            if (listview == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other view type makes this cast throw.
            return new DialogGameTypeV2Binding((LinearLayout) rootView, alertAccept, alertTitle,
                    listview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
