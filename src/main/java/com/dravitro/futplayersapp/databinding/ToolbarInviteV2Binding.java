/*
 * Gives typed access to the toolbar_invite_v2 layout: a RelativeLayout root with a createUser
 * LinearLayout and a back ImageView. inflate builds the view tree and hands it to bind, which
 * checks that both children exist before constructing the binding.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ToolbarInviteV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a LinearLayout; bind casts the found view, so the view with this id must be a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout createUser;

  @NonNull
  public final ImageView iconBack;

  private ToolbarInviteV2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout createUser, @NonNull ImageView iconBack) {
    this.rootView = rootView;
    this.createUser = createUser;
    this.iconBack = iconBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarInviteV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarInviteV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the binding is built from the root either way; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.toolbar_invite_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarInviteV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      // createUser is checked before iconBack, so if both are missing the message names
      // createUser.
      id = R.id.createUser;
      LinearLayout createUser = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (createUser == null) {
        break missingId;
      }

      id = R.id.iconBack;
      ImageView iconBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      return new ToolbarInviteV2Binding((RelativeLayout) rootView, createUser, iconBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the resource name
    // rather than the raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
