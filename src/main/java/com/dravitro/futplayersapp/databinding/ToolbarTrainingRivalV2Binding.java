/*
 * Gives typed access to the toolbar_training_rival_v2 layout, a RelativeLayout root with two
 * ImageViews, iconBack2 and qr. inflate builds the tree and delegates to bind, which looks both up
 * and throws if either is absent. Otherwise bind wraps them in an instance.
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

public final class ToolbarTrainingRivalV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconBack2;

  @NonNull
  public final ImageView qr;

  private ToolbarTrainingRivalV2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconBack2, @NonNull ImageView qr) {
    this.rootView = rootView;
    this.iconBack2 = iconBack2;
    this.qr = qr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarTrainingRivalV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarTrainingRivalV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for LayoutParams; false stops the inflater from attaching and leaves
    // that to the addView branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_training_rival_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarTrainingRivalV2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    missingId: {
      // iconBack2 is checked first, so if both children are absent the message names iconBack2.
      id = R.id.iconBack2;
      ImageView iconBack2 = ViewBindings.findChildViewById(rootView, id);
      if (iconBack2 == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ToolbarTrainingRivalV2Binding((RelativeLayout) rootView, iconBack2, qr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
