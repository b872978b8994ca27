/*
 * Gives the item_match_list_v2 layout a typed holder. inflate builds the tree, bind collects its
 * ten required child views by id, and the private constructor stores them in final fields. A
 * failed lookup ends bind with an exception naming the first absent id, so a caller either gets a
 * complete binding or none at all. getRoot returns the LinearLayout at the top of that tree.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMatchListV2Binding implements ViewBinding {
  /**
   * Because bind casts the given view to fill this field, the layout's root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitle;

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

  @NonNull
  public final LinearLayout lytShare;

  @NonNull
  public final CircleImageView rivalImage;

  @NonNull
  public final TextView rivalName;

  @NonNull
  public final ImageButton share;

  /**
   * Takes the views by position; since most parameters share a type, callers must keep this order
   * or the fields point at the wrong views.
   */
  private ItemMatchListV2Binding(@NonNull LinearLayout rootView, @NonNull TextView alertTitle,
      @NonNull LinearLayout center, @NonNull TextView date, @NonNull TextView hour,
      @NonNull CircleImageView localImage, @NonNull TextView localName,
      @NonNull LinearLayout lytShare, @NonNull CircleImageView rivalImage,
      @NonNull TextView rivalName, @NonNull ImageButton share) {
    this.rootView = rootView;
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

  /**
   * Shorthand for inflating with no parent and no attaching; the caller adds getRoot to a
   * container itself.
   */
  @NonNull
  public static ItemMatchListV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws NullPointerException at parent.addView.
   */
  @NonNull
  public static ItemMatchListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the item view rather than
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_match_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is reached only after any attaching, so a layout missing a view is still added to
    // parent before the exception.
    return bind(root);
  }

  @NonNull
  public static ItemMatchListV2Binding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the labeled block knows which id broke out.
    int id;
    missingId: {
      id = R.id.alertTitle;
      // A null result means no descendant of rootView carries the id, and control jumps straight
      // past the return.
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

      // Only reached when all ten lookups succeed; the cast needs a LinearLayout root or throws
      // ClassCastException.
      return new ItemMatchListV2Binding((LinearLayout) rootView, alertTitle, center, date, hour,
          localImage, localName, lytShare, rivalImage, rivalName, share);
    }
    // For example, a layout without alertTitle gives "Missing required view with ID:
    // com.dravitro.futplayersapp:id/alertTitle". Since alertTitle is checked first, it is reported
    // even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
