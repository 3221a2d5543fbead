/*
 * Binds the dialog_list layout, whose root is a LinearLayout holding a title, a titleLine divider,
 * a RecyclerView, a dialogButtonLine divider and two included button layouts. bind finds each
 * child by id. The two button roots are each handed to ItemDialogListBinding.bind, so their fields
 * are bindings rather than plain views. A missing id stops the process with an exception naming
 * it.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class DialogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding, not a View; reach its own views through this field, and its root
   * through getRoot.
   */
  @NonNull
  public final ItemDialogListBinding dialogButton;

  @NonNull
  public final ItemDialogListBinding dialogButton2;

  @NonNull
  public final View dialogButtonLine;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final View titleLine;

  @NonNull
  public final TextView txtDialogTitle;

  /**
   * Takes the two ItemDialogListBinding objects built in bind; only bind calls this, after every
   * lookup succeeded.
   */
  private DialogListBinding(@NonNull LinearLayout rootView, @NonNull ItemDialogListBinding dialogButton,
      @NonNull ItemDialogListBinding dialogButton2, @NonNull View dialogButtonLine,
      @NonNull RecyclerView rvList, @NonNull View titleLine, @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
    this.dialogButton2 = dialogButton2;
    this.dialogButtonLine = dialogButtonLine;
    this.rvList = rvList;
    this.titleLine = titleLine;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout, unlike the other dialogs' ConstraintLayout roots, because bind casts
    // the root to LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so inflate returns the layout root that bind needs; a true
    // flag still requires a non-null parent below.
    View root = inflater.inflate(R.layout.dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialogButton;
      // The include's root is fetched as a plain View and then wrapped, so its own children are
      // resolved by the nested bind.
      View dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }
      // Nested binding happens before dialogButton2 is searched, so anything
      // ItemDialogListBinding.bind does on failure comes first.
      ItemDialogListBinding binding_dialogButton = ItemDialogListBinding.bind(dialogButton);

      id = R.id.dialogButton2;
      View dialogButton2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton2 == null) {
        break missingId;
      }
      // Both includes use the same binding class, so the two button rows must share one child
      // layout structure.
      ItemDialogListBinding binding_dialogButton2 = ItemDialogListBinding.bind(dialogButton2);

      id = R.id.dialogButtonLine;
      View dialogButtonLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonLine == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.titleLine;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the nested bindings, not the raw included views, are
      // passed in.
      return new DialogListBinding((LinearLayout) rootView, binding_dialogButton,
          binding_dialogButton2, dialogButtonLine, rvList, titleLine, txtDialogTitle);
    }
    // id still holds the lookup that failed, for example R.id.rvList when the RecyclerView is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
