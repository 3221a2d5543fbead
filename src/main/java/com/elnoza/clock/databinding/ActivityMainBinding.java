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

import com.google.android.material.tabs.TabLayout;
import com.elnoza.clock.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragmentRoot;

  @NonNull
  public final FrameLayout flFragmentRoot2;

  @NonNull
  public final TabLayout tabBottom;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flFragmentRoot, @NonNull FrameLayout flFragmentRoot2, @NonNull TabLayout tabBottom) {
    this.rootView = rootView;
    this.flFragmentRoot = flFragmentRoot;
    this.flFragmentRoot2 = flFragmentRoot2;
    this.tabBottom = tabBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      id = R.id.flFragmentRoot;
      FrameLayout flFragmentRoot = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentRoot == null) {
        break missingId;
      }

      id = R.id.flFragmentRoot2;
      FrameLayout flFragmentRoot2 = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentRoot2 == null) {
        break missingId;
      }

      id = R.id.tabBottom;
      TabLayout tabBottom = ViewBindings.findChildViewById(rootView, id);
      if (tabBottom == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, flFragmentRoot, flFragmentRoot2, tabBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
