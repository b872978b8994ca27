/*
 * Maps the item_match_recent_v2 layout onto nine final fields, two CircleImageView and seven
 * TextView. inflate creates the tree and forwards its root to bind. bind looks up ivLocalImage
 * through tvRivalScore in turn and, when all nine exist, passes them to the private constructor.
 * The first missing id stops the sequence and is reported in the thrown exception, so later ids
 * are never looked up.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMatchRecentV2Binding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the given view to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view bind found under the matching id and never changes
   * afterwards.
   */
  @NonNull
  public final CircleImageView ivLocalImage;

  @NonNull
  public final CircleImageView ivRivalImage;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGol;

  @NonNull
  public final TextView tvLocalName;

  @NonNull
  public final TextView tvLocalScore;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvRivalName;

  @NonNull
  public final TextView tvRivalScore;

  /**
   * Private; nine views plus the root arrive by position, and seven share the TextView type, so
   * argument order is what keeps each field on its own view.
   */
  private ItemMatchRecentV2Binding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivLocalImage, @NonNull CircleImageView ivRivalImage,
      @NonNull TextView tvDate, @NonNull TextView tvGol, @NonNull TextView tvLocalName,
      @NonNull TextView tvLocalScore, @NonNull TextView tvPlace, @NonNull TextView tvRivalName,
      @NonNull TextView tvRivalScore) {
    this.rootView = rootView;
    this.ivLocalImage = ivLocalImage;
    this.ivRivalImage = ivRivalImage;
    this.tvDate = tvDate;
    this.tvGol = tvGol;
    this.tvLocalName = tvLocalName;
    this.tvLocalScore = tvLocalScore;
    this.tvPlace = tvPlace;
    this.tvRivalName = tvRivalName;
    this.tvRivalScore = tvRivalScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchRecentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ItemMatchRecentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the inflated item, not parent; attaching,
    // when asked for, follows as a separate step.
    View root = inflater.inflate(R.layout.item_match_recent_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchRecentV2Binding bind(@NonNull View rootView) {
    // Remembers which id was requested last, for the message built after a break.
    int id;
    missingId: {
      id = R.id.ivLocalImage;
      // Null here means no view below rootView has this id; a view of a different class under it
      // would instead throw ClassCastException.
      CircleImageView ivLocalImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalImage == null) {
        break missingId;
      }

      id = R.id.ivRivalImage;
      CircleImageView ivRivalImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRivalImage == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvGol;
      TextView tvGol = ViewBindings.findChildViewById(rootView, id);
      if (tvGol == null) {
        break missingId;
      }

      id = R.id.tvLocalName;
      TextView tvLocalName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalName == null) {
        break missingId;
      }

      id = R.id.tvLocalScore;
      TextView tvLocalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalScore == null) {
        break missingId;
      }

      id = R.id.tvPlace;
      TextView tvPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvPlace == null) {
        break missingId;
      }

      id = R.id.tvRivalName;
      TextView tvRivalName = ViewBindings.findChildViewById(rootView, id);
      if (tvRivalName == null) {
        break missingId;
      }

      id = R.id.tvRivalScore;
      TextView tvRivalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvRivalScore == null) {
        break missingId;
      }

      // Reached only when none of the nine lookups broke out.
      return new ItemMatchRecentV2Binding((LinearLayout) rootView, ivLocalImage, ivRivalImage,
          tvDate, tvGol, tvLocalName, tvLocalScore, tvPlace, tvRivalName, tvRivalScore);
    }
    // Throwing instead of returning null keeps every field non-null. The message carries the full
    // resource name, such as "com.dravitro.futplayersapp:id/tvPlace".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
