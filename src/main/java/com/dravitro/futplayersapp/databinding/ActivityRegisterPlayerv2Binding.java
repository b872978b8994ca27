/*
 * Holds typed references to the 27 required child views of R.layout.activity_register_playerv2,
 * plus its ConstraintLayout root. The views are twelve text fields, two check boxes, two radio
 * groups, four radio buttons, four linear layouts, a button, an image button and a text view.
 * inflate builds the tree and passes its root to bind, which resolves the ids in order of field
 * name. The object is constructed only after all 27 are found; the first missing id is reported in
 * a NullPointerException, so no field of a returned binding is null. Every field is final and
 * fixed at construction, and the class reads or converts no view state itself.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ActivityRegisterPlayerv2Binding implements ViewBinding {
  /**
   * The same object bind received, typed as ConstraintLayout; getRoot hands it out unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * acceptNotifications and termsAndConditions are separate required fields. The binding stores no
   * checked state, so callers query each box directly.
   */
  @NonNull
  public final CheckBox acceptNotifications;

  @NonNull
  public final EditText alias;

  @NonNull
  public final EditText birthday;

  @NonNull
  public final EditText city;

  @NonNull
  public final LinearLayout cm;

  @NonNull
  public final Button createAccount;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout ft;

  @NonNull
  public final EditText gender;

  /**
   * heightCm, heightFt and heightIn are three independent EditText references. Nothing here
   * converts between them or ties them to a selected radio button; any such logic lives with the
   * caller.
   */
  @NonNull
  public final EditText heightCm;

  @NonNull
  public final EditText heightFt;

  @NonNull
  public final EditText heightIn;

  @NonNull
  public final ImageButton iconBack;

  @NonNull
  public final LinearLayout kg;

  @NonNull
  public final LinearLayout lb;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText position;

  /**
   * The radio buttons and the RadioGroups rbHeight and rbWeight are separate fields. This class
   * records no link between a button and a group, so which group holds which button is fixed by
   * the layout alone.
   */
  @NonNull
  public final RadioButton rbCm;

  @NonNull
  public final RadioButton rbFt;

  @NonNull
  public final RadioGroup rbHeight;

  @NonNull
  public final RadioButton rbKg;

  @NonNull
  public final RadioButton rbLb;

  @NonNull
  public final RadioGroup rbWeight;

  @NonNull
  public final CheckBox termsAndConditions;

  @NonNull
  public final TextView termsAndConditionsView;

  /**
   * weightKg and weightLb, like the height fields, are plain EditText references whose text is
   * neither parsed nor checked here.
   */
  @NonNull
  public final EditText weightKg;

  @NonNull
  public final EditText weightLb;

  /**
   * Private, so instances come only from bind, which passes all 28 arguments in field order. Many
   * share a type: two EditTexts swapped here would still compile but wire each field to the
   * other's view.
   */
  private ActivityRegisterPlayerv2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox acceptNotifications, @NonNull EditText alias, @NonNull EditText birthday,
      @NonNull EditText city, @NonNull LinearLayout cm, @NonNull Button createAccount,
      @NonNull EditText email, @NonNull LinearLayout ft, @NonNull EditText gender,
      @NonNull EditText heightCm, @NonNull EditText heightFt, @NonNull EditText heightIn,
      @NonNull ImageButton iconBack, @NonNull LinearLayout kg, @NonNull LinearLayout lb,
      @NonNull EditText name, @NonNull EditText position, @NonNull RadioButton rbCm,
      @NonNull RadioButton rbFt, @NonNull RadioGroup rbHeight, @NonNull RadioButton rbKg,
      @NonNull RadioButton rbLb, @NonNull RadioGroup rbWeight, @NonNull CheckBox termsAndConditions,
      @NonNull TextView termsAndConditionsView, @NonNull EditText weightKg,
      @NonNull EditText weightLb) {
    this.rootView = rootView;
    this.acceptNotifications = acceptNotifications;
    this.alias = alias;
    this.birthday = birthday;
    this.city = city;
    this.cm = cm;
    this.createAccount = createAccount;
    this.email = email;
    this.ft = ft;
    this.gender = gender;
    this.heightCm = heightCm;
    this.heightFt = heightFt;
    this.heightIn = heightIn;
    this.iconBack = iconBack;
    this.kg = kg;
    this.lb = lb;
    this.name = name;
    this.position = position;
    this.rbCm = rbCm;
    this.rbFt = rbFt;
    this.rbHeight = rbHeight;
    this.rbKg = rbKg;
    this.rbLb = rbLb;
    this.rbWeight = rbWeight;
    this.termsAndConditions = termsAndConditions;
    this.termsAndConditionsView = termsAndConditionsView;
    this.weightKg = weightKg;
    this.weightLb = weightLb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view bind was given; no lookup happens here.
    return rootView;
  }

  @NonNull
  public static ActivityRegisterPlayerv2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root gets no parent layout params and must be attached by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterPlayerv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent provide layout params while attaching
    // stays under this method's control.
    View root = inflater.inflate(R.layout.activity_register_playerv2, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    // A missing child surfaces from inflate as the same NullPointerException that bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterPlayerv2Binding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the view id that could not be found.
    int id;
    // Twenty-seven lookups run in field-name order and stop at the first failure. For example, if
    // acceptNotifications, alias, birthday and city are found but cm is not, id is R.id.cm at the
    // break and createAccount onward are never looked up.
    missingId: {
      id = R.id.acceptNotifications;
      CheckBox acceptNotifications = ViewBindings.findChildViewById(rootView, id);
      if (acceptNotifications == null) {
        break missingId;
      }

      id = R.id.alias;
      EditText alias = ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.birthday;
      EditText birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.cm;
      LinearLayout cm = ViewBindings.findChildViewById(rootView, id);
      if (cm == null) {
        break missingId;
      }

      id = R.id.createAccount;
      Button createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.ft;
      LinearLayout ft = ViewBindings.findChildViewById(rootView, id);
      if (ft == null) {
        break missingId;
      }

      id = R.id.gender;
      EditText gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.heightCm;
      EditText heightCm = ViewBindings.findChildViewById(rootView, id);
      if (heightCm == null) {
        break missingId;
      }

      id = R.id.heightFt;
      EditText heightFt = ViewBindings.findChildViewById(rootView, id);
      if (heightFt == null) {
        break missingId;
      }

      id = R.id.heightIn;
      EditText heightIn = ViewBindings.findChildViewById(rootView, id);
      if (heightIn == null) {
        break missingId;
      }

      id = R.id.iconBack;
      ImageButton iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.kg;
      LinearLayout kg = ViewBindings.findChildViewById(rootView, id);
      if (kg == null) {
        break missingId;
      }

      id = R.id.lb;
      LinearLayout lb = ViewBindings.findChildViewById(rootView, id);
      if (lb == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.position;
      EditText position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.rbCm;
      RadioButton rbCm = ViewBindings.findChildViewById(rootView, id);
      if (rbCm == null) {
        break missingId;
      }

      id = R.id.rbFt;
      RadioButton rbFt = ViewBindings.findChildViewById(rootView, id);
      if (rbFt == null) {
        break missingId;
      }

      id = R.id.rbHeight;
      // The declared type is enforced at this assignment. A view of another class under
      // R.id.rbHeight fails with ClassCastException here, not with the missing-view message below.
      RadioGroup rbHeight = ViewBindings.findChildViewById(rootView, id);
      if (rbHeight == null) {
        break missingId;
      }

      id = R.id.rbKg;
      RadioButton rbKg = ViewBindings.findChildViewById(rootView, id);
      if (rbKg == null) {
        break missingId;
      }

      id = R.id.rbLb;
      RadioButton rbLb = ViewBindings.findChildViewById(rootView, id);
      if (rbLb == null) {
        break missingId;
      }

      id = R.id.rbWeight;
      RadioGroup rbWeight = ViewBindings.findChildViewById(rootView, id);
      if (rbWeight == null) {
        break missingId;
      }

      id = R.id.termsAndConditions;
      CheckBox termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsView;
      TextView termsAndConditionsView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsView == null) {
        break missingId;
      }

      id = R.id.weightKg;
      EditText weightKg = ViewBindings.findChildViewById(rootView, id);
      if (weightKg == null) {
        break missingId;
      }

      id = R.id.weightLb;
      EditText weightLb = ViewBindings.findChildViewById(rootView, id);
      if (weightLb == null) {
        break missingId;
      }

      // Arguments follow the constructor's field order. The cast needs the layout root to be a
      // ConstraintLayout, or it throws ClassCastException even after every child was found.
      return new ActivityRegisterPlayerv2Binding((ConstraintLayout) rootView, acceptNotifications,
          alias, birthday, city, cm, createAccount, email, ft, gender, heightCm, heightFt, heightIn,
          iconBack, kg, lb, name, position, rbCm, rbFt, rbHeight, rbKg, rbLb, rbWeight,
          termsAndConditions, termsAndConditionsView, weightKg, weightLb);
    }
    // getResourceName yields the "package:type/entry" form, e.g.
    // "com.dravitro.futplayersapp:id/weightLb" when weightLb is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
