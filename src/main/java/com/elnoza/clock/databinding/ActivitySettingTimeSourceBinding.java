/*
 * Binds the activity_setting_time_source layout to a ConstraintLayout root and nineteen typed
 * fields, one of which is the nested toolbar binding. Both inflate overloads inflate the layout
 * and forward it to bind. bind checks the ids one by one in declaration order and builds the
 * object only when all of them are present. If one is absent, bind throws instead of returning a
 * partly filled binding, so callers never need null checks on these fields.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.NumberStepperView;
import com.elnoza.floatingclock.views.background.BgConstraintLayout;

/**
 * Can only be created by bind, because the constructor is private. Holding an instance means the
 * layout matched every declared id and type.
 */
public final class ActivitySettingTimeSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Declared as BgConstraintLayout, unlike the plain ConstraintLayout used for clContent. The
   * assignment in bind casts whatever view carries this id to that type, and a different class
   * there throws ClassCastException.
   */
  @NonNull
  public final BgConstraintLayout clSelect;

  @NonNull
  public final BgConstraintLayout flManual;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgDiffClear;

  /**
   * Despite the img prefix, this field is declared as NumberStepperView, as is imgPlus. The layout
   * must place that view class under the id, or the typed assignment in bind fails.
   */
  @NonNull
  public final NumberStepperView imgMinus;

  @NonNull
  public final NumberStepperView imgPlus;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final RecyclerView rvList;

  /**
   * A nested binding over the included toolbar layout rather than the toolbar view itself. Its
   * inner views are reached through this object.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView txtManual;

  @NonNull
  public final TextView txtManualTitle;

  @NonNull
  public final TextView txtSelectCancel;

  @NonNull
  public final TextView txtSelectCount;

  @NonNull
  public final TextView txtSelectDelete;

  @NonNull
  public final TextView txtSelectEdit;

  @NonNull
  public final TextView txtSourceTitle;

  @NonNull
  public final TextView txtTop;

  @NonNull
  public final View viewClick;

  /**
   * Assigns fields only; all validation happens in bind before this is called, and the argument
   * order there must match these parameters.
   */
  private ActivitySettingTimeSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull BgConstraintLayout clSelect,
      @NonNull BgConstraintLayout flManual, @NonNull ImageView imgCheck,
      @NonNull ImageView imgDiffClear, @NonNull NumberStepperView imgMinus,
      @NonNull NumberStepperView imgPlus, @NonNull LinearLayout llButton,
      @NonNull RecyclerView rvList, @NonNull LayoutToolbarBinding toolbar,
      @NonNull TextView txtManual, @NonNull TextView txtManualTitle,
      @NonNull TextView txtSelectCancel, @NonNull TextView txtSelectCount,
      @NonNull TextView txtSelectDelete, @NonNull TextView txtSelectEdit,
      @NonNull TextView txtSourceTitle, @NonNull TextView txtTop, @NonNull View viewClick) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clSelect = clSelect;
    this.flManual = flManual;
    this.imgCheck = imgCheck;
    this.imgDiffClear = imgDiffClear;
    this.imgMinus = imgMinus;
    this.imgPlus = imgPlus;
    this.llButton = llButton;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.txtManual = txtManual;
    this.txtManualTitle = txtManualTitle;
    this.txtSelectCancel = txtSelectCancel;
    this.txtSelectCount = txtSelectCount;
    this.txtSelectDelete = txtSelectDelete;
    this.txtSelectEdit = txtSelectEdit;
    this.txtSourceTitle = txtSourceTitle;
    this.txtTop = txtTop;
    this.viewClick = viewClick;
  }

  /**
   * Gives callers the root as a ConstraintLayout, so its specific methods are usable without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attachment, so no parent-derived
   * layout params are applied to the root.
   */
  @NonNull
  public static ActivitySettingTimeSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingTimeSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. That way the returned view is the layout root and
    // not the parent, while a non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_setting_time_source, parent, false);
    // Attaching is done here by hand. A true attachToParent with a null parent is not supported,
    // since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated tree, for example one produced elsewhere. All nineteen ids must
   * exist beneath rootView.
   */
  @NonNull
  public static ActivitySettingTimeSourceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the error
    // path. Because id is updated before each lookup, the error names exactly the view that was
    // not found.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clSelect;
      BgConstraintLayout clSelect = ViewBindings.findChildViewById(rootView, id);
      if (clSelect == null) {
        break missingId;
      }

      id = R.id.flManual;
      BgConstraintLayout flManual = ViewBindings.findChildViewById(rootView, id);
      if (flManual == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.imgDiffClear;
      ImageView imgDiffClear = ViewBindings.findChildViewById(rootView, id);
      if (imgDiffClear == null) {
        break missingId;
      }

      id = R.id.imgMinus;
      NumberStepperView imgMinus = ViewBindings.findChildViewById(rootView, id);
      if (imgMinus == null) {
        break missingId;
      }

      id = R.id.imgPlus;
      NumberStepperView imgPlus = ViewBindings.findChildViewById(rootView, id);
      if (imgPlus == null) {
        break missingId;
      }

      id = R.id.llButton;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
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
      // Delegates the included layout to LayoutToolbarBinding.bind, which performs the lookups for
      // the toolbar's own children.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.txtManual;
      TextView txtManual = ViewBindings.findChildViewById(rootView, id);
      if (txtManual == null) {
        break missingId;
      }

      id = R.id.txtManualTitle;
      TextView txtManualTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtManualTitle == null) {
        break missingId;
      }

      id = R.id.txtSelectCancel;
      TextView txtSelectCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectCancel == null) {
        break missingId;
      }

      id = R.id.txtSelectCount;
      TextView txtSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectCount == null) {
        break missingId;
      }

      id = R.id.txtSelectDelete;
      TextView txtSelectDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectDelete == null) {
        break missingId;
      }

      id = R.id.txtSelectEdit;
      TextView txtSelectEdit = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectEdit == null) {
        break missingId;
      }

      id = R.id.txtSourceTitle;
      TextView txtSourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSourceTitle == null) {
        break missingId;
      }

      id = R.id.txtTop;
      TextView txtTop = ViewBindings.findChildViewById(rootView, id);
      if (txtTop == null) {
        break missingId;
      }

      id = R.id.viewClick;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the ConstraintLayout cast is the last check
      // performed.
      return new ActivitySettingTimeSourceBinding((ConstraintLayout) rootView, clContent, clSelect,
          flManual, imgCheck, imgDiffClear, imgMinus, imgPlus, llButton, rvList, binding_toolbar,
          txtManual, txtManualTitle, txtSelectCancel, txtSelectCount, txtSelectDelete,
          txtSelectEdit, txtSourceTitle, txtTop, viewClick);
    }
    // Builds a readable name such as one ending in id/txtTop from the numeric id, so the error
    // points at the layout entry rather than at an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing id in lookup order as a NullPointerException prefixed with a fixed
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
