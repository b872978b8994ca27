/*
 * Binds the item_friendly_match_player_v2 layout: a LinearLayout root with four required children,
 * the image and nickname views plus two ImageViews, teamA and teamB. The inflate overloads build
 * the view and call bind. bind looks up the children in field order and constructs the binding
 * only if all four exist. The first missing one is named in a NullPointerException.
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

public final class ItemFriendlyMatchPlayerV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain ImageView, so the XML may use any ImageView subclass for image.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView nickname;

  /**
   * teamA and teamB share a type, and nothing here tells them apart except their ids; swapping the
   * ids in the XML would silently swap the fields.
   */
  @NonNull
  public final ImageView teamA;

  @NonNull
  public final ImageView teamB;

  private ItemFriendlyMatchPlayerV2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView image, @NonNull TextView nickname, @NonNull ImageView teamA,
      @NonNull ImageView teamB) {
    this.rootView = rootView;
    this.image = image;
    this.nickname = nickname;
    this.teamA = teamA;
    this.teamB = teamB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendlyMatchPlayerV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendlyMatchPlayerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_friendly_match_player_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run image, nickname, teamA, teamB: if teamA and teamB are both absent, the message
   * names only teamA.
   */
  @NonNull
  public static ItemFriendlyMatchPlayerV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // The lookups for teamA and teamB are identical apart from the id, so keeping their order in
      // step with the fields keeps the error message predictable.
      id = R.id.teamA;
      ImageView teamA = ViewBindings.findChildViewById(rootView, id);
      if (teamA == null) {
        break missingId;
      }

      id = R.id.teamB;
      ImageView teamB = ViewBindings.findChildViewById(rootView, id);
      if (teamB == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups pass.
      return new ItemFriendlyMatchPlayerV2Binding((LinearLayout) rootView, image, nickname, teamA,
          teamB);
    }
    // id holds the failing one of the four ids and is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
