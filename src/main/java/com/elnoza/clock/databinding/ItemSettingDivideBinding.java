/*
 * Wraps the item_setting_divide layout, whose root is a plain View with no children looked up, so
 * the binding holds nothing but that root.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnoza.clock.R;

public final class ItemSettingDivideBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemSettingDivideBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingDivideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingDivideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens below, and a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_setting_divide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingDivideBinding bind(@NonNull View rootView) {
    // No child lookup exists to fail on a null root, so this explicit check rejects null with the
    // argument's name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSettingDivideBinding(rootView);
  }
}
