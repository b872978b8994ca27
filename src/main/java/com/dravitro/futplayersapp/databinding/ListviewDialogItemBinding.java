/*
 * Binds the dialog list item layout, whose root is itself a single TextView. Both rootView and
 * text1 hold that same TextView, so no child lookup is needed. The inflate methods create the view
 * and pass it to bind, which only checks for null and casts.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravitro.futplayersapp.R;

public final class ListviewDialogItemBinding implements ViewBinding {
    @NonNull
    public final TextView text1;

    @NonNull
    private final TextView rootView;

    private ListviewDialogItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the TextView itself comes back rather than parent; any
        // attaching is done separately.
        final View root = inflater.inflate(R.layout.listview_dialog_item, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewDialogItemBinding bind(@NonNull View rootView) {
        // This explicit null check makes a null argument throw NullPointerException here with the
        // message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root is expected to be the TextView itself; any other view type throws
        // ClassCastException here.
        final TextView text1 = (TextView) rootView;
        return new ListviewDialogItemBinding((TextView) rootView, text1);
    }
}
