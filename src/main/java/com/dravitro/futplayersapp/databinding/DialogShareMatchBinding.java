/*
 * Inflates or wraps the dialog_share_match layout and holds its seven required child views as
 * final typed fields. Either inflate overload produces the view tree and passes it to bind. bind
 * resolves children in field order and either returns a complete binding or throws naming the
 * first missing id. It has the same view set as the dialog_share binding, minus imageTeam and
 * nameTeam and with an added title text view.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class DialogShareMatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitle;

  /**
   * Plain ImageView bound from R.id.imagen.
   */
  @NonNull
  public final ImageView imagen;

  /**
   * lytData, lytDownload and lytScreen are separate child layouts, each resolved by id and none of
   * them the root.
   */
  @NonNull
  public final LinearLayout lytData;

  @NonNull
  public final LinearLayout lytDownload;

  @NonNull
  public final LinearLayout lytScreen;

  @NonNull
  public final Button share;

  /**
   * TextView bound from R.id.title. It is separate from alertTitle, and both must be present.
   */
  @NonNull
  public final TextView title;

  private DialogShareMatchBinding(@NonNull LinearLayout rootView, @NonNull TextView alertTitle,
      @NonNull ImageView imagen, @NonNull LinearLayout lytData, @NonNull LinearLayout lytDownload,
      @NonNull LinearLayout lytScreen, @NonNull Button share, @NonNull TextView title) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.imagen = imagen;
    this.lytData = lytData;
    this.lytDownload = lytDownload;
    this.lytScreen = lytScreen;
    this.share = share;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attachment happens below when requested. That path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareMatchBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the exception below.
    int id;
    // Seven lookups in field order. With both share and title missing, the break happens at share,
    // so title is never checked or reported.
    missingId: {
      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.imagen;
      ImageView imagen = ViewBindings.findChildViewById(rootView, id);
      if (imagen == null) {
        break missingId;
      }

      id = R.id.lytData;
      LinearLayout lytData = ViewBindings.findChildViewById(rootView, id);
      if (lytData == null) {
        break missingId;
      }

      id = R.id.lytDownload;
      LinearLayout lytDownload = ViewBindings.findChildViewById(rootView, id);
      if (lytDownload == null) {
        break missingId;
      }

      id = R.id.lytScreen;
      LinearLayout lytScreen = ViewBindings.findChildViewById(rootView, id);
      if (lytScreen == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type would throw.
      return new DialogShareMatchBinding((LinearLayout) rootView, alertTitle, imagen, lytData,
          lytDownload, lytScreen, share, title);
    }
    // Produces the resource name of the id that failed, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
