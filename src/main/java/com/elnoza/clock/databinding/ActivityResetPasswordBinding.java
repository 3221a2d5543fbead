/*
 * Binds the reset-password screen's layout, R.layout.activity_reset_password, to an object with
 * fifteen public fields: fourteen views and one nested toolbar binding. It follows the same path
 * as the register binding: inflate builds the tree and passes its root to bind. bind then resolves
 * each id in turn, wraps the toolbar in LayoutToolbarBinding, and constructs the object only when
 * nothing was missing. Unlike the register layout it has no imgCheck, llAgreement, txtAgreement or
 * txtHaveAccount, and it has txtConfirm where that layout has txtRegister.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.edittext.ClearEditText;

public final class ActivityResetPasswordBinding implements ViewBinding {
  /**
   * Set from the root passed to bind after its cast to FrameLayout and exposed only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ClearEditText editAccount;

  @NonNull
  public final ClearEditText editCode;

  @NonNull
  public final ClearEditText editPassword;

  @NonNull
  public final ClearEditText editPassword2;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A binding object for the toolbar's own layout, not a View; its inner views are reached through
   * it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView txtConfirm;

  @NonNull
  public final TextView txtErrorAccount;

  @NonNull
  public final TextView txtErrorCode;

  @NonNull
  public final TextView txtErrorPassword;

  @NonNull
  public final TextView txtErrorPassword2;

  @NonNull
  public final TextView txtGetCode;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this, and only once all fifteen lookups have succeeded, so none of these
   * fields can be left null by a partial bind.
   */
  private ActivityResetPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull ClearEditText editAccount, @NonNull ClearEditText editCode,
      @NonNull ClearEditText editPassword, @NonNull ClearEditText editPassword2,
      @NonNull LinearLayout llEdit, @NonNull NestedScrollView scrollView,
      @NonNull LayoutToolbarBinding toolbar, @NonNull TextView txtConfirm,
      @NonNull TextView txtErrorAccount, @NonNull TextView txtErrorCode,
      @NonNull TextView txtErrorPassword, @NonNull TextView txtErrorPassword2,
      @NonNull TextView txtGetCode, @NonNull TextView txtMessage, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.editAccount = editAccount;
    this.editCode = editCode;
    this.editPassword = editPassword;
    this.editPassword2 = editPassword2;
    this.llEdit = llEdit;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.txtConfirm = txtConfirm;
    this.txtErrorAccount = txtErrorAccount;
    this.txtErrorCode = txtErrorCode;
    this.txtErrorPassword = txtErrorPassword;
    this.txtErrorPassword2 = txtErrorPassword2;
    this.txtGetCode = txtGetCode;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the returned root has no container
    // layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as this layout's root rather than
    // the parent, which bind requires. The parent, if any, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The id variable is declared outside this block so that it survives a break and still names
    // the lookup that failed. Reaching the code after the block is only possible through a break.
    missingId: {
      id = R.id.editAccount;
      ClearEditText editAccount = ViewBindings.findChildViewById(rootView, id);
      if (editAccount == null) {
        break missingId;
      }

      id = R.id.editCode;
      ClearEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.editPassword;
      ClearEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.editPassword2;
      ClearEditText editPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (editPassword2 == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar's root is fetched as a plain View since its typed access comes from the nested
      // binding created next.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any failure inside LayoutToolbarBinding.bind happens here, before txtConfirm and the later
      // views are looked up.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.txtConfirm;
      TextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirm == null) {
        break missingId;
      }

      id = R.id.txtErrorAccount;
      TextView txtErrorAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorAccount == null) {
        break missingId;
      }

      id = R.id.txtErrorCode;
      TextView txtErrorCode = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorCode == null) {
        break missingId;
      }

      id = R.id.txtErrorPassword;
      TextView txtErrorPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorPassword == null) {
        break missingId;
      }

      id = R.id.txtErrorPassword2;
      TextView txtErrorPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorPassword2 == null) {
        break missingId;
      }

      id = R.id.txtGetCode;
      TextView txtGetCode = ViewBindings.findChildViewById(rootView, id);
      if (txtGetCode == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException rather than the missing-view error when the root exists but is
      // not a FrameLayout.
      return new ActivityResetPasswordBinding((FrameLayout) rootView, editAccount, editCode,
          editPassword, editPassword2, llEdit, scrollView, binding_toolbar, txtConfirm,
          txtErrorAccount, txtErrorCode, txtErrorPassword, txtErrorPassword2, txtGetCode,
          txtMessage, txtTitle);
    }
    // For example, if only txtGetCode is absent, every earlier check passes, id holds
    // R.id.txtGetCode at the break, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing view by its resource name; views after it in the lookup order are
    // not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
