/*
 * Holds typed references to the views of the item_setting_dialog_style layout: a FrameLayout root
 * and eight children found by id, namely cardView, imgSelect, llCardRoot, txtTimeDummy and the
 * four BgView corners. Both inflate overloads build the view tree and then call bind. bind
 * resolves each child once and passes them all to the private constructor. It constructs only
 * after every lookup has found a view, so no field of a returned binding is null.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgView;

public final class ItemSettingDialogStyleBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its FrameLayout type is enforced by the cast in bind rather than
   * by the layout lookup.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final LinearLayout llCardRoot;

  @NonNull
  public final TextView txtTimeDummy;

  @NonNull
  public final BgView viewCorner1;

  @NonNull
  public final BgView viewCorner2;

  @NonNull
  public final BgView viewCorner3;

  @NonNull
  public final BgView viewCorner4;

  private ItemSettingDialogStyleBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imgSelect, @NonNull LinearLayout llCardRoot,
      @NonNull TextView txtTimeDummy, @NonNull BgView viewCorner1, @NonNull BgView viewCorner2,
      @NonNull BgView viewCorner3, @NonNull BgView viewCorner4) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgSelect = imgSelect;
    this.llCardRoot = llCardRoot;
    this.txtTimeDummy = txtTimeDummy;
    this.viewCorner1 = viewCorner1;
    this.viewCorner2 = viewCorner2;
    this.viewCorner3 = viewCorner3;
    this.viewCorner4 = viewCorner4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingDialogStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes, so the caller must
    // supply LayoutParams when adding the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingDialogStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes become LayoutParams. attachToRoot is
    // false so that inflate returns the new root rather than the parent, and attaching happens
    // explicitly below.
    View root = inflater.inflate(R.layout.item_setting_dialog_style, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so the two
    // arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingDialogStyleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent only the first is reported;
      // if cardView and imgSelect are both missing, the message names cardView.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgSelect;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.llCardRoot;
      LinearLayout llCardRoot = ViewBindings.findChildViewById(rootView, id);
      if (llCardRoot == null) {
        break missingId;
      }

      id = R.id.txtTimeDummy;
      TextView txtTimeDummy = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeDummy == null) {
        break missingId;
      }

      id = R.id.viewCorner1;
      BgView viewCorner1 = ViewBindings.findChildViewById(rootView, id);
      if (viewCorner1 == null) {
        break missingId;
      }

      id = R.id.viewCorner2;
      BgView viewCorner2 = ViewBindings.findChildViewById(rootView, id);
      if (viewCorner2 == null) {
        break missingId;
      }

      id = R.id.viewCorner3;
      BgView viewCorner3 = ViewBindings.findChildViewById(rootView, id);
      if (viewCorner3 == null) {
        break missingId;
      }

      id = R.id.viewCorner4;
      BgView viewCorner4 = ViewBindings.findChildViewById(rootView, id);
      if (viewCorner4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a FrameLayout, for
      // example a view inflated from another layout.
      return new ItemSettingDialogStyleBinding((FrameLayout) rootView, cardView, imgSelect,
          llCardRoot, txtTimeDummy, viewCorner1, viewCorner2, viewCorner3, viewCorner4);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, which
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
