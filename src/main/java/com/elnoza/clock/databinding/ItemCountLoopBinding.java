/*
 * Holds typed references to the views of the item_count_loop layout, whose root must be a
 * FrameLayout. An inflate overload creates the tree and calls bind. bind searches the root's
 * descendants for six required IDs in a fixed order and builds the binding only if all are
 * present. Fields are final, so a binding stays tied to the tree it was made from; a new tree
 * needs a new bind call.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;


public final class ItemCountLoopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtType;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View viewCover;

  private ItemCountLoopBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRoot,
      @NonNull EditText editTitle, @NonNull ImageView imgCheck, @NonNull TextView txtTime,
      @NonNull TextView txtType, @NonNull View viewCover) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.editTitle = editTitle;
    this.imgCheck = imgCheck;
    this.txtTime = txtTime;
    this.txtType = txtType;
    this.viewCover = viewCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountLoopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountLoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the caller's flag controls adding; when that flag is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_count_loop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountLoopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from clRoot through viewCover and stop at the first null. id then holds that
    // view's ID, e.g. a missing txtTime gives a message ending in id/txtTime.
    missingId: {
      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.editTitle;
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.viewCover;
      View viewCover = ViewBindings.findChildViewById(rootView, id);
      if (viewCover == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ItemCountLoopBinding((FrameLayout) rootView, clRoot, editTitle, imgCheck, txtTime,
          txtType, viewCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
