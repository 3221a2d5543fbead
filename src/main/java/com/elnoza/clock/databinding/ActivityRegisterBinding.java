/*
 * Wraps the register screen's layout, R.layout.activity_register, in an object whose public final
 * fields hold each of its views, so callers reach them without repeated lookups. Either inflate
 * method builds the view tree and hands its root to bind, which can also be called directly on a
 * tree that is already inflated. bind finds each view by id in a fixed order and wraps the toolbar
 * in its own LayoutToolbarBinding. Only after every lookup succeeds does it call the private
 * constructor, so an instance exists only when every view was found.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.edittext.ClearEditText;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Outer view of the layout, returned by getRoot; bind casts the passed root to FrameLayout, so
   * the layout's top element must be one.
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
  public final ImageView imgCheck;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds a nested binding for the toolbar's layout rather than the toolbar View itself, so the
   * toolbar's inner views are reached through this object.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView txtAgreement;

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
  public final TextView txtHaveAccount;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtRegister;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private so that bind is the only way to build an instance; bind reaches this call only after
   * every lookup has passed its null check.
   */
  private ActivityRegisterBinding(@NonNull FrameLayout rootView,
      @NonNull ClearEditText editAccount, @NonNull ClearEditText editCode,
      @NonNull ClearEditText editPassword, @NonNull ClearEditText editPassword2,
      @NonNull ImageView imgCheck, @NonNull LinearLayout llAgreement,
      @NonNull LinearLayout llEdit, @NonNull NestedScrollView scrollView,
      @NonNull LayoutToolbarBinding toolbar, @NonNull TextView txtAgreement,
      @NonNull TextView txtErrorAccount, @NonNull TextView txtErrorCode,
      @NonNull TextView txtErrorPassword, @NonNull TextView txtErrorPassword2,
      @NonNull TextView txtGetCode, @NonNull TextView txtHaveAccount,
      @NonNull TextView txtMessage, @NonNull TextView txtRegister, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.editAccount = editAccount;
    this.editCode = editCode;
    this.editPassword = editPassword;
    this.editPassword2 = editPassword2;
    this.imgCheck = imgCheck;
    this.llAgreement = llAgreement;
    this.llEdit = llEdit;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.txtAgreement = txtAgreement;
    this.txtErrorAccount = txtErrorAccount;
    this.txtErrorCode = txtErrorCode;
    this.txtErrorPassword = txtErrorPassword;
    this.txtErrorPassword2 = txtErrorPassword2;
    this.txtGetCode = txtGetCode;
    this.txtHaveAccount = txtHaveAccount;
    this.txtMessage = txtMessage;
    this.txtRegister = txtRegister;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached;
    // attaching getRoot() is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given: with true, LayoutInflater would return
    // the parent instead of the new root, and bind needs the layout's own root. Passing parent
    // still lets the inflater build layout params for that parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // Attachment is done by hand after inflation; attachToParent true needs a non-null parent,
    // since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return, so control
    // reaches the throw only with id holding the first missing view. For example, if editCode and
    // txtTitle were both absent, the break after the editCode check fires first and the message
    // names editCode; txtTitle is never looked up.
    missingId: {
      id = R.id.editAccount;
      // findChildViewById searches beneath rootView and returns null rather than throwing when
      // nothing has the id, which is what each null check relies on.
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

      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.llAgreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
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
      // Looked up as a plain View because it is the root of a layout with its own binding class,
      // which wraps it below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups run, so it exists even if a later
      // view turns out to be missing.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.txtAgreement;
      TextView txtAgreement = ViewBindings.findChildViewById(rootView, id);
      if (txtAgreement == null) {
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

      id = R.id.txtHaveAccount;
      TextView txtHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtHaveAccount == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtRegister;
      TextView txtRegister = ViewBindings.findChildViewById(rootView, id);
      if (txtRegister == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout, even after all
      // child views were found.
      return new ActivityRegisterBinding((FrameLayout) rootView, editAccount, editCode,
          editPassword, editPassword2, imgCheck, llAgreement, llEdit, scrollView, binding_toolbar,
          txtAgreement, txtErrorAccount, txtErrorCode, txtErrorPassword, txtErrorPassword2,
          txtGetCode, txtHaveAccount, txtMessage, txtRegister, txtTitle);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that drops or renames one of these ids fails here at bind time rather than
    // later where the view is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
