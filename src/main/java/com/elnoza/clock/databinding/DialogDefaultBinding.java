/*
 * Gives direct access to the views of the dialog_default layout: a title, content text and three
 * text buttons inside a flexbox. Both inflate forms end in bind, which requires all six children
 * and throws, naming the first one not found, so every public field of a returned binding is set.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.elnoza.clock.R;

public final class DialogDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout flexButtons;

  @NonNull
  public final TextView txtButton1;

  @NonNull
  public final TextView txtButton2;

  @NonNull
  public final TextView txtButton3;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtTitle;

  /**
   * Called only from bind, once all six lookups have succeeded.
   */
  private DialogDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout flexButtons, @NonNull TextView txtButton1, @NonNull TextView txtButton2,
      @NonNull TextView txtButton3, @NonNull TextView txtContent, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.flexButtons = flexButtons;
    this.txtButton1 = txtButton1;
    this.txtButton2 = txtButton2;
    this.txtButton3 = txtButton3;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here: with true, inflate would return the parent instead of
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_default, parent, false);
    // When true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order below; the first null breaks out with id left at that lookup,
    // skipping the return.
    missingId: {
      id = R.id.flexButtons;
      FlexboxLayout flexButtons = ViewBindings.findChildViewById(rootView, id);
      if (flexButtons == null) {
        break missingId;
      }

      id = R.id.txtButton1;
      TextView txtButton1 = ViewBindings.findChildViewById(rootView, id);
      if (txtButton1 == null) {
        break missingId;
      }

      id = R.id.txtButton2;
      TextView txtButton2 = ViewBindings.findChildViewById(rootView, id);
      if (txtButton2 == null) {
        break missingId;
      }

      // txtButton3 is required like the other two buttons, so a layout without it fails binding
      // here.
      id = R.id.txtButton3;
      TextView txtButton3 = ViewBindings.findChildViewById(rootView, id);
      if (txtButton3 == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; the five TextView arguments
      // share one type, so only their position keeps them apart.
      return new DialogDefaultBinding((ConstraintLayout) rootView, flexButtons, txtButton1,
          txtButton2, txtButton3, txtContent, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking txtContent produces a message ending in id/txtContent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
