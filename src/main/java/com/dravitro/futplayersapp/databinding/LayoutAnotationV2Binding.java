/*
 * Binds the layout_anotation_v2 layout and exposes twelve child views of its LinearLayout root:
 * two image views, five RelativeLayouts, a nested LinearLayout, two EditTexts and two text views.
 * inflate inflates the layout and delegates to bind. bind looks each child up by ID in a fixed
 * order, stops at the first one that is missing and throws NullPointerException naming it. The
 * private constructor is reached only from bind, after every lookup has returned non-null.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class LayoutAnotationV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final RelativeLayout lyt1;

  @NonNull
  public final RelativeLayout lyt2;

  @NonNull
  public final RelativeLayout lyt3;

  @NonNull
  public final RelativeLayout lyt4;

  @NonNull
  public final RelativeLayout lyt5;

  @NonNull
  public final LinearLayout lytPlayers;

  @NonNull
  public final EditText score1;

  @NonNull
  public final EditText score2;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  /**
   * Only bind calls this, after all twelve lookups have succeeded, so every argument is non-null.
   */
  private LayoutAnotationV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage1,
      @NonNull ImageView ivImage2, @NonNull RelativeLayout lyt1, @NonNull RelativeLayout lyt2,
      @NonNull RelativeLayout lyt3, @NonNull RelativeLayout lyt4, @NonNull RelativeLayout lyt5,
      @NonNull LinearLayout lytPlayers, @NonNull EditText score1, @NonNull EditText score2,
      @NonNull TextView tvName1, @NonNull TextView tvName2) {
    this.rootView = rootView;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.lyt1 = lyt1;
    this.lyt2 = lyt2;
    this.lyt3 = lyt3;
    this.lyt4 = lyt4;
    this.lyt5 = lyt5;
    this.lytPlayers = lytPlayers;
    this.score1 = score1;
    this.score2 = score2;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnotationV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnotationV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater. The parent only supplies layout params for the
    // root, and addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_anotation_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnotationV2Binding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // The order of the lookups decides which view the error reports. For example, if lyt3 and
    // score2 were both absent, the break at lyt3 means the message names lyt3 and score2 is never
    // checked.
    missingId: {
      id = R.id.ivImage1;
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.ivImage2;
      ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.lyt1;
      RelativeLayout lyt1 = ViewBindings.findChildViewById(rootView, id);
      if (lyt1 == null) {
        break missingId;
      }

      id = R.id.lyt2;
      RelativeLayout lyt2 = ViewBindings.findChildViewById(rootView, id);
      if (lyt2 == null) {
        break missingId;
      }

      id = R.id.lyt3;
      RelativeLayout lyt3 = ViewBindings.findChildViewById(rootView, id);
      if (lyt3 == null) {
        break missingId;
      }

      id = R.id.lyt4;
      RelativeLayout lyt4 = ViewBindings.findChildViewById(rootView, id);
      if (lyt4 == null) {
        break missingId;
      }

      id = R.id.lyt5;
      RelativeLayout lyt5 = ViewBindings.findChildViewById(rootView, id);
      if (lyt5 == null) {
        break missingId;
      }

      // Unlike lytItem in the player item bindings, lytPlayers is a descendant and not the root,
      // so it is found by ID like the other children.
      id = R.id.lytPlayers;
      LinearLayout lytPlayers = ViewBindings.findChildViewById(rootView, id);
      if (lytPlayers == null) {
        break missingId;
      }

      // The two scores are EditText fields, so they hold text the user can edit, unlike the
      // read-only TextView names further down.
      id = R.id.score1;
      EditText score1 = ViewBindings.findChildViewById(rootView, id);
      if (score1 == null) {
        break missingId;
      }

      id = R.id.score2;
      EditText score2 = ViewBindings.findChildViewById(rootView, id);
      if (score2 == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById only looks below
      // rootView. A root that is not a LinearLayout throws ClassCastException.
      return new LayoutAnotationV2Binding((LinearLayout) rootView, ivImage1, ivImage2, lyt1, lyt2,
          lyt3, lyt4, lyt5, lytPlayers, score1, score2, tvName1, tvName2);
    }
    // getResourceName maps the numeric ID to a "package:type/entry" name, so a missing score1
    // gives a message ending in ":id/score1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
