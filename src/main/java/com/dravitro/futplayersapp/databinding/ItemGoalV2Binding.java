/*
 * Binds the item_goal_v2 layout, a LinearLayout root with two required TextViews, goal and
 * namePlayer. The inflate overloads build the view tree and pass its root to bind, which looks up
 * goal first and then namePlayer. If either is missing, bind throws a NullPointerException naming
 * that id; otherwise it returns a binding that holds both.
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

public final class ItemGoalV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * goal and namePlayer are both TextViews, so each field's id must match its view in the XML, or
   * text meant for one view lands in the other.
   */
  @NonNull
  public final TextView goal;

  @NonNull
  public final TextView namePlayer;

  private ItemGoalV2Binding(@NonNull LinearLayout rootView, @NonNull TextView goal,
      @NonNull TextView namePlayer) {
    this.rootView = rootView;
    this.goal = goal;
    this.namePlayer = namePlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoalV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoalV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_goal_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * goal is checked before namePlayer, so when both are missing, only goal is reported.
   */
  @NonNull
  public static ItemGoalV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.goal;
      TextView goal = ViewBindings.findChildViewById(rootView, id);
      if (goal == null) {
        break missingId;
      }

      id = R.id.namePlayer;
      TextView namePlayer = ViewBindings.findChildViewById(rootView, id);
      if (namePlayer == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast here can still throw
      // ClassCastException if the layout root is not a LinearLayout.
      return new ItemGoalV2Binding((LinearLayout) rootView, goal, namePlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
