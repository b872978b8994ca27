/*
 * Binds the dialog_city layout: a LinearLayout root with an accept Button, a title TextView and
 * two Spinners, one for the country and one for the place. inflate builds the view tree and passes
 * its root to bind, which finds each child in a fixed order and either returns a binding that
 * holds all four or throws naming the first one that is missing.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class DialogCityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button alertAccept;

    @NonNull
    public final TextView alertTitle;

    @NonNull
    public final Spinner cityCountry;

    @NonNull
    public final Spinner cityPlace;

    /**
     * Private, so a binding can only be made through bind, once every child has been found.
     */
    private DialogCityBinding(@NonNull LinearLayout rootView, @NonNull Button alertAccept,
            @NonNull TextView alertTitle, @NonNull Spinner cityCountry, @NonNull Spinner cityPlace) {
        this.rootView = rootView;
        this.alertAccept = alertAccept;
        this.alertTitle = alertTitle;
        this.cityCountry = cityCountry;
        this.cityPlace = cityPlace;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCityBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout without a parent, so the root is left unattached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to derive layout params for the root; false keeps the return value
        // the dialog's own root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_city, parent, false);
        // Calling this with attachToParent true and a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCityBinding bind(@NonNull View rootView) {
        // On the first missing view, id still holds its ID for the error message.
        int id;
        // Lookups stop at the first miss. If cityCountry is found but cityPlace is not, id equals
        // R.id.cityPlace when the block exits, and no later step runs.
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

            id = R.id.cityCountry;
            Spinner cityCountry = ViewBindings.findChildViewById(rootView, id);
            if (cityCountry == null) {
                break missingId;
            }

            id = R.id.cityPlace;
            Spinner cityPlace = ViewBindings.findChildViewById(rootView, id);
            if (cityPlace == null) {
                break missingId;
            }

            // Casting requires the view given to bind to be a LinearLayout; otherwise a
            // ClassCastException is thrown even though every child was found.
            return new DialogCityBinding((LinearLayout) rootView, alertAccept, alertTitle,
                    cityCountry, cityPlace);
        }
        // getResourceName turns the integer id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
