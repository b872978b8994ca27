/*
 * Binds the activity_account_v2 layout to one object that holds a typed, non-null reference to
 * each of its 33 named child views plus its LinearLayout root. Callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated view to bind. Both inflate
 * methods end in bind, which is the only caller of the private constructor. bind looks up every
 * view by resource ID before building the object, so a returned instance never has a null field. A
 * layout lacking any of the IDs fails with a NullPointerException that names the ID. The object
 * keeps no other state, and each field is assigned once in the constructor.
 */
package com.dravitro.futplayersapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.futplayersapp.R;
import com.travijuu.numberpicker.library.NumberPicker;

public final class ActivityAccountV2Binding implements ViewBinding {
  /**
   * The outermost view of the layout, which bind casts to LinearLayout; it is private and reached
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * NumberPicker here is the com.travijuu library widget, not android.widget.NumberPicker, so code
   * using this field works with that library's API.
   */
  @NonNull
  public final NumberPicker alertTime;

  @NonNull
  public final EditText alias;

  @NonNull
  public final EditText birthday;

  @NonNull
  public final EditText city;

  /**
   * cm, ft, kg and lb are LinearLayout containers, separate from the heightCm, heightFt, weightKg
   * and weightLb EditText fields; each is bound under its own ID.
   */
  @NonNull
  public final LinearLayout cm;

  @NonNull
  public final CheckBox confirms;

  @NonNull
  public final TextView editImage;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout ft;

  @NonNull
  public final EditText gender;

  @NonNull
  public final EditText heightCm;

  @NonNull
  public final EditText heightFt;

  @NonNull
  public final EditText heightIn;

  @NonNull
  public final ImageButton iconBack;

  @NonNull
  public final ImageButton iconTutorial;

  @NonNull
  public final CheckBox invitations;

  @NonNull
  public final LinearLayout kg;

  @NonNull
  public final LinearLayout lb;

  @NonNull
  public final EditText name;

  @NonNull
  public final CheckBox nearMatches;

  @NonNull
  public final CheckBox newTeams;

  @NonNull
  public final EditText position;

  @NonNull
  public final RadioButton rbCm;

  @NonNull
  public final RadioButton rbFt;

  /**
   * rbHeight and rbWeight are RadioGroup views, while rbCm, rbFt, rbKg and rbLb are RadioButton
   * views; whether those buttons sit inside those groups is set by the layout, not by this class.
   */
  @NonNull
  public final RadioGroup rbHeight;

  @NonNull
  public final RadioButton rbKg;

  @NonNull
  public final RadioButton rbLb;

  @NonNull
  public final RadioGroup rbWeight;

  @NonNull
  public final Button saveAccount;

  /**
   * Typed as android.widget.Switch, so the view under swPlay must be that class or a subclass, or
   * its lookup in bind throws ClassCastException.
   */
  @NonNull
  public final Switch swPlay;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final EditText weightKg;

  @NonNull
  public final EditText weightLb;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check;
   * the parameter order must match the call at the end of bind.
   */
  private ActivityAccountV2Binding(@NonNull LinearLayout rootView, @NonNull NumberPicker alertTime,
      @NonNull EditText alias, @NonNull EditText birthday, @NonNull EditText city,
      @NonNull LinearLayout cm, @NonNull CheckBox confirms, @NonNull TextView editImage,
      @NonNull EditText email, @NonNull LinearLayout ft, @NonNull EditText gender,
      @NonNull EditText heightCm, @NonNull EditText heightFt, @NonNull EditText heightIn,
      @NonNull ImageButton iconBack, @NonNull ImageButton iconTutorial,
      @NonNull CheckBox invitations, @NonNull LinearLayout kg, @NonNull LinearLayout lb,
      @NonNull EditText name, @NonNull CheckBox nearMatches, @NonNull CheckBox newTeams,
      @NonNull EditText position, @NonNull RadioButton rbCm, @NonNull RadioButton rbFt,
      @NonNull RadioGroup rbHeight, @NonNull RadioButton rbKg, @NonNull RadioButton rbLb,
      @NonNull RadioGroup rbWeight, @NonNull Button saveAccount, @NonNull Switch swPlay,
      @NonNull ImageView userImage, @NonNull EditText weightKg, @NonNull EditText weightLb) {
    this.rootView = rootView;
    this.alertTime = alertTime;
    this.alias = alias;
    this.birthday = birthday;
    this.city = city;
    this.cm = cm;
    this.confirms = confirms;
    this.editImage = editImage;
    this.email = email;
    this.ft = ft;
    this.gender = gender;
    this.heightCm = heightCm;
    this.heightFt = heightFt;
    this.heightIn = heightIn;
    this.iconBack = iconBack;
    this.iconTutorial = iconTutorial;
    this.invitations = invitations;
    this.kg = kg;
    this.lb = lb;
    this.name = name;
    this.nearMatches = nearMatches;
    this.newTeams = newTeams;
    this.position = position;
    this.rbCm = rbCm;
    this.rbFt = rbFt;
    this.rbHeight = rbHeight;
    this.rbKg = rbKg;
    this.rbLb = rbLb;
    this.rbWeight = rbWeight;
    this.saveAccount = saveAccount;
    this.swPlay = swPlay;
    this.userImage = userImage;
    this.weightKg = weightKg;
    this.weightLb = weightLb;
  }

