/*
 * Collects typed references to the sixteen child views of the dialog_bottom_translate_tutorial
 * layout under a LinearLayout root: five BgConstraintLayout step containers, four BgTextView step
 * labels, an ImageView and six plain TextViews. Instances come only from bind, called directly or
 * through the inflate methods, which inflate without attaching, optionally add the root to the
 * parent, and then bind. bind resolves each child by id in a fixed order and calls the private
 * constructor once all sixteen are found. The fields are final, so a binding stays tied to one
 * inflated tree; a missing child throws a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgConstraintLayout;
import com.elnoza.floatingclock.views.background.BgTextView;

public final class DialogBottomTranslateTutorialBinding implements ViewBinding {
  /**
   * Exposed as LinearLayout by getRoot; bind casts the root to that type, so a root of another
   * type never yields a binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * There are five step containers but only four step labels, so clStep5 has no txtStep5 partner
   * and code pairing them must handle it separately.
   */
  @NonNull
  public final BgConstraintLayout clStep1;

  @NonNull
  public final BgConstraintLayout clStep2;

  @NonNull
  public final BgConstraintLayout clStep3;

  @NonNull
  public final BgConstraintLayout clStep4;

  @NonNull
  public final BgConstraintLayout clStep5;

  @NonNull
  public final ImageView imgPaste;

  @NonNull
  public final TextView txtButton1;

  @NonNull
  public final TextView txtButton2;

  @NonNull
  public final TextView txtContent4;

  @NonNull
  public final TextView txtCopy;

  @NonNull
  public final TextView txtCopyText;

  @NonNull
  public final BgTextView txtStep1;

  @NonNull
  public final BgTextView txtStep2;

  @NonNull
  public final BgTextView txtStep3;

  @NonNull
  public final BgTextView txtStep4;

  @NonNull
  public final TextView txtTitle4;

  /**
   * Private, so bind is the only way to create an instance; argument order must match the call in
   * bind, since many parameters share a type and a swapped pair would still compile.
   */
  private DialogBottomTranslateTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull BgConstraintLayout clStep1, @NonNull BgConstraintLayout clStep2,
      @NonNull BgConstraintLayout clStep3, @NonNull BgConstraintLayout clStep4,
      @NonNull BgConstraintLayout clStep5, @NonNull ImageView imgPaste,
      @NonNull TextView txtButton1, @NonNull TextView txtButton2, @NonNull TextView txtContent4,
      @NonNull TextView txtCopy, @NonNull TextView txtCopyText, @NonNull BgTextView txtStep1,
      @NonNull BgTextView txtStep2, @NonNull BgTextView txtStep3, @NonNull BgTextView txtStep4,
      @NonNull TextView txtTitle4) {
    this.rootView = rootView;
    this.clStep1 = clStep1;
    this.clStep2 = clStep2;
    this.clStep3 = clStep3;
    this.clStep4 = clStep4;
    this.clStep5 = clStep5;
    this.imgPaste = imgPaste;
    this.txtButton1 = txtButton1;
    this.txtButton2 = txtButton2;
    this.txtContent4 = txtContent4;
    this.txtCopy = txtCopy;
    this.txtCopyText = txtCopyText;
    this.txtStep1 = txtStep1;
    this.txtStep2 = txtStep2;
    this.txtStep3 = txtStep3;
    this.txtStep4 = txtStep4;
    this.txtTitle4 = txtTitle4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomTranslateTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the root's own layout attributes then have no parent
    // to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomTranslateTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than the parent, while the
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_bottom_translate_tutorial, parent, false);
    if (attachToParent) {
      // With a null parent and attachToParent true, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomTranslateTutorialBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Checks run in declaration order from clStep1 to txtTitle4, so the error names only the
      // earliest missing view.
      id = R.id.clStep1;
      BgConstraintLayout clStep1 = ViewBindings.findChildViewById(rootView, id);
      if (clStep1 == null) {
        break missingId;
      }

      id = R.id.clStep2;
      BgConstraintLayout clStep2 = ViewBindings.findChildViewById(rootView, id);
      if (clStep2 == null) {
        break missingId;
      }

      id = R.id.clStep3;
      BgConstraintLayout clStep3 = ViewBindings.findChildViewById(rootView, id);
      if (clStep3 == null) {
        break missingId;
      }

      id = R.id.clStep4;
      BgConstraintLayout clStep4 = ViewBindings.findChildViewById(rootView, id);
      if (clStep4 == null) {
        break missingId;
      }

      id = R.id.clStep5;
      BgConstraintLayout clStep5 = ViewBindings.findChildViewById(rootView, id);
      if (clStep5 == null) {
        break missingId;
      }

      id = R.id.imgPaste;
      ImageView imgPaste = ViewBindings.findChildViewById(rootView, id);
      if (imgPaste == null) {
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

      id = R.id.txtContent4;
      TextView txtContent4 = ViewBindings.findChildViewById(rootView, id);
      if (txtContent4 == null) {
        break missingId;
      }

      id = R.id.txtCopy;
      TextView txtCopy = ViewBindings.findChildViewById(rootView, id);
      if (txtCopy == null) {
        break missingId;
      }

      id = R.id.txtCopyText;
      TextView txtCopyText = ViewBindings.findChildViewById(rootView, id);
      if (txtCopyText == null) {
        break missingId;
      }

      id = R.id.txtStep1;
      // The generic result is cast to the variable's type, so a view with this id that is a plain
      // TextView rather than a BgTextView throws ClassCastException instead of reaching the null
      // check.
      BgTextView txtStep1 = ViewBindings.findChildViewById(rootView, id);
      if (txtStep1 == null) {
        break missingId;
      }

      id = R.id.txtStep2;
      BgTextView txtStep2 = ViewBindings.findChildViewById(rootView, id);
      if (txtStep2 == null) {
        break missingId;
      }

      id = R.id.txtStep3;
      BgTextView txtStep3 = ViewBindings.findChildViewById(rootView, id);
      if (txtStep3 == null) {
        break missingId;
      }

      id = R.id.txtStep4;
      BgTextView txtStep4 = ViewBindings.findChildViewById(rootView, id);
      if (txtStep4 == null) {
        break missingId;
      }

      id = R.id.txtTitle4;
      TextView txtTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle4 == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned views; the LinearLayout cast is the last
      // step that can still fail.
      return new DialogBottomTranslateTutorialBinding((LinearLayout) rootView, clStep1, clStep2,
          clStep3, clStep4, clStep5, imgPaste, txtButton1, txtButton2, txtContent4, txtCopy,
          txtCopyText, txtStep1, txtStep2, txtStep3, txtStep4, txtTitle4);
    }
    // Control gets here only by break, so id is the failed lookup's id: if clStep1 through clStep4
    // are present and clStep5 is absent, id is R.id.clStep5 and its package-qualified resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
