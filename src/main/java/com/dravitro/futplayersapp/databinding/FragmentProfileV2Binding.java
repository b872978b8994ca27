/*
 * Builds a typed holder for the twenty-five child views of the fragment_profile_v2 layout plus its
 * RelativeLayout root. Both inflate overloads delegate to bind, which looks up the children one by
 * one in the order of the constructor's parameters. It either returns a fully populated instance
 * or throws a NullPointerException naming the first absent id. The types come from the framework,
 * Google Play services maps, a CircleImageView library and the app's own CustomScrollView. The
 * layout must therefore declare those classes, or subclasses, for the matching ids, and after
 * construction the instance holds nothing but these references.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.util.CustomScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentProfileV2Binding implements ViewBinding {
  /**
   * The inflated root itself, kept private and handed out only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The app's own scroll container; bind asks for it as a CustomScrollView, so a plain ScrollView
   * under this id fails the cast.
   */
  @NonNull
  public final CustomScrollView customScrollView;

  @NonNull
  public final TextView gameResult;

  @NonNull
  public final EditText gameType;

  @NonNull
  public final EditText gender;

  @NonNull
  public final ImageButton ibSearch;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout lytEmpty;

  @NonNull
  public final LinearLayout lytMatch;

  @NonNull
  public final LinearLayout lytPendientes;

  @NonNull
  public final LinearLayout lytPendientesPichanga;

  @NonNull
  public final LinearLayout lytPichanga;

  @NonNull
  public final LinearLayout lytRecientes;

  @NonNull
  public final LinearLayout lytRecientesPichanga;

  /**
   * The map view is only handed over here; the binding forwards no lifecycle calls to it, so
   * whoever uses it has to drive those separately.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RadioButton match;

  @NonNull
  public final TextView name;

  @NonNull
  public final RadioButton pichanga;

  /**
   * Comes from the circleimageview library; its id must point to that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final CircleImageView playerImage;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView ranking;

  /**
   * Bound independently of match and pichanga; bind does not check that those two buttons sit
   * inside this group.
   */
  @NonNull
  public final RadioGroup rbMatch;

  @NonNull
  public final TextView tvPendientes;

  @NonNull
  public final TextView tvPendientesPichanga;

  @NonNull
  public final TextView tvRecientes;

  @NonNull
  public final TextView tvRecientesPichanga;

  /**
   * Private, with one parameter per field in alphabetical order of the field names, which is also
   * the order bind checks them in.
   */
  private FragmentProfileV2Binding(@NonNull RelativeLayout rootView,
      @NonNull CustomScrollView customScrollView, @NonNull TextView gameResult,
      @NonNull EditText gameType, @NonNull EditText gender, @NonNull ImageButton ibSearch,
      @NonNull ProgressBar loading, @NonNull LinearLayout lytEmpty, @NonNull LinearLayout lytMatch,
      @NonNull LinearLayout lytPendientes, @NonNull LinearLayout lytPendientesPichanga,
      @NonNull LinearLayout lytPichanga, @NonNull LinearLayout lytRecientes,
      @NonNull LinearLayout lytRecientesPichanga, @NonNull MapView mapView,
      @NonNull RadioButton match, @NonNull TextView name, @NonNull RadioButton pichanga,
      @NonNull CircleImageView playerImage, @NonNull TextView position, @NonNull TextView ranking,
      @NonNull RadioGroup rbMatch, @NonNull TextView tvPendientes,
      @NonNull TextView tvPendientesPichanga, @NonNull TextView tvRecientes,
      @NonNull TextView tvRecientesPichanga) {
    this.rootView = rootView;
    this.customScrollView = customScrollView;
    this.gameResult = gameResult;
    this.gameType = gameType;
    this.gender = gender;
    this.ibSearch = ibSearch;
    this.loading = loading;
    this.lytEmpty = lytEmpty;
    this.lytMatch = lytMatch;
    this.lytPendientes = lytPendientes;
    this.lytPendientesPichanga = lytPendientesPichanga;
    this.lytPichanga = lytPichanga;
    this.lytRecientes = lytRecientes;
    this.lytRecientesPichanga = lytRecientesPichanga;
    this.mapView = mapView;
    this.match = match;
    this.name = name;
    this.pichanga = pichanga;
    this.playerImage = playerImage;
    this.position = position;
    this.ranking = ranking;
    this.rbMatch = rbMatch;
    this.tvPendientes = tvPendientes;
    this.tvPendientesPichanga = tvPendientesPichanga;
    this.tvRecientes = tvRecientes;
    this.tvRecientesPichanga = tvRecientesPichanga;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout bind was given, narrowed from View, to meet the ViewBinding
    // contract.
    return rootView;
  }

  @NonNull
  public static FragmentProfileV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater returns the inflated root, not parent;
    // parent still supplies layout params when given.
    View root = inflater.inflate(R.layout.fragment_profile_v2, parent, false);
    if (attachToParent) {
      // Attachment happens only after inflation, so a true flag requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.customScrollView;
      // findChildViewById searches the views under rootView, and its generic result is cast to
      // CustomScrollView on assignment. A view of the wrong class under this id throws
      // ClassCastException instead of breaking out.
      CustomScrollView customScrollView = ViewBindings.findChildViewById(rootView, id);
      if (customScrollView == null) {
        break missingId;
      }

      id = R.id.gameResult;
      TextView gameResult = ViewBindings.findChildViewById(rootView, id);
      if (gameResult == null) {
        break missingId;
      }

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

      id = R.id.ibSearch;
      ImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lytEmpty;
      LinearLayout lytEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lytEmpty == null) {
        break missingId;
      }

      id = R.id.lytMatch;
      LinearLayout lytMatch = ViewBindings.findChildViewById(rootView, id);
      if (lytMatch == null) {
        break missingId;
      }

      id = R.id.lytPendientes;
      LinearLayout lytPendientes = ViewBindings.findChildViewById(rootView, id);
      if (lytPendientes == null) {
        break missingId;
      }

      id = R.id.lytPendientesPichanga;
      LinearLayout lytPendientesPichanga = ViewBindings.findChildViewById(rootView, id);
      if (lytPendientesPichanga == null) {
        break missingId;
      }

      id = R.id.lytPichanga;
      LinearLayout lytPichanga = ViewBindings.findChildViewById(rootView, id);
      if (lytPichanga == null) {
        break missingId;
      }

      id = R.id.lytRecientes;
      LinearLayout lytRecientes = ViewBindings.findChildViewById(rootView, id);
      if (lytRecientes == null) {
        break missingId;
      }

      id = R.id.lytRecientesPichanga;
      LinearLayout lytRecientesPichanga = ViewBindings.findChildViewById(rootView, id);
      if (lytRecientesPichanga == null) {
        break missingId;
      }

      id = R.id.mapView;
      // A missing map exits here before match, name and the later views are looked up, so only
      // this id reaches the error.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.match;
      RadioButton match = ViewBindings.findChildViewById(rootView, id);
      if (match == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pichanga;
      RadioButton pichanga = ViewBindings.findChildViewById(rootView, id);
      if (pichanga == null) {
        break missingId;
      }

      id = R.id.playerImage;
      CircleImageView playerImage = ViewBindings.findChildViewById(rootView, id);
      if (playerImage == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.ranking;
      TextView ranking = ViewBindings.findChildViewById(rootView, id);
      if (ranking == null) {
        break missingId;
      }

      id = R.id.rbMatch;
      // Checked like any other child; match and pichanga were already found above in the order,
      // wherever they sit in the tree.
      RadioGroup rbMatch = ViewBindings.findChildViewById(rootView, id);
      if (rbMatch == null) {
        break missingId;
      }

      id = R.id.tvPendientes;
      TextView tvPendientes = ViewBindings.findChildViewById(rootView, id);
      if (tvPendientes == null) {
        break missingId;
      }

      id = R.id.tvPendientesPichanga;
      TextView tvPendientesPichanga = ViewBindings.findChildViewById(rootView, id);
      if (tvPendientesPichanga == null) {
        break missingId;
      }

      id = R.id.tvRecientes;
      TextView tvRecientes = ViewBindings.findChildViewById(rootView, id);
      if (tvRecientes == null) {
        break missingId;
      }

      id = R.id.tvRecientesPichanga;
      TextView tvRecientesPichanga = ViewBindings.findChildViewById(rootView, id);
      if (tvRecientesPichanga == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded; the cast of rootView requires the
      // layout root to be a RelativeLayout.
      return new FragmentProfileV2Binding((RelativeLayout) rootView, customScrollView, gameResult,
          gameType, gender, ibSearch, loading, lytEmpty, lytMatch, lytPendientes,
          lytPendientesPichanga, lytPichanga, lytRecientes, lytRecientesPichanga, mapView, match,
          name, pichanga, playerImage, position, ranking, rbMatch, tvPendientes,
          tvPendientesPichanga, tvRecientes, tvRecientesPichanga);
    }
    // For example, a missing map gives "Missing required view with ID:
    // com.dravitro.futplayersapp:id/mapView".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so the @NonNull result of bind holds on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
