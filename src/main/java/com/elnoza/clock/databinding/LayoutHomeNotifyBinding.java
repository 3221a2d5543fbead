/*
 * Binds the layout_home_notify layout: a FrameLayout root holding another FrameLayout, an image
 * and a text view. Inflating and binding meet in bind, which finds the three children by id and
 * only then builds the binding. A missing child ends in a NullPointerException naming its
 * resource.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class LayoutHomeNotifyBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, separate from the flNotify FrameLayout that is found beneath it by
   * id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flNotify;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final TextView txtNotify;

  private LayoutHomeNotifyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flNotify,
      @NonNull ImageView imgMore, @NonNull TextView txtNotify) {
    this.rootView = rootView;
    this.flNotify = flNotify;
    this.imgMore = imgMore;
    this.txtNotify = txtNotify;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. A true attachToParent adds the view afterwards and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_home_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeNotifyBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // For example, if flNotify and imgMore are found but txtNotify is not, id holds R.id.txtNotify
    // at the break and the message names it.
    missingId: {
      id = R.id.flNotify;
      FrameLayout flNotify = ViewBindings.findChildViewById(rootView, id);
      if (flNotify == null) {
        break missingId;
      }

      id = R.id.imgMore;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.txtNotify;
      TextView txtNotify = ViewBindings.findChildViewById(rootView, id);
      if (txtNotify == null) {
        break missingId;
      }

      // Only reached with all three children present; the root must be a FrameLayout for the cast.
      return new LayoutHomeNotifyBinding((FrameLayout) rootView, flNotify, imgMore, txtNotify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
