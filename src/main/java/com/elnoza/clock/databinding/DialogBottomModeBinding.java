/*
 * Gives typed access to the mode bottom dialog layout: two ImageView icons and two BgLinearLayout
 * rows under a LinearLayout root. inflate creates the view tree and hands its root to bind, which
 * finds the four views by id in order and returns a binding or throws naming the first one
 * missing.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgLinearLayout;

public final class DialogBottomModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAlert;

  @NonNull
  public final ImageView imgPip;

  @NonNull
  public final BgLinearLayout llAlert;

  @NonNull
  public final BgLinearLayout llPip;

  /**
   * Private so that only bind, after its null checks, can create a binding.
   */
  private DialogBottomModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAlert,
      @NonNull ImageView imgPip, @NonNull BgLinearLayout llAlert, @NonNull BgLinearLayout llPip) {
    this.rootView = rootView;
    this.imgAlert = imgAlert;
    this.imgPip = imgPip;
    this.llAlert = llAlert;
    this.llPip = llPip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the dialog's root for bind; parent, when given,
    // still shapes its layout parameters, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomModeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A failed lookup breaks to the throw below with id unchanged, so if imgPip and llPip were
    // both absent only imgPip would be reported.
    missingId: {
      id = R.id.imgAlert;
      ImageView imgAlert = ViewBindings.findChildViewById(rootView, id);
      if (imgAlert == null) {
        break missingId;
      }

      id = R.id.imgPip;
      ImageView imgPip = ViewBindings.findChildViewById(rootView, id);
      if (imgPip == null) {
        break missingId;
      }

      id = R.id.llAlert;
      BgLinearLayout llAlert = ViewBindings.findChildViewById(rootView, id);
      if (llAlert == null) {
        break missingId;
      }

      id = R.id.llPip;
      BgLinearLayout llPip = ViewBindings.findChildViewById(rootView, id);
      if (llPip == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new DialogBottomModeBinding((LinearLayout) rootView, imgAlert, imgPip, llAlert, llPip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
