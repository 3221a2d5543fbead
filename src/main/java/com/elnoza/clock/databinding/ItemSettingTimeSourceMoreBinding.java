/*
 * Wraps the item_setting_time_source_more layout. Its root BgFrameLayout is the only view it
 * exposes: no child is looked up, so bind can fail only on a null or mistyped root.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgFrameLayout;

public final class ItemSettingTimeSourceMoreBinding implements ViewBinding {
  @NonNull
  private final BgFrameLayout rootView;

  private ItemSettingTimeSourceMoreBinding(@NonNull BgFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BgFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingTimeSourceMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingTimeSourceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because the root is added by hand after
    // an unattached inflate.
    View root = inflater.inflate(R.layout.item_setting_time_source_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingTimeSourceMoreBinding bind(@NonNull View rootView) {
    // This check stands in for the id lookups of the other bindings: with no children to find, a
    // null root is the only case that gets a named error, and it reports the parameter name, not a
    // view id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a BgFrameLayout fails here with a ClassCastException.
    return new ItemSettingTimeSourceMoreBinding((BgFrameLayout) rootView);
  }
}
