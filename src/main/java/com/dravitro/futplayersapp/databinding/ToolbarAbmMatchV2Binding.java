/*
 * Holds typed references to the nine controls of the toolbar_abm_match_v2 layout, whose root is a
 * RelativeLayout. inflate builds the view tree and passes it to bind. bind searches for each
 * control in a fixed order and builds the binding only after all nine are found. Every field is
 * final and set once in the private constructor, and callers get an instance only through bind or
 * inflate.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ToolbarAbmMatchV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton edit;

  @NonNull
  public final ImageButton icInvite;

  /**
   * icMail is a TextView, while every other control except iconBack is an ImageButton. A change to
   * its element type in the layout must be matched here and in bind.
   */
  @NonNull
  public final TextView icMail;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageButton iconExit;

  @NonNull
  public final ImageButton iconScore;

  @NonNull
  public final ImageButton iconTutorial;

  @NonNull
  public final ImageButton info;

  @NonNull
  public final ImageButton share;

  private ToolbarAbmMatchV2Binding(@NonNull RelativeLayout rootView, @NonNull ImageButton edit,
      @NonNull ImageButton icInvite, @NonNull TextView icMail, @NonNull ImageView iconBack,
      @NonNull ImageButton iconExit, @NonNull ImageButton iconScore,
      @NonNull ImageButton iconTutorial, @NonNull ImageButton info, @NonNull ImageButton share) {
    this.rootView = rootView;
    this.edit = edit;
    this.icInvite = icInvite;
    this.icMail = icMail;
    this.iconBack = iconBack;
    this.iconExit = iconExit;
    this.iconScore = iconScore;
    this.iconTutorial = iconTutorial;
    this.info = info;
    this.share = share;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAbmMatchV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarAbmMatchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument supplies LayoutParams during inflation. Attachment happens only through
    // addView when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_abm_match_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarAbmMatchV2Binding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // Each step stores the ID before searching, so at any break id names the view that was absent.
    missingId: {
      id = R.id.edit;
      ImageButton edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.icInvite;
      ImageButton icInvite = ViewBindings.findChildViewById(rootView, id);
      if (icInvite == null) {
        break missingId;
      }

      id = R.id.icMail;
      TextView icMail = ViewBindings.findChildViewById(rootView, id);
      if (icMail == null) {
        break missingId;
      }

      id = R.id.iconBack;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iconExit;
      ImageButton iconExit = ViewBindings.findChildViewById(rootView, id);
      if (iconExit == null) {
        break missingId;
      }

      id = R.id.iconScore;
      ImageButton iconScore = ViewBindings.findChildViewById(rootView, id);
      if (iconScore == null) {
        break missingId;
      }

      id = R.id.iconTutorial;
      ImageButton iconTutorial = ViewBindings.findChildViewById(rootView, id);
      if (iconTutorial == null) {
        break missingId;
      }

      id = R.id.info;
      ImageButton info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Example: a layout with every control but info breaks at R.id.info. share is then never
      // looked up and this constructor is not reached.
      return new ToolbarAbmMatchV2Binding((RelativeLayout) rootView, edit, icInvite, icMail,
          iconBack, iconExit, iconScore, iconTutorial, info, share);
    }
    // getResourceName turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
