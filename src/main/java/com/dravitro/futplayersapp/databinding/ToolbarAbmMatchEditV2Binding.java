/*
 * Gives typed access to seven views inside the toolbar_abm_match_edit_v2 layout, whose root is a
 * LinearLayout. The inflate overloads create the layout and send it through bind, and bind also
 * accepts a view tree inflated elsewhere. Lookups run in a fixed order, and the instance is built
 * only once all seven are found, so its public fields are never null.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ToolbarAbmMatchEditV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconBack2;

  @NonNull
  public final ImageView iconInvited;

  @NonNull
  public final ImageView imageFriendly;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView nameFriendly;

  /**
   * share is declared as an ImageButton, not an ImageView like the four image fields. The layout
   * element must match this type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton share;

  @NonNull
  public final TextView statusMatch;

  private ToolbarAbmMatchEditV2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconBack2, @NonNull ImageView iconInvited,
      @NonNull ImageView imageFriendly, @NonNull ImageView logo, @NonNull TextView nameFriendly,
      @NonNull ImageButton share, @NonNull TextView statusMatch) {
    this.rootView = rootView;
    this.iconBack2 = iconBack2;
    this.iconInvited = iconInvited;
    this.imageFriendly = imageFriendly;
    this.logo = logo;
    this.nameFriendly = nameFriendly;
    this.share = share;
    this.statusMatch = statusMatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAbmMatchEditV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies LayoutParams, and the root stays detached for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarAbmMatchEditV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_abm_match_edit_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarAbmMatchEditV2Binding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // Example: if share is missing after the four image views and nameFriendly were found, the
    // break leaves id = R.id.share and the exception reports that name. statusMatch, which comes
    // later, is never searched.
    missingId: {
      id = R.id.iconBack2;
      ImageView iconBack2 = ViewBindings.findChildViewById(rootView, id);
      if (iconBack2 == null) {
        break missingId;
      }

      id = R.id.iconInvited;
      ImageView iconInvited = ViewBindings.findChildViewById(rootView, id);
      if (iconInvited == null) {
        break missingId;
      }

      id = R.id.imageFriendly;
      ImageView imageFriendly = ViewBindings.findChildViewById(rootView, id);
      if (imageFriendly == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.nameFriendly;
      TextView nameFriendly = ViewBindings.findChildViewById(rootView, id);
      if (nameFriendly == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.statusMatch;
      TextView statusMatch = ViewBindings.findChildViewById(rootView, id);
      if (statusMatch == null) {
        break missingId;
      }

      // Casting to LinearLayout fixes the root type; a root of another class fails here even when
      // every child was found.
      return new ToolbarAbmMatchEditV2Binding((LinearLayout) rootView, iconBack2, iconInvited,
          imageFriendly, logo, nameFriendly, share, statusMatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
