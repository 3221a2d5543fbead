/*
 * Gives typed access to the layout_widget_default layout, whose root FrameLayout doubles as
 * flFragmentRoot and which needs just one child, imgBackgroundEnd. The inflate overloads build the
 * tree and pass its root to bind, which returns a binding or throws, naming the missing id.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class LayoutWidgetDefaultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flFragmentRoot;

  @NonNull
  public final ImageView imgBackgroundEnd;

  private LayoutWidgetDefaultBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFragmentRoot, @NonNull ImageView imgBackgroundEnd) {
    this.rootView = rootView;
    this.flFragmentRoot = flFragmentRoot;
    this.imgBackgroundEnd = imgBackgroundEnd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout root; the parent, if any, only supplies layout
    // params, and attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.layout_widget_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetDefaultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even when imgBackgroundEnd is present.
      FrameLayout flFragmentRoot = (FrameLayout) rootView;

      id = R.id.imgBackgroundEnd;
      ImageView imgBackgroundEnd = ViewBindings.findChildViewById(rootView, id);
      if (imgBackgroundEnd == null) {
        break missingId;
      }

      return new LayoutWidgetDefaultBinding((FrameLayout) rootView, flFragmentRoot,
          imgBackgroundEnd);
    }
    // When imgBackgroundEnd is absent, id still equals R.id.imgBackgroundEnd, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
