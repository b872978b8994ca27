/*
 * Inflates or wraps the fragment_field2_v2 layout and exposes a RelativeLayout, an ImageView, a
 * CircleImageView, four LinearLayouts and a TextView as non-null fields. inflate builds the tree
 * and always delegates to bind. bind resolves each child by id in field order and throws naming
 * the first absent one. The root must be a LinearLayout, because it is cast before construction.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentField2V2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id drag_layer. The resource id is snake_case while the field is camelCase, so
   * search for drag_layer when editing the layout.
   */
  @NonNull
  public final RelativeLayout dragLayer;

  /**
   * ImageView bound from R.id.field.
   */
  @NonNull
  public final ImageView field;

  @NonNull
  public final CircleImageView imageTeam;

  @NonNull
  public final LinearLayout lytData;

  @NonNull
  public final LinearLayout lytDownload;

  /**
   * lytData, lytDownload, lytPlayers and lytScreen are four separate child LinearLayouts, each
   * looked up by its own id.
   */
  @NonNull
  public final LinearLayout lytPlayers;

  @NonNull
  public final LinearLayout lytScreen;

  @NonNull
  public final TextView nameTeam;

  private FragmentField2V2Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dragLayer, @NonNull ImageView field,
      @NonNull CircleImageView imageTeam, @NonNull LinearLayout lytData,
      @NonNull LinearLayout lytDownload, @NonNull LinearLayout lytPlayers,
      @NonNull LinearLayout lytScreen, @NonNull TextView nameTeam) {
    this.rootView = rootView;
    this.dragLayer = dragLayer;
    this.field = field;
    this.imageTeam = imageTeam;
    this.lytData = lytData;
    this.lytDownload = lytDownload;
    this.lytPlayers = lytPlayers;
    this.lytScreen = lytScreen;
    this.nameTeam = nameTeam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentField2V2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentField2V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that parent without attaching.
    // attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_field2_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentField2V2Binding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the exception below.
    int id;
    // The lookup for dragLayer uses R.id.drag_layer, so if that view is missing the message
    // carries the drag_layer name, not dragLayer.
    missingId: {
      id = R.id.drag_layer;
      RelativeLayout dragLayer = ViewBindings.findChildViewById(rootView, id);
      if (dragLayer == null) {
        break missingId;
      }

      id = R.id.field;
      ImageView field = ViewBindings.findChildViewById(rootView, id);
      if (field == null) {
        break missingId;
      }

      id = R.id.imageTeam;
      CircleImageView imageTeam = ViewBindings.findChildViewById(rootView, id);
      if (imageTeam == null) {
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

      id = R.id.lytPlayers;
      LinearLayout lytPlayers = ViewBindings.findChildViewById(rootView, id);
      if (lytPlayers == null) {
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

      // The cast to LinearLayout runs only after all eight lookups succeed. A different root type
      // throws ClassCastException only at that point.
      return new FragmentField2V2Binding((LinearLayout) rootView, dragLayer, field, imageTeam,
          lytData, lytDownload, lytPlayers, lytScreen, nameTeam);
    }
    // Converts the int id into its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
