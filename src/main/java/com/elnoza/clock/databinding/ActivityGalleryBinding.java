package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.databinding.LayoutToolbarBinding;
import com.elnoza.floatingclock.views.GalleryViewPager;
import com.elnoza.clock.R;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GalleryViewPager viewPager;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView txtPageNum;

  @NonNull
  public final ImageView imgSave;

  private ActivityGalleryBinding(@NonNull FrameLayout rootView, @NonNull GalleryViewPager viewPager, @NonNull LayoutToolbarBinding toolbar, @NonNull TextView txtPageNum, @NonNull ImageView imgSave) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
    this.txtPageNum = txtPageNum;
    this.imgSave = imgSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      id = R.id.viewPager;
      GalleryViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.txtPageNum;
      TextView txtPageNum = ViewBindings.findChildViewById(rootView, id);
      if (txtPageNum == null) {
        break missingId;
      }

      id = R.id.imgSave;
      ImageView imgSave = ViewBindings.findChildViewById(rootView, id);
      if (imgSave == null) {
        break missingId;
      }

      return new ActivityGalleryBinding((FrameLayout) rootView, viewPager, binding_toolbar, txtPageNum, imgSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
