/*
 * Binds the views of the layout_floating_translate layout to typed fields, so callers can reach
 * them without their own id lookups. Both inflate methods build the view tree and hand its root to
 * bind. bind looks up each required child by id in a fixed order, then either fills a new instance
 * with all of them or throws, naming the first id it could not find. The fields are final and set
 * once, and getRoot gives back the root that bind was handed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgImageView;

public final class LayoutFloatingTranslateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPaste;

  @NonNull
  public final BgImageView imgPaste;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final TextView txtLanguageArrow;

  @NonNull
  public final TextView txtLanguageOriginal;

  @NonNull
  public final TextView txtLanguageTranslated;

  @NonNull
  public final TextView txtOriginal;

  @NonNull
  public final TextView txtTranslated;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private LayoutFloatingTranslateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPaste, @NonNull BgImageView imgPaste, @NonNull LinearLayout llLanguage,
      @NonNull TextView txtLanguageArrow, @NonNull TextView txtLanguageOriginal,
      @NonNull TextView txtLanguageTranslated, @NonNull TextView txtOriginal,
      @NonNull TextView txtTranslated, @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.flPaste = flPaste;
    this.imgPaste = imgPaste;
    this.llLanguage = llLanguage;
    this.txtLanguageArrow = txtLanguageArrow;
    this.txtLanguageOriginal = txtLanguageOriginal;
    this.txtLanguageTranslated = txtLanguageTranslated;
    this.txtOriginal = txtOriginal;
    this.txtTranslated = txtTranslated;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root is inflated detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the layout's own root rather
    // than parent, which is the view bind must receive; a given parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.layout_floating_translate, parent, false);
    if (attachToParent) {
      // Attaching here needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingTranslateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so when several views are absent only the earliest one in this
    // order is reported.
    missingId: {
      id = R.id.flPaste;
      FrameLayout flPaste = ViewBindings.findChildViewById(rootView, id);
      if (flPaste == null) {
        break missingId;
      }

      id = R.id.imgPaste;
      BgImageView imgPaste = ViewBindings.findChildViewById(rootView, id);
      if (imgPaste == null) {
        break missingId;
      }

      id = R.id.llLanguage;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.txtLanguageArrow;
      TextView txtLanguageArrow = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguageArrow == null) {
        break missingId;
      }

      id = R.id.txtLanguageOriginal;
      TextView txtLanguageOriginal = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguageOriginal == null) {
        break missingId;
      }

      id = R.id.txtLanguageTranslated;
      TextView txtLanguageTranslated = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguageTranslated == null) {
        break missingId;
      }

      id = R.id.txtOriginal;
      TextView txtOriginal = ViewBindings.findChildViewById(rootView, id);
      if (txtOriginal == null) {
        break missingId;
      }

      id = R.id.txtTranslated;
      TextView txtTranslated = ViewBindings.findChildViewById(rootView, id);
      if (txtTranslated == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new LayoutFloatingTranslateBinding((ConstraintLayout) rootView, flPaste, imgPaste,
          llLanguage, txtLanguageArrow, txtLanguageOriginal, txtLanguageTranslated, txtOriginal,
          txtTranslated, viewLine1, viewLine2);
    }
    // Reached only through a break, with id holding the failing lookup. Example: flPaste is found
    // but imgPaste is missing, so id = R.id.imgPaste and the message ends in id/imgPaste.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
