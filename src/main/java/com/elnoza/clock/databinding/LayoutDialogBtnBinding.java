/*
 * Binds the layout_dialog_btn layout, a BgLinearLayout root holding two text views, one of which
 * serves as the button for starting the floating clock. Inflate creates the layout, attaches it to
 * parent only when asked, and calls bind. Bind finds both children by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

import com.elnoza.floatingclock.views.background.BgLinearLayout;

public final class LayoutDialogBtnBinding implements ViewBinding {
  @NonNull
  private final BgLinearLayout rootView;

  @NonNull
  public final TextView btnStartFloatingClock;

  @NonNull
  public final TextView txtDialogMode;

  private LayoutDialogBtnBinding(@NonNull BgLinearLayout rootView,
      @NonNull TextView btnStartFloatingClock, @NonNull TextView txtDialogMode) {
    this.rootView = rootView;
    this.btnStartFloatingClock = btnStartFloatingClock;
    this.txtDialogMode = txtDialogMode;
  }

  @Override
  @NonNull
  public BgLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the BgLinearLayout root, with parent used only for layout
    // params. The following addView does the attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBtnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // btnStartFloatingClock is checked before txtDialogMode, so if both are absent the message
    // names btnStartFloatingClock.
    missingId: {
      id = R.id.btnStartFloatingClock;
      TextView btnStartFloatingClock = ViewBindings.findChildViewById(rootView, id);
      if (btnStartFloatingClock == null) {
        break missingId;
      }

      id = R.id.txtDialogMode;
      TextView txtDialogMode = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogMode == null) {
        break missingId;
      }

      // The root must be a BgLinearLayout for this cast to succeed. Any other class throws
      // ClassCastException.
      return new LayoutDialogBtnBinding((BgLinearLayout) rootView, btnStartFloatingClock,
          txtDialogMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
