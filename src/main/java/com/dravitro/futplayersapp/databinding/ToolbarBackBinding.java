/*
 * Exposes six views of the toolbar_back layout, whose root is a RelativeLayout. Among them are a
 * second RelativeLayout named searchConsole and an EditText named searchFilter. Callers get an
 * instance only from inflate or bind. bind checks each ID in field order and builds the object
 * once all six are found, so the fields are never null afterward.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ToolbarBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView iconDelete;

  @NonNull
  public final ImageView iconSearch;

  /**
   * searchConsole is a separate RelativeLayout from rootView, found by its own ID.
   */
  @NonNull
  public final RelativeLayout searchConsole;

  @NonNull
  public final EditText searchFilter;

  private ToolbarBackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconBack,
      @NonNull ImageView iconClose, @NonNull ImageView iconDelete, @NonNull ImageView iconSearch,
      @NonNull RelativeLayout searchConsole, @NonNull EditText searchFilter) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.iconClose = iconClose;
    this.iconDelete = iconDelete;
    this.iconSearch = iconSearch;
    this.searchConsole = searchConsole;
    this.searchFilter = searchFilter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view equal to the layout root, which
    // bind needs. Any requested attachment is done afterwards with addView.
    View root = inflater.inflate(R.layout.toolbar_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBackBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // Example: if iconBack, iconClose and iconDelete are found but iconSearch is not, id is
    // R.id.iconSearch at the break. searchConsole and searchFilter are then never searched.
    missingId: {
      id = R.id.iconBack;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iconClose;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.iconDelete;
      ImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.iconSearch;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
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

      // A root of any class other than RelativeLayout throws ClassCastException at this cast.
      return new ToolbarBackBinding((RelativeLayout) rootView, iconBack, iconClose, iconDelete,
          iconSearch, searchConsole, searchFilter);
    }
    // The thrown message carries the full resource name from getResourceName rather than the raw
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
