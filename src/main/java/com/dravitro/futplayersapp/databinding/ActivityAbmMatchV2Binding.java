/*
 * Holds typed references to the views of the activity_abm_match_v2 layout so callers can reach
 * them without their own findViewById calls. Either inflate overload creates the view tree and
 * hands its root to bind. bind looks up each required child by id, wraps the two included toolbar
 * layouts in their own binding objects, and passes everything to the private constructor. Each
 * field is set once there and never changes, so an instance is tied to the single view tree it was
 * built from. If a required view is absent, bind stops at the first one and throws a
 * NullPointerException naming that resource.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.legacy.control.NonSwipeableViewPager;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The class is final
 * and its constructor private, so instances come only from bind or the inflate overloads.
 */
public final class ActivityAbmMatchV2Binding implements ViewBinding {
  /**
   * Outermost view of the layout; kept private and exposed through getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageButton editTeam1;

  @NonNull
  public final ImageButton editTeam2;

  @NonNull
  public final ImageButton friendlyMatchPlayerTutorial;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final RelativeLayout lyt1;

  @NonNull
  public final RelativeLayout lyt2;

  @NonNull
  public final RelativeLayout lyt3;

  @NonNull
  public final RelativeLayout lyt4;

  @NonNull
  public final RelativeLayout lyt5;

  @NonNull
  public final LinearLayout lytTeam1;

  /**
   * Refers to the layout's view with id parent; it is unrelated to the ViewGroup parent argument
   * of inflate, which is the container the layout is placed into.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final LinearLayout pichanga1;

  @NonNull
  public final LinearLayout pichanga2;

  @NonNull
  public final TextView place;

  @NonNull
  public final TextView score1;

  @NonNull
  public final TextView score2;

  @NonNull
  public final TabLayout tabs;

  /**
   * Holds a nested binding for the included toolbar rather than a raw view, so the toolbar's child
   * views are reached through toolbar1's own fields.
   */
  @NonNull
  public final ToolbarAbmMatchV2Binding toolbar1;

  /**
   * Nested binding for the second included toolbar, using the edit variant's binding type instead
   * of the one toolbar1 uses.
   */
  @NonNull
  public final ToolbarAbmMatchEditV2Binding toolbar2;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvTeam;

  @NonNull
  public final NonSwipeableViewPager viewpager;

