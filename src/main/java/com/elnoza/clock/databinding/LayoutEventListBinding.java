/*
 * Inflates or wraps the R.layout.layout_event_list tree and keeps typed references to its
 * FixDragLayout root and eight required children. These are a BgConstraintLayout, an ImageView, a
 * PageCoverView, a SmartRefreshLayout, a RecyclerView and three TextViews. inflate builds the tree
 * and delegates to bind, which checks every child by id before the private constructor runs, so a
 * binding is never created with a null field.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.PageCoverView;
import com.elnoza.floatingclock.views.background.BgConstraintLayout;
import com.elnoza.floatingclock.views.fixDrag.FixDragLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutEventListBinding implements ViewBinding {
  @NonNull
  private final FixDragLayout rootView;

  @NonNull
  public final BgConstraintLayout clSelect;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final PageCoverView pageCover;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView txtSelectCancel;

  @NonNull
  public final TextView txtSelectCount;

  @NonNull
  public final TextView txtSelectDelete;

  private LayoutEventListBinding(@NonNull FixDragLayout rootView,
      @NonNull BgConstraintLayout clSelect, @NonNull ImageView imgCheck,
      @NonNull PageCoverView pageCover, @NonNull SmartRefreshLayout refresh,
      @NonNull RecyclerView rvList, @NonNull TextView txtSelectCancel,
      @NonNull TextView txtSelectCount, @NonNull TextView txtSelectDelete) {
    this.rootView = rootView;
    this.clSelect = clSelect;
    this.imgCheck = imgCheck;
    this.pageCover = pageCover;
    this.refresh = refresh;
    this.rvList = rvList;
    this.txtSelectCancel = txtSelectCancel;
    this.txtSelectCount = txtSelectCount;
    this.txtSelectDelete = txtSelectDelete;
  }

  @Override
  @NonNull
  public FixDragLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attachment is decided by the flag
    // below, so the tree is never attached twice.
    View root = inflater.inflate(R.layout.layout_event_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEventListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // The scan follows field order: clSelect, imgCheck, pageCover, refresh, rvList, then the three
    // select texts. For example, a missing pageCover breaks out with id equal to R.id.pageCover,
    // and refresh onward are not looked up.
    missingId: {
      id = R.id.clSelect;
      BgConstraintLayout clSelect = ViewBindings.findChildViewById(rootView, id);
      if (clSelect == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.pageCover;
      PageCoverView pageCover = ViewBindings.findChildViewById(rootView, id);
      if (pageCover == null) {
        break missingId;
      }

      id = R.id.refresh;
      // A view under R.id.refresh that is not a SmartRefreshLayout throws ClassCastException at
      // this assignment, because the generic result is cast to the variable's type.
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.txtSelectCancel;
      TextView txtSelectCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectCancel == null) {
        break missingId;
      }

      id = R.id.txtSelectCount;
      TextView txtSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectCount == null) {
        break missingId;
      }

      id = R.id.txtSelectDelete;
      TextView txtSelectDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectDelete == null) {
        break missingId;
      }

      // This return is the only way out of the labeled block without throwing. The root cast
      // throws ClassCastException when the root is not a FixDragLayout.
      return new LayoutEventListBinding((FixDragLayout) rootView, clSelect, imgCheck, pageCover,
          refresh, rvList, txtSelectCancel, txtSelectCount, txtSelectDelete);
    }
    // id still holds the child whose lookup returned null, so the message names exactly one
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
