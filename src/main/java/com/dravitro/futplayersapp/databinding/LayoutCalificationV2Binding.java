/*
 * Gives typed access to the views of the calification layout, whose root is a LinearLayout: two
 * team CircleImageViews, two team-name TextViews and two LinearLayouts for the players. Both
 * inflate methods end in bind. A caller can also pass bind a root that is already inflated. bind
 * looks up each child by ID one time, and the private constructor stores the results. The public
 * final fields then keep those references for the life of the object.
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

public final class LayoutCalificationV2Binding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView calificationTeam1;

  @NonNull
  public final CircleImageView calificationTeam2;

  @NonNull
  public final TextView localTeamName;

  @NonNull
  public final LinearLayout lytLocalPlayersCalification;

  @NonNull
  public final LinearLayout lytRivalPlayersCalification;

  @NonNull
  public final TextView rivalTeamName;

  private LayoutCalificationV2Binding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView calificationTeam1, @NonNull CircleImageView calificationTeam2,
      @NonNull TextView localTeamName, @NonNull LinearLayout lytLocalPlayersCalification,
      @NonNull LinearLayout lytRivalPlayersCalification, @NonNull TextView rivalTeamName) {
    this.rootView = rootView;
    this.calificationTeam1 = calificationTeam1;
    this.calificationTeam2 = calificationTeam2;
    this.localTeamName = localTeamName;
    this.lytLocalPlayersCalification = lytLocalPlayersCalification;
    this.lytRivalPlayersCalification = lytRivalPlayersCalification;
    this.rivalTeamName = rivalTeamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalificationV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalificationV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. That makes the inflater return the layout's own root
    // instead of the parent, and bind needs the layout root. A non-null parent still supplies
    // layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_calification_v2, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalificationV2Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so breaking out of this labeled block leaves id
    // holding the first view not found. Lookups stop at that point. If calificationTeam2 and
    // rivalTeamName are both absent, the message names calificationTeam2.
    missingId: {
      id = R.id.calificationTeam1;
      CircleImageView calificationTeam1 = ViewBindings.findChildViewById(rootView, id);
      if (calificationTeam1 == null) {
        break missingId;
      }

      id = R.id.calificationTeam2;
      CircleImageView calificationTeam2 = ViewBindings.findChildViewById(rootView, id);
      if (calificationTeam2 == null) {
        break missingId;
      }

      id = R.id.localTeamName;
      TextView localTeamName = ViewBindings.findChildViewById(rootView, id);
      if (localTeamName == null) {
        break missingId;
      }

      id = R.id.lytLocalPlayersCalification;
      LinearLayout lytLocalPlayersCalification = ViewBindings.findChildViewById(rootView, id);
      if (lytLocalPlayersCalification == null) {
        break missingId;
      }

      id = R.id.lytRivalPlayersCalification;
      LinearLayout lytRivalPlayersCalification = ViewBindings.findChildViewById(rootView, id);
      if (lytRivalPlayersCalification == null) {
        break missingId;
      }

      id = R.id.rivalTeamName;
      TextView rivalTeamName = ViewBindings.findChildViewById(rootView, id);
      if (rivalTeamName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutCalificationV2Binding((LinearLayout) rootView, calificationTeam1,
          calificationTeam2, localTeamName, lytLocalPlayersCalification,
          lytRivalPlayersCalification, rivalTeamName);
    }
    // getResourceName turns the numeric ID into its full resource name, which makes the failure
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
