/*
 * Gives typed access to six required child views of R.layout.activity_search_match_v2, plus a
 * nested binding for its toolbar, all under a LinearLayout root. inflate builds the tree and
 * passes the root to bind, which finds each id in field-name order. For the toolbar, bind also
 * runs ToolbarSearchMatchV2Binding.bind on the found view. The first missing id aborts
 * construction with a NullPointerException naming it, so a returned binding has no null field.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ActivitySearchMatchV2Binding implements ViewBinding {
  /**
   * Unlike the ConstraintLayout roots of the other bindings, this root is a LinearLayout, and
   * getRoot returns it under that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText city;

  /**
   * filter is held as a TableRow, so the layout must use that class for R.id.filter or bind's
   * assignment fails with ClassCastException.
   */
  @NonNull
  public final TableRow filter;

  @NonNull
  public final EditText gameType;

  @NonNull
  public final EditText gender;

  @NonNull
  public final EditText name;

  @NonNull
  public final Button search;

  /**
   * A binding object rather than a View; the toolbar's own child views are reached through it.
   */
  @NonNull
  public final ToolbarSearchMatchV2Binding toolbar;

  private ActivitySearchMatchV2Binding(@NonNull LinearLayout rootView, @NonNull EditText city,
      @NonNull TableRow filter, @NonNull EditText gameType, @NonNull EditText gender,
      @NonNull EditText name, @NonNull Button search,
      @NonNull ToolbarSearchMatchV2Binding toolbar) {
    this.rootView = rootView;
    this.city = city;
    this.filter = filter;
    this.gameType = gameType;
    this.gender = gender;
    this.name = name;
    this.search = search;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchMatchV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMatchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_search_match_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMatchV2Binding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the view id that could not be found.
    int id;
    // If city, filter and gameType are found but gender is not, id is R.id.gender at the break and
    // the name, search and toolbar lookups never run.
    missingId: {
      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.filter;
      TableRow filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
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

      id = R.id.toolbar;
      // Fetched as a plain View, because it is handed on to the nested binding rather than stored
      // directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so a missing toolbar is reported as R.id.toolbar. Any
      // exception from the nested bind propagates out of this method unchanged.
      ToolbarSearchMatchV2Binding binding_toolbar = ToolbarSearchMatchV2Binding.bind(toolbar);

      // The cast requires the layout root to be a LinearLayout.
      return new ActivitySearchMatchV2Binding((LinearLayout) rootView, city, filter, gameType,
          gender, name, search, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
