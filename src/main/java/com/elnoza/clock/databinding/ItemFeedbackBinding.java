/*
 * Gives typed access to six views of the item_feedback layout under a ConstraintLayout root: three
 * TextViews, a BgTextView, a BgView and a plain View. inflate creates the tree from the layout and
 * passes it to bind. bind resolves the ids in a fixed order and builds the binding only once all
 * six are found; otherwise it throws with the resource name of the first missing one. Each field
 * is set once in the private constructor and never reassigned.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgTextView;
import com.elnoza.floatingclock.views.background.BgView;

public final class ItemFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final BgTextView txtType;

  @NonNull
  public final View viewLine;

  @NonNull
  public final BgView viewUnread;

  private ItemFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtMessage,
      @NonNull TextView txtTime, @NonNull TextView txtTitle, @NonNull BgTextView txtType,
      @NonNull View viewLine, @NonNull BgView viewUnread) {
    this.rootView = rootView;
    this.txtMessage = txtMessage;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
    this.txtType = txtType;
    this.viewLine = viewLine;
    this.viewUnread = viewUnread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. The view is
    // attached below only when attachToParent is true, so it is never added twice.
    View root = inflater.inflate(R.layout.item_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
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
      // findChildViewById's result is cast to BgTextView at this assignment. A view of another
      // class under this id throws ClassCastException here rather than the missing-view exception.
      BgTextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewUnread;
      BgView viewUnread = ViewBindings.findChildViewById(rootView, id);
      if (viewUnread == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. The fields capture the views found at
      // this moment, so later replacing a child leaves the binding pointing at the old view.
      return new ItemFeedbackBinding((ConstraintLayout) rootView, txtMessage, txtTime, txtTitle,
          txtType, viewLine, viewUnread);
    }
    // Example: viewLine is the first id not found. Then txtMessage through txtType have all
    // resolved, id holds R.id.viewLine, viewUnread is never looked up, and the message names
    // viewLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
