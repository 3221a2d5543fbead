/*
 * Gives typed access to the fragment_login_account layout, whose root is a NestedScrollView.
 * inflate builds the tree and delegates to bind. bind fetches every required child by id in a
 * fixed order, leaves a labeled block with the failing id on the first miss, and turns that id
 * into a resource name for the exception. The scrollView field is not looked up: it is the root
 * view itself, so scrollView and getRoot() return the same object.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.edittext.ClearEditText;

public final class FragmentLoginAccountBinding implements ViewBinding {
  /**
   * Holds the same reference as the public scrollView field, since bind passes the root in both
   * positions.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ClearEditText editAccount;

  @NonNull
  public final ClearEditText editPassword;

  @NonNull
  public final LinearLayout flRegister;

  @NonNull
  public final LinearLayout flWechat;

  @NonNull
  public final LinearLayout llBottomDivide;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView txtErrorAccount;

  @NonNull
  public final TextView txtErrorPassword;

  @NonNull
  public final TextView txtForgetPassword;

  @NonNull
  public final TextView txtLogin;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtOr;

  @NonNull
  public final TextView txtTitle;

  /**
   * Instances come only from bind; the constructor just stores what bind found.
   */
  private FragmentLoginAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ClearEditText editAccount,
      @NonNull ClearEditText editPassword, @NonNull LinearLayout flRegister,
      @NonNull LinearLayout flWechat, @NonNull LinearLayout llBottomDivide,
      @NonNull LinearLayout llEdit, @NonNull NestedScrollView scrollView,
      @NonNull TextView txtErrorAccount, @NonNull TextView txtErrorPassword,
      @NonNull TextView txtForgetPassword, @NonNull TextView txtLogin, @NonNull TextView txtMessage,
      @NonNull TextView txtOr, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.editAccount = editAccount;
    this.editPassword = editPassword;
    this.flRegister = flRegister;
    this.flWechat = flWechat;
    this.llBottomDivide = llBottomDivide;
    this.llEdit = llEdit;
    this.scrollView = scrollView;
    this.txtErrorAccount = txtErrorAccount;
    this.txtErrorPassword = txtErrorPassword;
    this.txtForgetPassword = txtForgetPassword;
    this.txtLogin = txtLogin;
    this.txtMessage = txtMessage;
    this.txtOr = txtOr;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than the parent,
    // and that root is the view bind must search. If attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_login_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginAccountBinding bind(@NonNull View rootView) {
    int id;
    // Any break here jumps past the return to the throw, with id holding the id that was just
    // tried.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.editAccount;
      // The lookup result is cast to ClearEditText on assignment, so a view of another type under
      // this id throws ClassCastException instead of breaking to the missing-view message.
      ClearEditText editAccount = ViewBindings.findChildViewById(rootView, id);
      if (editAccount == null) {
        break missingId;
      }

      id = R.id.editPassword;
      ClearEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.flRegister;
      LinearLayout flRegister = ViewBindings.findChildViewById(rootView, id);
      if (flRegister == null) {
        break missingId;
      }

      id = R.id.flWechat;
      LinearLayout flWechat = ViewBindings.findChildViewById(rootView, id);
      if (flWechat == null) {
        break missingId;
      }

      id = R.id.llBottomDivide;
      LinearLayout llBottomDivide = ViewBindings.findChildViewById(rootView, id);
      if (llBottomDivide == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so this step cannot break out of the block. A
      // root that is not a NestedScrollView throws ClassCastException at this point, before the
      // remaining ids are checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.txtErrorAccount;
      TextView txtErrorAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorAccount == null) {
        break missingId;
      }

      id = R.id.txtErrorPassword;
      TextView txtErrorPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorPassword == null) {
        break missingId;
      }

      id = R.id.txtForgetPassword;
      TextView txtForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgetPassword == null) {
        break missingId;
      }

      id = R.id.txtLogin;
      TextView txtLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtLogin == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtOr;
      TextView txtOr = ViewBindings.findChildViewById(rootView, id);
      if (txtOr == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters exactly. Several neighbours share a
      // type (four LinearLayouts among them, six TextViews), so a swap would still compile and
      // bind views to the wrong fields.
      return new FragmentLoginAccountBinding((NestedScrollView) rootView, clBottom, editAccount,
          editPassword, flRegister, flWechat, llBottomDivide, llEdit, scrollView, txtErrorAccount,
          txtErrorPassword, txtForgetPassword, txtLogin, txtMessage, txtOr, txtTitle);
    }
    // Reached only via a break, so id is the first missing one; for example, if txtLogin and txtOr
    // are both absent, only txtLogin is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
