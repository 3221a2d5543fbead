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

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final TextView txtPrivacy;

  @NonNull
  public final TextView txtAgreement;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding toolbar, @NonNull ImageView imgIcon, @NonNull TextView txtTitle, @NonNull TextView txtVersion, @NonNull TextView txtPrivacy, @NonNull TextView txtAgreement) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imgIcon = imgIcon;
    this.txtTitle = txtTitle;
    this.txtVersion = txtVersion;
    this.txtPrivacy = txtPrivacy;
    this.txtAgreement = txtAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      id = R.id.txtPrivacy;
      TextView txtPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacy == null) {
        break missingId;
      }

      id = R.id.txtAgreement;
      TextView txtAgreement = ViewBindings.findChildViewById(rootView, id);
      if (txtAgreement == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, binding_toolbar, imgIcon, txtTitle, txtVersion, txtPrivacy, txtAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
