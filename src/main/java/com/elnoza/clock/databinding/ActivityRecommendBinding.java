package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.floatingclock.views.CountDownView;
import com.elnoza.image.view.XImageView;
import com.elnoza.clock.R;

public final class ActivityRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTopBg;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final XImageView imgIcon;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtPlatform;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final View viewLine;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final ConstraintLayout clCountdown;

  @NonNull
  public final CountDownView countDown;

  @NonNull
  public final TextView txtSave;

  @NonNull
  public final TextView txtGo;

  @NonNull
  public final FrameLayout flGo;

  @NonNull
  public final TextView txtGo2;

  private ActivityRecommendBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flTopBg, @NonNull LayoutToolbarBinding toolbar, @NonNull ScrollView scrollView, @NonNull XImageView imgIcon, @NonNull TextView txtTitle, @NonNull TextView txtPrice, @NonNull TextView txtPlatform, @NonNull TextView txtTime, @NonNull View viewLine, @NonNull TextView txtDetail, @NonNull FrameLayout flBottom, @NonNull ConstraintLayout clCountdown, @NonNull CountDownView countDown, @NonNull TextView txtSave, @NonNull TextView txtGo, @NonNull FrameLayout flGo, @NonNull TextView txtGo2) {
    this.rootView = rootView;
    this.flTopBg = flTopBg;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.imgIcon = imgIcon;
    this.txtTitle = txtTitle;
    this.txtPrice = txtPrice;
    this.txtPlatform = txtPlatform;
    this.txtTime = txtTime;
    this.viewLine = viewLine;
    this.txtDetail = txtDetail;
    this.flBottom = flBottom;
    this.clCountdown = clCountdown;
    this.countDown = countDown;
    this.txtSave = txtSave;
    this.txtGo = txtGo;
    this.flGo = flGo;
    this.txtGo2 = txtGo2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      id = R.id.flTopBg;
      FrameLayout flTopBg = ViewBindings.findChildViewById(rootView, id);
      if (flTopBg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      XImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtPlatform;
      TextView txtPlatform = ViewBindings.findChildViewById(rootView, id);
      if (txtPlatform == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.txtDetail;
      TextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      id = R.id.flBottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.clCountdown;
      ConstraintLayout clCountdown = ViewBindings.findChildViewById(rootView, id);
      if (clCountdown == null) {
        break missingId;
      }

      id = R.id.countDown;
      CountDownView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.txtSave;
      TextView txtSave = ViewBindings.findChildViewById(rootView, id);
      if (txtSave == null) {
        break missingId;
      }

      id = R.id.txtGo;
      TextView txtGo = ViewBindings.findChildViewById(rootView, id);
      if (txtGo == null) {
        break missingId;
      }

      id = R.id.flGo;
      FrameLayout flGo = ViewBindings.findChildViewById(rootView, id);
      if (flGo == null) {
        break missingId;
      }

      id = R.id.txtGo2;
      TextView txtGo2 = ViewBindings.findChildViewById(rootView, id);
      if (txtGo2 == null) {
        break missingId;
      }

      return new ActivityRecommendBinding((FrameLayout) rootView, flTopBg, binding_toolbar, scrollView, imgIcon, txtTitle, txtPrice, txtPlatform, txtTime, viewLine, txtDetail, flBottom, clCountdown, countDown, txtSave, txtGo, flGo, txtGo2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
