/*
 * Gives typed access to the thirteen ID'd views of activity_invite_v2 under a LinearLayout root:
 * text fields, two RangeBar sliders from the materialrangebar library, a ListView, a progress bar,
 * labels, a search button and a toolbar. Either inflate overload ends in bind, which looks the
 * views up one by one in alphabetical ID order and throws on the first one absent. The private
 * constructor runs only once all thirteen are found, so every public field of a built binding is
 * non-null.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appyvet.materialrangebar.RangeBar;
import com.dravitro.futplayersapp.R;

/**
 * Typed handles to every view in R.layout.activity_invite_v2 that has an ID. They are resolved once
 * in bind.
 */
public final class ActivityInviteV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ageValue;

  @NonNull
  public final EditText city;

  @NonNull
  public final EditText emailInvite;

  @NonNull
  public final EditText gender;

  @NonNull
  public final ListView listPlayers;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final EditText nameInvite;

  @NonNull
  public final TextView noRecords;

  /**
   * RangeBar comes from a third-party library. The binding only stores it and sets no listener or
   * range.
   */
  @NonNull
  public final RangeBar rangeAge;

  @NonNull
  public final RangeBar rangeRanking;

  @NonNull
  public final TextView rankingValue;

  @NonNull
  public final Button search;

  /**
   * This is not a View but the nested binding of the toolbar, created in bind from the view with
   * R.id.toolbar.
   */
  @NonNull
  public final ToolbarInviteV2Binding toolbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The argument order
   * must match the call in bind: several parameters share a type (city, emailInvite, gender and
   * nameInvite are all EditText), so a swap would still compile.
   */
  private ActivityInviteV2Binding(@NonNull LinearLayout rootView, @NonNull TextView ageValue,
      @NonNull EditText city, @NonNull EditText emailInvite, @NonNull EditText gender,
      @NonNull ListView listPlayers, @NonNull ProgressBar loading, @NonNull EditText nameInvite,
      @NonNull TextView noRecords, @NonNull RangeBar rangeAge, @NonNull RangeBar rangeRanking,
      @NonNull TextView rankingValue, @NonNull Button search,
      @NonNull ToolbarInviteV2Binding toolbar) {
    this.rootView = rootView;
    this.ageValue = ageValue;
    this.city = city;
    this.emailInvite = emailInvite;
    this.gender = gender;
    this.listPlayers = listPlayers;
    this.loading = loading;
    this.nameInvite = nameInvite;
    this.noRecords = noRecords;
    this.rangeAge = rangeAge;
    this.rangeRanking = rangeRanking;
    this.rankingValue = rankingValue;
    this.search = search;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout parameters. Attaching is left to the check below, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_invite_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteV2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Each lookup sets id first, so a break leaves id naming the failed view. Example: with
    // ageValue through rangeRanking present but rankingValue absent, the break leaves id equal to
    // R.id.rankingValue, and search and toolbar are never looked up.
    missingId: {
      id = R.id.ageValue;
      TextView ageValue = ViewBindings.findChildViewById(rootView, id);
      if (ageValue == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.emailInvite;
      EditText emailInvite = ViewBindings.findChildViewById(rootView, id);
      if (emailInvite == null) {
        break missingId;
      }

      id = R.id.gender;
      EditText gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.listPlayers;
      ListView listPlayers = ViewBindings.findChildViewById(rootView, id);
      if (listPlayers == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.nameInvite;
      EditText nameInvite = ViewBindings.findChildViewById(rootView, id);
      if (nameInvite == null) {
        break missingId;
      }

      id = R.id.noRecords;
      TextView noRecords = ViewBindings.findChildViewById(rootView, id);
      if (noRecords == null) {
        break missingId;
      }

      id = R.id.rangeAge;
      RangeBar rangeAge = ViewBindings.findChildViewById(rootView, id);
      if (rangeAge == null) {
        break missingId;
      }

      id = R.id.rangeRanking;
      RangeBar rangeRanking = ViewBindings.findChildViewById(rootView, id);
      if (rangeRanking == null) {
        break missingId;
      }

      id = R.id.rankingValue;
      TextView rankingValue = ViewBindings.findChildViewById(rootView, id);
      if (rankingValue == null) {
        break missingId;
      }

      id = R.id.search;
      Button search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View, since only its binding, not the view itself, is kept.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarInviteV2Binding binding_toolbar = ToolbarInviteV2Binding.bind(toolbar);

      // The root is cast to LinearLayout here, after all lookups have passed. A root of another
      // type throws ClassCastException instead of the missing-view error.
      return new ActivityInviteV2Binding((LinearLayout) rootView, ageValue, city, emailInvite,
          gender, listPlayers, loading, nameInvite, noRecords, rangeAge, rangeRanking, rankingValue,
          search, binding_toolbar);
    }
    // Builds the message from the resource name of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
