/*
 * Gives typed access to six required child views of the layout
 * R.layout.activity_register_player_with_out_user_v2 and to its ConstraintLayout root. Both
 * inflate methods build the view tree and pass its root to bind. bind looks up every child id in a
 * fixed order and constructs the object only when all six are found. The first id that cannot be
 * found ends the lookups and is reported in a NullPointerException, so no field of a returned
 * binding is null.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ActivityRegisterPlayerWithOutUserV2Binding implements ViewBinding {
  /**
   * The same object bind received, kept under its ConstraintLayout type and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText alias;

  @NonNull
  public final Button createAccount;

  @NonNull
  public final ImageButton editPhoto;

  @NonNull
  public final ImageView ibBack;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final Button updateAccount;

  private ActivityRegisterPlayerWithOutUserV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText alias, @NonNull Button createAccount, @NonNull ImageButton editPhoto,
      @NonNull ImageView ibBack, @NonNull ImageView photo, @NonNull Button updateAccount) {
    this.rootView = rootView;
    this.alias = alias;
    this.createAccount = createAccount;
    this.editPhoto = editPhoto;
    this.ibBack = ibBack;
    this.photo = photo;
    this.updateAccount = updateAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterPlayerWithOutUserV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterPlayerWithOutUserV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply the root's layout
    // params while attaching is left to the next step. attachToParent true requires a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_register_player_with_out_user_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterPlayerWithOutUserV2Binding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the view id that could not be found.
    int id;
    // Lookups stop at the first failure. If alias and createAccount are found but editPhoto is
    // not, id is R.id.editPhoto at the break, and the ibBack, photo and updateAccount lookups
    // never run.
    missingId: {
      id = R.id.alias;
      EditText alias = ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.createAccount;
      Button createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.editPhoto;
      ImageButton editPhoto = ViewBindings.findChildViewById(rootView, id);
      if (editPhoto == null) {
        break missingId;
      }

      id = R.id.ibBack;
      ImageView ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.updateAccount;
      Button updateAccount = ViewBindings.findChildViewById(rootView, id);
      if (updateAccount == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root class throws
      // ClassCastException here even when every child was found.
      return new ActivityRegisterPlayerWithOutUserV2Binding((ConstraintLayout) rootView, alias,
          createAccount, editPhoto, ibBack, photo, updateAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
