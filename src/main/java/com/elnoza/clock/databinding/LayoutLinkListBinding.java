/*
 * Binds the layout_link_list layout, whose FixDragLayout root holds a FloatingActionButton, a
 * PageCoverView and a RecyclerView. Both inflate overloads create the hierarchy and pass it to
 * bind. bind resolves the three children in order and calls the private constructor only when none
 * is missing. That is what keeps the public fields non-null. A missing child instead produces a
 * NullPointerException naming its id.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.PageCoverView;
import com.elnoza.floatingclock.views.fixDrag.FixDragLayout;

public final class LayoutLinkListBinding implements ViewBinding {
  /**
   * The inflated root, returned from getRoot with its FixDragLayout type.
   */
  @NonNull
  private final FixDragLayout rootView;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final PageCoverView pageCover;

  @NonNull
  public final RecyclerView rvList;

  private LayoutLinkListBinding(@NonNull FixDragLayout rootView,
      @NonNull FloatingActionButton floatingButton, @NonNull PageCoverView pageCover,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.pageCover = pageCover;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public FixDragLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLinkListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLinkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params without attaching it; the later
    // addView does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_link_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLinkListBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run floatingButton, pageCover, rvList. If floatingButton is missing, the block is
    // left at once with id equal to R.id.floatingButton, and neither later view is searched for.
    missingId: {
      id = R.id.floatingButton;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.pageCover;
      PageCoverView pageCover = ViewBindings.findChildViewById(rootView, id);
      if (pageCover == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Reached only with all three children found; the root must be a FixDragLayout for the cast.
      return new LayoutLinkListBinding((FixDragLayout) rootView, floatingButton, pageCover, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
