/*
 * Binds the activity_ajcreate_training_v2 layout to one object holding typed references to two
 * buttons, two LinearLayout views and two included sub-layouts. Both inflate methods end in bind,
 * which resolves each ID in turn and is the only caller of the private constructor. The include
 * IDs are found as plain views and passed to LayoutTraining1V2Binding.bind and
 * LayoutTraining2V2Binding.bind, and the resulting nested bindings are stored in place of the
 * views. Any missing ID ends binding with a NullPointerException naming that ID.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ActivityAjcreateTrainingV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final LayoutTraining1V2Binding include1;

  /**
   * A nested binding object, not a view; the children of the second included layout are reached
   * through it.
   */
  @NonNull
  public final LayoutTraining2V2Binding include2;

  @NonNull
  public final Button next;

  @NonNull
  public final LinearLayout toolbar1;

  @NonNull
  public final LinearLayout toolbar2;

  private ActivityAjcreateTrainingV2Binding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull LayoutTraining1V2Binding include1, @NonNull LayoutTraining2V2Binding include2,
      @NonNull Button next, @NonNull LinearLayout toolbar1, @NonNull LinearLayout toolbar2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.include1 = include1;
    this.include2 = include2;
    this.next = next;
    this.toolbar1 = toolbar1;
    this.toolbar2 = toolbar2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAjcreateTrainingV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAjcreateTrainingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater: it inflates detached, then calls addView itself,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ajcreate_training_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAjcreateTrainingV2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.include1;
      // Only the presence of the include root is checked here, as a plain View; typing its
      // children is left to the nested binding.
      View include1 = ViewBindings.findChildViewById(rootView, id);
      if (include1 == null) {
        break missingId;
      }
      // Wrapping happens right after the null check and before the remaining lookups, so the first
      // include is fully bound even if a later ID turns out missing.
      LayoutTraining1V2Binding binding_include1 = LayoutTraining1V2Binding.bind(include1);

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // Same pattern as the first include: the raw view is discarded and only its nested binding
      // reaches the constructor.
      LayoutTraining2V2Binding binding_include2 = LayoutTraining2V2Binding.bind(include2);

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.toolbar1;
      LinearLayout toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      LinearLayout toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ActivityAjcreateTrainingV2Binding((LinearLayout) rootView, cancel, binding_include1,
          binding_include2, next, toolbar1, toolbar2);
    }
    // id still holds the last ID tried, which is the missing one; for example, R.id.toolbar2 if
    // every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
