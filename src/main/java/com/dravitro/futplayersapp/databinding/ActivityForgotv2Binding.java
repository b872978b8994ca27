/*
 * Gives typed access to the activity_forgotv2 layout: a LinearLayout root holding an EditText
 * forgotEmail and a Button resetPassword. Both inflate overloads end in bind. bind finds each
 * child by ID, stops at the first one absent, and only then builds the holder, so a built binding
 * has every field set.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

/**
 * Typed handles to every view in R.layout.activity_forgotv2 that has an ID. They are resolved once
 * in bind.
 */
public final class ActivityForgotv2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText forgotEmail;

  @NonNull
  public final Button resetPassword;

  private ActivityForgotv2Binding(@NonNull LinearLayout rootView, @NonNull EditText forgotEmail,
      @NonNull Button resetPassword) {
    this.rootView = rootView;
    this.forgotEmail = forgotEmail;
    this.resetPassword = resetPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotv2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. When attachToParent is true the view is added below,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_forgotv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotv2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block works as an early exit. Each failed lookup breaks out with id still naming
    // the view that was not found, and reaching the code after the block means failure. Example:
    // if resetPassword is absent, id equals R.id.resetPassword when the break happens.
    missingId: {
      id = R.id.forgotEmail;
      EditText forgotEmail = ViewBindings.findChildViewById(rootView, id);
      if (forgotEmail == null) {
        break missingId;
      }

      id = R.id.resetPassword;
      Button resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      return new ActivityForgotv2Binding((LinearLayout) rootView, forgotEmail, resetPassword);
    }
    // getResourceName turns the int ID into its package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
