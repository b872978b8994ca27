/*
 * Binds the item_calification_players_v2 layout, a LinearLayout root with five required children:
 * name, photo, seek, seekValue and starImage. The inflate overloads build the view tree and hand
 * its root to bind. bind casts the root first and stores it as lytItem, then looks up the five
 * children in order. Only if all five are found does it call the constructor with the root in both
 * the rootView and lytItem slots. Any missing child stops the lookups and is reported by id in a
 * NullPointerException.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCalificationPlayersV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; it is set from the cast root in bind.
   */
  @NonNull
  public final LinearLayout lytItem;

  @NonNull
  public final TextView name;

  @NonNull
  public final CircleImageView photo;

  /**
   * seek and seekValue are separate views; this binding does not link them, so any code that shows
   * the SeekBar's progress in seekValue must update the text itself.
   */
  @NonNull
  public final SeekBar seek;

  @NonNull
  public final TextView seekValue;

  /**
   * An ImageView, unlike photo, which is a CircleImageView.
   */
  @NonNull
  public final ImageView starImage;

  private ItemCalificationPlayersV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytItem, @NonNull TextView name, @NonNull CircleImageView photo,
      @NonNull SeekBar seek, @NonNull TextView seekValue, @NonNull ImageView starImage) {
    this.rootView = rootView;
    this.lytItem = lytItem;
    this.name = name;
    this.photo = photo;
    this.seek = seek;
    this.seekValue = seekValue;
    this.starImage = starImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalificationPlayersV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalificationPlayersV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_calification_players_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast runs before the lookups, so a root of another class fails with
   * ClassCastException before any missing-view check.
   */
  @NonNull
  public static ItemCalificationPlayersV2Binding bind(@NonNull View rootView) {
    // The root layout doubles as lytItem.
    LinearLayout lytItem = (LinearLayout) rootView;
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      CircleImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // A SeekBar lookup; a view with this id but another class fails on assignment with
      // ClassCastException, not with the missing-view error.
      id = R.id.seek;
      SeekBar seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.seekValue;
      TextView seekValue = ViewBindings.findChildViewById(rootView, id);
      if (seekValue == null) {
        break missingId;
      }

      id = R.id.starImage;
      ImageView starImage = ViewBindings.findChildViewById(rootView, id);
      if (starImage == null) {
        break missingId;
      }

      // All seven arguments are non-null here, and the first two are the same view.
      return new ItemCalificationPlayersV2Binding((LinearLayout) rootView, lytItem, name, photo,
          seek, seekValue, starImage);
    }
    // id holds whichever of the five ids failed first, for example R.id.seek when name and photo
    // were found but seek was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
