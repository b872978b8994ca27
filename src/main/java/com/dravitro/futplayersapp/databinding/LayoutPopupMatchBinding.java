/*
 * Exposes the two TextViews of the match popup layout, tvSelectTeam and tvStadistics, together
 * with its LinearLayout root. inflate creates the view tree and passes it to bind. bind looks up
 * both children by ID and stores them through the private constructor.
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

public final class LayoutPopupMatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSelectTeam;

  @NonNull
  public final TextView tvStadistics;

  private LayoutPopupMatchBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSelectTeam,
      @NonNull TextView tvStadistics) {
    this.rootView = rootView;
    this.tvSelectTeam = tvSelectTeam;
    this.tvStadistics = tvStadistics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor attachment is used, so the caller places getRoot into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root that bind needs. Attaching, if
    // asked for, is done by hand afterwards.
    View root = inflater.inflate(R.layout.layout_popup_match, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupMatchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first missing view. If tvSelectTeam is
    // absent, tvStadistics is not looked up at all.
    missingId: {
      id = R.id.tvSelectTeam;
      TextView tvSelectTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTeam == null) {
        break missingId;
      }

      id = R.id.tvStadistics;
      TextView tvStadistics = ViewBindings.findChildViewById(rootView, id);
      if (tvStadistics == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new LayoutPopupMatchBinding((LinearLayout) rootView, tvSelectTeam, tvStadistics);
    }
    // The resource name gives the message a readable view identifier instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
