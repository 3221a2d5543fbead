/*
 * Inflates or wraps the R.layout.layout_floating_card tree and keeps typed references to its
 * CardView root and three required children: a TextView, a plain View and a ProgressCountdownView.
 * The inflate overloads inflate and then call bind. bind verifies each child by id, in field
 * order, before building the binding.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.ProgressCountdownView;

public final class LayoutFloatingCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtWaterMark;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final ProgressCountdownView viewProgress;

  private LayoutFloatingCardBinding(@NonNull CardView rootView, @NonNull TextView txtWaterMark,
      @NonNull View viewBackground, @NonNull ProgressCountdownView viewProgress) {
    this.rootView = rootView;
    this.txtWaterMark = txtWaterMark;
    this.viewBackground = viewBackground;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is left to the flag check below.
    View root = inflater.inflate(R.layout.layout_floating_card, parent, false);
    // attachToParent true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.txtWaterMark;
      TextView txtWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (txtWaterMark == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      // Typed as View, this lookup accepts any view class under R.id.viewBackground. Only its
      // absence stops the bind.
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      ProgressCountdownView viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // All three children were found. The root cast throws ClassCastException if the inflated
      // root is not a CardView.
      return new LayoutFloatingCardBinding((CardView) rootView, txtWaterMark, viewBackground,
          viewProgress);
    }
    // For example, a missing viewProgress leaves id at R.id.viewProgress, and its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
