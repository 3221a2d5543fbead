/*
 * Binds the activity_setting_text_style layout to typed, non-null references for its root
 * LinearLayout and seventeen named descendants. Callers either inflate the layout through one of
 * the two inflate methods or pass an already inflated tree to bind. Both routes end in bind, which
 * looks up every id in a fixed order and only then calls the private constructor. The included
 * toolbar is exposed as its own LayoutToolbarBinding rather than as a plain View. The binding's
 * own fields never change after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.floating.view.FloatingView;
import com.elnoza.floatingclock.views.NumberStepperView;

/**
 * The constructor is private, so instances come only from bind or the inflate methods. A returned
 * binding therefore means every public field was found in the tree.
 */
public final class ActivitySettingTextStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberStepperView btnMainMinus;

  @NonNull
  public final NumberStepperView btnMainPlus;

  @NonNull
  public final NumberStepperView btnSubMinus;

  @NonNull
  public final NumberStepperView btnSubPlus;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final FloatingView floatingView;

  @NonNull
  public final ImageView imgDialog;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTextCenter;

  @NonNull
  public final LinearLayout llTextSub;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Holds the nested binding for the included toolbar layout. Reach the toolbar's inner views
   * through this object's fields.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView txtDefault;

  @NonNull
  public final TextView txtFontTitle;

  @NonNull
  public final TextView txtSizeMain;

  @NonNull
  public final TextView txtSizeSub;

  @NonNull
  public final View viewClick;

  /**
   * Only stores references and performs no lookups or checks, so its parameter order must match
   * the single call at the end of bind.
   */
  private ActivitySettingTextStyleBinding(@NonNull LinearLayout rootView,
      @NonNull NumberStepperView btnMainMinus, @NonNull NumberStepperView btnMainPlus,
      @NonNull NumberStepperView btnSubMinus, @NonNull NumberStepperView btnSubPlus,
      @NonNull FrameLayout flBottom, @NonNull FloatingView floatingView,
      @NonNull ImageView imgDialog, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llTextCenter, @NonNull LinearLayout llTextSub,
      @NonNull RecyclerView rvList, @NonNull LayoutToolbarBinding toolbar,
      @NonNull TextView txtDefault, @NonNull TextView txtFontTitle, @NonNull TextView txtSizeMain,
      @NonNull TextView txtSizeSub, @NonNull View viewClick) {
    this.rootView = rootView;
    this.btnMainMinus = btnMainMinus;
    this.btnMainPlus = btnMainPlus;
    this.btnSubMinus = btnSubMinus;
    this.btnSubPlus = btnSubPlus;
    this.flBottom = flBottom;
    this.floatingView = floatingView;
    this.imgDialog = imgDialog;
    this.llContent = llContent;
    this.llTextCenter = llTextCenter;
    this.llTextSub = llTextSub;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.txtDefault = txtDefault;
    this.txtFontTitle = txtFontTitle;
    this.txtSizeMain = txtSizeMain;
    this.txtSizeSub = txtSizeSub;
    this.viewClick = viewClick;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout params declared on the XML root are not
   * applied.
   */
  @NonNull
  public static ActivitySettingTextStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingTextStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent, when given, only supplies layout params, and
    // inflate returns the layout's own root rather than the parent. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_setting_text_style, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree passes through the same checks as a caller-supplied view, so a
    // layout lacking any expected id fails here.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout and whose descendants carry all seventeen ids.
   * The ids are looked up beneath rootView, not on rootView itself.
   */
  @NonNull
  public static ActivitySettingTextStyleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching. When a break leaves this block, id still
    // holds the absent view's id for the report below. Only the first missing id in this order is
    // reported; later ones are never checked.
    missingId: {
      id = R.id.btnMainMinus;
      NumberStepperView btnMainMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMainMinus == null) {
        break missingId;
      }

      id = R.id.btnMainPlus;
      NumberStepperView btnMainPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnMainPlus == null) {
        break missingId;
      }

      id = R.id.btnSubMinus;
      NumberStepperView btnSubMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnSubMinus == null) {
        break missingId;
      }

      id = R.id.btnSubPlus;
      NumberStepperView btnSubPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnSubPlus == null) {
        break missingId;
      }

      id = R.id.flBottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.floatingView;
      FloatingView floatingView = ViewBindings.findChildViewById(rootView, id);
      if (floatingView == null) {
        break missingId;
      }

      id = R.id.imgDialog;
      ImageView imgDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgDialog == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llTextCenter;
      LinearLayout llTextCenter = ViewBindings.findChildViewById(rootView, id);
      if (llTextCenter == null) {
        break missingId;
      }

      id = R.id.llTextSub;
      LinearLayout llTextSub = ViewBindings.findChildViewById(rootView, id);
      if (llTextSub == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is first found as a plain View and then passed to LayoutToolbarBinding.bind,
      // which resolves the included layout's own children.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.txtDefault;
      TextView txtDefault = ViewBindings.findChildViewById(rootView, id);
      if (txtDefault == null) {
        break missingId;
      }

      id = R.id.txtFontTitle;
      TextView txtFontTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFontTitle == null) {
        break missingId;
      }

      id = R.id.txtSizeMain;
      TextView txtSizeMain = ViewBindings.findChildViewById(rootView, id);
      if (txtSizeMain == null) {
        break missingId;
      }

      id = R.id.txtSizeSub;
      TextView txtSizeSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSizeSub == null) {
        break missingId;
      }

      id = R.id.viewClick;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root that is not a LinearLayout
      // therefore fails here with ClassCastException instead of the missing-view error.
      return new ActivitySettingTextStyleBinding((LinearLayout) rootView, btnMainMinus,
          btnMainPlus, btnSubMinus, btnSubPlus, flBottom, floatingView, imgDialog, llContent,
          llTextCenter, llTextSub, rvList, binding_toolbar, txtDefault, txtFontTitle, txtSizeMain,
          txtSizeSub, viewClick);
    }
    // Converts the numeric id into its full resource name, in the form package:id/entry. For
    // example, a tree lacking txtDefault produces a name ending in id/txtDefault.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, whose message is the fixed prefix followed
    // by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
