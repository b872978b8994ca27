/*
 * Builds a typed holder for the views of the fragment_players_v2 layout, whose root must be a
 * RelativeLayout. Both inflate overloads end in bind, which looks up each of the ten child views
 * by id in a fixed order. It either returns an instance holding all of them or throws naming the
 * first id it could not find. Once built, the holder is read through its final public fields and
 * getRoot, and keeps no other state.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class FragmentPlayersV2Binding implements ViewBinding {
  /**
   * The inflated layout root itself, kept private and exposed only through getRoot, which is what
   * ViewBinding callers attach or return.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout containerReject;

  @NonNull
  public final ImageButton friendlyMatchPlayer;

  @NonNull
  public final LinearLayout lytConfirm;

  @NonNull
  public final LinearLayout lytPending;

  @NonNull
  public final LinearLayout lytReject;

  @NonNull
  public final LinearLayout lytScreen;

  @NonNull
  public final TextView playerConfirm;

  @NonNull
  public final TextView playerPending;

  @NonNull
  public final TextView playerReject;

  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentPlayersV2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerReject, @NonNull ImageButton friendlyMatchPlayer,
      @NonNull LinearLayout lytConfirm, @NonNull LinearLayout lytPending,
      @NonNull LinearLayout lytReject, @NonNull LinearLayout lytScreen,
      @NonNull TextView playerConfirm, @NonNull TextView playerPending,
      @NonNull TextView playerReject, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.containerReject = containerReject;
    this.friendlyMatchPlayer = friendlyMatchPlayer;
    this.lytConfirm = lytConfirm;
    this.lytPending = lytPending;
    this.lytReject = lytReject;
    this.lytScreen = lytScreen;
    this.playerConfirm = playerConfirm;
    this.playerPending = playerPending;
    this.playerReject = playerReject;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayersV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayersV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the inflated root rather than parent; parent, when
    // given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_players_v2, parent, false);
    // Attaching happens by hand after inflation, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayersV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.containerReject;
      // Each lookup searches below rootView, and its generic result is cast to the local's
      // declared type on assignment. An id bound to a view of another class therefore throws
      // ClassCastException rather than reaching the break.
      LinearLayout containerReject = ViewBindings.findChildViewById(rootView, id);
      if (containerReject == null) {
        break missingId;
      }

      id = R.id.friendlyMatchPlayer;
      ImageButton friendlyMatchPlayer = ViewBindings.findChildViewById(rootView, id);
      if (friendlyMatchPlayer == null) {
        break missingId;
      }

      id = R.id.lytConfirm;
      LinearLayout lytConfirm = ViewBindings.findChildViewById(rootView, id);
      if (lytConfirm == null) {
        break missingId;
      }

      id = R.id.lytPending;
      LinearLayout lytPending = ViewBindings.findChildViewById(rootView, id);
      if (lytPending == null) {
        break missingId;
      }

      id = R.id.lytReject;
      LinearLayout lytReject = ViewBindings.findChildViewById(rootView, id);
      if (lytReject == null) {
        break missingId;
      }

      id = R.id.lytScreen;
      LinearLayout lytScreen = ViewBindings.findChildViewById(rootView, id);
      if (lytScreen == null) {
        break missingId;
      }

      id = R.id.playerConfirm;
      TextView playerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (playerConfirm == null) {
        break missingId;
      }

      id = R.id.playerPending;
      TextView playerPending = ViewBindings.findChildViewById(rootView, id);
      if (playerPending == null) {
        break missingId;
      }

      id = R.id.playerReject;
      TextView playerReject = ViewBindings.findChildViewById(rootView, id);
      if (playerReject == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new FragmentPlayersV2Binding((RelativeLayout) rootView, containerReject,
          friendlyMatchPlayer, lytConfirm, lytPending, lytReject, lytScreen, playerConfirm,
          playerPending, playerReject, swipe);
    }
    // getResourceName returns the full name, such as "com.dravitro.futplayersapp:id/swipe", which
    // ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first miss, so a layout lacking several ids reports only the earliest
    // one in this order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
