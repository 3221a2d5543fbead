/*
 * Gives typed access to the dialog_bottom_time_picker layout: a ConstraintLayout root with a
 * TimeWheelLayout, a LinearLayout of buttons and four TextViews. Both inflate methods funnel into
 * bind, which looks up the six children by id and builds the instance only when all are present.
 * The fields are final and set once in the private constructor, so a binding always refers to the
 * views of one inflated tree. A missing child ends binding with a NullPointerException naming the
 * first absent id.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.elnoza.clock.R;

public final class DialogBottomTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout flexButtons;

  @NonNull
  public final TimeWheelLayout timePicker;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtConfirm;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  private DialogBottomTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout flexButtons, @NonNull TimeWheelLayout timePicker,
      @NonNull TextView txtCancel, @NonNull TextView txtConfirm, @NonNull TextView txtDate,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.flexButtons = flexButtons;
    this.timePicker = timePicker;
    this.txtCancel = txtCancel;
    this.txtConfirm = txtConfirm;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have nothing to build layout params from;
    // callers needing them should pass the parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_time_picker, parent, false);
    // Attaching after inflation keeps the returned root the layout's own root; attachToParent true
    // with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomTimePickerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order, so if both txtDate and txtTitle were missing only
      // txtDate would be reported.
      id = R.id.flexButtons;
      LinearLayout flexButtons = ViewBindings.findChildViewById(rootView, id);
      if (flexButtons == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimeWheelLayout timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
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

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the bound root is of another
      // type, even after all six lookups succeeded.
      return new DialogBottomTimePickerBinding((ConstraintLayout) rootView, flexButtons, timePicker,
          txtCancel, txtConfirm, txtDate, txtTitle);
    }
    // id still holds the value set just before the failed lookup, for example R.id.timePicker when
    // only the wheel is missing, since flexButtons was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
