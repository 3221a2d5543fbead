/*
 * Binds the item_setting_stepper layout: a ConstraintLayout root with btnMinus and btnPlus
 * NumberStepperViews, the llStepper LinearLayout, imgHelp, imgIcon and imgVip ImageViews, and the
 * txtTitle and txtValue TextViews. As in the icon binding, clItemRoot is the root itself, cast
 * rather than looked up, so it and getRoot return one object. bind resolves the eight other
 * children by id in field order. Only once all are found does it build the binding; otherwise it
 * throws with the first missing id.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.NumberStepperView;

public final class ItemSettingStepperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberStepperView btnMinus;

  @NonNull
  public final NumberStepperView btnPlus;

  /**
   * The same object as rootView; holding it under a second name does not create another view.
   */
  @NonNull
  public final ConstraintLayout clItemRoot;

  @NonNull
  public final ImageView imgHelp;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final LinearLayout llStepper;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValue;

  /**
   * Only bind calls this, after every lookup succeeded and the root cast passed, so none of the
   * ten references is null.
   */
  private ItemSettingStepperBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberStepperView btnMinus, @NonNull NumberStepperView btnPlus,
      @NonNull ConstraintLayout clItemRoot, @NonNull ImageView imgHelp, @NonNull ImageView imgIcon,
      @NonNull ImageView imgVip, @NonNull LinearLayout llStepper, @NonNull TextView txtTitle,
      @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.clItemRoot = clItemRoot;
    this.imgHelp = imgHelp;
    this.imgIcon = imgIcon;
    this.imgVip = imgVip;
    this.llStepper = llStepper;
    this.txtTitle = txtTitle;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingStepperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching follows below, and attachToParent true with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_setting_stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingStepperBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow field order; with btnPlus and txtValue both missing, only btnPlus is named
      // in the exception.
      id = R.id.btnMinus;
      NumberStepperView btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      NumberStepperView btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      // This cast runs after the two button lookups, so for a wrong root type a missing btnMinus
      // or btnPlus is reported first; otherwise ClassCastException is thrown here.
      ConstraintLayout clItemRoot = (ConstraintLayout) rootView;

      id = R.id.imgHelp;
      ImageView imgHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgHelp == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgVip;
      ImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.llStepper;
      LinearLayout llStepper = ViewBindings.findChildViewById(rootView, id);
      if (llStepper == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtValue;
      TextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // Repeats the cast already done for clItemRoot on the same object, so it cannot fail at this
      // point.
      return new ItemSettingStepperBinding((ConstraintLayout) rootView, btnMinus, btnPlus,
          clItemRoot, imgHelp, imgIcon, imgVip, llStepper, txtTitle, txtValue);
    }
    // Turns the failed id into its package:id/entry name so the message names the view the
    // inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
