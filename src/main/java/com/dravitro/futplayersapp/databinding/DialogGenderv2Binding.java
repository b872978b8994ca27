/*
 * Binds the dialog_genderv2 layout: a LinearLayout root with an accept Button, a title TextView
 * and a ListView. Both inflate overloads end in bind, which checks the three children in a fixed
 * order and builds the instance only when all are present, throwing otherwise with the first
 * missing id.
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

public final class DialogGenderv2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button alertAccept;

    @NonNull
    public final TextView alertTitle;

    @NonNull
    public final ListView listview;

    /**
     * Private, so an instance can only come from bind, once its checks have passed.
     */
    private DialogGenderv2Binding(@NonNull LinearLayout rootView, @NonNull Button alertAccept,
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
    public static DialogGenderv2Binding inflate(@NonNull LayoutInflater inflater) {
        // Omits the parent, so the root gets no parent layout params and is not added to any view
        // group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGenderv2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to derive the root's layout params; attaching is done separately
        // below so that this call returns the dialog root.
        View root = inflater.inflate(R.layout.dialog_genderv2, parent, false);
        // addView runs on parent directly, so parent must not be null when this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGenderv2Binding bind(@NonNull View rootView) {
        // On the first missing view, id still holds its ID for the error message.
        int id;
        // The first miss ends the block. With alertAccept missing, id stays at R.id.alertAccept,
        // and alertTitle and listview are never looked up.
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

            // Reached only with all three children present; a root that is not a LinearLayout
            // throws on this cast.
            return new DialogGenderv2Binding((LinearLayout) rootView, alertAccept, alertTitle,
                    listview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
