/*
 * Provides typed access to a price option row from the item_vip_type layout: a BgConstraintLayout
 * container, a check icon, four price and name texts, a BgTextView, and a plain View, all under a
 * ConstraintLayout root. Both inflate overloads funnel into bind. Bind resolves the eight children
 * one after another and constructs the object only when none is missing. The constructor is
 * private, so bind is the only way to obtain an instance.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

import com.elnoza.floatingclock.views.background.BgConstraintLayout;
import com.elnoza.floatingclock.views.background.BgTextView;

public final class ItemVipTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BgConstraintLayout clType;

  @NonNull
  public final ImageView icChecked;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtPriceOriginal;

  @NonNull
  public final TextView txtPriceUnit;

  @NonNull
  public final BgTextView txtTop;

  @NonNull
  public final TextView txtTypeName;

  @NonNull
  public final View viewLineThrough;

  private ItemVipTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BgConstraintLayout clType, @NonNull ImageView icChecked,
      @NonNull TextView txtPrice, @NonNull TextView txtPriceOriginal,
      @NonNull TextView txtPriceUnit, @NonNull BgTextView txtTop, @NonNull TextView txtTypeName,
      @NonNull View viewLineThrough) {
    this.rootView = rootView;
    this.clType = clType;
    this.icChecked = icChecked;
    this.txtPrice = txtPrice;
    this.txtPriceOriginal = txtPriceOriginal;
    this.txtPriceUnit = txtPriceUnit;
    this.txtTop = txtTop;
    this.txtTypeName = txtTypeName;
    this.viewLineThrough = viewLineThrough;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the item's root view rather than parent, and
    // the optional addView attaches it afterwards.
    View root = inflater.inflate(R.layout.item_vip_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookup order is clType, icChecked, txtPrice, txtPriceOriginal, txtPriceUnit, txtTop,
    // txtTypeName, viewLineThrough, and the first null ends the search. For example, if
    // txtPriceUnit and viewLineThrough are both absent, id still holds txtPriceUnit when the block
    // exits, so the message names that view.
    missingId: {
      id = R.id.clType;
      // Assigning to BgConstraintLayout casts the result, so a view of another class with this id
      // throws ClassCastException instead of reaching the missing-id path.
      BgConstraintLayout clType = ViewBindings.findChildViewById(rootView, id);
      if (clType == null) {
        break missingId;
      }

      id = R.id.icChecked;
      ImageView icChecked = ViewBindings.findChildViewById(rootView, id);
      if (icChecked == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtPriceOriginal;
      TextView txtPriceOriginal = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceOriginal == null) {
        break missingId;
      }

      id = R.id.txtPriceUnit;
      TextView txtPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceUnit == null) {
        break missingId;
      }

      id = R.id.txtTop;
      // The view found must be a BgTextView for this assignment to succeed.
      BgTextView txtTop = ViewBindings.findChildViewById(rootView, id);
      if (txtTop == null) {
        break missingId;
      }

      id = R.id.txtTypeName;
      TextView txtTypeName = ViewBindings.findChildViewById(rootView, id);
      if (txtTypeName == null) {
        break missingId;
      }

      id = R.id.viewLineThrough;
      // This field is typed as a plain View, so any view class with this id is accepted.
      View viewLineThrough = ViewBindings.findChildViewById(rootView, id);
      if (viewLineThrough == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and the children are passed in the constructor's
      // parameter order.
      return new ItemVipTypeBinding((ConstraintLayout) rootView, clType, icChecked, txtPrice,
          txtPriceOriginal, txtPriceUnit, txtTop, txtTypeName, viewLineThrough);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