  /**
   * Only stores its arguments; all lookups and null checks happen in bind, which is the only
   * caller.
   */
  private ActivityAbmMatchV2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView date, @NonNull ImageButton editTeam1,
      @NonNull ImageButton editTeam2, @NonNull ImageButton friendlyMatchPlayerTutorial,
      @NonNull ImageView ivImage, @NonNull ImageView ivImage1, @NonNull ImageView ivImage2,
      @NonNull RelativeLayout lyt1, @NonNull RelativeLayout lyt2, @NonNull RelativeLayout lyt3,
      @NonNull RelativeLayout lyt4, @NonNull RelativeLayout lyt5, @NonNull LinearLayout lytTeam1,
      @NonNull LinearLayout parent, @NonNull LinearLayout pichanga1,
      @NonNull LinearLayout pichanga2, @NonNull TextView place, @NonNull TextView score1,
      @NonNull TextView score2, @NonNull TabLayout tabs, @NonNull ToolbarAbmMatchV2Binding toolbar1,
      @NonNull ToolbarAbmMatchEditV2Binding toolbar2, @NonNull TextView tvDate,
      @NonNull TextView tvHour, @NonNull TextView tvHours, @NonNull TextView tvName1,
      @NonNull TextView tvName2, @NonNull TextView tvPlace, @NonNull TextView tvTeam,
      @NonNull NonSwipeableViewPager viewpager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.date = date;
    this.editTeam1 = editTeam1;
    this.editTeam2 = editTeam2;
    this.friendlyMatchPlayerTutorial = friendlyMatchPlayerTutorial;
    this.ivImage = ivImage;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.lyt1 = lyt1;
    this.lyt2 = lyt2;
    this.lyt3 = lyt3;
    this.lyt4 = lyt4;
    this.lyt5 = lyt5;
    this.lytTeam1 = lytTeam1;
    this.parent = parent;
    this.pichanga1 = pichanga1;
    this.pichanga2 = pichanga2;
    this.place = place;
    this.score1 = score1;
    this.score2 = score2;
    this.tabs = tabs;
    this.toolbar1 = toolbar1;
    this.toolbar2 = toolbar2;
    this.tvDate = tvDate;
    this.tvHour = tvHour;
    this.tvHours = tvHours;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvPlace = tvPlace;
    this.tvTeam = tvTeam;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no layout params from a parent and is not
   * attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ActivityAbmMatchV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbmMatchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params come from the container, but always with
    // attachment off; attaching, if asked for, happens separately through addView.
    View root = inflater.inflate(R.layout.activity_abm_match_v2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException; with false, parent may be null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree of this layout, not only one from inflate. rootView must be
   * the layout's RelativeLayout root, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityAbmMatchV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching. When a search returns null and the break leaves this
    // block, id still holds the identifier of the first missing view in the order below, and no
    // later view is checked.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.editTeam1;
      ImageButton editTeam1 = ViewBindings.findChildViewById(rootView, id);
      if (editTeam1 == null) {
        break missingId;
      }

      id = R.id.editTeam2;
      ImageButton editTeam2 = ViewBindings.findChildViewById(rootView, id);
      if (editTeam2 == null) {
        break missingId;
      }

      id = R.id.friendlyMatchPlayerTutorial;
      ImageButton friendlyMatchPlayerTutorial = ViewBindings.findChildViewById(rootView, id);
      if (friendlyMatchPlayerTutorial == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivImage1;
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.ivImage2;
      ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.lyt1;
      RelativeLayout lyt1 = ViewBindings.findChildViewById(rootView, id);
      if (lyt1 == null) {
        break missingId;
      }

      id = R.id.lyt2;
      RelativeLayout lyt2 = ViewBindings.findChildViewById(rootView, id);
      if (lyt2 == null) {
        break missingId;
      }

      id = R.id.lyt3;
      RelativeLayout lyt3 = ViewBindings.findChildViewById(rootView, id);
      if (lyt3 == null) {
        break missingId;
      }

      id = R.id.lyt4;
      RelativeLayout lyt4 = ViewBindings.findChildViewById(rootView, id);
      if (lyt4 == null) {
        break missingId;
      }

      id = R.id.lyt5;
      RelativeLayout lyt5 = ViewBindings.findChildViewById(rootView, id);
      if (lyt5 == null) {
        break missingId;
      }

      id = R.id.lytTeam1;
      LinearLayout lytTeam1 = ViewBindings.findChildViewById(rootView, id);
      if (lytTeam1 == null) {
        break missingId;
      }

      id = R.id.parent;
      LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.pichanga1;
      LinearLayout pichanga1 = ViewBindings.findChildViewById(rootView, id);
      if (pichanga1 == null) {
        break missingId;
      }

      id = R.id.pichanga2;
      LinearLayout pichanga2 = ViewBindings.findChildViewById(rootView, id);
      if (pichanga2 == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.score1;
      TextView score1 = ViewBindings.findChildViewById(rootView, id);
      if (score1 == null) {
        break missingId;
      }

      id = R.id.score2;
      TextView score2 = ViewBindings.findChildViewById(rootView, id);
      if (score2 == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar1;
      // The included toolbar is first fetched as a plain View by the include's id and then wrapped
      // by its own binding class.
      View toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }
      // The nested bind checks the toolbar's own required children and can itself throw before
      // this binding is built.
      ToolbarAbmMatchV2Binding binding_toolbar1 = ToolbarAbmMatchV2Binding.bind(toolbar1);

      id = R.id.toolbar2;
      View toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }
      ToolbarAbmMatchEditV2Binding binding_toolbar2 = ToolbarAbmMatchEditV2Binding.bind(toolbar2);

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvHours;
      TextView tvHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvPlace;
      TextView tvPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvPlace == null) {
        break missingId;
      }

      id = R.id.tvTeam;
      TextView tvTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvTeam == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NonSwipeableViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so all constructor arguments are non-null.
      return new ActivityAbmMatchV2Binding((RelativeLayout) rootView, appBar, date, editTeam1,
          editTeam2, friendlyMatchPlayerTutorial, ivImage, ivImage1, ivImage2, lyt1, lyt2, lyt3,
          lyt4, lyt5, lytTeam1, parent, pichanga1, pichanga2, place, score1, score2, tabs,
          binding_toolbar1, binding_toolbar2, tvDate, tvHour, tvHours, tvName1, tvName2, tvPlace,
          tvTeam, viewpager);
    }
    // Turns the numeric id left from the failed step into its full resource name, in
    // package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers never
    // receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
