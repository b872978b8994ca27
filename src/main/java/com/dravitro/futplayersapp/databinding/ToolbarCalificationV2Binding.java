/*
 * Binds the toolbar_calification_v2 layout, a RelativeLayout with two required image views,
 * backCalification and tutorial3. inflate creates the tree and hands it to bind. bind looks up
 * both children in order and either builds the holder or throws an exception naming the first
 * missing ID.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ToolbarCalificationV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backCalification;

  @NonNull
  public final ImageView tutorial3;

  private ToolbarCalificationV2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backCalification, @NonNull ImageView tutorial3) {
    this.rootView = rootView;
    this.backCalification = backCalification;
    this.tutorial3 = tutorial3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCalificationV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCalificationV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view is the layout root rather
    // than the parent. addView handles attachment.
    View root = inflater.inflate(R.layout.toolbar_calification_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCalificationV2Binding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // Example: if backCalification exists but tutorial3 does not, id holds R.id.tutorial3 at the
    // break, and the message reports its resource name.
    missingId: {
      id = R.id.backCalification;
      ImageView backCalification = ViewBindings.findChildViewById(rootView, id);
      if (backCalification == null) {
        break missingId;
      }

      id = R.id.tutorial3;
      ImageView tutorial3 = ViewBindings.findChildViewById(rootView, id);
      if (tutorial3 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ToolbarCalificationV2Binding((RelativeLayout) rootView, backCalification,
          tutorial3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
