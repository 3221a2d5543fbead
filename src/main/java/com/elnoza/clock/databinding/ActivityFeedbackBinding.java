package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.floatingclock.views.ImagePickView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elnoza.clock.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final FrameLayout flBtnRight;

  @NonNull
  public final ImageView btnRight;

  @NonNull
  public final View viewNotify;

  @NonNull
  public final LinearLayout flContainer;

  @NonNull
  public final LinearLayout llTypeTitle;

  @NonNull
  public final FlexboxLayout flexType;

  @NonNull
  public final TextView txtContentTitle;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final ImagePickView ipvSelectImage;

  @NonNull
  public final TextView txtContactTitle;

  @NonNull
  public final FrameLayout flContact;

  @NonNull
  public final EditText editContact;

  @NonNull
  public final TextView txtSubmit;

  @NonNull
  public final FloatingActionButton floatingButton;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView txtTitle, @NonNull FrameLayout flBtnRight, @NonNull ImageView btnRight, @NonNull View viewNotify, @NonNull LinearLayout flContainer, @NonNull LinearLayout llTypeTitle, @NonNull FlexboxLayout flexType, @NonNull TextView txtContentTitle, @NonNull EditText editContent, @NonNull TextView txtCount, @NonNull ImagePickView ipvSelectImage, @NonNull TextView txtContactTitle, @NonNull FrameLayout flContact, @NonNull EditText editContact, @NonNull TextView txtSubmit, @NonNull FloatingActionButton floatingButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
    this.flBtnRight = flBtnRight;
    this.btnRight = btnRight;
    this.viewNotify = viewNotify;
    this.flContainer = flContainer;
    this.llTypeTitle = llTypeTitle;
    this.flexType = flexType;
    this.txtContentTitle = txtContentTitle;
    this.editContent = editContent;
    this.txtCount = txtCount;
    this.ipvSelectImage = ipvSelectImage;
    this.txtContactTitle = txtContactTitle;
    this.flContact = flContact;
    this.editContact = editContact;
    this.txtSubmit = txtSubmit;
    this.floatingButton = floatingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.flBtnRight;
      FrameLayout flBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (flBtnRight == null) {
        break missingId;
      }

      id = R.id.btnRight;
      ImageView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.viewNotify;
      View viewNotify = ViewBindings.findChildViewById(rootView, id);
      if (viewNotify == null) {
        break missingId;
      }

      id = R.id.flContainer;
      LinearLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.llTypeTitle;
      LinearLayout llTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTypeTitle == null) {
        break missingId;
      }

      id = R.id.flexType;
      FlexboxLayout flexType = ViewBindings.findChildViewById(rootView, id);
      if (flexType == null) {
        break missingId;
      }

      id = R.id.txtContentTitle;
      TextView txtContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtContentTitle == null) {
        break missingId;
      }

      id = R.id.editContent;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.ipvSelectImage;
      ImagePickView ipvSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (ipvSelectImage == null) {
        break missingId;
      }

      id = R.id.txtContactTitle;
      TextView txtContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtContactTitle == null) {
        break missingId;
      }

      id = R.id.flContact;
      FrameLayout flContact = ViewBindings.findChildViewById(rootView, id);
      if (flContact == null) {
        break missingId;
      }

      id = R.id.editContact;
      EditText editContact = ViewBindings.findChildViewById(rootView, id);
      if (editContact == null) {
        break missingId;
      }

      id = R.id.txtSubmit;
      TextView txtSubmit = ViewBindings.findChildViewById(rootView, id);
      if (txtSubmit == null) {
        break missingId;
      }

      id = R.id.floatingButton;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, toolbar, txtTitle, flBtnRight, btnRight, viewNotify, flContainer, llTypeTitle, flexType, txtContentTitle, editContent, txtCount, ipvSelectImage, txtContactTitle, flContact, editContact, txtSubmit, floatingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
