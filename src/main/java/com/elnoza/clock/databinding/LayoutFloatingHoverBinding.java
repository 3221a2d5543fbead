/*
 * Inflates or wraps the R.layout.layout_floating_hover tree and keeps typed references to its
 * PassThroughLayout root and nine required children. These are a CardView, six ImageViews, a
 * LinearLayout and a ScaleHandleView. Both inflate overloads finish in bind, which looks up every
 * child by id before the private constructor is called. A missing child ends in a
 * NullPointerException that names it, and a root of another type ends in a ClassCastException.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.floating.view.PassThroughLayout;
import com.elnoza.floatingclock.floating.view.ScaleHandleView;

public final class LayoutFloatingHoverBinding implements ViewBinding {
  @NonNull
  private final PassThroughLayout rootView;

  @NonNull
  public final CardView cardHover;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgHome;

  @NonNull
  public final ImageView imgPaste;

  @NonNull
  public final ImageView imgPause;

  @NonNull
  public final ImageView imgReset;

  @NonNull
  public final ImageView imgSwitch;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final ScaleHandleView scaleHandle;

  private LayoutFloatingHoverBinding(@NonNull PassThroughLayout rootView,
      @NonNull CardView cardHover, @NonNull ImageView imgClose, @NonNull ImageView imgHome,
      @NonNull ImageView imgPaste, @NonNull ImageView imgPause, @NonNull ImageView imgReset,
      @NonNull ImageView imgSwitch, @NonNull LinearLayout llButton,
      @NonNull ScaleHandleView scaleHandle) {
    this.rootView = rootView;
    this.cardHover = cardHover;
    this.imgClose = imgClose;
    this.imgHome = imgHome;
    this.imgPaste = imgPaste;
    this.imgPause = imgPause;
    this.imgReset = imgReset;
    this.imgSwitch = imgSwitch;
    this.llButton = llButton;
    this.scaleHandle = scaleHandle;
  }

  @Override
  @NonNull
  public PassThroughLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingHoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingHoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root params matching that parent.
    // The optional addView below then adds it exactly once.
    View root = inflater.inflate(R.layout.layout_floating_hover, parent, false);
    // parent is dereferenced only on this branch, so a null parent is acceptable only with
    // attachToParent false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingHoverBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Ids are checked from cardHover through scaleHandle. The first absent one ends the scan. For
    // example, with imgPause missing, the break leaves id at R.id.imgPause and the last four
    // children are never looked up.
    missingId: {
      id = R.id.cardHover;
      // The generic lookup result is cast on assignment, so a non-CardView carrying this id throws
      // ClassCastException rather than counting as missing.
      CardView cardHover = ViewBindings.findChildViewById(rootView, id);
      if (cardHover == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgHome;
      ImageView imgHome = ViewBindings.findChildViewById(rootView, id);
      if (imgHome == null) {
        break missingId;
      }

      id = R.id.imgPaste;
      ImageView imgPaste = ViewBindings.findChildViewById(rootView, id);
      if (imgPaste == null) {
        break missingId;
      }

      id = R.id.imgPause;
      ImageView imgPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.imgReset;
      ImageView imgReset = ViewBindings.findChildViewById(rootView, id);
      if (imgReset == null) {
        break missingId;
      }

      id = R.id.imgSwitch;
      ImageView imgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitch == null) {
        break missingId;
      }

      id = R.id.llButton;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.scaleHandle;
      ScaleHandleView scaleHandle = ViewBindings.findChildViewById(rootView, id);
      if (scaleHandle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the root is not a PassThroughLayout, even
      // though all nine children were found.
      return new LayoutFloatingHoverBinding((PassThroughLayout) rootView, cardHover, imgClose,
          imgHome, imgPaste, imgPause, imgReset, imgSwitch, llButton, scaleHandle);
    }
    // Only a break reaches here. getResourceName turns the stored id into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
