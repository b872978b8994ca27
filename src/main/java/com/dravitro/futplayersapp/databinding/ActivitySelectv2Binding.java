/*
 * Gives typed access to three required child views of R.layout.activity_selectv2 (two buttons and
 * a text view) and to its ConstraintLayout root. inflate builds the tree and passes its root to
 * bind. bind finds the ids in field-name order and constructs the object only when all three
 * exist, otherwise throwing a NullPointerException naming the first missing id.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ActivitySelectv2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button login;

  @NonNull
  public final Button register;

  /**
   * Bound as a TextView, not a Button; a view of an unrelated class under this id fails bind with
   * ClassCastException.
   */
  @NonNull
  public final TextView txtChangeLanguage;

  private ActivitySelectv2Binding(@NonNull ConstraintLayout rootView, @NonNull Button login,
      @NonNull Button register, @NonNull TextView txtChangeLanguage) {
    this.rootView = rootView;
    this.login = login;
    this.register = register;
    this.txtChangeLanguage = txtChangeLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectv2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_selectv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectv2Binding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the view id that could not be found.
    int id;
    // If login is found but register is not, id is R.id.register at the break and
    // txtChangeLanguage is never looked up.
    missingId: {
      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.register;
      Button register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.txtChangeLanguage;
      TextView txtChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtChangeLanguage == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or it throws ClassCastException.
      return new ActivitySelectv2Binding((ConstraintLayout) rootView, login, register,
          txtChangeLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
