/*
 * Inflates or wraps the dialog_select_match_type_v2 layout and exposes its two LinearLayout
 * children. inflate always ends in bind. bind resolves selectFriendly, then selectMatch, and
 * constructs the binding only when both exist.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class DialogSelectMatchTypeV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout, not a button. Any click handling is attached to this layout by callers.
   */
  @NonNull
  public final LinearLayout selectFriendly;

  @NonNull
  public final LinearLayout selectMatch;

  private DialogSelectMatchTypeV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout selectFriendly, @NonNull LinearLayout selectMatch) {
    this.rootView = rootView;
    this.selectFriendly = selectFriendly;
    this.selectMatch = selectMatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectMatchTypeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectMatchTypeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_select_match_type_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectMatchTypeV2Binding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the exception below.
    int id;
    // If selectFriendly is found but selectMatch is not, id ends at R.id.selectMatch and that name
    // appears in the exception.
    missingId: {
      id = R.id.selectFriendly;
      LinearLayout selectFriendly = ViewBindings.findChildViewById(rootView, id);
      if (selectFriendly == null) {
        break missingId;
      }

      id = R.id.selectMatch;
      LinearLayout selectMatch = ViewBindings.findChildViewById(rootView, id);
      if (selectMatch == null) {
        break missingId;
      }

      return new DialogSelectMatchTypeV2Binding((LinearLayout) rootView, selectFriendly,
          selectMatch);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
