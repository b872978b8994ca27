/*
 * Gives typed access to activity_loginv2 under a LinearLayout root: email and password EditText
 * fields, three plain Buttons, a TextView named forgotPassword, and a LoginButton from the
 * Facebook login library. Both inflate overloads end in bind, which looks up the seven views in
 * alphabetical ID order, stops at the first one absent and reports it by resource name. A binding
 * exists only once all seven are found.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;
import com.facebook.login.widget.LoginButton;

/**
 * Typed handles to every view in R.layout.activity_loginv2 that has an ID. They are resolved once
 * in bind.
 */
public final class ActivityLoginv2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText email;

  /**
   * A plain Button, separate from loginFacebookButton below. Both must be present for bind to
   * succeed.
   */
  @NonNull
  public final Button facebook;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final Button google;

  @NonNull
  public final Button login;

  /**
   * The Facebook login library's LoginButton. The binding only holds it and registers no callback.
   */
  @NonNull
  public final LoginButton loginFacebookButton;

  @NonNull
  public final EditText password;

  /**
   * The three Button parameters (facebook, google and login) are interleaved with other types.
   * bind passes them in this exact order, and a swap among them would still compile.
   */
  private ActivityLoginv2Binding(@NonNull LinearLayout rootView, @NonNull EditText email,
      @NonNull Button facebook, @NonNull TextView forgotPassword, @NonNull Button google,
      @NonNull Button login, @NonNull LoginButton loginFacebookButton, @NonNull EditText password) {
    this.rootView = rootView;
    this.email = email;
    this.facebook = facebook;
    this.forgotPassword = forgotPassword;
    this.google = google;
    this.login = login;
    this.loginFacebookButton = loginFacebookButton;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginv2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only. Attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_loginv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginv2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Each check breaks out with id still set to the view it just failed to find. The error code
    // after the block relies on that value.
    missingId: {
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.facebook;
      Button facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.google;
      Button google = ViewBindings.findChildViewById(rootView, id);
      if (google == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginFacebookButton;
      // findChildViewById is generic and returns whatever type the variable asks for. A view of
      // another class under this ID would fail with ClassCastException rather than being reported
      // as missing.
      LoginButton loginFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (loginFacebookButton == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      return new ActivityLoginv2Binding((LinearLayout) rootView, email, facebook, forgotPassword,
          google, login, loginFacebookButton, password);
    }
    // Example: with password absent, the message carries the resource name of R.id.password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
