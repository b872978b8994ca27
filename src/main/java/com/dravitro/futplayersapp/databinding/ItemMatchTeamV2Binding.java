/*
 * Wraps the item_match_team_v2 layout, whose LinearLayout root doubles as the container field,
 * together with the check, imagen and name views found by id. inflate builds the tree and passes
 * its root to bind, which throws naming the first of those three ids it cannot find.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMatchTeamV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  /**
   * Same object as the value getRoot returns, since bind sets both from rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CircleImageView imagen;

  @NonNull
  public final TextView name;

  private ItemMatchTeamV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView check,
      @NonNull LinearLayout container, @NonNull CircleImageView imagen, @NonNull TextView name) {
    this.rootView = rootView;
    this.check = check;
    this.container = container;
    this.imagen = imagen;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchTeamV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ItemMatchTeamV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item itself rather than parent.
    View root = inflater.inflate(R.layout.item_match_team_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchTeamV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // The root layout itself serves as the container
      LinearLayout container = (LinearLayout) rootView;

      // check is looked up before the container cast, so a root that is not a LinearLayout still
      // reports a missing check first; once check is present, the cast throws ClassCastException
      // instead.
      id = R.id.imagen;
      CircleImageView imagen = ViewBindings.findChildViewById(rootView, id);
      if (imagen == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemMatchTeamV2Binding((LinearLayout) rootView, check, container, imagen, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
