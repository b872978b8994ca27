/*
 * Binds the activity_ajcreate_match_v2 layout to one object holding typed references to two
 * buttons, two LinearLayout views and two included sub-layouts. Both inflate methods end in bind,
 * which finds each view by ID and is the only caller of the private constructor. The two include
 * IDs are found as plain views and wrapped by LayoutMatch1V2Binding.bind and
 * LayoutMatch2V2Binding.bind, so their inner views are reached through the include1 and include2
 * fields. A missing ID stops binding with a NullPointerException naming it.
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

public final class ActivityAjcreateMatchV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  /**
   * Holds a nested binding rather than a view; the included layout's root and children are reached
   * through this object.
   */
  @NonNull
  public final LayoutMatch1V2Binding include1;

  @NonNull
  public final LayoutMatch2V2Binding include2;

  @NonNull
  public final Button next;

  @NonNull
  public final LinearLayout toolbar1;

  @NonNull
  public final LinearLayout toolbar2;

  private ActivityAjcreateMatchV2Binding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull LayoutMatch1V2Binding include1, @NonNull LayoutMatch2V2Binding include2,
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
  public static ActivityAjcreateMatchV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAjcreateMatchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off and attaches by hand afterwards; a true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_ajcreate_match_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAjcreateMatchV2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.include1;
      // The include root is looked up as a plain View because its concrete type belongs to the
      // nested layout; only its presence is checked here.
      View include1 = ViewBindings.findChildViewById(rootView, id);
      if (include1 == null) {
        break missingId;
      }
      // The nested bind runs at once on the include's root, before next and the toolbars are
      // looked up, and its result rather than the raw view goes to the constructor.
      LayoutMatch1V2Binding binding_include1 = LayoutMatch1V2Binding.bind(include1);

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      LayoutMatch2V2Binding binding_include2 = LayoutMatch2V2Binding.bind(include2);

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

      // The two nested bindings fill the include slots, and the root is cast to LinearLayout only
      // after all six lookups succeed.
      return new ActivityAjcreateMatchV2Binding((LinearLayout) rootView, cancel, binding_include1,
          binding_include2, next, toolbar1, toolbar2);
    }
    // Reached only by a break, with id holding the first ID found missing; for example, R.id.next
    // when cancel and both includes exist but next does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
