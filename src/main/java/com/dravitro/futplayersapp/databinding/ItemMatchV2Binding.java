/*
 * Collects the eleven required child views of the item_match_v2 layout, including two Button and
 * two ImageButton views, into final fields of one object. inflate creates the tree and passes its
 * root to bind. bind looks each id up from cancel to teamPichanga, then either passes them all to
 * the private constructor or throws with the name of the first missing id. getRoot returns the
 * LinearLayout root of the same tree.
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

public final class ItemMatchV2Binding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout for this field, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is assigned once in the constructor from a view bind already null-checked,
   * so none is null while the binding exists.
   */
  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView hour;

  @NonNull
  public final CircleImageView localImage;

  @NonNull
  public final TextView localName;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageButton map;

  @NonNull
  public final CircleImageView rivalImage;

  @NonNull
  public final TextView rivalName;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final TextView teamPichanga;

  /**
   * Parameters are positional and several share a type, so a swapped argument would compile yet
   * store the wrong view.
   */
  private ItemMatchV2Binding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button confirm, @NonNull TextView hour, @NonNull CircleImageView localImage,
      @NonNull TextView localName, @NonNull TextView location, @NonNull ImageButton map,
      @NonNull CircleImageView rivalImage, @NonNull TextView rivalName, @NonNull ImageButton share,
      @NonNull TextView teamPichanga) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.hour = hour;
    this.localImage = localImage;
    this.localName = localName;
    this.location = location;
    this.map = map;
    this.rivalImage = rivalImage;
    this.rivalName = rivalName;
    this.share = share;
    this.teamPichanga = teamPichanga;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and a detached root.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent cannot be null because parent.addView runs on it.
   */
  @NonNull
  public static ItemMatchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes LayoutInflater return the item root instead of parent,
    // which bind requires.
    View root = inflater.inflate(R.layout.item_match_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The item is attached before bind checks its ids, so a missing view throws after the addView
    // has happened.
    return bind(root);
  }

  @NonNull
  public static ItemMatchV2Binding bind(@NonNull View rootView) {
    // Keeps the most recent id so the message after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.cancel;
      // The Button type is applied at the assignment; a view of another class under this id throws
      // ClassCastException instead of returning null.
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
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

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.map;
      ImageButton map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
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

      id = R.id.teamPichanga;
      TextView teamPichanga = ViewBindings.findChildViewById(rootView, id);
      if (teamPichanga == null) {
        break missingId;
      }

      // All eleven lookups succeeded; the LinearLayout cast is the last check before construction.
      return new ItemMatchV2Binding((LinearLayout) rootView, cancel, confirm, hour, localImage,
          localName, location, map, rivalImage, rivalName, share, teamPichanga);
    }
    // Views are checked from cancel to teamPichanga. With both cancel and map absent, the message
    // names only "com.dravitro.futplayersapp:id/cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
