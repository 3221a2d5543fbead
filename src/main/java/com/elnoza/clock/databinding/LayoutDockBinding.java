/*
 * Inflates or wraps the R.layout.layout_dock tree and keeps typed references to its
 * PassThroughLayout root and three required children: cardView, imageView and progressBar. Both
 * inflate overloads end in bind, which alone calls the private constructor and throws if a child
 * is absent or the root has another type.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.floating.view.PassThroughLayout;
import com.elnoza.floatingclock.views.CircleProgressBar;

public final class LayoutDockBinding implements ViewBinding {
  @NonNull
  private final PassThroughLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CircleProgressBar progressBar;

  private LayoutDockBinding(@NonNull PassThroughLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageView, @NonNull CircleProgressBar progressBar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public PassThroughLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds layout params suited to it. Attaching
    // happens separately below, so with a null parent the root gets no parent-derived params.
    View root = inflater.inflate(R.layout.layout_dock, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDockBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order and the first null stops the scan. For example, if imageView is
    // absent, id still holds R.id.imageView at the break, so progressBar is never checked.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // After all three lookups succeed, this cast throws ClassCastException if the root is not a
      // PassThroughLayout.
      return new LayoutDockBinding((PassThroughLayout) rootView, cardView, imageView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
