/*
 * Binds the layout_hot_list_category layout, whose root is a FixDragLayout holding a
 * PageCoverView, a SmartRefreshLayout and a RecyclerView. inflate creates the hierarchy and can
 * attach it to a parent; bind then looks up the three children and builds the binding. The private
 * constructor is called only after every lookup succeeds. A missing child is reported by resource
 * name in a NullPointerException.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.PageCoverView;
import com.elnoza.floatingclock.views.fixDrag.FixDragLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutHotListCategoryBinding implements ViewBinding {
  /**
   * Typed as FixDragLayout, so getRoot returns that type; bind's cast ties every instance to such
   * a root.
   */
  @NonNull
  private final FixDragLayout rootView;

  @NonNull
  public final PageCoverView pageCover;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  private LayoutHotListCategoryBinding(@NonNull FixDragLayout rootView,
      @NonNull PageCoverView pageCover, @NonNull SmartRefreshLayout refresh,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.pageCover = pageCover;
    this.refresh = refresh;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public FixDragLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHotListCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHotListCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; the addView below handles it and requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.layout_hot_list_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHotListCategoryBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The order is pageCover, refresh, rvList. If refresh is missing, id is R.id.refresh at the
    // break and rvList is never looked up.
    missingId: {
      id = R.id.pageCover;
      PageCoverView pageCover = ViewBindings.findChildViewById(rootView, id);
      if (pageCover == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // All three children were found; a root of any other type than FixDragLayout throws a
      // ClassCastException here.
      return new LayoutHotListCategoryBinding((FixDragLayout) rootView, pageCover, refresh, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
