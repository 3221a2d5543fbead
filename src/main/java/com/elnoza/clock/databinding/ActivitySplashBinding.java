/*
 * Binds the activity_splash layout, whose root is a FrameLayout, to typed fields for its seven
 * required children. The inflate overloads inflate the layout and pass the root to bind, and bind
 * looks up each child in a fixed order before building the object. The first missing child ends
 * the lookups and raises an exception naming that view's resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.rive.runtime.kotlin.RiveAnimationView;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgTextView;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Top-level FrameLayout of the layout; adRoot is a separate child FrameLayout found by ID, not
   * this root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adRoot;

  @NonNull
  public final LinearLayout llSplash;

  @NonNull
  public final RiveAnimationView riveView;

  /**
   * Typed as BgTextView, so bind's lookup must find that class at this ID.
   */
  @NonNull
  public final BgTextView txtGoHome;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleEn;

  /**
   * Kept as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewBackground;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adRoot,
      @NonNull LinearLayout llSplash, @NonNull RiveAnimationView riveView,
      @NonNull BgTextView txtGoHome, @NonNull TextView txtTitle, @NonNull TextView txtTitleEn,
      @NonNull View viewBackground) {
    this.rootView = rootView;
    this.adRoot = adRoot;
    this.llSplash = llSplash;
    this.riveView = riveView;
    this.txtGoHome = txtGoHome;
    this.txtTitle = txtTitle;
    this.txtTitleEn = txtTitleEn;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while attaching is left to addView. A null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several are absent. With
      // riveView and txtTitle both gone, for example, the error names riveView.
      id = R.id.adRoot;
      FrameLayout adRoot = ViewBindings.findChildViewById(rootView, id);
      if (adRoot == null) {
        break missingId;
      }

      id = R.id.llSplash;
      LinearLayout llSplash = ViewBindings.findChildViewById(rootView, id);
      if (llSplash == null) {
        break missingId;
      }

      id = R.id.riveView;
      RiveAnimationView riveView = ViewBindings.findChildViewById(rootView, id);
      if (riveView == null) {
        break missingId;
      }

      id = R.id.txtGoHome;
      BgTextView txtGoHome = ViewBindings.findChildViewById(rootView, id);
      if (txtGoHome == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitleEn;
      TextView txtTitleEn = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleEn == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; a root that is not a FrameLayout fails the cast
      // with ClassCastException.
      return new ActivitySplashBinding((FrameLayout) rootView, adRoot, llSplash, riveView, txtGoHome,
          txtTitle, txtTitleEn, viewBackground);
    }
    // Resolves the ID left in id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
