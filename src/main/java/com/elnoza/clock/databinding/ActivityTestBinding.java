/*
 * Binds the small activity_test layout: a LinearLayout root holding one button and an included
 * toolbar that is exposed as its own nested binding. bind finds both by ID and throws, naming the
 * first missing one, instead of returning a partial binding.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button btn1,
      @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, and attaching happens separately below. Passing a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      // If btn1 is already missing, the block exits before this lookup, so the error names btn1.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the toolbar view in its own binding; the toolbar field keeps only this nested
      // object.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // The root is cast to LinearLayout here, so a root of another type throws
      // ClassCastException.
      return new ActivityTestBinding((LinearLayout) rootView, btn1, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
