/*
 * Gives typed access to the toolbar_team_v2 layout: a RelativeLayout root holding an edit
 * ImageButton, three ImageViews and a CircleImageView from the circleimageview library. inflate
 * builds the tree and always ends in bind, which finds the five children and throws on the first
 * one absent. Otherwise bind wraps them in an instance whose final fields stay fixed for its
 * lifetime.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ToolbarTeamV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton editImage;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconDelete;

  @NonNull
  public final ImageView iconTutorial;

  @NonNull
  public final CircleImageView teamImage;

  private ToolbarTeamV2Binding(@NonNull RelativeLayout rootView, @NonNull ImageButton editImage,
      @NonNull ImageView iconBack, @NonNull ImageView iconDelete, @NonNull ImageView iconTutorial,
      @NonNull CircleImageView teamImage) {
    this.rootView = rootView;
    this.editImage = editImage;
    this.iconBack = iconBack;
    this.iconDelete = iconDelete;
    this.iconTutorial = iconTutorial;
    this.teamImage = teamImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows ViewBinding's View return type to RelativeLayout, so callers can use the root's
    // layout API without casting.
    return rootView;
  }

  @NonNull
  public static ToolbarTeamV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot derive LayoutParams for the root, so the caller must
    // attach getRoot() itself with suitable params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarTeamV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_team_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarTeamV2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.editImage;
      ImageButton editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.iconBack;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iconDelete;
      ImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.iconTutorial;
      ImageView iconTutorial = ViewBindings.findChildViewById(rootView, id);
      if (iconTutorial == null) {
        break missingId;
      }

      id = R.id.teamImage;
      // The declared type matters: teamImage must be a CircleImageView in the layout, or the
      // implicit generic cast throws ClassCastException.
      CircleImageView teamImage = ViewBindings.findChildViewById(rootView, id);
      if (teamImage == null) {
        break missingId;
      }

      return new ToolbarTeamV2Binding((RelativeLayout) rootView, editImage, iconBack, iconDelete,
          iconTutorial, teamImage);
    }
    // Reached only through a break, so id is the first child found missing; getResourceName turns
    // it into a readable name, and throws Resources.NotFoundException if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
