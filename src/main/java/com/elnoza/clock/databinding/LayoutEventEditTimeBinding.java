/*
 * Inflates or wraps the R.layout.layout_event_edit_time tree and keeps typed references to its
 * FrameLayout root and eight required children: two ConstraintLayout containers and six TextViews.
 * The inflate overloads create the tree and pass it to bind. bind alone resolves each child by id,
 * builds the binding through the private constructor, and throws if any child is missing. Every
 * field is final and set once, so a binding keeps pointing at the tree it was built from.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class LayoutEventEditTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout llMultiTime;

  @NonNull
  public final ConstraintLayout llSingleTime;

  @NonNull
  public final TextView txtTimeDay;

  @NonNull
  public final TextView txtTimeDetail;

  @NonNull
  public final TextView txtTimeDetailTitle;

  @NonNull
  public final TextView txtTimeMinute;

  @NonNull
  public final TextView txtTimeTitle;

  @NonNull
  public final TextView txtTimeTitleMultiple;

  private LayoutEventEditTimeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout llMultiTime, @NonNull ConstraintLayout llSingleTime,
      @NonNull TextView txtTimeDay, @NonNull TextView txtTimeDetail,
      @NonNull TextView txtTimeDetailTitle, @NonNull TextView txtTimeMinute,
      @NonNull TextView txtTimeTitle, @NonNull TextView txtTimeTitleMultiple) {
    this.rootView = rootView;
    this.llMultiTime = llMultiTime;
    this.llSingleTime = llSingleTime;
    this.txtTimeDay = txtTimeDay;
    this.txtTimeDetail = txtTimeDetail;
    this.txtTimeDetailTitle = txtTimeDetailTitle;
    this.txtTimeMinute = txtTimeMinute;
    this.txtTimeTitle = txtTimeTitle;
    this.txtTimeTitleMultiple = txtTimeTitleMultiple;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventEditTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEventEditTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater derive layout params from the
    // parent without attaching. The conditional addView below does the attaching, using those
    // params.
    View root = inflater.inflate(R.layout.layout_event_edit_time, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEventEditTimeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Children are looked up in declaration order and only the first missing one is reported. For
    // example, if txtTimeDetail and txtTimeMinute are both absent, the scan breaks at
    // txtTimeDetail and the message names only that id.
    missingId: {
      id = R.id.llMultiTime;
      // findChildViewById is generic, so the assignment inserts a cast. A view of another class
      // under this id throws ClassCastException here instead of yielding null.
      ConstraintLayout llMultiTime = ViewBindings.findChildViewById(rootView, id);
      if (llMultiTime == null) {
        break missingId;
      }

      id = R.id.llSingleTime;
      ConstraintLayout llSingleTime = ViewBindings.findChildViewById(rootView, id);
      if (llSingleTime == null) {
        break missingId;
      }

      id = R.id.txtTimeDay;
      TextView txtTimeDay = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeDay == null) {
        break missingId;
      }

      id = R.id.txtTimeDetail;
      TextView txtTimeDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeDetail == null) {
        break missingId;
      }

      id = R.id.txtTimeDetailTitle;
      TextView txtTimeDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeDetailTitle == null) {
        break missingId;
      }

      id = R.id.txtTimeMinute;
      TextView txtTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeMinute == null) {
        break missingId;
      }

      id = R.id.txtTimeTitle;
      TextView txtTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeTitle == null) {
        break missingId;
      }

      id = R.id.txtTimeTitleMultiple;
      TextView txtTimeTitleMultiple = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeTitleMultiple == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed, and it throws ClassCastException
      // if the root is not a FrameLayout.
      return new LayoutEventEditTimeBinding((FrameLayout) rootView, llMultiTime, llSingleTime,
          txtTimeDay, txtTimeDetail, txtTimeDetailTitle, txtTimeMinute, txtTimeTitle,
          txtTimeTitleMultiple);
    }
    // Reached only through a break. id holds the child that failed, and getResourceName turns it
    // into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
