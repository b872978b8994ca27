/*
 * Binds the item_best_players_v2 layout: the LinearLayout root together with a name TextView and a
 * photo CircleImageView from the de.hdodenhof library. The inflate overloads build the view and
 * pass it to bind. bind resolves the two children in order and reports the first missing id with a
 * NullPointerException. The root is exposed twice, through getRoot and through lytItem.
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

public final class ItemBestPlayersV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, so changing lytItem's padding, background or listeners
   * changes the root.
   */
  @NonNull
  public final LinearLayout lytItem;

  @NonNull
  public final TextView name;

  /**
   * Its type is CircleImageView, so the photo id in the XML must use that class, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView photo;

  private ItemBestPlayersV2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout lytItem,
      @NonNull TextView name, @NonNull CircleImageView photo) {
    this.rootView = rootView;
    this.lytItem = lytItem;
    this.name = name;
    this.photo = photo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBestPlayersV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBestPlayersV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_best_players_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the bindings that cast the root only at construction, this one casts it before any
   * lookup, so a root that is not a LinearLayout throws ClassCastException even when name or photo
   * is also missing.
   */
  @NonNull
  public static ItemBestPlayersV2Binding bind(@NonNull View rootView) {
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

      // rootView and lytItem are passed as two arguments but refer to one view.
      return new ItemBestPlayersV2Binding((LinearLayout) rootView, lytItem, name, photo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
