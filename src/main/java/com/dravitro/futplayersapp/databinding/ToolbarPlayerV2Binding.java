/*
 * Binds the toolbar_player_v2 layout, a RelativeLayout root with ten required children: four
 * ImageViews (btnShare, btnTutorial, iconBack, iconExit), an ImageButton, a Button, a
 * CircleImageView and three TextViews. Both inflate overloads call bind, which checks the children
 * in alphabetical order of their ids and throws on the first one absent, so a returned binding has
 * all ten fields set. Callers reach the widgets through the public fields and the root through
 * getRoot.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ToolbarPlayerV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView btnTutorial;

  /**
   * editPlayer and generateLink differ in type: one is an ImageButton and the other a plain
   * Button, and bind casts each accordingly.
   */
  @NonNull
  public final ImageButton editPlayer;

  @NonNull
  public final Button generateLink;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconExit;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  /**
   * The constructor takes the children in the same order bind resolves them; swapping two
   * arguments of the same type, such as the three TextViews, would compile yet bind the wrong
   * views.
   */
  private ToolbarPlayerV2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView btnShare,
      @NonNull ImageView btnTutorial, @NonNull ImageButton editPlayer,
      @NonNull Button generateLink, @NonNull ImageView iconBack, @NonNull ImageView iconExit,
      @NonNull CircleImageView image, @NonNull TextView tvCity, @NonNull TextView tvName,
      @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.btnTutorial = btnTutorial;
    this.editPlayer = editPlayer;
    this.generateLink = generateLink;
    this.iconBack = iconBack;
    this.iconExit = iconExit;
    this.image = image;
    this.tvCity = tvCity;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarPlayerV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarPlayerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams at inflate time; attachment is done by the explicit
    // addView when requested.
    View root = inflater.inflate(R.layout.toolbar_player_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarPlayerV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.btnShare;
      ImageView btnShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnTutorial;
      ImageView btnTutorial = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnTutorial == null) {
        break missingId;
      }

      id = R.id.editPlayer;
      // Cast to ImageButton; a view of another type under R.id.editPlayer throws
      // ClassCastException here instead of reaching the missing-id path.
      ImageButton editPlayer = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (editPlayer == null) {
        break missingId;
      }

      id = R.id.generateLink;
      Button generateLink = (Button) ViewBindings.findChildViewById(rootView, id);
      if (generateLink == null) {
        break missingId;
      }

      id = R.id.iconBack;
      ImageView iconBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iconExit;
      ImageView iconExit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconExit == null) {
        break missingId;
      }

      id = R.id.image;
      // CircleImageView comes from the de.hdodenhof library, so the layout must declare that class
      // for this cast to succeed.
      CircleImageView image = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // Only ten successful lookups lead here; the root cast assumes a RelativeLayout top element.
      return new ToolbarPlayerV2Binding((RelativeLayout) rootView, btnShare, btnTutorial,
          editPlayer, generateLink, iconBack, iconExit, image, tvCity, tvName, tvPosition);
    }
    // Example: with btnShare through image found but tvCity missing, id is R.id.tvCity and the
    // message names it, even if tvName and tvPosition are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
