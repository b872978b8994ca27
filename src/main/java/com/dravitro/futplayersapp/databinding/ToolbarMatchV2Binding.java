/*
 * Exposes the views of the toolbar_match_v2 layout, three ImageViews named iconBack, iconTutorial1
 * and qr, as final fields on a binding. Instances come only from bind, reached directly or through
 * either inflate overload, and bind confirms that each of the three views exists first.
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

public final class ToolbarMatchV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconTutorial1;

  @NonNull
  public final ImageView qr;

  /**
   * Private, so the only route to an instance is bind, which passes only non-null arguments.
   */
  private ToolbarMatchV2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView iconBack,
      @NonNull ImageView iconTutorial1, @NonNull ImageView qr) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.iconTutorial1 = iconTutorial1;
    this.qr = qr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMatchV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMatchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached; attachment, if asked for, happens through addView on a parent
    // that must then be non-null.
    View root = inflater.inflate(R.layout.toolbar_match_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMatchV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.iconBack;
      ImageView iconBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      // The lookup uses R.id.iconTutorial1 specifically; a child carrying any other id is not
      // found, and binding stops here.
      id = R.id.iconTutorial1;
      ImageView iconTutorial1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTutorial1 == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView qr = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      return new ToolbarMatchV2Binding((RelativeLayout) rootView, iconBack, iconTutorial1, qr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message joins the fixed prefix with the missing view's resource name, so logs
    // name the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
