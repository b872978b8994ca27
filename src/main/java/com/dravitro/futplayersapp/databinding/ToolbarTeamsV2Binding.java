/*
 * Gives typed access to the toolbar_teams_v2 layout: a RelativeLayout root with two header
 * LinearLayouts, two TextViews, one ImageView, six ImageButtons and a CircleImageView. Both
 * inflate overloads build the tree and end in bind. bind checks the twelve children in the same
 * order as the constructor's parameters and returns an instance only when all are found. The
 * fields are final and public, so callers read views directly but cannot swap them.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class ToolbarTeamsV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton exit;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageButton iconInfo;

  @NonNull
  public final ImageButton invite;

  @NonNull
  public final TextView isPublic;

  @NonNull
  public final ImageButton joinTeam;

  @NonNull
  public final ImageButton match;

  @NonNull
  public final TextView nameTeam;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final LinearLayout teamHeader;

  @NonNull
  public final LinearLayout teamHeaderTools;

  @NonNull
  public final CircleImageView teamImage;

  private ToolbarTeamsV2Binding(@NonNull RelativeLayout rootView, @NonNull ImageButton exit,
      @NonNull ImageView iconBack, @NonNull ImageButton iconInfo, @NonNull ImageButton invite,
      @NonNull TextView isPublic, @NonNull ImageButton joinTeam, @NonNull ImageButton match,
      @NonNull TextView nameTeam, @NonNull ImageButton share, @NonNull LinearLayout teamHeader,
      @NonNull LinearLayout teamHeaderTools, @NonNull CircleImageView teamImage) {
    this.rootView = rootView;
    this.exit = exit;
    this.iconBack = iconBack;
    this.iconInfo = iconInfo;
    this.invite = invite;
    this.isPublic = isPublic;
    this.joinTeam = joinTeam;
    this.match = match;
    this.nameTeam = nameTeam;
    this.share = share;
    this.teamHeader = teamHeader;
    this.teamHeaderTools = teamHeaderTools;
    this.teamImage = teamImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, narrowed from the interface's View type.
    return rootView;
  }

  @NonNull
  public static ToolbarTeamsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent; the returned root has no LayoutParams from
    // a parent and must be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarTeamsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so attachment happens only through the explicit addView, while giving parent
    // still lets the inflater build LayoutParams for the root. attachToParent true requires a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.toolbar_teams_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarTeamsV2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    missingId: {
      // Checks run one at a time and stop at the first miss, so a layout missing several IDs
      // reports only the earliest, e.g. exit before teamImage.
      id = R.id.exit;
      ImageButton exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.iconBack;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iconInfo;
      ImageButton iconInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.invite;
      ImageButton invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.isPublic;
      TextView isPublic = ViewBindings.findChildViewById(rootView, id);
      if (isPublic == null) {
        break missingId;
      }

      id = R.id.joinTeam;
      ImageButton joinTeam = ViewBindings.findChildViewById(rootView, id);
      if (joinTeam == null) {
        break missingId;
      }

      id = R.id.match;
      ImageButton match = ViewBindings.findChildViewById(rootView, id);
      if (match == null) {
        break missingId;
      }

      id = R.id.nameTeam;
      TextView nameTeam = ViewBindings.findChildViewById(rootView, id);
      if (nameTeam == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.teamHeader;
      // teamHeader and teamHeaderTools are containers; they must be LinearLayouts, because the
      // assignment's implicit cast throws ClassCastException for any other class.
      LinearLayout teamHeader = ViewBindings.findChildViewById(rootView, id);
      if (teamHeader == null) {
        break missingId;
      }

      id = R.id.teamHeaderTools;
      LinearLayout teamHeaderTools = ViewBindings.findChildViewById(rootView, id);
      if (teamHeaderTools == null) {
        break missingId;
      }

      id = R.id.teamImage;
      CircleImageView teamImage = ViewBindings.findChildViewById(rootView, id);
      if (teamImage == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the root view itself to
      // be a RelativeLayout.
      return new ToolbarTeamsV2Binding((RelativeLayout) rootView, exit, iconBack, iconInfo, invite,
          isPublic, joinTeam, match, nameTeam, share, teamHeader, teamHeaderTools, teamImage);
    }
    // id still holds the ID that failed, turned here into its package:type/entry resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
