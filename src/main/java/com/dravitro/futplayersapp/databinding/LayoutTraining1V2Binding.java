/*
 * Binds the training1 layout, rooted at a LinearLayout. It holds the teamsList RecyclerView, the
 * progressTeam ProgressBar, the lytEmpty LinearLayout and the tvEmpty TextView. The inflate
 * methods inflate the layout and call bind. bind looks up each child by ID and passes them to the
 * private constructor. A missing child causes a NullPointerException that names it, so no binding
 * is created.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class LayoutTraining1V2Binding implements ViewBinding {
  /**
   * Private; returned typed as LinearLayout by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytEmpty;

  @NonNull
  public final ProgressBar progressTeam;

  @NonNull
  public final RecyclerView teamsList;

  @NonNull
  public final TextView tvEmpty;

  private LayoutTraining1V2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout lytEmpty,
      @NonNull ProgressBar progressTeam, @NonNull RecyclerView teamsList,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.lytEmpty = lytEmpty;
    this.progressTeam = progressTeam;
    this.teamsList = teamsList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTraining1V2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment are used, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTraining1V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root, which bind needs, instead
    // of parent. parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.layout_training1_v2, parent, false);
    // A null parent with attachToParent true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTraining1V2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups go lytEmpty, progressTeam, teamsList, tvEmpty, and id is updated before each one.
    // The first null breaks out with id naming that view. If teamsList is missing, tvEmpty is not
    // searched.
    missingId: {
      id = R.id.lytEmpty;
      LinearLayout lytEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lytEmpty == null) {
        break missingId;
      }

      id = R.id.progressTeam;
      ProgressBar progressTeam = ViewBindings.findChildViewById(rootView, id);
      if (progressTeam == null) {
        break missingId;
      }

      id = R.id.teamsList;
      RecyclerView teamsList = ViewBindings.findChildViewById(rootView, id);
      if (teamsList == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutTraining1V2Binding((LinearLayout) rootView, lytEmpty, progressTeam,
          teamsList, tvEmpty);
    }
    // getResourceName converts the failing ID into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
