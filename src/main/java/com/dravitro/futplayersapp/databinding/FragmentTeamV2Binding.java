/*
 * Binds the fragment_team_v2 layout to twelve typed child views under a LinearLayout root. The
 * inflate overloads build the view tree and pass it to bind, which looks up each required id in
 * field order and builds the binding only when all of them resolve. The views are a mix of
 * layouts, buttons, an EditText, a ProgressBar and a SwipeRefreshLayout. Each lookup's result is
 * assigned to the declared widget type, so the XML must use matching view classes. A missing id
 * fails with a NullPointerException naming that id.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class FragmentTeamV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGame;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final EditText etTeam;

  @NonNull
  public final TextView gpsMessage;

  @NonNull
  public final ImageButton ibMatch;

  @NonNull
  public final ImageButton ibSearch;

  /**
   * lytEmpty and lytTeam are RelativeLayouts while lytTable is a LinearLayout; changing a
   * container type in the XML means changing the type here and in bind.
   */
  @NonNull
  public final RelativeLayout lytEmpty;

  @NonNull
  public final LinearLayout lytTable;

  @NonNull
  public final RelativeLayout lytTeam;

  /**
   * The field is named progressBar, but bind resolves it from R.id.progress_bar, so a search for
   * the id will not find the field name.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * A SwipeRefreshLayout from the androidx library, not a platform widget, so that dependency must
   * stay on the classpath.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and reached only from bind, so all twelve arguments are already known to be non-null.
   */
  private FragmentTeamV2Binding(@NonNull LinearLayout rootView, @NonNull Button btnGame,
      @NonNull Button btnJoin, @NonNull EditText etTeam, @NonNull TextView gpsMessage,
      @NonNull ImageButton ibMatch, @NonNull ImageButton ibSearch, @NonNull RelativeLayout lytEmpty,
      @NonNull LinearLayout lytTable, @NonNull RelativeLayout lytTeam,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGame = btnGame;
    this.btnJoin = btnJoin;
    this.etTeam = etTeam;
    this.gpsMessage = gpsMessage;
    this.ibMatch = ibMatch;
    this.ibSearch = ibSearch;
    this.lytEmpty = lytEmpty;
    this.lytTable = lytTable;
    this.lytTeam = lytTeam;
    this.progressBar = progressBar;
    this.swipe = swipe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller is responsible for placing getRoot() in
   * a hierarchy.
   */
  @NonNull
  public static FragmentTeamV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is then added with addView.
   */
  @NonNull
  public static FragmentTeamV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself; adding it to the parent is
    // done separately just below.
    View root = inflater.inflate(R.layout.fragment_team_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById is generic, so each result is cast to the declared type on
   * assignment; a view with the right id but the wrong class throws ClassCastException instead of
   * being reported as missing.
   */
  @NonNull
  public static FragmentTeamV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnGame;
      Button btnGame = ViewBindings.findChildViewById(rootView, id);
      if (btnGame == null) {
        break missingId;
      }

      id = R.id.btnJoin;
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.etTeam;
      EditText etTeam = ViewBindings.findChildViewById(rootView, id);
      if (etTeam == null) {
        break missingId;
      }

      id = R.id.gpsMessage;
      TextView gpsMessage = ViewBindings.findChildViewById(rootView, id);
      if (gpsMessage == null) {
        break missingId;
      }

      id = R.id.ibMatch;
      ImageButton ibMatch = ViewBindings.findChildViewById(rootView, id);
      if (ibMatch == null) {
        break missingId;
      }

      id = R.id.ibSearch;
      ImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.lytEmpty;
      RelativeLayout lytEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lytEmpty == null) {
        break missingId;
      }

      id = R.id.lytTable;
      LinearLayout lytTable = ViewBindings.findChildViewById(rootView, id);
      if (lytTable == null) {
        break missingId;
      }

      id = R.id.lytTeam;
      RelativeLayout lytTeam = ViewBindings.findChildViewById(rootView, id);
      if (lytTeam == null) {
        break missingId;
      }

      // The only lookup here whose id name differs from its field name.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast last, after all twelve lookups have passed.
      return new FragmentTeamV2Binding((LinearLayout) rootView, btnGame, btnJoin, etTeam,
          gpsMessage, ibMatch, ibSearch, lytEmpty, lytTable, lytTeam, progressBar, swipe, tvTitle);
    }
    // id still holds the id that failed, which is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
