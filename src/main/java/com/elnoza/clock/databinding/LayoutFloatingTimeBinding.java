/*
 * Inflates or wraps the R.layout.layout_floating_time tree, whose root is a ClockTimeView. bind
 * exposes that root twice, as getRoot() and as txt1, so both return the same object.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.clock.ClockTimeView;

public final class LayoutFloatingTimeBinding implements ViewBinding {
  @NonNull
  private final ClockTimeView rootView;

  @NonNull
  public final ClockTimeView txt1;

  private LayoutFloatingTimeBinding(@NonNull ClockTimeView rootView, @NonNull ClockTimeView txt1) {
    this.rootView = rootView;
    this.txt1 = txt1;
  }

  @Override
  @NonNull
  public ClockTimeView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_floating_time, parent, false);
    // parent is used only on this branch, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingTimeBinding bind(@NonNull View rootView) {
    // Needed because neither cast below rejects null. A null root would otherwise become a binding
    // whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done. txt1 is the root itself, so any change made through txt1 changes
    // the view getRoot() returns.
    ClockTimeView txt1 = (ClockTimeView) rootView;

    return new LayoutFloatingTimeBinding((ClockTimeView) rootView, txt1);
  }
}
