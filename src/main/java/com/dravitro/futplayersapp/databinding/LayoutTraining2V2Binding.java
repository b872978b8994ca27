/*
 * Binds the training2 layout, whose root is a LinearLayout. It holds the dateMatch and hourMatch
 * TextViews, the detail and place EditTexts and the rbAmistoso and rbCampeonato RadioButtons. Each
 * inflate overload inflates the layout and passes its root to bind. bind finds the six children by
 * ID in a fixed order and stores them through the private constructor. Failure at any lookup stops
 * the build with a NullPointerException that names the missing view.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class LayoutTraining2V2Binding implements ViewBinding {
  /**
   * Private; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateMatch;

  @NonNull
  public final EditText detail;

  @NonNull
  public final TextView hourMatch;

  @NonNull
  public final EditText place;

  @NonNull
  public final RadioButton rbAmistoso;

  @NonNull
  public final RadioButton rbCampeonato;

  private LayoutTraining2V2Binding(@NonNull LinearLayout rootView, @NonNull TextView dateMatch,
      @NonNull EditText detail, @NonNull TextView hourMatch, @NonNull EditText place,
      @NonNull RadioButton rbAmistoso, @NonNull RadioButton rbCampeonato) {
    this.rootView = rootView;
    this.dateMatch = dateMatch;
    this.detail = detail;
    this.hourMatch = hourMatch;
    this.place = place;
    this.rbAmistoso = rbAmistoso;
    this.rbCampeonato = rbCampeonato;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTraining2V2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller is responsible for adding getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTraining2V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than parent, which bind
    // needs. Attachment is handled below.
    View root = inflater.inflate(R.layout.layout_training2_v2, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTraining2V2Binding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the first absent view in the
    // order dateMatch, detail, hourMatch, place, rbAmistoso, rbCampeonato. For example, if
    // hourMatch and rbAmistoso are both absent, the message names hourMatch.
    missingId: {
      id = R.id.dateMatch;
      TextView dateMatch = ViewBindings.findChildViewById(rootView, id);
      if (dateMatch == null) {
        break missingId;
      }

      id = R.id.detail;
      EditText detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.hourMatch;
      TextView hourMatch = ViewBindings.findChildViewById(rootView, id);
      if (hourMatch == null) {
        break missingId;
      }

      id = R.id.place;
      EditText place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.rbAmistoso;
      RadioButton rbAmistoso = ViewBindings.findChildViewById(rootView, id);
      if (rbAmistoso == null) {
        break missingId;
      }

      id = R.id.rbCampeonato;
      RadioButton rbCampeonato = ViewBindings.findChildViewById(rootView, id);
      if (rbCampeonato == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new LayoutTraining2V2Binding((LinearLayout) rootView, dateMatch, detail, hourMatch,
          place, rbAmistoso, rbCampeonato);
    }
    // Converts the ID into a resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
