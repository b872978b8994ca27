/*
 * Binds the toolbar_best_player_v2 layout, a RelativeLayout whose two required children,
 * backBestPlayer and tutorial2, are both image views. inflate builds the tree and passes it to
 * bind. bind fails on the first absent child and otherwise returns a holder whose fields never
 * change.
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

public final class ToolbarBestPlayerV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBestPlayer;

  @NonNull
  public final ImageView tutorial2;

  private ToolbarBestPlayerV2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBestPlayer, @NonNull ImageView tutorial2) {
    this.rootView = rootView;
    this.backBestPlayer = backBestPlayer;
    this.tutorial2 = tutorial2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBestPlayerV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container supplies LayoutParams, and the root stays detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBestPlayerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_best_player_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBestPlayerV2Binding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // Order matters only for the error. If both children are absent, id is R.id.backBestPlayer at
    // the break, so the message names that one.
    missingId: {
      id = R.id.backBestPlayer;
      ImageView backBestPlayer = ViewBindings.findChildViewById(rootView, id);
      if (backBestPlayer == null) {
        break missingId;
      }

      id = R.id.tutorial2;
      ImageView tutorial2 = ViewBindings.findChildViewById(rootView, id);
      if (tutorial2 == null) {
        break missingId;
      }

      // Needs a RelativeLayout root; a root of any other class throws ClassCastException here.
      return new ToolbarBestPlayerV2Binding((RelativeLayout) rootView, backBestPlayer, tutorial2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
