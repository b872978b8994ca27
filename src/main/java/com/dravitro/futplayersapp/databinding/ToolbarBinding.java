/*
 * Gives typed access to seven views of the toolbar layout, whose root is a RelativeLayout. They
 * are four icon image views, a searchConsole RelativeLayout, a searchFilter EditText and a
 * tvNotification text view. The inflate overloads create the tree from R.layout.toolbar and pass
 * it to bind. bind finds each ID in turn and builds the binding only when all are present. Fields
 * are final and set once, so the binding returns the same view objects for as long as it lives.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView iconMenu;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final ImageView iconTutorial;

  @NonNull
  public final RelativeLayout searchConsole;

  /**
   * searchFilter is declared as an EditText, so the layout element must be an EditText or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText searchFilter;

  @NonNull
  public final TextView tvNotification;

  private ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconClose,
      @NonNull ImageView iconMenu, @NonNull ImageView iconSearch, @NonNull ImageView iconTutorial,
      @NonNull RelativeLayout searchConsole, @NonNull EditText searchFilter,
      @NonNull TextView tvNotification) {
    this.rootView = rootView;
    this.iconClose = iconClose;
    this.iconMenu = iconMenu;
    this.iconSearch = iconSearch;
    this.iconTutorial = iconTutorial;
    this.searchConsole = searchConsole;
    this.searchFilter = searchFilter;
    this.tvNotification = tvNotification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies LayoutParams, and attachToParent false keeps the layout root as the returned
    // view for bind. addView then does any requested attachment, which needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // Example: a layout missing only tvNotification passes the first six lookups and breaks with
    // id equal to R.id.tvNotification.
    missingId: {
      id = R.id.iconClose;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.iconMenu;
      ImageView iconMenu = ViewBindings.findChildViewById(rootView, id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.iconSearch;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.iconTutorial;
      ImageView iconTutorial = ViewBindings.findChildViewById(rootView, id);
      if (iconTutorial == null) {
        break missingId;
      }

      id = R.id.searchConsole;
      RelativeLayout searchConsole = ViewBindings.findChildViewById(rootView, id);
      if (searchConsole == null) {
        break missingId;
      }

      id = R.id.searchFilter;
      EditText searchFilter = ViewBindings.findChildViewById(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ToolbarBinding((RelativeLayout) rootView, iconClose, iconMenu, iconSearch,
          iconTutorial, searchConsole, searchFilter, tvNotification);
    }
    // This line is reached only through a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
