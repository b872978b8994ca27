/*
 * Gives typed access to the toolbar_stadistics_v2 layout, whose RelativeLayout root holds three
 * text views, two image views and an image button. Callers get an instance either through inflate,
 * which builds the tree and delegates to bind, or through bind on an existing tree. bind resolves
 * the six children once, and the public final fields then expose them with no further lookups.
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

public final class ToolbarStadisticsV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cityTeam;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView imageTeam;

  @NonNull
  public final TextView nameTeam;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final TextView typeTeam;

  private ToolbarStadisticsV2Binding(@NonNull RelativeLayout rootView, @NonNull TextView cityTeam,
      @NonNull ImageView iconBack, @NonNull ImageView imageTeam, @NonNull TextView nameTeam,
      @NonNull ImageButton share, @NonNull TextView typeTeam) {
    this.rootView = rootView;
    this.cityTeam = cityTeam;
    this.iconBack = iconBack;
    this.imageTeam = imageTeam;
    this.nameTeam = nameTeam;
    this.share = share;
    this.typeTeam = typeTeam;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarStadisticsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarStadisticsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets matching LayoutParams; false keeps
    // the inflater from attaching, and the branch below does that instead.
    View root = inflater.inflate(R.layout.toolbar_stadistics_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarStadisticsV2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.cityTeam;
      // findChildViewById is generic, so the assignment casts to TextView; a view with this ID but
      // another class throws ClassCastException instead of reaching the null check.
      TextView cityTeam = ViewBindings.findChildViewById(rootView, id);
      if (cityTeam == null) {
        break missingId;
      }

      id = R.id.iconBack;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.imageTeam;
      ImageView imageTeam = ViewBindings.findChildViewById(rootView, id);
      if (imageTeam == null) {
        break missingId;
      }

      id = R.id.nameTeam;
      TextView nameTeam = ViewBindings.findChildViewById(rootView, id);
      if (nameTeam == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.typeTeam;
      TextView typeTeam = ViewBindings.findChildViewById(rootView, id);
      if (typeTeam == null) {
        break missingId;
      }

      return new ToolbarStadisticsV2Binding((RelativeLayout) rootView, cityTeam, iconBack,
          imageTeam, nameTeam, share, typeTeam);
    }
    // Only the first absent child in check order is reported: if nameTeam and share are both
    // missing, the message names nameTeam, in the package:type/entry form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
