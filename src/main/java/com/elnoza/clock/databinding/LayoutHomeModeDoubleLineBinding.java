/*
 * Binds the views of the layout_home_mode_double_line layout: two image and text pairs plus a
 * ClockTimeView, all under a ConstraintLayout root. The two inflate overloads only create the view
 * hierarchy and then delegate to bind, which is the one place where fields are filled. bind checks
 * the five ids one after another and builds the binding only when all are present. Otherwise it
 * throws a NullPointerException that names the first id it could not find.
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

public final class LayoutHomeModeDoubleLineBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMode1;

  @NonNull
  public final ImageView imgMode2;

  @NonNull
  public final TextView txtMode1;

  @NonNull
  public final TextView txtMode2;

  @NonNull
  public final ClockTimeView txtModeClock;

  private LayoutHomeModeDoubleLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgMode1, @NonNull ImageView imgMode2, @NonNull TextView txtMode1,
      @NonNull TextView txtMode2, @NonNull ClockTimeView txtModeClock) {
    this.rootView = rootView;
    this.imgMode1 = imgMode1;
    this.imgMode2 = imgMode2;
    this.txtMode1 = txtMode1;
    this.txtMode2 = txtMode2;
    this.txtModeClock = txtModeClock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeModeDoubleLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that have no parent: nothing is attached and no parent layout
    // params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeModeDoubleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false. When attachToParent is true, parent must be non-null,
    // because the addView below dereferences it.
    View root = inflater.inflate(R.layout.layout_home_mode_double_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeModeDoubleLineBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in order imgMode1, imgMode2, txtMode1, txtMode2, txtModeClock. If imgMode2 is
    // absent, the break happens with id equal to R.id.imgMode2 and the text views are never
    // searched for.
    missingId: {
      id = R.id.imgMode1;
      ImageView imgMode1 = ViewBindings.findChildViewById(rootView, id);
      if (imgMode1 == null) {
        break missingId;
      }

      id = R.id.imgMode2;
      ImageView imgMode2 = ViewBindings.findChildViewById(rootView, id);
      if (imgMode2 == null) {
        break missingId;
      }

      id = R.id.txtMode1;
      TextView txtMode1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMode1 == null) {
        break missingId;
      }

      id = R.id.txtMode2;
      TextView txtMode2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMode2 == null) {
        break missingId;
      }

      id = R.id.txtModeClock;
      ClockTimeView txtModeClock = ViewBindings.findChildViewById(rootView, id);
      if (txtModeClock == null) {
        break missingId;
      }

      // Only reached with all five views non-null, which is what makes the @NonNull fields hold.
      return new LayoutHomeModeDoubleLineBinding((ConstraintLayout) rootView, imgMode1, imgMode2,
          txtMode1, txtMode2, txtModeClock);
    }
    // The numeric id left by the failed step is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
