/*
 * Gives typed access to activity_join_public_team_v2 under a LinearLayout root: four EditText
 * filters, a search Button, a RecyclerView named teams, a LinearLayout named lytEmptyRecent and a
 * toolbar. Both inflate overloads funnel into bind, which resolves the eight views in alphabetical
 * ID order and throws NullPointerException naming the first one absent. The binding is built only
 * after all are found, and its fields are final, so it keeps pointing at the views of that one
 * inflation.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

/**
 * Typed handles to every view in R.layout.activity_join_public_team_v2 that has an ID. They are
 * resolved once in bind.
 */
public final class ActivityJoinPublicTeamV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText city;

  @NonNull
  public final EditText gameType;

  @NonNull
  public final EditText gender;

  /**
   * Its type matches the root's, but it is a separate view found by its own ID.
   */
  @NonNull
  public final LinearLayout lytEmptyRecent;

  @NonNull
  public final EditText name;

  @NonNull
  public final Button search;

  /**
   * Stored as found. The binding sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView teams;

  @NonNull
  public final ToolbarBackBinding toolbar;

  /**
   * Four EditText parameters (city, gameType, gender and name) appear here, so the call in bind
   * must keep the same order. Swapping two would compile and silently mix up the fields.
   */
  private ActivityJoinPublicTeamV2Binding(@NonNull LinearLayout rootView, @NonNull EditText city,
      @NonNull EditText gameType, @NonNull EditText gender, @NonNull LinearLayout lytEmptyRecent,
      @NonNull EditText name, @NonNull Button search, @NonNull RecyclerView teams,
      @NonNull ToolbarBackBinding toolbar) {
    this.rootView = rootView;
    this.city = city;
    this.gameType = gameType;
    this.gender = gender;
    this.lytEmptyRecent = lytEmptyRecent;
    this.name = name;
    this.search = search;
    this.teams = teams;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinPublicTeamV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinPublicTeamV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but never attaches. The manual addView below
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_join_public_team_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinPublicTeamV2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // A break from any check leaves id set to the lookup that failed, and control falls to the
    // error code after the block. A successful pass returns from inside the block and never
    // reaches that code.
    missingId: {
      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.gameType;
      EditText gameType = ViewBindings.findChildViewById(rootView, id);
      if (gameType == null) {
        break missingId;
      }

      id = R.id.gender;
      EditText gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.lytEmptyRecent;
      LinearLayout lytEmptyRecent = ViewBindings.findChildViewById(rootView, id);
      if (lytEmptyRecent == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.search;
      Button search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.teams;
      RecyclerView teams = ViewBindings.findChildViewById(rootView, id);
      if (teams == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is kept only as its ToolbarBackBinding, so its inner views are reached through
      // that object.
      ToolbarBackBinding binding_toolbar = ToolbarBackBinding.bind(toolbar);

      return new ActivityJoinPublicTeamV2Binding((LinearLayout) rootView, city, gameType, gender,
          lytEmptyRecent, name, search, teams, binding_toolbar);
    }
    // Example: if name were the only view absent, this would report the resource name of
    // R.id.name, after city, gameType, gender and lytEmptyRecent had been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
