/*
 * Gives typed access to the views of the activity_abm_team_v2 layout: a LinearLayout root with
 * three text inputs, an image button, a button and an included toolbar. inflate creates the tree
 * and calls bind, which looks up the views in field order, wraps the toolbar in its own binding
 * and builds the instance. The first missing view ends the lookup with a NullPointerException
 * naming its resource.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ActivityAbmTeamV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText gameType;

  @NonNull
  public final EditText gender;

  @NonNull
  public final EditText name;

  @NonNull
  public final ImageButton qr;

  @NonNull
  public final Button save;

  /**
   * The included toolbar is held as its nested binding, so its children are reached through that
   * object's fields.
   */
  @NonNull
  public final ToolbarTeamV2Binding toolbar;

  private ActivityAbmTeamV2Binding(@NonNull LinearLayout rootView, @NonNull EditText gameType,
      @NonNull EditText gender, @NonNull EditText name, @NonNull ImageButton qr,
      @NonNull Button save, @NonNull ToolbarTeamV2Binding toolbar) {
    this.rootView = rootView;
    this.gameType = gameType;
    this.gender = gender;
    this.name = name;
    this.qr = qr;
    this.save = save;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbmTeamV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbmTeamV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the container for layout params but attaches only through addView below; if
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_abm_team_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbmTeamV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so that, on the break, it names the first view that was not
    // found.
    missingId: {
      id = R.id.gameType;
      EditText gameType = ViewBindings.findChildViewById(rootView, id);
      if (gameType == null) {
        break missingId;
      }

      id = R.id.gender;
      EditText gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageButton qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarTeamV2Binding.bind may throw for the toolbar's own missing children before this
      // binding is constructed.
      ToolbarTeamV2Binding binding_toolbar = ToolbarTeamV2Binding.bind(toolbar);

      // The cast requires rootView to be the layout's LinearLayout root; any other type raises
      // ClassCastException.
      return new ActivityAbmTeamV2Binding((LinearLayout) rootView, gameType, gender, name, qr, save,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
