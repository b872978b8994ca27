/*
 * Wraps one inflated item_players_drag layout, exposing its root LinearLayout and five child views
 * as final fields. Callers get an instance through inflate, which inflates the layout and hands
 * the result to bind, or through bind directly on a view they already hold. The private
 * constructor is reached only from bind, and bind checks every looked-up child for null before
 * calling it. Because of that check, each field of a returned binding refers to a real view, and
 * lytItem is the same object as the root.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemPlayersDragBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ivDelete;

  @NonNull
  public final CircleImageView ivPhoto;

  @NonNull
  public final LinearLayout lytItem;

  @NonNull
  public final RelativeLayout lytTeamPlayer;

  @NonNull
  public final TextView ranking;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, after all lookups have succeeded, so none of these arguments is null.
   */
  private ItemPlayersDragBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ivDelete,
      @NonNull CircleImageView ivPhoto, @NonNull LinearLayout lytItem,
      @NonNull RelativeLayout lytTeamPlayer, @NonNull TextView ranking, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivPhoto = ivPhoto;
    this.lytItem = lytItem;
    this.lytTeamPlayer = lytTeamPlayer;
    this.ranking = ranking;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater gives the root no layout params from a container and does not
   * attach it anywhere.
   */
  @NonNull
  public static ItemPlayersDragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayersDragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false here, and attaching is done by hand below. The parent is
    // passed only so the inflater can build the root's layout params. If attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_players_drag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayersDragBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // Each child is looked up in a fixed order, and the search stops at the first one that is
    // missing. The labelled break skips the constructor and falls through to the throw.
    missingId: {
      id = R.id.ivDelete;
      ImageButton ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      CircleImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // lytItem is the root itself, not a descendant, so it is cast rather than searched, because
      // findChildViewById looks only below rootView. If the root is not a LinearLayout, this cast
      // throws ClassCastException.
      LinearLayout lytItem = (LinearLayout) rootView;

      id = R.id.lytTeamPlayer;
      RelativeLayout lytTeamPlayer = ViewBindings.findChildViewById(rootView, id);
      if (lytTeamPlayer == null) {
        break missingId;
      }

      id = R.id.ranking;
      TextView ranking = ViewBindings.findChildViewById(rootView, id);
      if (ranking == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemPlayersDragBinding((LinearLayout) rootView, ivDelete, ivPhoto, lytItem,
          lytTeamPlayer, ranking, tvName);
    }
    // getResourceName turns the numeric ID into a "package:type/entry" name. For example, a
    // missing tvName gives a message ending in ":id/tvName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
