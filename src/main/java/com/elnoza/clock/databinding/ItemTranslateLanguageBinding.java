/*
 * Gives typed access to one language row of the item_translate_language layout: two images, a
 * circular progress bar and two text views under a BgConstraintLayout root. Inflate creates the
 * row, attaches it to parent only when asked, and passes it to bind. Bind resolves the five
 * children in a fixed order and creates the object only when all of them are present.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

import com.elnoza.floatingclock.views.CircleProgressBar;
import com.elnoza.floatingclock.views.background.BgConstraintLayout;

public final class ItemTranslateLanguageBinding implements ViewBinding {
  @NonNull
  private final BgConstraintLayout rootView;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final TextView txtLanguage;

  @NonNull
  public final TextView txtLanguageNative;

  private ItemTranslateLanguageBinding(@NonNull BgConstraintLayout rootView,
      @NonNull ImageView imgStatus, @NonNull ImageView imgVip,
      @NonNull CircleProgressBar progressBar, @NonNull TextView txtLanguage,
      @NonNull TextView txtLanguageNative) {
    this.rootView = rootView;
    this.imgStatus = imgStatus;
    this.imgVip = imgVip;
    this.progressBar = progressBar;
    this.txtLanguage = txtLanguage;
    this.txtLanguageNative = txtLanguageNative;
  }

  @Override
  @NonNull
  public BgConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTranslateLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTranslateLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. With false the returned view is the row's root, and
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.item_translate_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTranslateLanguageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in the order imgStatus, imgVip, progressBar, txtLanguage, txtLanguageNative and
    // stop at the first failure. For example, if imgVip and txtLanguage are both absent, the
    // message names imgVip and the later lookups never run.
    missingId: {
      id = R.id.imgStatus;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.imgVip;
      ImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The found view is cast to CircleProgressBar on assignment. A view of another class with
      // this id throws ClassCastException rather than breaking out.
      CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtLanguage;
      TextView txtLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguage == null) {
        break missingId;
      }

      id = R.id.txtLanguageNative;
      TextView txtLanguageNative = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguageNative == null) {
        break missingId;
      }

      // The root must be a BgConstraintLayout for this cast to succeed.
      return new ItemTranslateLanguageBinding((BgConstraintLayout) rootView, imgStatus, imgVip,
          progressBar, txtLanguage, txtLanguageNative);
    }
    // id still holds the value of the failed lookup, so the message points at that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
