/*
 * Binds the toolbar_notification_v2 layout: back and refresh ImageViews plus a readAll TextView
 * under a RelativeLayout root. Either inflate overload leads to bind, which resolves the three
 * children in a fixed order and throws, naming the first one that is absent.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ToolbarNotificationV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconRefresh;

  /**
   * A TextView, so the view under R.id.readAll must be a TextView or a subclass of it for the cast
   * in bind to pass.
   */
  @NonNull
  public final TextView readAll;

  private ToolbarNotificationV2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconBack, @NonNull ImageView iconRefresh, @NonNull TextView readAll) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.iconRefresh = iconRefresh;
    this.readAll = readAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarNotificationV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarNotificationV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent only supplies LayoutParams here, and attachment
    // waits for the addView below.
    View root = inflater.inflate(R.layout.toolbar_notification_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarNotificationV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's id.
    int id;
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

      id = R.id.readAll;
      // readAll is the last check, so failing here means both icons were already found.
      TextView readAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (readAll == null) {
        break missingId;
      }

      return new ToolbarNotificationV2Binding((RelativeLayout) rootView, iconBack, iconRefresh,
          readAll);
    }
    // id is converted to its resource name only on this failure path, e.g. one ending in
    // id/readAll when the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
