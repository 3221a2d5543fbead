/*
 * Gives typed access to the twelve child views of the loop bottom dialog layout, including two
 * NumberStepperView controls, a RecyclerView and several LinearLayout rows. inflate turns the
 * layout resource into a view tree and passes its root to bind, which resolves each id in a fixed
 * order and builds the binding only once all twelve are found. Otherwise it throws a
 * NullPointerException that names the first id it failed to find, so a binding never holds a null
 * view.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.NumberStepperView;

public final class DialogBottomLoopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberStepperView btnMinus;

  @NonNull
  public final NumberStepperView btnPlus;

  @NonNull
  public final CardView cardTop;

  @NonNull
  public final LinearLayout flexButtons;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llLoopCount;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtConfirm;

  @NonNull
  public final TextView txtLoopCount;

  /**
   * Typed only as View, so callers get no subclass methods from it; bind accepts whatever view
   * carries this id.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private: instances come only from bind, after every argument has been checked for null.
   */
  private DialogBottomLoopBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberStepperView btnMinus, @NonNull NumberStepperView btnPlus,
      @NonNull CardView cardTop, @NonNull LinearLayout flexButtons, @NonNull LinearLayout llAdd,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llLoopCount,
      @NonNull RecyclerView rvList, @NonNull TextView txtCancel, @NonNull TextView txtConfirm,
      @NonNull TextView txtLoopCount, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.cardTop = cardTop;
    this.flexButtons = flexButtons;
    this.llAdd = llAdd;
    this.llDelete = llDelete;
    this.llLoopCount = llLoopCount;
    this.rvList = rvList;
    this.txtCancel = txtCancel;
    this.txtConfirm = txtConfirm;
    this.txtLoopCount = txtLoopCount;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomLoopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomLoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root rather than parent, which bind
    // needs; attaching happens afterwards only when asked, and then parent must not be null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bottom_loop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomLoopBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each break skips the return below and lands on the throw, with id still set to the view that
    // was not found; views after it are never looked up.
    missingId: {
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

      id = R.id.cardTop;
      CardView cardTop = ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = R.id.flexButtons;
      LinearLayout flexButtons = ViewBindings.findChildViewById(rootView, id);
      if (flexButtons == null) {
        break missingId;
      }

      id = R.id.llAdd;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llLoopCount;
      LinearLayout llLoopCount = ViewBindings.findChildViewById(rootView, id);
      if (llLoopCount == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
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

      id = R.id.txtLoopCount;
      TextView txtLoopCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLoopCount == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // findChildViewById searches the children of rootView, so an id placed on the root itself
      // would not be found here.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fixes the root type; a root of any other class fails here with
      // ClassCastException even when all twelve views exist.
      return new DialogBottomLoopBinding((ConstraintLayout) rootView, btnMinus, btnPlus, cardTop,
          flexButtons, llAdd, llDelete, llLoopCount, rvList, txtCancel, txtConfirm, txtLoopCount,
          viewLine);
    }
    // getResourceName gives the full package:type/name of the missing id, so a layout that
    // dropped, say, rvList reports that name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
