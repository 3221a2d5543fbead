/*
 * Binds the layout_home_mode_translate layout, which adds a second text view to the image, text
 * view and ClockTimeView under a ConstraintLayout root. Both inflate overloads create the
 * hierarchy and defer to bind. bind resolves four children in a fixed order and constructs the
 * binding only if all are found, so its public fields are never null. Otherwise it throws a
 * NullPointerException naming the first missing id. The constructor is private, which keeps bind
 * the single path that checks the views.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.clock.ClockTimeView;

public final class LayoutHomeModeTranslateBinding implements ViewBinding {
  /**
   * The inflated root, reached through getRoot; it is not itself looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgModeRefreshRate;

  @NonNull
  public final TextView txtMode;

  @NonNull
  public final ClockTimeView txtModeClock;

  @NonNull
  public final TextView txtTranslateFullscreen;

  private LayoutHomeModeTranslateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgModeRefreshRate, @NonNull TextView txtMode,
      @NonNull ClockTimeView txtModeClock, @NonNull TextView txtTranslateFullscreen) {
    this.rootView = rootView;
    this.imgModeRefreshRate = imgModeRefreshRate;
    this.txtMode = txtMode;
    this.txtModeClock = txtModeClock;
    this.txtTranslateFullscreen = txtTranslateFullscreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeModeTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, so the result is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeModeTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the view is added afterwards
    // by addView, which fails with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.layout_home_mode_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeModeTranslateBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run imgModeRefreshRate, txtMode, txtModeClock, txtTranslateFullscreen. If only the
    // last is absent, the first three succeed and the break leaves id at
    // R.id.txtTranslateFullscreen.
    missingId: {
      id = R.id.imgModeRefreshRate;
      ImageView imgModeRefreshRate = ViewBindings.findChildViewById(rootView, id);
      if (imgModeRefreshRate == null) {
        break missingId;
      }

      id = R.id.txtMode;
      TextView txtMode = ViewBindings.findChildViewById(rootView, id);
      if (txtMode == null) {
        break missingId;
      }

      id = R.id.txtModeClock;
      ClockTimeView txtModeClock = ViewBindings.findChildViewById(rootView, id);
      if (txtModeClock == null) {
        break missingId;
      }

      id = R.id.txtTranslateFullscreen;
      TextView txtTranslateFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (txtTranslateFullscreen == null) {
        break missingId;
      }

      // All four children are non-null at this point. A root that is not a ConstraintLayout fails
      // on this cast rather than in the lookups.
      return new LayoutHomeModeTranslateBinding((ConstraintLayout) rootView, imgModeRefreshRate,
          txtMode, txtModeClock, txtTranslateFullscreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
