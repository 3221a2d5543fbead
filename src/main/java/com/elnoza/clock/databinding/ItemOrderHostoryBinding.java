/*
 * Ties the item_order_hostory layout to nine typed fields under a BgConstraintLayout root: one
 * ImageView, seven TextViews and a plain View. inflate builds the layout and forwards the root to
 * bind, the single place where instances are created. bind looks up the nine ids in declaration
 * order. As soon as one lookup returns null, it leaves the labeled block and throws a
 * NullPointerException naming that id. The fields are public and final, so callers reach the views
 * through them directly.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgConstraintLayout;

public final class ItemOrderHostoryBinding implements ViewBinding {
  @NonNull
  private final BgConstraintLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView txtOrderName;

  @NonNull
  public final TextView txtOrderNo;

  @NonNull
  public final TextView txtOrderPrice;

  @NonNull
  public final TextView txtOrderStatus;

  @NonNull
  public final TextView txtOrderTime;

  @NonNull
  public final TextView txtOrderType;

  @NonNull
  public final TextView txtQuestion;

  /**
   * viewLine is typed as plain View, so bind accepts any view class under that id.
   */
  @NonNull
  public final View viewLine;

  private ItemOrderHostoryBinding(@NonNull BgConstraintLayout rootView,
      @NonNull ImageView imgArrow, @NonNull TextView txtOrderName, @NonNull TextView txtOrderNo,
      @NonNull TextView txtOrderPrice, @NonNull TextView txtOrderStatus,
      @NonNull TextView txtOrderTime, @NonNull TextView txtOrderType, @NonNull TextView txtQuestion,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.txtOrderName = txtOrderName;
    this.txtOrderNo = txtOrderNo;
    this.txtOrderPrice = txtOrderPrice;
    this.txtOrderStatus = txtOrderStatus;
    this.txtOrderTime = txtOrderTime;
    this.txtOrderType = txtOrderType;
    this.txtQuestion = txtQuestion;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public BgConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderHostoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderHostoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching is left to the addView below so it
    // happens once, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_hostory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderHostoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which id is reported. A layout missing both imgArrow and txtOrderName
      // reports imgArrow, because it is checked first.
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.txtOrderName;
      TextView txtOrderName = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderName == null) {
        break missingId;
      }

      id = R.id.txtOrderNo;
      TextView txtOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderNo == null) {
        break missingId;
      }

      id = R.id.txtOrderPrice;
      TextView txtOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderPrice == null) {
        break missingId;
      }

      id = R.id.txtOrderStatus;
      TextView txtOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderStatus == null) {
        break missingId;
      }

      id = R.id.txtOrderTime;
      TextView txtOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderTime == null) {
        break missingId;
      }

      id = R.id.txtOrderType;
      TextView txtOrderType = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderType == null) {
        break missingId;
      }

      id = R.id.txtQuestion;
      TextView txtQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestion == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // All nine views are non-null at this point. The cast requires the root to be a
      // BgConstraintLayout, and any other root class throws ClassCastException.
      return new ItemOrderHostoryBinding((BgConstraintLayout) rootView, imgArrow, txtOrderName,
          txtOrderNo, txtOrderPrice, txtOrderStatus, txtOrderTime, txtOrderType, txtQuestion,
          viewLine);
    }
    // Example: imgArrow through txtOrderType resolve and txtQuestion returns null. Then id is
    // R.id.txtQuestion, viewLine is skipped, and getResourceName yields a string of the form
    // package:id/txtQuestion for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
