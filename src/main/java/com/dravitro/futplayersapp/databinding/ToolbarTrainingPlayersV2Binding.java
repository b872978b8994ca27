/*
 * Gives typed access to the toolbar_training_players_v2 layout: a RelativeLayout root holding back
 * and tutorial controls as ImageButtons and a qr ImageView. inflate builds the tree and hands it
 * to bind, which resolves the three children once and throws on the first one absent. Otherwise
 * bind returns an instance holding fixed references.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ToolbarTrainingPlayersV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Here iconBack and iconTutorial are typed ImageButton, so the layout must declare them as
   * ImageButton or a subclass; a plain ImageView with this ID fails the cast in bind.
   */
  @NonNull
  public final ImageButton iconBack;

  @NonNull
  public final ImageButton iconTutorial;

  @NonNull
  public final ImageView qr;

  private ToolbarTrainingPlayersV2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton iconBack, @NonNull ImageButton iconTutorial, @NonNull ImageView qr) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.iconTutorial = iconTutorial;
    this.qr = qr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarTrainingPlayersV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarTrainingPlayersV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by the branch below rather than the inflater; a null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.toolbar_training_players_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarTrainingPlayersV2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.iconBack;
      ImageButton iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iconTutorial;
      ImageButton iconTutorial = ViewBindings.findChildViewById(rootView, id);
      if (iconTutorial == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      return new ToolbarTrainingPlayersV2Binding((RelativeLayout) rootView, iconBack, iconTutorial,
          qr);
    }
    // Only the first missing child is named, e.g. iconTutorial even if qr is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
