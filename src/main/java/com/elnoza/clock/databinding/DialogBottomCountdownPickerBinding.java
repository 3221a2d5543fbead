/*
 * Binds the dialog_bottom_countdown_picker layout to typed fields: a ConstraintLayout root with
 * frame and linear containers, a RecyclerView, a TabLayout, a TimeWheelLayout from the wheelpicker
 * library, and three TextViews. Both inflate overloads inflate the layout and hand its root to
 * bind, which looks up the nine children by ID in declaration order and calls the private
 * constructor only when all are present. The first missing ID ends the search and is reported in a
 * NullPointerException, so a caller never receives a binding with a null view.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.google.android.material.tabs.TabLayout;
import com.elnoza.clock.R;


/**
 * Every public field is final and non-null once construction succeeds, so callers can use them
 * without null checks.
 */
public final class DialogBottomCountdownPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final LinearLayout flexButtons;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Comes from the material components library, imported as TabLayout.
   */
  @NonNull
  public final TabLayout tabSelect;

  /**
   * Typed as the library's TimeWheelLayout so callers reach its API without casting.
   */
  @NonNull
  public final TimeWheelLayout timePicker;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtConfirm;

  @NonNull
  public final TextView txtDate;

  /**
   * Private so instances exist only after bind has found all nine views.
   */
  private DialogBottomCountdownPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flTop, @NonNull LinearLayout flexButtons, @NonNull LinearLayout llTime,
      @NonNull RecyclerView rvList, @NonNull TabLayout tabSelect,
      @NonNull TimeWheelLayout timePicker, @NonNull TextView txtCancel,
      @NonNull TextView txtConfirm, @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.flTop = flTop;
    this.flexButtons = flexButtons;
    this.llTime = llTime;
    this.rvList = rvList;
    this.tabSelect = tabSelect;
    this.timePicker = timePicker;
    this.txtCancel = txtCancel;
    this.txtConfirm = txtConfirm;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomCountdownPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no container layout params; the caller must add it to a
    // dialog or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomCountdownPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept off here so the returned view is the layout root rather than parent;
    // parent is still passed so the inflater can build layout params for it.
    View root = inflater.inflate(R.layout.dialog_bottom_countdown_picker, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, as it is cast when constructing the binding.
   */
  @NonNull
  public static DialogBottomCountdownPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first failure; e.g. if flTop, flexButtons and
    // llTime are found but rvList is not, id still holds rvList at the break, and tabSelect
    // through txtDate are never searched.
    missingId: {
      id = R.id.flTop;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.flexButtons;
      LinearLayout flexButtons = ViewBindings.findChildViewById(rootView, id);
      if (flexButtons == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tabSelect;
      TabLayout tabSelect = ViewBindings.findChildViewById(rootView, id);
      if (tabSelect == null) {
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

      // Reached only when all nine lookups found a view.
      return new DialogBottomCountdownPickerBinding((ConstraintLayout) rootView, flTop, flexButtons,
          llTime, rvList, tabSelect, timePicker, txtCancel, txtConfirm, txtDate);
    }
    // getResourceName gives the full resource name for the ID left by the break, making the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
