/*
 * Binds the dialog_birthdayv2 layout to typed fields: a LinearLayout root holding an accept
 * Button, a title TextView and Spinners for day, month and year. inflate builds the layout and
 * then hands its root to bind, while bind alone can wrap a view that was already built. bind looks
 * up the five children in a fixed order and throws on the first one it cannot find, so a returned
 * binding has no null field.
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

public final class DialogBirthdayv2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button alertAccept;

    @NonNull
    public final TextView alertTitle;

    @NonNull
    public final Spinner dateDay;

    @NonNull
    public final Spinner dateMonth;

    @NonNull
    public final Spinner dateYear;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private DialogBirthdayv2Binding(@NonNull LinearLayout rootView, @NonNull Button alertAccept,
            @NonNull TextView alertTitle, @NonNull Spinner dateDay, @NonNull Spinner dateMonth,
            @NonNull Spinner dateYear) {
        this.rootView = rootView;
        this.alertAccept = alertAccept;
        this.alertTitle = alertTitle;
        this.dateDay = dateDay;
        this.dateMonth = dateMonth;
        this.dateYear = dateYear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBirthdayv2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBirthdayv2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can derive the root's layout params from it;
        // attaching is left off so that the call returns the layout's own root, which bind needs,
        // rather than the parent.
        View root = inflater.inflate(R.layout.dialog_birthdayv2, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBirthdayv2Binding bind(@NonNull View rootView) {
        // On the first missing view, id still holds its ID for the error message.
        int id;
        // Suppose alertAccept and alertTitle are found but dateDay is not. The block exits with id
        // equal to R.id.dateDay, and the error then names dateDay.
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

            id = R.id.dateDay;
            Spinner dateDay = ViewBindings.findChildViewById(rootView, id);
            if (dateDay == null) {
                break missingId;
            }

            id = R.id.dateMonth;
            Spinner dateMonth = ViewBindings.findChildViewById(rootView, id);
            if (dateMonth == null) {
                break missingId;
            }

            id = R.id.dateYear;
            Spinner dateYear = ViewBindings.findChildViewById(rootView, id);
            if (dateYear == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given view is not a LinearLayout, even
            // when all five children are present.
            return new DialogBirthdayv2Binding((LinearLayout) rootView, alertAccept, alertTitle,
                    dateDay, dateMonth, dateYear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
