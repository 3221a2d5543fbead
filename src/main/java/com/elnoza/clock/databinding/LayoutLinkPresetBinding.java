/*
 * Gives typed access to the views of the layout_link_preset layout: a FrameLayout root holding a
 * LinearLayout, a PageCoverView, a TabLayout and a ViewPager2. Both inflate overloads end in bind,
 * which finds each child by id and builds the binding. Callers then use its public final fields,
 * and getRoot for the root.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.PageCoverView;

/**
 * 预设界面
 */
public final class LayoutLinkPresetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final PageCoverView pageCover;

  @NonNull
  public final TabLayout tabType;

  @NonNull
  public final ViewPager2 viewPager;

  private LayoutLinkPresetBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llContent,
      @NonNull PageCoverView pageCover, @NonNull TabLayout tabType,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.pageCover = pageCover;
    this.tabType = tabType;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLinkPresetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLinkPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build matching LayoutParams. attachToParent alone
    // decides whether the view is added, and a true value needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.layout_link_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLinkPresetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id. Only the
    // first missing view, in this order, is reported.
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.pageCover;
      PageCoverView pageCover = ViewBindings.findChildViewById(rootView, id);
      if (pageCover == null) {
        break missingId;
      }

      id = R.id.tabType;
      TabLayout tabType = ViewBindings.findChildViewById(rootView, id);
      if (tabType == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException for any other type.
      return new LayoutLinkPresetBinding((FrameLayout) rootView, llContent, pageCover, tabType,
          viewPager);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
