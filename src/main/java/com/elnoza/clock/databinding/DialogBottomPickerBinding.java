/*
 * Holds typed references to the views of the dialog_bottom_picker layout: a ConstraintLayout root
 * with an OptionWheelLayout wheel, a LinearLayout of buttons, an ImageView and seven TextViews.
 * Callers either inflate the layout through one of the two inflate methods or pass an already
 * inflated root to bind. Both paths end in bind, which finds each child by id and only then calls
 * the private constructor. An instance therefore exists only when all ten child views were found,
 * and its fields never change afterwards; the first missing child stops binding with a
 * NullPointerException naming its id.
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

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.elnoza.clock.R;

public final class DialogBottomPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout flexButtons;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final OptionWheelLayout picker;

  @NonNull
  public final TextView txtButton;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtConfirm;

  @NonNull
  public final TextView txtLabelLeft;

  @NonNull
  public final TextView txtLabelRight;

  @NonNull
  public final TextView txtSelectedHint;

  @NonNull
  public final TextView txtTitle;

  private DialogBottomPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout flexButtons, @NonNull ImageView imgButton,
      @NonNull OptionWheelLayout picker, @NonNull TextView txtButton, @NonNull TextView txtCancel,
      @NonNull TextView txtConfirm, @NonNull TextView txtLabelLeft, @NonNull TextView txtLabelRight,
      @NonNull TextView txtSelectedHint, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.flexButtons = flexButtons;
    this.imgButton = imgButton;
    this.picker = picker;
    this.txtButton = txtButton;
    this.txtCancel = txtCancel;
    this.txtConfirm = txtConfirm;
    this.txtLabelLeft = txtLabelLeft;
    this.txtLabelRight = txtLabelRight;
    this.txtSelectedHint = txtSelectedHint;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's own layout attributes have no parent to build layout
    // params from; use the three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout's own root rather
    // than the parent; the parent, if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_bottom_picker, parent, false);
    if (attachToParent) {
      // parent is nullable, but attachToParent true with a null parent throws a
      // NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPickerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when two views are missing only the earlier one is
      // reported.
      id = R.id.flexButtons;
      LinearLayout flexButtons = ViewBindings.findChildViewById(rootView, id);
      if (flexButtons == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.picker;
      OptionWheelLayout picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.txtButton;
      TextView txtButton = ViewBindings.findChildViewById(rootView, id);
      if (txtButton == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtConfirm;
      TextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirm == null) {
        break missingId;
      }

      id = R.id.txtLabelLeft;
      TextView txtLabelLeft = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelLeft == null) {
        break missingId;
      }

      id = R.id.txtLabelRight;
      TextView txtLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelRight == null) {
        break missingId;
      }

      id = R.id.txtSelectedHint;
      TextView txtSelectedHint = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedHint == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DialogBottomPickerBinding((ConstraintLayout) rootView, flexButtons, imgButton,
          picker, txtButton, txtCancel, txtConfirm, txtLabelLeft, txtLabelRight, txtSelectedHint,
          txtTitle);
    }
    // Control arrives here only through a break, so id holds the failed lookup: if flexButtons,
    // imgButton, picker and txtButton are found but txtCancel is not, id is R.id.txtCancel and its
    // package-qualified resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
