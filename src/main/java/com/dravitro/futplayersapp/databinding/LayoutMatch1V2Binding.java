/*
 * Holds typed references to the twelve child views of the match1 layout, whose root is a
 * LinearLayout. These are four EditTexts (city, gameType, gender, name), the search ImageView, two
 * ProgressBars, four LinearLayouts and the tvEmpty TextView. The inflate methods create the view
 * tree and pass it to bind. bind finds each child by ID and hands the results to the private
 * constructor. Once built, every field is final and non-null, so callers can use the views without
 * null checks.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class LayoutMatch1V2Binding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText city;

  @NonNull
  public final EditText gameType;

  @NonNull
  public final EditText gender;

  @NonNull
  public final LinearLayout lytEmptyRecent;

  @NonNull
  public final LinearLayout lytEmptyTeam;

  @NonNull
  public final LinearLayout lytMyTeam;

  @NonNull
  public final LinearLayout lytRecentTeam;

  @NonNull
  public final EditText name;

  @NonNull
  public final ProgressBar progressRecentTeam;

  @NonNull
  public final ProgressBar progressTeam;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView tvEmpty;

  private LayoutMatch1V2Binding(@NonNull LinearLayout rootView, @NonNull EditText city,
      @NonNull EditText gameType, @NonNull EditText gender, @NonNull LinearLayout lytEmptyRecent,
      @NonNull LinearLayout lytEmptyTeam, @NonNull LinearLayout lytMyTeam,
      @NonNull LinearLayout lytRecentTeam, @NonNull EditText name,
      @NonNull ProgressBar progressRecentTeam, @NonNull ProgressBar progressTeam,
      @NonNull ImageView search, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.city = city;
    this.gameType = gameType;
    this.gender = gender;
    this.lytEmptyRecent = lytEmptyRecent;
    this.lytEmptyTeam = lytEmptyTeam;
    this.lytMyTeam = lytMyTeam;
    this.lytRecentTeam = lytRecentTeam;
    this.name = name;
    this.progressRecentTeam = progressRecentTeam;
    this.progressTeam = progressTeam;
    this.search = search;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMatch1V2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root lacks parent layout params until
    // someone adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMatch1V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose. When attachToRoot is true the inflater returns the parent, not
    // the layout root that bind has to inspect. Layout params still come from parent when one is
    // given.
    View root = inflater.inflate(R.layout.layout_match1_v2, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMatch1V2Binding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run in field order, and id is updated before each one. A null result
    // breaks out of the labeled block with id still naming that view, and the lookups after it are
    // skipped. For example, if only progressTeam is missing, the ten views before it are found and
    // the message names progressTeam.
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

      id = R.id.lytEmptyTeam;
      LinearLayout lytEmptyTeam = ViewBindings.findChildViewById(rootView, id);
      if (lytEmptyTeam == null) {
        break missingId;
      }

      id = R.id.lytMyTeam;
      LinearLayout lytMyTeam = ViewBindings.findChildViewById(rootView, id);
      if (lytMyTeam == null) {
        break missingId;
      }

      id = R.id.lytRecentTeam;
      LinearLayout lytRecentTeam = ViewBindings.findChildViewById(rootView, id);
      if (lytRecentTeam == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressRecentTeam;
      ProgressBar progressRecentTeam = ViewBindings.findChildViewById(rootView, id);
      if (progressRecentTeam == null) {
        break missingId;
      }

      id = R.id.progressTeam;
      ProgressBar progressTeam = ViewBindings.findChildViewById(rootView, id);
      if (progressTeam == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout whose root is another view type fails here with
      // ClassCastException, even after every child was found.
      return new LayoutMatch1V2Binding((LinearLayout) rootView, city, gameType, gender,
          lytEmptyRecent, lytEmptyTeam, lytMyTeam, lytRecentTeam, name, progressRecentTeam,
          progressTeam, search, tvEmpty);
    }
    // Converts the ID of the first missing view into its resource name. The exception below
    // carries that name, so the failing view can be identified from the message alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
