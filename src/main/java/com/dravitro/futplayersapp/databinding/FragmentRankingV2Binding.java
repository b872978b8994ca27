/*
 * Builds a typed holder for the eleven child views of the fragment_ranking_v2 layout, whose root
 * must be a LinearLayout. Both inflate overloads end in bind, which resolves each id in turn. It
 * either returns a populated instance or throws naming the first absent id; the instance keeps no
 * other state.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class FragmentRankingV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText city;

  @NonNull
  public final TableRow filter;

  @NonNull
  public final EditText gameType;

  @NonNull
  public final EditText gender;

  @NonNull
  public final ListView list;

  @NonNull
  public final EditText name;

  /**
   * The field name is camel case while the layout id is progress_bar; bind maps one to the other
   * explicitly.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView search;

  @NonNull
  public final ImageView share;

  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * A child LinearLayout with id view, distinct from rootView even though both have the same type.
   */
  @NonNull
  public final LinearLayout view;

  /**
   * Private; the parameters follow the alphabetical order of the fields, and only bind supplies
   * them, after null-checking each.
   */
  private FragmentRankingV2Binding(@NonNull LinearLayout rootView, @NonNull EditText city,
      @NonNull TableRow filter, @NonNull EditText gameType, @NonNull EditText gender,
      @NonNull ListView list, @NonNull EditText name, @NonNull ProgressBar progressBar,
      @NonNull ImageView search, @NonNull ImageView share, @NonNull SwipeRefreshLayout swipe,
      @NonNull LinearLayout view) {
    this.rootView = rootView;
    this.city = city;
    this.filter = filter;
    this.gameType = gameType;
    this.gender = gender;
    this.list = list;
    this.name = name;
    this.progressBar = progressBar;
    this.search = search;
    this.share = share;
    this.swipe = swipe;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned View is the inflated root rather than parent; parent, when
    // given, only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.fragment_ranking_v2, parent, false);
    if (attachToParent) {
      // Attachment happens only after inflation, so passing true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.city;
      // Each lookup searches under rootView and casts to the local's type on assignment. An id on
      // a view of another class therefore throws ClassCastException before any null check.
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

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The only lookup whose id differs from its field name.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, else ClassCastException even
      // after all eleven children were found.
      return new FragmentRankingV2Binding((LinearLayout) rootView, city, filter, gameType, gender,
          list, name, progressBar, search, share, swipe, view);
    }
    // For example, a missing list yields "Missing required view with ID:
    // com.dravitro.futplayersapp:id/list".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first miss, so a layout lacking several ids reports only the earliest in
    // this order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
