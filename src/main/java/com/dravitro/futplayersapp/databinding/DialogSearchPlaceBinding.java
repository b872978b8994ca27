/*
 * Inflates or wraps the dialog_search_place layout and holds its four required child views as
 * typed final fields. inflate creates the view tree and delegates to bind. bind finds each child
 * by id, failing fast with a NullPointerException that names the first absent one. The root must
 * be a LinearLayout, because bind casts it after the lookups.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;

public final class DialogSearchPlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  /**
   * Typed as EditText, so callers can read or set its text without casting.
   */
  @NonNull
  public final EditText etPlace;

  @NonNull
  public final ImageButton ibBack;

  /**
   * The ListView bound from R.id.lvPlaces. No adapter is set by this class.
   */
  @NonNull
  public final ListView lvPlaces;

  private DialogSearchPlaceBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
      @NonNull EditText etPlace, @NonNull ImageButton ibBack, @NonNull ListView lvPlaces) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etPlace = etPlace;
    this.ibBack = ibBack;
    this.lvPlaces = lvPlaces;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params without attaching. Attachment is then
    // done explicitly only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_search_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchPlaceBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the exception below.
    int id;
    // id tracks the lookup in progress. If btnSearch and etPlace resolve but ibBack does not, the
    // break leaves id at R.id.ibBack for the message below.
    missingId: {
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etPlace;
      EditText etPlace = ViewBindings.findChildViewById(rootView, id);
      if (etPlace == null) {
        break missingId;
      }

      id = R.id.ibBack;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.lvPlaces;
      ListView lvPlaces = ViewBindings.findChildViewById(rootView, id);
      if (lvPlaces == null) {
        break missingId;
      }

      // The root is cast only once all four children are found, so a non-LinearLayout root throws
      // ClassCastException only in that case.
      return new DialogSearchPlaceBinding((LinearLayout) rootView, btnSearch, etPlace, ibBack,
          lvPlaces);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
