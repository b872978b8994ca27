/*
 * Binds the item_team_with_captain_v2 layout: a LinearLayout root holding a captain text view, an
 * image view and a name text view. inflate inflates the layout and hands it to bind. bind resolves
 * the three children in turn, and on the first miss it stops and throws NullPointerException with
 * that child's resource name, so a returned binding has all three views.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ItemTeamWithCaptainV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView captain;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private ItemTeamWithCaptainV2Binding(@NonNull LinearLayout rootView, @NonNull TextView captain,
      @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.captain = captain;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamWithCaptainV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamWithCaptainV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent for layout params but false for attaching. addView below
    // attaches only on request, and fails if the parent is null.
    View root = inflater.inflate(R.layout.item_team_with_captain_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamWithCaptainV2Binding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // The lookup order is captain, image, name. For example, with image and name both absent, the
    // thrown message names image, because the break happens at the first failure.
    missingId: {
      id = R.id.captain;
      TextView captain = ViewBindings.findChildViewById(rootView, id);
      if (captain == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemTeamWithCaptainV2Binding((LinearLayout) rootView, captain, image, name);
    }
    // The numeric ID is turned into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
