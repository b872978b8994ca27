/*
 * Binds the layout_best_player_v2 layout and exposes six children of its LinearLayout root: a
 * search button, a search EditText, two LinearLayouts and two text views. inflate inflates the
 * layout and passes it to bind. bind looks up the children in a fixed order and throws
 * NullPointerException at the first missing one, so a returned binding holds all six views.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class LayoutBestPlayerV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton iconSearch;

  @NonNull
  public final LinearLayout lytTeam1;

  @NonNull
  public final LinearLayout lytTeam2;

  @NonNull
  public final EditText searchFilter;

  @NonNull
  public final TextView team1;

  @NonNull
  public final TextView team2;

  /**
   * Only bind calls this, after every lookup has returned a view, so none of these arguments is
   * null.
   */
  private LayoutBestPlayerV2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageButton iconSearch, @NonNull LinearLayout lytTeam1,
      @NonNull LinearLayout lytTeam2, @NonNull EditText searchFilter, @NonNull TextView team1,
      @NonNull TextView team2) {
    this.rootView = rootView;
    this.iconSearch = iconSearch;
    this.lytTeam1 = lytTeam1;
    this.lytTeam2 = lytTeam2;
    this.searchFilter = searchFilter;
    this.team1 = team1;
    this.team2 = team2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBestPlayerV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBestPlayerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to build the root's layout params. Attaching is done by
    // addView below, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_best_player_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBestPlayerV2Binding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // Lookups go iconSearch, lytTeam1, lytTeam2, searchFilter, team1, team2. The labelled break
    // exits at the first missing view and skips the rest, so only that view is reported.
    missingId: {
      id = R.id.iconSearch;
      ImageButton iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.lytTeam1;
      LinearLayout lytTeam1 = ViewBindings.findChildViewById(rootView, id);
      if (lytTeam1 == null) {
        break missingId;
      }

      id = R.id.lytTeam2;
      LinearLayout lytTeam2 = ViewBindings.findChildViewById(rootView, id);
      if (lytTeam2 == null) {
        break missingId;
      }

      // searchFilter is an EditText, so it holds user-editable text. The button found above is a
      // separate view, looked up on its own.
      id = R.id.searchFilter;
      EditText searchFilter = ViewBindings.findChildViewById(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.team1;
      TextView team1 = ViewBindings.findChildViewById(rootView, id);
      if (team1 == null) {
        break missingId;
      }

      id = R.id.team2;
      TextView team2 = ViewBindings.findChildViewById(rootView, id);
      if (team2 == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a LinearLayout, or ClassCastException is
      // thrown.
      return new LayoutBestPlayerV2Binding((LinearLayout) rootView, iconSearch, lytTeam1, lytTeam2,
          searchFilter, team1, team2);
    }
    // getResourceName gives the readable ID name. For example, a missing team2 yields a message
    // ending in ":id/team2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
