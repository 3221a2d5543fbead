/*
 * Collects ten views of the item_feedback_detail layout, whose root is a LinearLayout, into one
 * object. They are a ConstraintLayout named clTimeLine, an ImagePickView, three TextViews, a
 * BgTextView, a BgView, two DashLineView instances and a plain View. Callers get an instance from
 * inflate, which builds the tree from the layout, or from bind on a tree they already hold. bind
 * checks the ids one after another in the order they are declared and stops at the first that is
 * absent, reporting its resource name in a NullPointerException. No state is kept beyond the
 * references set in the private constructor.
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

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.DashLineView;
import com.elnoza.floatingclock.views.ImagePickView;
import com.elnoza.floatingclock.views.background.BgTextView;
import com.elnoza.floatingclock.views.background.BgView;

public final class ItemFeedbackDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTimeLine;

  @NonNull
  public final ImagePickView ipvSelectImage;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final BgTextView txtType;

  @NonNull
  public final BgView viewCircle;

  /**
   * viewDashBottom and viewDashTop share the DashLineView type, so the type check in bind cannot
   * tell them apart; only their ids do.
   */
  @NonNull
  public final DashLineView viewDashBottom;

  @NonNull
  public final DashLineView viewDashTop;

  @NonNull
  public final View viewLine;

  private ItemFeedbackDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTimeLine, @NonNull ImagePickView ipvSelectImage,
      @NonNull TextView txtMessage, @NonNull TextView txtTime, @NonNull TextView txtTitle,
      @NonNull BgTextView txtType, @NonNull BgView viewCircle, @NonNull DashLineView viewDashBottom,
      @NonNull DashLineView viewDashTop, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clTimeLine = clTimeLine;
    this.ipvSelectImage = ipvSelectImage;
    this.txtMessage = txtMessage;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
    this.txtType = txtType;
    this.viewCircle = viewCircle;
    this.viewDashBottom = viewDashBottom;
    this.viewDashTop = viewDashTop;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the root is attached only by the
    // addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clTimeLine;
      // clTimeLine is itself a ConstraintLayout yet is resolved like any other view. Every later
      // lookup still starts from rootView, not from clTimeLine.
      ConstraintLayout clTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (clTimeLine == null) {
        break missingId;
      }

      id = R.id.ipvSelectImage;
      ImagePickView ipvSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (ipvSelectImage == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtType;
      BgTextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.viewCircle;
      BgView viewCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle == null) {
        break missingId;
      }

      // Example: viewCircle is found but viewDashBottom is absent. The block exits here with id
      // equal to R.id.viewDashBottom, and viewDashTop and viewLine are never searched.
      id = R.id.viewDashBottom;
      DashLineView viewDashBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDashBottom == null) {
        break missingId;
      }

      id = R.id.viewDashTop;
      DashLineView viewDashTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDashTop == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class throws ClassCastException at this
      // cast, after all ten lookups have succeeded.
      return new ItemFeedbackDetailBinding((LinearLayout) rootView, clTimeLine, ipvSelectImage,
          txtMessage, txtTime, txtTitle, txtType, viewCircle, viewDashBottom, viewDashTop, viewLine
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
