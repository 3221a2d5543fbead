/*
 * Gives typed access to two step images from layout_permission_energy_oppo, inflated into a parent
 * supplied by the caller, which becomes the binding root. inflate checks the parent, attaches the
 * content and binds that parent. bind finds imgStep1 and then imgStep2, throwing for the first one
 * missing.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

/**
 *  OPPO机型，电池优化
 */
public final class LayoutPermissionEnergyOppoBinding implements ViewBinding {
  /**
   * The parent the views live in, exposed by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgStep1;

  @NonNull
  public final ImageView imgStep2;

  private LayoutPermissionEnergyOppoBinding(@NonNull View rootView, @NonNull ImageView imgStep1,
      @NonNull ImageView imgStep2) {
    this.rootView = rootView;
    this.imgStep1 = imgStep1;
    this.imgStep2 = imgStep2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionEnergyOppoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the @NonNull contract at runtime, so a null parent fails with a message naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout content to parent. Binding parent is then what finds the two images.
    inflater.inflate(R.layout.layout_permission_energy_oppo, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPermissionEnergyOppoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // If imgStep1 is absent, imgStep2 is never searched and the message names imgStep1.
    missingId: {
      id = R.id.imgStep1;
      ImageView imgStep1 = ViewBindings.findChildViewById(rootView, id);
      if (imgStep1 == null) {
        break missingId;
      }

      id = R.id.imgStep2;
      ImageView imgStep2 = ViewBindings.findChildViewById(rootView, id);
      if (imgStep2 == null) {
        break missingId;
      }

      return new LayoutPermissionEnergyOppoBinding(rootView, imgStep1, imgStep2);
    }
    // The message uses the id of the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
