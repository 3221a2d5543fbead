package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnoza.floatingclock.views.edittext.ClearEditText;
import com.google.android.material.tabs.TabLayout;
import com.elnoza.clock.R;

public final class ActivityLinkListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ClearEditText editSearch;

  @NonNull
  public final ImageView imgStopSearch;

  @NonNull
  public final TabLayout tabType;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityLinkListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot, @NonNull LayoutToolbarBinding toolbar, @NonNull LinearLayout llSearch, @NonNull ClearEditText editSearch, @NonNull ImageView imgStopSearch, @NonNull TabLayout tabType, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.toolbar = toolbar;
    this.llSearch = llSearch;
    this.editSearch = editSearch;
    this.imgStopSearch = imgStopSearch;
    this.tabType = tabType;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_link_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.editSearch;
      ClearEditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.imgStopSearch;
      ImageView imgStopSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgStopSearch == null) {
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

      LinearLayout llRoot = (LinearLayout) rootView;

      return new ActivityLinkListBinding((LinearLayout) rootView, llRoot, binding_toolbar, llSearch, editSearch, imgStopSearch, tabType, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
