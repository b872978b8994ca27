/*
 * Turns the item_match_finalized_v2 layout into one object whose public fields point straight at
 * its sixteen required child views. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up each id in a fixed sequence, then either calls the private constructor
 * with every view or throws for the first id it cannot find. Every field is final and set once, so
 * a binding stays tied to the single tree it was made from.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMatchFinalizedV2Binding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to LinearLayout, so a layout whose root is
   * another type fails inside bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bestPlayerGol;

  @NonNull
  public final ImageView bestPlayerGolIcon;

  @NonNull
  public final CircleImageView bestPlayerImage;

  @NonNull
  public final TextView bestPlayerName;

  @NonNull
  public final CircleImageView bestPlayerTeamImage;

  @NonNull
  public final TextView goal;

  @NonNull
  public final CircleImageView localImage;

  @NonNull
  public final TextView localName;

  @NonNull
  public final TextView locationDate;

  @NonNull
  public final LinearLayout lytLocalGoal;

  @NonNull
  public final LinearLayout lytRivalGoal;

  @NonNull
  public final CircleImageView rivalImage;

  @NonNull
  public final TextView rivalName;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView teamPichanga;

  /**
   * Private, so the only route to an instance is bind, which has null-checked every argument
   * first.
   */
  private ItemMatchFinalizedV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView bestPlayerGol, @NonNull ImageView bestPlayerGolIcon,
      @NonNull CircleImageView bestPlayerImage, @NonNull TextView bestPlayerName,
      @NonNull CircleImageView bestPlayerTeamImage, @NonNull TextView goal,
      @NonNull CircleImageView localImage, @NonNull TextView localName,
      @NonNull TextView locationDate, @NonNull LinearLayout lytLocalGoal,
      @NonNull LinearLayout lytRivalGoal, @NonNull CircleImageView rivalImage,
      @NonNull TextView rivalName, @NonNull ImageButton share, @NonNull TextView state,
      @NonNull TextView teamPichanga) {
    this.rootView = rootView;
    this.bestPlayerGol = bestPlayerGol;
    this.bestPlayerGolIcon = bestPlayerGolIcon;
    this.bestPlayerImage = bestPlayerImage;
    this.bestPlayerName = bestPlayerName;
    this.bestPlayerTeamImage = bestPlayerTeamImage;
    this.goal = goal;
    this.localImage = localImage;
    this.localName = localName;
    this.locationDate = locationDate;
    this.lytLocalGoal = lytLocalGoal;
    this.lytRivalGoal = lytRivalGoal;
    this.rivalImage = rivalImage;
    this.rivalName = rivalName;
    this.share = share;
    this.state = state;
    this.teamPichanga = teamPichanga;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no container to build layout parameters for the root
   * from, and the view comes back detached.
   */
  @NonNull
  public static ItemMatchFinalizedV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is then called on it;
   * with false, parent may be null and only shapes the root's layout parameters.
   */
  @NonNull
  public static ItemMatchFinalizedV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return the parent instead of
    // the inflated item, and bind needs the item's own root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_match_finalized_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if an id is missing the exception is thrown with the view
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemMatchFinalizedV2Binding bind(@NonNull View rootView) {
    int id;
    // The id variable carries the current lookup out of this labeled block; each lookup either
    // falls through to the next or breaks out, and reaching the return means all sixteen were
    // found.
    missingId: {
      id = R.id.bestPlayerGol;
      // A null result means no view under rootView has this id; the target type is applied at the
      // assignment, so a view of another class under this id throws ClassCastException instead.
      TextView bestPlayerGol = ViewBindings.findChildViewById(rootView, id);
      if (bestPlayerGol == null) {
        break missingId;
      }

      id = R.id.bestPlayerGolIcon;
      ImageView bestPlayerGolIcon = ViewBindings.findChildViewById(rootView, id);
      if (bestPlayerGolIcon == null) {
        break missingId;
      }

      id = R.id.bestPlayerImage;
      CircleImageView bestPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (bestPlayerImage == null) {
        break missingId;
      }

      id = R.id.bestPlayerName;
      TextView bestPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (bestPlayerName == null) {
        break missingId;
      }

      id = R.id.bestPlayerTeamImage;
      CircleImageView bestPlayerTeamImage = ViewBindings.findChildViewById(rootView, id);
      if (bestPlayerTeamImage == null) {
        break missingId;
      }

      id = R.id.goal;
      TextView goal = ViewBindings.findChildViewById(rootView, id);
      if (goal == null) {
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

      id = R.id.locationDate;
      TextView locationDate = ViewBindings.findChildViewById(rootView, id);
      if (locationDate == null) {
        break missingId;
      }

      id = R.id.lytLocalGoal;
      LinearLayout lytLocalGoal = ViewBindings.findChildViewById(rootView, id);
      if (lytLocalGoal == null) {
        break missingId;
      }

      id = R.id.lytRivalGoal;
      LinearLayout lytRivalGoal = ViewBindings.findChildViewById(rootView, id);
      if (lytRivalGoal == null) {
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

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.teamPichanga;
      TextView teamPichanga = ViewBindings.findChildViewById(rootView, id);
      if (teamPichanga == null) {
        break missingId;
      }

      // The constructor takes the views by position, so this argument order must match its
      // parameter list; several share a type, and a swap would compile but store the wrong view.
      return new ItemMatchFinalizedV2Binding((LinearLayout) rootView, bestPlayerGol,
          bestPlayerGolIcon, bestPlayerImage, bestPlayerName, bestPlayerTeamImage, goal, localImage,
          localName, locationDate, lytLocalGoal, lytRivalGoal, rivalImage, rivalName, share, state,
          teamPichanga);
    }
    // getResourceName gives the full name, e.g. "com.dravitro.futplayersapp:id/teamPichanga" when
    // that view is absent. Views are checked in the order above, so only the first missing one is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
