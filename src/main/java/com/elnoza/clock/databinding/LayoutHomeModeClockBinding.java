/*
 * Binds the layout_home_mode_clock layout, a ConstraintLayout root holding an ImageView and a
 * ClockTimeView, to two final typed fields. inflate builds the tree and passes its root to bind.
 * bind checks imgModeClock, then txtModeClock, and throws naming the first one missing.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.clock.ClockTimeView;

public final class LayoutHomeModeClockBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgModeClock;

  @NonNull
  public final ClockTimeView txtModeClock;

  private LayoutHomeModeClockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgModeClock, @NonNull ClockTimeView txtModeClock) {
    this.rootView = rootView;
    this.imgModeClock = imgModeClock;
    this.txtModeClock = txtModeClock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeModeClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeModeClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false, so the inflater returns the layout's own root, which bind casts and
    // stores; when attachToParent is set, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_home_mode_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeModeClockBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgModeClock;
      ImageView imgModeClock = ViewBindings.findChildViewById(rootView, id);
      if (imgModeClock == null) {
        break missingId;
      }

      id = R.id.txtModeClock;
      ClockTimeView txtModeClock = ViewBindings.findChildViewById(rootView, id);
      if (txtModeClock == null) {
        break missingId;
      }

      // Both lookups succeeded; txtModeClock is typed as a ClockTimeView despite its txt prefix.
      return new LayoutHomeModeClockBinding((ConstraintLayout) rootView, imgModeClock, txtModeClock);
    }
    // Example: imgModeClock is present and txtModeClock is absent, so the message ends in
    // id/txtModeClock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