  /**
   * Returns the same view bind received, already cast to LinearLayout; this is the view to attach
   * or set as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout parameters are not resolved
   * against any container, and the caller must attach the root later.
   */
  @NonNull
  public static ActivityAccountV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attachment, and the root is then added by hand when
   * requested; handing parent to inflate still lets the inflater build layout parameters for it.
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityAccountV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountV2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The labelled block is a single exit: each failed check breaks out to the throw below, and
    // success returns from inside, so code after the block runs only when a view is missing.
    missingId: {
      // id is set before each lookup so that at a break it still holds the failing ID; for
      // example, if alias is absent, id equals R.id.alias and the message names that resource.
      id = R.id.alertTime;
      // findChildViewById searches the descendants of rootView, and the result type comes from the
      // local variable, so a view of another class under this ID throws ClassCastException here
      // instead of yielding null.
      NumberPicker alertTime = ViewBindings.findChildViewById(rootView, id);
      if (alertTime == null) {
        break missingId;
      }

      id = R.id.alias;
      EditText alias = ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.birthday;
      EditText birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.cm;
      LinearLayout cm = ViewBindings.findChildViewById(rootView, id);
      if (cm == null) {
        break missingId;
      }

      id = R.id.confirms;
      CheckBox confirms = ViewBindings.findChildViewById(rootView, id);
      if (confirms == null) {
        break missingId;
      }

      id = R.id.editImage;
      TextView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.ft;
      LinearLayout ft = ViewBindings.findChildViewById(rootView, id);
      if (ft == null) {
        break missingId;
      }

      id = R.id.gender;
      EditText gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.heightCm;
      EditText heightCm = ViewBindings.findChildViewById(rootView, id);
      if (heightCm == null) {
        break missingId;
      }

      id = R.id.heightFt;
      EditText heightFt = ViewBindings.findChildViewById(rootView, id);
      if (heightFt == null) {
        break missingId;
      }

      id = R.id.heightIn;
      EditText heightIn = ViewBindings.findChildViewById(rootView, id);
      if (heightIn == null) {
        break missingId;
      }

      id = R.id.iconBack;
      ImageButton iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iconTutorial;
      ImageButton iconTutorial = ViewBindings.findChildViewById(rootView, id);
      if (iconTutorial == null) {
        break missingId;
      }

      id = R.id.invitations;
      CheckBox invitations = ViewBindings.findChildViewById(rootView, id);
      if (invitations == null) {
        break missingId;
      }

      id = R.id.kg;
      LinearLayout kg = ViewBindings.findChildViewById(rootView, id);
      if (kg == null) {
        break missingId;
      }

      id = R.id.lb;
      LinearLayout lb = ViewBindings.findChildViewById(rootView, id);
      if (lb == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nearMatches;
      CheckBox nearMatches = ViewBindings.findChildViewById(rootView, id);
      if (nearMatches == null) {
        break missingId;
      }

      id = R.id.newTeams;
      CheckBox newTeams = ViewBindings.findChildViewById(rootView, id);
      if (newTeams == null) {
        break missingId;
      }

      id = R.id.position;
      EditText position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.rbCm;
      RadioButton rbCm = ViewBindings.findChildViewById(rootView, id);
      if (rbCm == null) {
        break missingId;
      }

      id = R.id.rbFt;
      RadioButton rbFt = ViewBindings.findChildViewById(rootView, id);
      if (rbFt == null) {
        break missingId;
      }

      id = R.id.rbHeight;
      RadioGroup rbHeight = ViewBindings.findChildViewById(rootView, id);
      if (rbHeight == null) {
        break missingId;
      }

      id = R.id.rbKg;
      RadioButton rbKg = ViewBindings.findChildViewById(rootView, id);
      if (rbKg == null) {
        break missingId;
      }

      id = R.id.rbLb;
      RadioButton rbLb = ViewBindings.findChildViewById(rootView, id);
      if (rbLb == null) {
        break missingId;
      }

      id = R.id.rbWeight;
      RadioGroup rbWeight = ViewBindings.findChildViewById(rootView, id);
      if (rbWeight == null) {
        break missingId;
      }

      id = R.id.saveAccount;
      Button saveAccount = ViewBindings.findChildViewById(rootView, id);
      if (saveAccount == null) {
        break missingId;
      }

      id = R.id.swPlay;
      Switch swPlay = ViewBindings.findChildViewById(rootView, id);
      if (swPlay == null) {
        break missingId;
      }

      id = R.id.userImage;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.weightKg;
      EditText weightKg = ViewBindings.findChildViewById(rootView, id);
      if (weightKg == null) {
        break missingId;
      }

      // Lookups run in alphabetical ID order, so when several IDs are missing, the one reported is
      // the alphabetically first, not the first in the layout.
      id = R.id.weightLb;
      EditText weightLb = ViewBindings.findChildViewById(rootView, id);
      if (weightLb == null) {
        break missingId;
      }

      // The cast runs only after all 33 lookups succeed; a root that is not a LinearLayout then
      // fails with ClassCastException, not with the missing-view message.
      return new ActivityAccountV2Binding((LinearLayout) rootView, alertTime, alias, birthday, city,
          cm, confirms, editImage, email, ft, gender, heightCm, heightFt, heightIn, iconBack,
          iconTutorial, invitations, kg, lb, name, nearMatches, newTeams, position, rbCm, rbFt,
          rbHeight, rbKg, rbLb, rbWeight, saveAccount, swPlay, userImage, weightKg, weightLb);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // the layout's ID name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is returned on this path; the caller gets only the exception carrying the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
