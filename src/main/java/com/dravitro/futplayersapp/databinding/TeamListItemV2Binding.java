/*
 * Gives typed access to the eight child views of the team_list_item_v2 row layout, whose root is a
 * TableRow. Either inflate overload creates the row and passes it to bind, and bind can also wrap
 * a row that already exists. bind finds every child by ID before it builds the object, so a
 * finished binding holds only non-null references. A layout that lacks any of the eight ends in a
 * NullPointerException naming the first absent ID.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class TeamListItemV2Binding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView city;

  @NonNull
  public final ImageView invited;

  @NonNull
  public final TextView lastGame;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView resume;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final CircleImageView teamImage;

  @NonNull
  public final TextView title;

  private TeamListItemV2Binding(@NonNull TableRow rootView, @NonNull TextView city,
      @NonNull ImageView invited, @NonNull TextView lastGame, @NonNull TextView number,
      @NonNull TextView resume, @NonNull ImageView settings, @NonNull CircleImageView teamImage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.city = city;
    this.invited = invited;
    this.lastGame = lastGame;
    this.number = number;
    this.resume = resume;
    this.settings = settings;
    this.teamImage = teamImage;
    this.title = title;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamListItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamListItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply the row's LayoutParams,
    // while attachment waits for the explicit addView below. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.team_list_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamListItemV2Binding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // The labeled block stands in for nested ifs. Each failed lookup breaks out with id still set
    // to the view just searched, and only a full run of lookups reaches the return.
    missingId: {
      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.invited;
      ImageView invited = ViewBindings.findChildViewById(rootView, id);
      if (invited == null) {
        break missingId;
      }

      id = R.id.lastGame;
      TextView lastGame = ViewBindings.findChildViewById(rootView, id);
      if (lastGame == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.resume;
      TextView resume = ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.teamImage;
      CircleImageView teamImage = ViewBindings.findChildViewById(rootView, id);
      if (teamImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the root to be a TableRow; binding a view of another class throws
      // ClassCastException.
      return new TeamListItemV2Binding((TableRow) rootView, city, invited, lastGame, number, resume,
          settings, teamImage, title);
    }
    // Example: if city and invited are found but lastGame is not, id equals R.id.lastGame here.
    // getResourceName then gives its full package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
