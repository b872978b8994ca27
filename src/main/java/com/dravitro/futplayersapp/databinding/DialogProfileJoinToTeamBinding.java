/*
 * Inflates or wraps the dialog_profile_join_to_team layout and holds typed, non-null references to
 * its views. Callers get an instance from either inflate overload or from bind on a view inflated
 * elsewhere, and read the public fields afterwards. Both inflate overloads finish in bind. bind
 * looks up each required child by id and throws if any is absent, so a constructed instance always
 * has every field set. Nothing is shared between instances, and the fields never change after
 * construction.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogProfileJoinToTeamBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot. bind assigns this same object to lytShare.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button accept;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirmAccept;

  /**
   * Not looked up by id: bind assigns the root view itself here, so lytShare and getRoot() return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout lytShare;

  @NonNull
  public final TextView profile;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView profileName;

  private DialogProfileJoinToTeamBinding(@NonNull LinearLayout rootView, @NonNull Button accept,
      @NonNull TextView alertTitle, @NonNull Button cancel, @NonNull Button confirmAccept,
      @NonNull LinearLayout lytShare, @NonNull TextView profile,
      @NonNull CircleImageView profileImage, @NonNull TextView profileName) {
    this.rootView = rootView;
    this.accept = accept;
    this.alertTitle = alertTitle;
    this.cancel = cancel;
    this.confirmAccept = confirmAccept;
    this.lytShare = lytShare;
    this.profile = profile;
    this.profileImage = profileImage;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileJoinToTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileJoinToTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent while
    // leaving attachment to the next step. Calling with attachToParent true and a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_profile_join_to_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileJoinToTeamBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the exception below.
    int id;
    // Before each lookup, id is set to that lookup's id, so on break it names the view that was
    // not found. For example, if accept and alertTitle are found but cancel is not, id holds
    // R.id.cancel. Only the first missing view in this order is reported.
    missingId: {
      id = R.id.accept;
      Button accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirmAccept;
      Button confirmAccept = ViewBindings.findChildViewById(rootView, id);
      if (confirmAccept == null) {
        break missingId;
      }

      // The cast happens before the profile, profileImage and profileName lookups. A root that is
      // not a LinearLayout therefore throws ClassCastException here, even when later views are
      // also missing.
      LinearLayout lytShare = (LinearLayout) rootView;

      id = R.id.profile;
      TextView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profileImage;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      return new DialogProfileJoinToTeamBinding((LinearLayout) rootView, accept, alertTitle, cancel,
          confirmAccept, lytShare, profile, profileImage, profileName);
    }
    // Converts the numeric id into its resource name, in package:type/entry form, so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
