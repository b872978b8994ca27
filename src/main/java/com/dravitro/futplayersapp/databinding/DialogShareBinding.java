/*
 * Inflates or wraps the dialog_share layout and keeps typed, non-null references to its eight
 * child views plus the root. Views flow from inflate into bind, which resolves each by id in field
 * order. bind throws on the first id not found, so an instance is never built with a partially
 * resolved set of views. Fields are final and set once in the private constructor.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitle;

  /**
   * A CircleImageView from the circleimageview library, bound from R.id.imageTeam. The layout's
   * view must be that class, not a plain ImageView.
   */
  @NonNull
  public final CircleImageView imageTeam;

  /**
   * A plain ImageView, distinct from imageTeam.
   */
  @NonNull
  public final ImageView imagen;

  /**
   * lytData, lytDownload and lytScreen are three separate child LinearLayouts, each resolved by
   * its own id. None of them is the root.
   */
  @NonNull
  public final LinearLayout lytData;

  @NonNull
  public final LinearLayout lytDownload;

  @NonNull
  public final LinearLayout lytScreen;

  @NonNull
  public final TextView nameTeam;

  /**
   * Here share is a Button. In the search match binding a view with the same id name is an
   * ImageButton.
   */
  @NonNull
  public final Button share;

  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull TextView alertTitle,
      @NonNull CircleImageView imageTeam, @NonNull ImageView imagen, @NonNull LinearLayout lytData,
      @NonNull LinearLayout lytDownload, @NonNull LinearLayout lytScreen,
      @NonNull TextView nameTeam, @NonNull Button share) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.imageTeam = imageTeam;
    this.imagen = imagen;
    this.lytData = lytData;
    this.lytDownload = lytDownload;
    this.lytScreen = lytScreen;
    this.nameTeam = nameTeam;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so callers add the root to a container themselves if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params, and attachment is deferred to addView. A null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the exception below.
    int id;
    // id holds the id being searched when the block breaks. For example, alertTitle, imageTeam and
    // imagen found but lytData missing leaves id as R.id.lytData.
    missingId: {
      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.imageTeam;
      CircleImageView imageTeam = ViewBindings.findChildViewById(rootView, id);
      if (imageTeam == null) {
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

      id = R.id.nameTeam;
      TextView nameTeam = ViewBindings.findChildViewById(rootView, id);
      if (nameTeam == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups succeed.
      return new DialogShareBinding((LinearLayout) rootView, alertTitle, imageTeam, imagen, lytData,
          lytDownload, lytScreen, nameTeam, share);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
