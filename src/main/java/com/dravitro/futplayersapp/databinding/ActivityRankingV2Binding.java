/*
 * Gives typed access to the views of the activity_ranking_v2 layout. The flow matches the player
 * screen binding: inflate creates the view tree, and bind looks up each required view by ID. bind
 * either returns an instance with every field non-null or throws naming the first absent ID. The
 * toolbar is wrapped in its own ToolbarRankingV2Binding.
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

public final class ActivityRankingV2Binding implements ViewBinding {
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
   * The field is camel case while its layout ID is progress_bar, so searching the layout for the
   * field name will not find it.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView search;

  @NonNull
  public final ImageView share;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final ToolbarRankingV2Binding toolbar;

  @NonNull
  public final LinearLayout view;

  /**
   * Private and called only from bind once every view is found. The EditText arguments are
   * positional and of one type, so their order must match the call at the end of bind.
   */
  private ActivityRankingV2Binding(@NonNull LinearLayout rootView, @NonNull EditText city,
      @NonNull TableRow filter, @NonNull EditText gameType, @NonNull EditText gender,
      @NonNull ListView list, @NonNull EditText name, @NonNull ProgressBar progressBar,
      @NonNull ImageView search, @NonNull ImageView share, @NonNull SwipeRefreshLayout swipe,
      @NonNull ToolbarRankingV2Binding toolbar, @NonNull LinearLayout view) {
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
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankingV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, because attaching here would make LayoutInflater return the
    // parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_ranking_v2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the view is added before bind
      // runs, so it stays attached if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankingV2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // Each step sets id before looking up its view, so a break leaves id naming the first view
    // that was not found.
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

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Exceptions from the nested bind are not caught and pass straight to the caller, skipping
      // the message below.
      ToolbarRankingV2Binding binding_toolbar = ToolbarRankingV2Binding.bind(toolbar);

      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout, even when
      // all children were found.
      return new ActivityRankingV2Binding((LinearLayout) rootView, city, filter, gameType, gender,
          list, name, progressBar, search, share, swipe, binding_toolbar, view);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
