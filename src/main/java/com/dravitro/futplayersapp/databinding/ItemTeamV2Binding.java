/*
 * Binds the item_team_v2 layout: a LinearLayout root with an image view, imagen, and a text view,
 * name. inflate inflates the layout and delegates to bind. bind looks up both children and throws
 * NullPointerException naming the first absent one, so a binding is returned only when both exist.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ItemTeamV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagen;

  @NonNull
  public final TextView name;

  private ItemTeamV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView imagen,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.imagen = imagen;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attachment happens through addView, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.item_team_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamV2Binding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // imagen is looked up before name. If both are missing, the exception reports imagen. The
    // labelled break skips construction and goes straight to the throw.
    missingId: {
      id = R.id.imagen;
      ImageView imagen = ViewBindings.findChildViewById(rootView, id);
      if (imagen == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast, not searched, and must be a LinearLayout, or ClassCastException is
      // thrown.
      return new ItemTeamV2Binding((LinearLayout) rootView, imagen, name);
    }
    // getResourceName gives the readable form of the ID, so a missing name yields a message ending
    // in ":id/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
