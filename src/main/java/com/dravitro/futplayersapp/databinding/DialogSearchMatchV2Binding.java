/*
 * Inflates or wraps the dialog_search_match_v2 layout and exposes its eleven child views as typed,
 * non-null fields. Both inflate overloads pass the new root to bind. bind resolves every child by
 * id in a fixed order and either builds the binding or throws naming the first child it could not
 * find. An instance is immutable once built.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogSearchMatchV2Binding implements ViewBinding {
  /**
   * Layout root, cast to LinearLayout only after all child lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button alertAccept;

  @NonNull
  public final TextView alertTitle;

  /**
   * A nested LinearLayout found by the id center. It is separate from the root.
   */
  @NonNull
  public final LinearLayout center;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView hour;

  @NonNull
  public final CircleImageView localImage;

  @NonNull
  public final TextView localName;

  /**
   * Unlike the root-aliased field of the same name in the profile dialog binding, this one is
   * resolved by its own id and is a distinct child view.
   */
  @NonNull
  public final LinearLayout lytShare;

  @NonNull
  public final CircleImageView rivalImage;

  @NonNull
  public final TextView rivalName;

  /**
   * Declared as ImageButton, so the view with id share in this layout must be that type for the
   * binding to be usable.
   */
  @NonNull
  public final ImageButton share;

  private DialogSearchMatchV2Binding(@NonNull LinearLayout rootView, @NonNull Button alertAccept,
      @NonNull TextView alertTitle, @NonNull LinearLayout center, @NonNull TextView date,
      @NonNull TextView hour, @NonNull CircleImageView localImage, @NonNull TextView localName,
      @NonNull LinearLayout lytShare, @NonNull CircleImageView rivalImage,
      @NonNull TextView rivalName, @NonNull ImageButton share) {
    this.rootView = rootView;
    this.alertAccept = alertAccept;
    this.alertTitle = alertTitle;
    this.center = center;
    this.date = date;
    this.hour = hour;
    this.localImage = localImage;
    this.localName = localName;
    this.lytShare = lytShare;
    this.rivalImage = rivalImage;
    this.rivalName = rivalName;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchMatchV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchMatchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout params here. Attachment happens below, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_search_match_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchMatchV2Binding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the exception below.
    int id;
    // Eleven lookups run in the order of the fields. If both localName and share are missing, the
    // block breaks at localName with id equal to R.id.localName, and share is never checked.
    missingId: {
      id = R.id.alertAccept;
      Button alertAccept = ViewBindings.findChildViewById(rootView, id);
      if (alertAccept == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.center;
      LinearLayout center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.hour;
      TextView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.localImage;
      CircleImageView localImage = ViewBindings.findChildViewById(rootView, id);
      if (localImage == null) {
        break missingId;
      }

      id = R.id.localName;
      TextView localName = ViewBindings.findChildViewById(rootView, id);
      if (localName == null) {
        break missingId;
      }

      id = R.id.lytShare;
      LinearLayout lytShare = ViewBindings.findChildViewById(rootView, id);
      if (lytShare == null) {
        break missingId;
      }

      id = R.id.rivalImage;
      CircleImageView rivalImage = ViewBindings.findChildViewById(rootView, id);
      if (rivalImage == null) {
        break missingId;
      }

      id = R.id.rivalName;
      TextView rivalName = ViewBindings.findChildViewById(rootView, id);
      if (rivalName == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A missing child is therefore reported
      // before a wrong root type would raise ClassCastException.
      return new DialogSearchMatchV2Binding((LinearLayout) rootView, alertAccept, alertTitle,
          center, date, hour, localImage, localName, lytShare, rivalImage, rivalName, share);
    }
    // getResourceName turns the int id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
