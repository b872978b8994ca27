/*
 * Turns the fragment_statistics_v2 layout into a set of typed view references that code can use
 * without looking up ids. Both inflate overloads build the view tree and hand its root to bind.
 * bind resolves sixteen required child views beneath that root, then passes them, with the root
 * cast to LinearLayout, to the private constructor. Every field is final and set only there, so
 * one binding always points at the same view tree, and a new tree needs a new binding. If any
 * listed id is absent, binding fails with a NullPointerException, and if the root is not a
 * LinearLayout it fails with a ClassCastException.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class FragmentStatisticsV2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose LinearLayout return type saves callers a
   * cast from View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytHistory;

  @NonNull
  public final LinearLayout lytHistoryPichanga;

  @NonNull
  public final LinearLayout lytMatch;

  @NonNull
  public final LinearLayout lytPichanga;

  @NonNull
  public final LinearLayout lytScreen;

  @NonNull
  public final RadioButton match;

  @NonNull
  public final RadioButton pichanga;

  @NonNull
  public final RadioGroup rbMatch;

  /**
   * tvPartidos, tvGanados, tvEmpatados and tvPerdidos each have a Pichanga counterpart further
   * down, so every count appears in two TextViews.
   */
  @NonNull
  public final TextView tvEmpatados;

  @NonNull
  public final TextView tvEmpatadosPichanga;

  @NonNull
  public final TextView tvGanados;

  @NonNull
  public final TextView tvGanadosPichanga;

  @NonNull
  public final TextView tvPartidos;

  @NonNull
  public final TextView tvPartidosPichanga;

  @NonNull
  public final TextView tvPerdidos;

  @NonNull
  public final TextView tvPerdidosPichanga;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check there; the constructor stores them without checking again.
   */
  private FragmentStatisticsV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytHistory, @NonNull LinearLayout lytHistoryPichanga,
      @NonNull LinearLayout lytMatch, @NonNull LinearLayout lytPichanga,
      @NonNull LinearLayout lytScreen, @NonNull RadioButton match, @NonNull RadioButton pichanga,
      @NonNull RadioGroup rbMatch, @NonNull TextView tvEmpatados,
      @NonNull TextView tvEmpatadosPichanga, @NonNull TextView tvGanados,
      @NonNull TextView tvGanadosPichanga, @NonNull TextView tvPartidos,
      @NonNull TextView tvPartidosPichanga, @NonNull TextView tvPerdidos,
      @NonNull TextView tvPerdidosPichanga) {
    this.rootView = rootView;
    this.lytHistory = lytHistory;
    this.lytHistoryPichanga = lytHistoryPichanga;
    this.lytMatch = lytMatch;
    this.lytPichanga = lytPichanga;
    this.lytScreen = lytScreen;
    this.match = match;
    this.pichanga = pichanga;
    this.rbMatch = rbMatch;
    this.tvEmpatados = tvEmpatados;
    this.tvEmpatadosPichanga = tvEmpatadosPichanga;
    this.tvGanados = tvGanados;
    this.tvGanadosPichanga = tvGanadosPichanga;
    this.tvPartidos = tvPartidos;
    this.tvPartidosPichanga = tvPartidosPichanga;
    this.tvPerdidos = tvPerdidos;
    this.tvPerdidosPichanga = tvPerdidosPichanga;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the layout_ attributes on the root of
   * the XML have nothing to resolve against, and the view is left detached.
   */
  @NonNull
  public static FragmentStatisticsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with a null parent and true, the addView
   * call throws a NullPointerException.
   */
  @NonNull
  public static FragmentStatisticsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root; with true, LayoutInflater
    // returns the parent instead, which bind could not cast to LinearLayout. The parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_statistics_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a lookup failure leaves the view already added to parent.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it came from this layout. Lookups run in
   * the order of the fields and stop at the first miss: if both lytMatch and tvGanados are absent,
   * only lytMatch is reported, because the block is left before tvGanados is looked up.
   */
  @NonNull
  public static FragmentStatisticsV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so after a break, id still holds the id that failed.
    missingId: {
      id = R.id.lytHistory;
      LinearLayout lytHistory = ViewBindings.findChildViewById(rootView, id);
      if (lytHistory == null) {
        break missingId;
      }

      id = R.id.lytHistoryPichanga;
      LinearLayout lytHistoryPichanga = ViewBindings.findChildViewById(rootView, id);
      if (lytHistoryPichanga == null) {
        break missingId;
      }

      id = R.id.lytMatch;
      LinearLayout lytMatch = ViewBindings.findChildViewById(rootView, id);
      if (lytMatch == null) {
        break missingId;
      }

      id = R.id.lytPichanga;
      LinearLayout lytPichanga = ViewBindings.findChildViewById(rootView, id);
      if (lytPichanga == null) {
        break missingId;
      }

      id = R.id.lytScreen;
      LinearLayout lytScreen = ViewBindings.findChildViewById(rootView, id);
      if (lytScreen == null) {
        break missingId;
      }

      id = R.id.match;
      RadioButton match = ViewBindings.findChildViewById(rootView, id);
      if (match == null) {
        break missingId;
      }

      id = R.id.pichanga;
      RadioButton pichanga = ViewBindings.findChildViewById(rootView, id);
      if (pichanga == null) {
        break missingId;
      }

      id = R.id.rbMatch;
      RadioGroup rbMatch = ViewBindings.findChildViewById(rootView, id);
      if (rbMatch == null) {
        break missingId;
      }

      id = R.id.tvEmpatados;
      TextView tvEmpatados = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpatados == null) {
        break missingId;
      }

      id = R.id.tvEmpatadosPichanga;
      TextView tvEmpatadosPichanga = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpatadosPichanga == null) {
        break missingId;
      }

      id = R.id.tvGanados;
      TextView tvGanados = ViewBindings.findChildViewById(rootView, id);
      if (tvGanados == null) {
        break missingId;
      }

      id = R.id.tvGanadosPichanga;
      TextView tvGanadosPichanga = ViewBindings.findChildViewById(rootView, id);
      if (tvGanadosPichanga == null) {
        break missingId;
      }

      id = R.id.tvPartidos;
      TextView tvPartidos = ViewBindings.findChildViewById(rootView, id);
      if (tvPartidos == null) {
        break missingId;
      }

      id = R.id.tvPartidosPichanga;
      TextView tvPartidosPichanga = ViewBindings.findChildViewById(rootView, id);
      if (tvPartidosPichanga == null) {
        break missingId;
      }

      id = R.id.tvPerdidos;
      TextView tvPerdidos = ViewBindings.findChildViewById(rootView, id);
      if (tvPerdidos == null) {
        break missingId;
      }

      id = R.id.tvPerdidosPichanga;
      TextView tvPerdidosPichanga = ViewBindings.findChildViewById(rootView, id);
      if (tvPerdidosPichanga == null) {
        break missingId;
      }

      // The cast comes only after all sixteen lookups succeed, so a root that is not a
      // LinearLayout shows up as a ClassCastException, never as a missing-view error.
      return new FragmentStatisticsV2Binding((LinearLayout) rootView, lytHistory,
          lytHistoryPichanga, lytMatch, lytPichanga, lytScreen, match, pichanga, rbMatch,
          tvEmpatados, tvEmpatadosPichanga, tvGanados, tvGanadosPichanga, tvPartidos,
          tvPartidosPichanga, tvPerdidos, tvPerdidosPichanga);
    }
    // getResourceName turns the integer id into its readable package:type/entry form, so the
    // message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
