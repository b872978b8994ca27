/*
 * Binds the toolbar_match_rival_v2 layout, which holds back and tutorial icons plus an image and a
 * name for each of two sides, local and rival. inflate delegates to bind, which resolves the six
 * children in declaration order and builds the binding only if every one is present. The
 * CircleImageView type comes from the de.hdodenhof circleimageview library, so the layout must
 * declare those two views with that class for the casts to succeed.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ToolbarMatchRivalV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconBack2;

  @NonNull
  public final ImageView iconTutorial2;

  @NonNull
  public final CircleImageView localImage;

  @NonNull
  public final TextView localName;

  @NonNull
  public final CircleImageView rivalImage;

  @NonNull
  public final TextView rivalName;

  private ToolbarMatchRivalV2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconBack2, @NonNull ImageView iconTutorial2,
      @NonNull CircleImageView localImage, @NonNull TextView localName,
      @NonNull CircleImageView rivalImage, @NonNull TextView rivalName) {
    this.rootView = rootView;
    this.iconBack2 = iconBack2;
    this.iconTutorial2 = iconTutorial2;
    this.localImage = localImage;
    this.localName = localName;
    this.rivalImage = rivalImage;
    this.rivalName = rivalName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMatchRivalV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMatchRivalV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets its LayoutParams be generated while leaving attachment
    // to the explicit addView.
    View root = inflater.inflate(R.layout.toolbar_match_rival_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMatchRivalV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.iconBack2;
      ImageView iconBack2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBack2 == null) {
        break missingId;
      }

      id = R.id.iconTutorial2;
      ImageView iconTutorial2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTutorial2 == null) {
        break missingId;
      }

      id = R.id.localImage;
      // The cast needs a CircleImageView; a view of another class under this id throws
      // ClassCastException here rather than the missing-view exception.
      CircleImageView localImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (localImage == null) {
        break missingId;
      }

      id = R.id.localName;
      TextView localName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (localName == null) {
        break missingId;
      }

      id = R.id.rivalImage;
      CircleImageView rivalImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (rivalImage == null) {
        break missingId;
      }

      id = R.id.rivalName;
      TextView rivalName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rivalName == null) {
        break missingId;
      }

      // All six lookups succeeded; the root cast assumes the layout's top element is a
      // RelativeLayout.
      return new ToolbarMatchRivalV2Binding((RelativeLayout) rootView, iconBack2, iconTutorial2,
          localImage, localName, rivalImage, rivalName);
    }
    // Example: if iconBack2 and iconTutorial2 are found but localImage is not, id still holds
    // R.id.localImage here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
