/*
 * Binds the item_players_v2 layout: its LinearLayout root plus a photo and two text views. inflate
 * inflates the layout and delegates to bind. bind finds the children and throws
 * NullPointerException naming the first one it cannot find, so a binding is only built when all
 * three are present.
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

public final class ItemPlayersV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivPhoto;

  @NonNull
  public final LinearLayout lytItem;

  @NonNull
  public final TextView ranking;

  @NonNull
  public final TextView tvName;

  private ItemPlayersV2Binding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivPhoto,
      @NonNull LinearLayout lytItem, @NonNull TextView ranking, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.lytItem = lytItem;
    this.ranking = ranking;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayersV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayersV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater; the parent only supplies layout params. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_players_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayersV2Binding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // Lookups run in this order, so if several children are missing, the error reports ivPhoto
    // before ranking, and ranking before tvName.
    missingId: {
      id = R.id.ivPhoto;
      CircleImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The root doubles as lytItem. It is cast directly because findChildViewById skips rootView
      // itself. A root of another type throws ClassCastException here.
      LinearLayout lytItem = (LinearLayout) rootView;

      id = R.id.ranking;
      TextView ranking = ViewBindings.findChildViewById(rootView, id);
      if (ranking == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemPlayersV2Binding((LinearLayout) rootView, ivPhoto, lytItem, ranking, tvName);
    }
    // getResourceName converts the numeric ID into a readable name such as "...:id/ranking", so
    // the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
