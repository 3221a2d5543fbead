/*
 * Binds the fragment_home_event layout, whose root is a LinearLayout, to typed fields for its top
 * bar, settings icon, tabs, pager and floating button. The inflate overloads create the tree and
 * hand the root to bind, which finds each view by id and throws on the first one missing. The
 * fields are final, so an instance always reflects the single tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.elnoza.clock.R;

public final class FragmentHomeEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final TabLayout tabEvents;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentHomeEventBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTop,
      @NonNull FloatingActionButton floatingButton, @NonNull ImageView imgSetting,
      @NonNull TabLayout tabEvents, @NonNull TextView txtTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.floatingButton = floatingButton;
    this.imgSetting = imgSetting;
    this.tabEvents = tabEvents;
    this.txtTitle = txtTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the layout root rather than the parent;
    // when attaching is wanted, addView does it below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeEventBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and id always holds the last id tried, so a break leaves it
    // naming the first view that was absent.
    missingId: {
      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.floatingButton;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.imgSetting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.tabEvents;
      TabLayout tabEvents = ViewBindings.findChildViewById(rootView, id);
      if (tabEvents == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Every lookup succeeded to get here; the cast to LinearLayout can still throw
      // ClassCastException if bind was given a root of another type.
      return new FragmentHomeEventBinding((LinearLayout) rootView, clTop, floatingButton, imgSetting,
          tabEvents, txtTitle, viewPager);
    }
    // The resource name in the message, such as one ending in id/viewPager, says which view the
    // layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
