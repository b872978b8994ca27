/*
 * Holds typed references to the views of the activity_player_v2 layout so callers can reach them
 * without repeated ID lookups. A caller either inflates the layout through one of the inflate
 * overloads or hands an existing root to bind. bind resolves every view by ID and fails on the
 * first one that is absent. Only then does it build an instance, so every public field of a
 * returned object is non-null. The toolbar is not kept as a raw view but wrapped in its own
 * ToolbarPlayerV2Binding. Instances are immutable after construction.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class ActivityPlayerV2Binding implements ViewBinding {
  /**
   * Private so that the root is reached only through getRoot; it is the same object that was
   * passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button administrator;

  @NonNull
  public final ImageView ivAverageNote;

  /**
   * Many fields come in pairs, an unsuffixed one and a Pichanga-suffixed one, each bound to its
   * own ID, so renaming or retyping one view in the layout leaves its twin's binding untouched.
   */
  @NonNull
  public final ImageView ivAverageNotePichanga;

  @NonNull
  public final LinearLayout lytDataProfile;

  @NonNull
  public final LinearLayout lytDataProfilePichanga;

  @NonNull
  public final LinearLayout lytMatch;

  @NonNull
  public final LinearLayout lytMatchRecent;

  @NonNull
  public final LinearLayout lytPichanga;

  @NonNull
  public final LinearLayout lytPichangaRecent;

  @NonNull
  public final LinearLayout lytScreen;

  @NonNull
  public final LinearLayout lytTeam;

  @NonNull
  public final LinearLayout lytTeamPichanga;

  @NonNull
  public final LinearLayout lytTeamsContainer;

  @NonNull
  public final LinearLayout lytTeamsContainerPichanga;

  @NonNull
  public final RadioButton match;

  @NonNull
  public final TextView notDataProfile;

  @NonNull
  public final TextView notDataProfilePichanga;

  @NonNull
  public final RadioButton pichanga;

  @NonNull
  public final RadioGroup rbMatch;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titlePichanga;

  /**
   * A nested binding rather than a view, so toolbar children are reached as toolbar.<field>
   * instead of by another lookup.
   */
  @NonNull
  public final ToolbarPlayerV2Binding toolbar;

  @NonNull
  public final TextView tvAverageNote;

  @NonNull
  public final TextView tvAverageNotePichanga;

  @NonNull
  public final TextView tvBestPlayer;

  @NonNull
  public final TextView tvBestPlayerPichanga;

  @NonNull
  public final TextView tvEmpatados;

  @NonNull
  public final TextView tvEmpatadosPichanga;

  @NonNull
  public final TextView tvGanados;

  @NonNull
  public final TextView tvGanadosPichanga;

  @NonNull
  public final TextView tvGol;

  @NonNull
  public final TextView tvGolPichanga;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvHeightPichanga;

  @NonNull
  public final TextView tvMatchRecent;

  @NonNull
  public final TextView tvMyTeams;

  @NonNull
  public final TextView tvPartidos;

  @NonNull
  public final TextView tvPartidosPichanga;

  @NonNull
  public final TextView tvPerdidos;

  @NonNull
  public final TextView tvPerdidosPichanga;

  @NonNull
  public final TextView tvTeams;

  @NonNull
  public final TextView tvTeamsPichanga;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final TextView tvWeightPichanga;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvYearPichanga;

  /**
   * Private and called only from bind after every lookup has succeeded, which is what makes the
   * non-null annotations hold. All arguments are positional and most share the type TextView, so
   * swapping two of them in the call below would still compile but wire each field to the other's
   * view.
   */
  private ActivityPlayerV2Binding(@NonNull LinearLayout rootView, @NonNull Button administrator,
      @NonNull ImageView ivAverageNote, @NonNull ImageView ivAverageNotePichanga,
      @NonNull LinearLayout lytDataProfile, @NonNull LinearLayout lytDataProfilePichanga,
      @NonNull LinearLayout lytMatch, @NonNull LinearLayout lytMatchRecent,
      @NonNull LinearLayout lytPichanga, @NonNull LinearLayout lytPichangaRecent,
      @NonNull LinearLayout lytScreen, @NonNull LinearLayout lytTeam,
      @NonNull LinearLayout lytTeamPichanga, @NonNull LinearLayout lytTeamsContainer,
      @NonNull LinearLayout lytTeamsContainerPichanga, @NonNull RadioButton match,
      @NonNull TextView notDataProfile, @NonNull TextView notDataProfilePichanga,
      @NonNull RadioButton pichanga, @NonNull RadioGroup rbMatch, @NonNull TextView title,
      @NonNull TextView titlePichanga, @NonNull ToolbarPlayerV2Binding toolbar,
      @NonNull TextView tvAverageNote, @NonNull TextView tvAverageNotePichanga,
      @NonNull TextView tvBestPlayer, @NonNull TextView tvBestPlayerPichanga,
      @NonNull TextView tvEmpatados, @NonNull TextView tvEmpatadosPichanga,
      @NonNull TextView tvGanados, @NonNull TextView tvGanadosPichanga, @NonNull TextView tvGol,
      @NonNull TextView tvGolPichanga, @NonNull TextView tvHeight,
      @NonNull TextView tvHeightPichanga, @NonNull TextView tvMatchRecent,
      @NonNull TextView tvMyTeams, @NonNull TextView tvPartidos,
      @NonNull TextView tvPartidosPichanga, @NonNull TextView tvPerdidos,
      @NonNull TextView tvPerdidosPichanga, @NonNull TextView tvTeams,
      @NonNull TextView tvTeamsPichanga, @NonNull TextView tvWeight,
      @NonNull TextView tvWeightPichanga, @NonNull TextView tvYear,
      @NonNull TextView tvYearPichanga) {
    this.rootView = rootView;
    this.administrator = administrator;
    this.ivAverageNote = ivAverageNote;
    this.ivAverageNotePichanga = ivAverageNotePichanga;
    this.lytDataProfile = lytDataProfile;
    this.lytDataProfilePichanga = lytDataProfilePichanga;
    this.lytMatch = lytMatch;
    this.lytMatchRecent = lytMatchRecent;
    this.lytPichanga = lytPichanga;
    this.lytPichangaRecent = lytPichangaRecent;
    this.lytScreen = lytScreen;
    this.lytTeam = lytTeam;
    this.lytTeamPichanga = lytTeamPichanga;
    this.lytTeamsContainer = lytTeamsContainer;
    this.lytTeamsContainerPichanga = lytTeamsContainerPichanga;
    this.match = match;
    this.notDataProfile = notDataProfile;
    this.notDataProfilePichanga = notDataProfilePichanga;
    this.pichanga = pichanga;
    this.rbMatch = rbMatch;
    this.title = title;
    this.titlePichanga = titlePichanga;
    this.toolbar = toolbar;
    this.tvAverageNote = tvAverageNote;
    this.tvAverageNotePichanga = tvAverageNotePichanga;
    this.tvBestPlayer = tvBestPlayer;
    this.tvBestPlayerPichanga = tvBestPlayerPichanga;
    this.tvEmpatados = tvEmpatados;
    this.tvEmpatadosPichanga = tvEmpatadosPichanga;
    this.tvGanados = tvGanados;
    this.tvGanadosPichanga = tvGanadosPichanga;
    this.tvGol = tvGol;
    this.tvGolPichanga = tvGolPichanga;
    this.tvHeight = tvHeight;
    this.tvHeightPichanga = tvHeightPichanga;
    this.tvMatchRecent = tvMatchRecent;
    this.tvMyTeams = tvMyTeams;
    this.tvPartidos = tvPartidos;
    this.tvPartidosPichanga = tvPartidosPichanga;
    this.tvPerdidos = tvPerdidos;
    this.tvPerdidosPichanga = tvPerdidosPichanga;
    this.tvTeams = tvTeams;
    this.tvTeamsPichanga = tvTeamsPichanga;
    this.tvWeight = tvWeight;
    this.tvWeightPichanga = tvWeightPichanga;
    this.tvYear = tvYear;
    this.tvYearPichanga = tvYearPichanga;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's layout_*
   * attributes are ignored; this suits setContentView-style use where the window supplies them.
   */
  @NonNull
  public static ActivityPlayerV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns the parent
    // instead of the inflated view, and bind needs the layout's own root. The parent is still
    // passed so the root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.activity_player_v2, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    // The root is already added to the parent at this point, so if bind throws, the half-bound
    // view stays attached.
    return bind(root);
  }

  /**
   * Resolves each required view in turn and returns a fully populated binding, or throws naming
   * the first ID that could not be found; views after that one are never looked up.
   */
  @NonNull
  public static ActivityPlayerV2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // id is reassigned before every lookup, so when a break leaves the block it still holds the ID
    // that failed. For example, if ivAverageNote is absent, id equals R.id.ivAverageNote, and the
    // administrator button already found is simply discarded.
    missingId: {
      id = R.id.administrator;
      // The generic return type is cast at this assignment, so a view of a different class under
      // this ID fails with ClassCastException rather than the missing-view error below.
      Button administrator = ViewBindings.findChildViewById(rootView, id);
      if (administrator == null) {
        break missingId;
      }

      id = R.id.ivAverageNote;
      ImageView ivAverageNote = ViewBindings.findChildViewById(rootView, id);
      if (ivAverageNote == null) {
        break missingId;
      }

      id = R.id.ivAverageNotePichanga;
      ImageView ivAverageNotePichanga = ViewBindings.findChildViewById(rootView, id);
      if (ivAverageNotePichanga == null) {
        break missingId;
      }

      id = R.id.lytDataProfile;
      LinearLayout lytDataProfile = ViewBindings.findChildViewById(rootView, id);
      if (lytDataProfile == null) {
        break missingId;
      }

      id = R.id.lytDataProfilePichanga;
      LinearLayout lytDataProfilePichanga = ViewBindings.findChildViewById(rootView, id);
      if (lytDataProfilePichanga == null) {
        break missingId;
      }

      id = R.id.lytMatch;
      LinearLayout lytMatch = ViewBindings.findChildViewById(rootView, id);
      if (lytMatch == null) {
        break missingId;
      }

      id = R.id.lytMatchRecent;
      LinearLayout lytMatchRecent = ViewBindings.findChildViewById(rootView, id);
      if (lytMatchRecent == null) {
        break missingId;
      }

      id = R.id.lytPichanga;
      LinearLayout lytPichanga = ViewBindings.findChildViewById(rootView, id);
      if (lytPichanga == null) {
        break missingId;
      }

      id = R.id.lytPichangaRecent;
      LinearLayout lytPichangaRecent = ViewBindings.findChildViewById(rootView, id);
      if (lytPichangaRecent == null) {
        break missingId;
      }

      id = R.id.lytScreen;
      LinearLayout lytScreen = ViewBindings.findChildViewById(rootView, id);
      if (lytScreen == null) {
        break missingId;
      }

      id = R.id.lytTeam;
      LinearLayout lytTeam = ViewBindings.findChildViewById(rootView, id);
      if (lytTeam == null) {
        break missingId;
      }

      id = R.id.lytTeamPichanga;
      LinearLayout lytTeamPichanga = ViewBindings.findChildViewById(rootView, id);
      if (lytTeamPichanga == null) {
        break missingId;
      }

      id = R.id.lytTeamsContainer;
      LinearLayout lytTeamsContainer = ViewBindings.findChildViewById(rootView, id);
      if (lytTeamsContainer == null) {
        break missingId;
      }

      id = R.id.lytTeamsContainerPichanga;
      LinearLayout lytTeamsContainerPichanga = ViewBindings.findChildViewById(rootView, id);
      if (lytTeamsContainerPichanga == null) {
        break missingId;
      }

      id = R.id.match;
      RadioButton match = ViewBindings.findChildViewById(rootView, id);
      if (match == null) {
        break missingId;
      }

      id = R.id.notDataProfile;
      TextView notDataProfile = ViewBindings.findChildViewById(rootView, id);
      if (notDataProfile == null) {
        break missingId;
      }

      id = R.id.notDataProfilePichanga;
      TextView notDataProfilePichanga = ViewBindings.findChildViewById(rootView, id);
      if (notDataProfilePichanga == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titlePichanga;
      TextView titlePichanga = ViewBindings.findChildViewById(rootView, id);
      if (titlePichanga == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Held as a plain View because only its presence is checked here; typing is left to the
      // nested binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs outside the missingId checks, so any exception thrown by the nested bind propagates
      // out of this method unchanged instead of producing the message below.
      ToolbarPlayerV2Binding binding_toolbar = ToolbarPlayerV2Binding.bind(toolbar);

      id = R.id.tvAverageNote;
      TextView tvAverageNote = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageNote == null) {
        break missingId;
      }

      id = R.id.tvAverageNotePichanga;
      TextView tvAverageNotePichanga = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageNotePichanga == null) {
        break missingId;
      }

      id = R.id.tvBestPlayer;
      TextView tvBestPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvBestPlayer == null) {
        break missingId;
      }

      id = R.id.tvBestPlayerPichanga;
      TextView tvBestPlayerPichanga = ViewBindings.findChildViewById(rootView, id);
      if (tvBestPlayerPichanga == null) {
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

      id = R.id.tvGol;
      TextView tvGol = ViewBindings.findChildViewById(rootView, id);
      if (tvGol == null) {
        break missingId;
      }

      id = R.id.tvGolPichanga;
      TextView tvGolPichanga = ViewBindings.findChildViewById(rootView, id);
      if (tvGolPichanga == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tvHeightPichanga;
      TextView tvHeightPichanga = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightPichanga == null) {
        break missingId;
      }

      id = R.id.tvMatchRecent;
      TextView tvMatchRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchRecent == null) {
        break missingId;
      }

      id = R.id.tvMyTeams;
      TextView tvMyTeams = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTeams == null) {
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

      id = R.id.tvTeams;
      TextView tvTeams = ViewBindings.findChildViewById(rootView, id);
      if (tvTeams == null) {
        break missingId;
      }

      id = R.id.tvTeamsPichanga;
      TextView tvTeamsPichanga = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamsPichanga == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.tvWeightPichanga;
      TextView tvWeightPichanga = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightPichanga == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.tvYearPichanga;
      TextView tvYearPichanga = ViewBindings.findChildViewById(rootView, id);
      if (tvYearPichanga == null) {
        break missingId;
      }

      // Reached only after all 46 lookups succeed. The cast requires the root passed in to be a
      // LinearLayout, otherwise this throws ClassCastException even though every child was found.
      return new ActivityPlayerV2Binding((LinearLayout) rootView, administrator, ivAverageNote,
          ivAverageNotePichanga, lytDataProfile, lytDataProfilePichanga, lytMatch, lytMatchRecent,
          lytPichanga, lytPichangaRecent, lytScreen, lytTeam, lytTeamPichanga, lytTeamsContainer,
          lytTeamsContainerPichanga, match, notDataProfile, notDataProfilePichanga, pichanga,
          rbMatch, title, titlePichanga, binding_toolbar, tvAverageNote, tvAverageNotePichanga,
          tvBestPlayer, tvBestPlayerPichanga, tvEmpatados, tvEmpatadosPichanga, tvGanados,
          tvGanadosPichanga, tvGol, tvGolPichanga, tvHeight, tvHeightPichanga, tvMatchRecent,
          tvMyTeams, tvPartidos, tvPartidosPichanga, tvPerdidos, tvPerdidosPichanga, tvTeams,
          tvTeamsPichanga, tvWeight, tvWeightPichanga, tvYear, tvYearPichanga);
    }
    // Only reached by a break, with id holding the absent view's ID. getResourceName yields the
    // full package:type/entry form for the message, and throws Resources.NotFoundException if the
    // ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to handle it; code that wants to recover from an
    // incomplete layout must catch NullPointerException specifically.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
