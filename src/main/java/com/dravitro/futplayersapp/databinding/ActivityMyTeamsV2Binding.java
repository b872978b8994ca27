/*
 * Gives typed access to activity_my_teams_v2 under a LinearLayout root: a create Button, an
 * ImageView iconSearch and an EditText searchFilter, a ListView, a RelativeLayout named lytEmpty,
 * a SwipeRefreshLayout and a toolbar. Both inflate overloads reach bind, which resolves the seven
 * views in alphabetical ID order and throws on the first one absent, naming its resource. The
 * toolbar is kept as a ToolbarMyTeamsV2Binding, so its inner views are reached through that nested
 * object.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

/**
 * Typed handles to every view in R.layout.activity_my_teams_v2 that has an ID. They are resolved
 * once in bind.
 */
public final class ActivityMyTeamsV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button create;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout lytEmpty;

  @NonNull
  public final EditText searchFilter;

  /**
   * AndroidX SwipeRefreshLayout. The binding stores it but sets no refresh listener.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * Nested binding for the toolbar, created in bind from the view under R.id.toolbar.
   */
  @NonNull
  public final ToolbarMyTeamsV2Binding toolbar;

  /**
   * Private, so only bind can build a binding, and only after all seven lookups have succeeded.
   */
  private ActivityMyTeamsV2Binding(@NonNull LinearLayout rootView, @NonNull Button create,
      @NonNull ImageView iconSearch, @NonNull ListView list, @NonNull RelativeLayout lytEmpty,
      @NonNull EditText searchFilter, @NonNull SwipeRefreshLayout swipe,
      @NonNull ToolbarMyTeamsV2Binding toolbar) {
    this.rootView = rootView;
    this.create = create;
    this.iconSearch = iconSearch;
    this.list = list;
    this.lytEmpty = lytEmpty;
    this.searchFilter = searchFilter;
    this.swipe = swipe;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyTeamsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyTeamsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters without attaching. The manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_teams_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyTeamsV2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Example: if list is absent, create and iconSearch are found first, then the break leaves id
    // as R.id.list. lytEmpty, searchFilter, swipe and toolbar are never looked up.
    missingId: {
      id = R.id.create;
      Button create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.iconSearch;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lytEmpty;
      RelativeLayout lytEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lytEmpty == null) {
        break missingId;
      }

      id = R.id.searchFilter;
      EditText searchFilter = ViewBindings.findChildViewById(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the found toolbar view in its own binding before the holder is built.
      ToolbarMyTeamsV2Binding binding_toolbar = ToolbarMyTeamsV2Binding.bind(toolbar);

      return new ActivityMyTeamsV2Binding((LinearLayout) rootView, create, iconSearch, list,
          lytEmpty, searchFilter, swipe, binding_toolbar);
    }
    // Turns the failed int ID into its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
