/*
 * Wraps the toolbar_anotation_v2 layout, a RelativeLayout holding two image views and one text
 * view, behind typed final fields. inflate creates the tree and hands it to bind. bind finds exit,
 * titleAnotation and tutorial1 in that order and fails with the first missing ID.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ToolbarAnotationV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final TextView titleAnotation;

  @NonNull
  public final ImageView tutorial1;

  private ToolbarAnotationV2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView exit,
      @NonNull TextView titleAnotation, @NonNull ImageView tutorial1) {
    this.rootView = rootView;
    this.exit = exit;
    this.titleAnotation = titleAnotation;
    this.tutorial1 = tutorial1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAnotationV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarAnotationV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the explicit addView, not by the inflater. That way the
    // returned view is the inflated root itself, not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.toolbar_anotation_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarAnotationV2Binding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.titleAnotation;
      TextView titleAnotation = ViewBindings.findChildViewById(rootView, id);
      if (titleAnotation == null) {
        break missingId;
      }

      id = R.id.tutorial1;
      ImageView tutorial1 = ViewBindings.findChildViewById(rootView, id);
      if (tutorial1 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise the cast throws ClassCastException.
      return new ToolbarAnotationV2Binding((RelativeLayout) rootView, exit, titleAnotation,
          tutorial1);
    }
    // Example: a tree with exit but no titleAnotation reaches here with id equal to
    // R.id.titleAnotation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
