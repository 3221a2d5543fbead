/*
 * Wraps the dialog_bottom_time_source layout: a LinearLayout root with two ClearEditText inputs, a
 * RiveAnimationView, a LinearLayout row and four TextViews. An instance comes from inflate, which
 * inflates the layout and optionally attaches it, or from bind on an existing root. Either way
 * bind resolves all eight children by id before the private constructor runs, so every field is
 * set and non-null. The first child not found aborts binding with a NullPointerException carrying
 * that id's resource name.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.rive.runtime.kotlin.RiveAnimationView;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.edittext.ClearEditText;

public final class DialogBottomTimeSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText editTitle;

  @NonNull
  public final ClearEditText editUrl;

  /**
   * Typed as RiveAnimationView from the Rive runtime, so ImageView methods do not apply to it
   * despite the field name.
   */
  @NonNull
  public final RiveAnimationView imgLoading;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final TextView txtAdd;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtTitle;

  private DialogBottomTimeSourceBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText editTitle, @NonNull ClearEditText editUrl,
      @NonNull RiveAnimationView imgLoading, @NonNull LinearLayout llAdd, @NonNull TextView txtAdd,
      @NonNull TextView txtCancel, @NonNull TextView txtError, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.editTitle = editTitle;
    this.editUrl = editUrl;
    this.imgLoading = imgLoading;
    this.llAdd = llAdd;
    this.txtAdd = txtAdd;
    this.txtCancel = txtCancel;
    this.txtError = txtError;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomTimeSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomTimeSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; the manual addView below keeps the layout's LinearLayout root as
    // the returned view rather than the parent.
    View root = inflater.inflate(R.layout.dialog_bottom_time_source, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails on this call with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomTimeSourceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The two edit fields are checked first; a layout lacking editUrl is reported as editUrl
      // even if later views are missing too.
      id = R.id.editTitle;
      ClearEditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.editUrl;
      ClearEditText editUrl = ViewBindings.findChildViewById(rootView, id);
      if (editUrl == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      RiveAnimationView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.llAdd;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.txtAdd;
      TextView txtAdd = ViewBindings.findChildViewById(rootView, id);
      if (txtAdd == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException after
      // all eight lookups passed.
      return new DialogBottomTimeSourceBinding((LinearLayout) rootView, editTitle, editUrl,
          imgLoading, llAdd, txtAdd, txtCancel, txtError, txtTitle);
    }
    // With editTitle, editUrl and imgLoading found but llAdd absent, id is R.id.llAdd here and the
    // message ends with its package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
