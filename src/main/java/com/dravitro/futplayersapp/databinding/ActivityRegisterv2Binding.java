/*
 * Gives typed access to ten required child views of R.layout.activity_registerv2 and to its
 * ConstraintLayout root. The views are four text fields, three plain buttons, an image button, a
 * text view and a LoginButton from the Facebook Android SDK. inflate creates the tree and hands
 * its root to bind, which resolves each id in field-name order. The object is built only once all
 * ten are found; otherwise the first missing id is named in a NullPointerException. The binding
 * holds references only and reads no text or click state.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.dravitro.futplayersapp.R;

public final class ActivityRegisterv2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final EditText email;

  @NonNull
  public final Button facebook;

  @NonNull
  public final Button google;

  @NonNull
  public final ImageButton iconBack;

  /**
   * Typed as the SDK's LoginButton, so the layout must declare that class under
   * R.id.loginFacebookButton. A plain Button there fails the assignment in bind with
   * ClassCastException. The facebook and google fields are separate ordinary Buttons.
   */
  @NonNull
  public final LoginButton loginFacebookButton;

  @NonNull
  public final EditText name;

  /**
   * password and confirmPassword are independent fields; no comparison between their texts happens
   * in this class.
   */
  @NonNull
  public final EditText password;

  @NonNull
  public final Button registerMe;

  @NonNull
  public final TextView termsAndConditionsView;

  /**
   * Only bind calls this private constructor, passing views in field order.
   */
  private ActivityRegisterv2Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText confirmPassword, @NonNull EditText email, @NonNull Button facebook,
      @NonNull Button google, @NonNull ImageButton iconBack,
      @NonNull LoginButton loginFacebookButton, @NonNull EditText name, @NonNull EditText password,
      @NonNull Button registerMe, @NonNull TextView termsAndConditionsView) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.email = email;
    this.facebook = facebook;
    this.google = google;
    this.iconBack = iconBack;
    this.loginFacebookButton = loginFacebookButton;
    this.name = name;
    this.password = password;
    this.registerMe = registerMe;
    this.termsAndConditionsView = termsAndConditionsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterv2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while not attaching lets the parent supply layout params. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_registerv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterv2Binding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the view id that could not be found.
    int id;
    // Lookups stop at the first failure. If confirmPassword is found but email is not, id is
    // R.id.email at the break, and facebook through termsAndConditionsView are never looked up.
    missingId: {
      id = R.id.confirmPassword;
      EditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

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

      id = R.id.google;
      Button google = ViewBindings.findChildViewById(rootView, id);
      if (google == null) {
        break missingId;
      }

      id = R.id.iconBack;
      ImageButton iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.loginFacebookButton;
      LoginButton loginFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (loginFacebookButton == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.registerMe;
      Button registerMe = ViewBindings.findChildViewById(rootView, id);
      if (registerMe == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsView;
      TextView termsAndConditionsView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root class throws ClassCastException
      // despite every child having been found.
      return new ActivityRegisterv2Binding((ConstraintLayout) rootView, confirmPassword, email,
          facebook, google, iconBack, loginFacebookButton, name, password, registerMe,
          termsAndConditionsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
