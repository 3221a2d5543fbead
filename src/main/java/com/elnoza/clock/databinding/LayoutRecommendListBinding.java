/*
 * Gives typed access to the views of the layout_recommend_list layout. inflate creates the view
 * tree and hands it to bind, which looks up the PageCoverView, TabLayout and ViewPager2 by ID
 * under the root. The private constructor stores them in final fields only after every lookup has
 * succeeded. The root must be a LinearLayout, and a missing required view ends the bind with a
 * NullPointerException naming that view's ID.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.PageCoverView;

public final class LayoutRecommendListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageCoverView pageCover;

  @NonNull
  public final TabLayout tabTop;

  @NonNull
  public final ViewPager2 viewPager;

  private LayoutRecommendListBinding(@NonNull LinearLayout rootView,
      @NonNull PageCoverView pageCover, @NonNull TabLayout tabTop, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.pageCover = pageCover;
    this.tabTop = tabTop;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams from it; attaching is left to the
    // next step so that the binding's own flag decides it.
    View root = inflater.inflate(R.layout.layout_recommend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendListBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be named in the error.
    int id;
    // A break leaves the block at the first view that is not found; success returns from inside
    // the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.pageCover;
      PageCoverView pageCover = ViewBindings.findChildViewById(rootView, id);
      if (pageCover == null) {
        break missingId;
      }

      id = R.id.tabTop;
      TabLayout tabTop = ViewBindings.findChildViewById(rootView, id);
      if (tabTop == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutRecommendListBinding((LinearLayout) rootView, pageCover, tabTop, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
