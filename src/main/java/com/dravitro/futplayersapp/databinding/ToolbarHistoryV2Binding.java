/*
 * Wraps the toolbar_history_v2 layout in a binding whose three ImageView fields (back, refresh,
 * tutorial) are resolved once at bind time. Callers either inflate, which then calls bind, or bind
 * a view they already hold, and they reach the root through getRoot.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ToolbarHistoryV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconRefresh;

  @NonNull
  public final ImageView iconTutorial;

  private ToolbarHistoryV2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView iconBack,
      @NonNull ImageView iconRefresh, @NonNull ImageView iconTutorial) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.iconRefresh = iconRefresh;
    this.iconTutorial = iconTutorial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHistoryV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no LayoutParams from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHistoryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the manual addView below does the attaching,
    // so a null parent with true fails there.
    View root = inflater.inflate(R.layout.toolbar_history_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHistoryV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    // Lookups run in the order back, refresh, tutorial; if several views are absent, only the
    // first of these is named in the exception.
    missingId: {
      id = R.id.iconBack;
      ImageView iconBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iconRefresh;
      ImageView iconRefresh = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconRefresh == null) {
        break missingId;
      }

      id = R.id.iconTutorial;
      ImageView iconTutorial = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTutorial == null) {
        break missingId;
      }

      return new ToolbarHistoryV2Binding((RelativeLayout) rootView, iconBack, iconRefresh,
          iconTutorial);
    }
    // getResourceName turns the int id into its full package:type/entry name, e.g. one ending in
    // id/iconRefresh when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
