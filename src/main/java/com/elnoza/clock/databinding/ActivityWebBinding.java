/*
 * Binds the activity_web layout, a LinearLayout root holding a FrameLayout container, a
 * ProgressBar and a toolbar, to final typed fields. Both inflate overloads inflate the layout and
 * pass its root to bind; bind looks up the three children in the order flWebContainer,
 * progressBar, toolbar, wraps the toolbar in a LayoutToolbarBinding, and throws a
 * NullPointerException naming the first absent ID instead of returning a binding.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;


public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flWebContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Private so the only way to obtain an instance is through bind, after every view has been
   * found.
   */
  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flWebContainer,
      @NonNull ProgressBar progressBar, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.flWebContainer = flWebContainer;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so that the method returns the layout root even when
    // attachToParent is true; passing parent still gives the root layout params from that
    // container.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.flWebContainer;
      FrameLayout flWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWebContainer == null) {
        break missingId;
      }

      // If flWebContainer is present but this lookup fails, the error names progressBar, because
      // id is reassigned just before the search.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // All three lookups succeeded by this point.
      return new ActivityWebBinding((LinearLayout) rootView, flWebContainer, progressBar,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
