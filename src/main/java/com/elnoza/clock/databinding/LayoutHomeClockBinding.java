/*
 * Binds the layout_home_clock layout to typed fields for a ClockProgressView, a FrameLayout and a
 * CircleProgressBar. The layout's views are inflated straight into a caller-given parent, and that
 * parent itself becomes the binding's root. inflate adds the views into the parent, then bind
 * searches it for the three ids and throws with the first missing id's name.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.CircleProgressBar;
import com.elnoza.floatingclock.views.ClockProgressView;

public final class LayoutHomeClockBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ClockProgressView clockProgressView;

  @NonNull
  public final FrameLayout flModeContainer;

  @NonNull
  public final CircleProgressBar progressBar;

  private LayoutHomeClockBinding(@NonNull View rootView,
      @NonNull ClockProgressView clockProgressView, @NonNull FrameLayout flModeContainer,
      @NonNull CircleProgressBar progressBar) {
    this.rootView = rootView;
    this.clockProgressView = clockProgressView;
    this.flModeContainer = flModeContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeClockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required: the layout is attached into it, and it then serves as the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches into parent, so its return value is ignored and parent is
    // what bind searches.
    inflater.inflate(R.layout.layout_home_clock, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutHomeClockBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clockProgressView;
      ClockProgressView clockProgressView = ViewBindings.findChildViewById(rootView, id);
      if (clockProgressView == null) {
        break missingId;
      }

      id = R.id.flModeContainer;
      FrameLayout flModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (flModeContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new LayoutHomeClockBinding(rootView, clockProgressView, flModeContainer, progressBar);
    }
    // Example: clockProgressView is found but flModeContainer is absent, so the message ends in
    // id/flModeContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
