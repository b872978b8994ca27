/*
 * Binds the activity_ajfriendly_match_players_v2 layout to one object holding typed references to
 * its seven named child views and its LinearLayout root. Callers reach an instance only through
 * bind, either directly on an existing view or through the two inflate methods, which inflate the
 * layout and then call bind. bind checks the seven IDs one after another and builds the object
 * only when all are present, so no field of a returned instance is null. When an ID is absent, it
 * throws a NullPointerException carrying that ID's resource name instead of returning.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ActivityAjfriendlyMatchPlayersV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView countA;

  @NonNull
  public final TextView countB;

  /**
   * etPlayer is an EditText and ibSearch an ImageButton; both are bound under those exact IDs, and
   * a view of another class there makes bind throw ClassCastException.
   */
  @NonNull
  public final EditText etPlayer;

  @NonNull
  public final ImageButton ibSearch;

  @NonNull
  public final LinearLayout lytMatchPlayer;

  @NonNull
  public final Button next;

  /**
   * Private so that every instance comes from bind; the arguments arrive in the same order as the
   * lookups there.
   */
  private ActivityAjfriendlyMatchPlayersV2Binding(@NonNull LinearLayout rootView,
      @NonNull Button cancel, @NonNull TextView countA, @NonNull TextView countB,
      @NonNull EditText etPlayer, @NonNull ImageButton ibSearch,
      @NonNull LinearLayout lytMatchPlayer, @NonNull Button next) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.countA = countA;
    this.countB = countB;
    this.etPlayer = etPlayer;
    this.ibSearch = ibSearch;
    this.lytMatchPlayer = lytMatchPlayer;
    this.next = next;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and leaves the root unattached for the caller to
   * place.
   */
  @NonNull
  public static ActivityAjfriendlyMatchPlayersV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAjfriendlyMatchPlayersV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters during inflation; attachment, if
    // requested, happens through addView below and fails on a null parent.
    View root = inflater.inflate(R.layout.activity_ajfriendly_match_players_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAjfriendlyMatchPlayersV2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // countA and countB are distinct TextView IDs checked one after the other; a missing countA
      // is reported before countB is even searched for.
      id = R.id.countA;
      TextView countA = ViewBindings.findChildViewById(rootView, id);
      if (countA == null) {
        break missingId;
      }

      id = R.id.countB;
      TextView countB = ViewBindings.findChildViewById(rootView, id);
      if (countB == null) {
        break missingId;
      }

      id = R.id.etPlayer;
      EditText etPlayer = ViewBindings.findChildViewById(rootView, id);
      if (etPlayer == null) {
        break missingId;
      }

      id = R.id.ibSearch;
      ImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      // lytMatchPlayer is bound as a LinearLayout, so the layout must declare that ID on a
      // LinearLayout or a subclass of it.
      id = R.id.lytMatchPlayer;
      LinearLayout lytMatchPlayer = ViewBindings.findChildViewById(rootView, id);
      if (lytMatchPlayer == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // Runs only after all seven lookups return views, so every constructor argument is non-null;
      // the root cast is the last point that can fail.
      return new ActivityAjfriendlyMatchPlayersV2Binding((LinearLayout) rootView, cancel, countA,
          countB, etPlayer, ibSearch, lytMatchPlayer, next);
    }
    // Only a break reaches this line, and id holds the failing ID; for example, R.id.etPlayer when
    // cancel, countA and countB were found but etPlayer was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
