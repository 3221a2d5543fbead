/*
 * Binds the views of the activity_event_repeat layout, whose root is a LinearLayout, to typed
 * fields. The inflate methods create the tree and hand it to bind, and bind also accepts a tree
 * the caller already holds. bind checks each required id in turn and wraps the included toolbar in
 * its own binding. It builds the object through the private constructor only when nothing is
 * missing; otherwise it throws with the resource name of the first missing id.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class ActivityEventRepeatBinding implements ViewBinding {
    /**
     * Root of the tree, typed LinearLayout because bind casts the given view to that class before
     * the constructor call.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clRepeatEnd;

    @NonNull
    public final ConstraintLayout clRepeatStart;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Nested binding of the included toolbar layout, built by LayoutToolbarBinding.bind from the
     * included root, not a view itself.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final TextView txtBtnEnd;

    @NonNull
    public final TextView txtBtnStart;

    @NonNull
    public final TextView txtConfirm;

    @NonNull
    public final TextView txtTimeDayEnd;

    @NonNull
    public final TextView txtTimeDayStart;

    @NonNull
    public final TextView txtTimeMinuteEnd;

    @NonNull
    public final TextView txtTimeMinuteStart;

    @NonNull
    public final TextView txtTitleEnd;

    @NonNull
    public final TextView txtTitleStart;

    /**
     * Private, so instances come only from bind, which passes only lookups it has checked for
     * null.
     */
    private ActivityEventRepeatBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clRepeatEnd, @NonNull ConstraintLayout clRepeatStart,
            @NonNull RecyclerView rvList, @NonNull NestedScrollView scrollView,
            @NonNull LayoutToolbarBinding toolbar, @NonNull TextView txtBtnEnd,
            @NonNull TextView txtBtnStart, @NonNull TextView txtConfirm,
            @NonNull TextView txtTimeDayEnd, @NonNull TextView txtTimeDayStart,
            @NonNull TextView txtTimeMinuteEnd, @NonNull TextView txtTimeMinuteStart,
            @NonNull TextView txtTitleEnd, @NonNull TextView txtTitleStart) {
      this.rootView = rootView;
      this.clRepeatEnd = clRepeatEnd;
      this.clRepeatStart = clRepeatStart;
      this.rvList = rvList;
      this.scrollView = scrollView;
      this.toolbar = toolbar;
      this.txtBtnEnd = txtBtnEnd;
      this.txtBtnStart = txtBtnStart;
      this.txtConfirm = txtConfirm;
      this.txtTimeDayEnd = txtTimeDayEnd;
      this.txtTimeDayStart = txtTimeDayStart;
      this.txtTimeMinuteEnd = txtTimeMinuteEnd;
      this.txtTimeMinuteStart = txtTimeMinuteStart;
      this.txtTitleEnd = txtTitleEnd;
      this.txtTitleStart = txtTitleStart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityEventRepeatBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent and no attachment; the caller adds getRoot() to a hierarchy itself.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEventRepeatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false so that inflate returns the new root rather than the parent; when
      // a parent is given it only supplies layout params.
      View root = inflater.inflate(R.layout.activity_event_repeat, parent, false);
      if (attachToParent) {
        // Attaching requires a non-null parent; a null parent with attachToParent true fails on
        // this call.
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityEventRepeatBinding bind(@NonNull View rootView) {
      // Set before every lookup, so after a break it still holds the id that was not found.
      int id;
      // A break from this labeled block skips the constructor call and falls through to the
      // exception after it.
      missingId: {
        id = R.id.clRepeatEnd;
        ConstraintLayout clRepeatEnd = ViewBindings.findChildViewById(rootView, id);
        if (clRepeatEnd == null) {
          break missingId;
        }

        id = R.id.clRepeatStart;
        ConstraintLayout clRepeatStart = ViewBindings.findChildViewById(rootView, id);
        if (clRepeatStart == null) {
          break missingId;
        }

        id = R.id.rvList;
        RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
        if (rvList == null) {
          break missingId;
        }

        id = R.id.scrollView;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
          break missingId;
        }

        id = R.id.toolbar;
        // The included toolbar root is fetched as a plain View, then wrapped in its binding before
        // the next lookup runs.
        View toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }
        LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

        id = R.id.txtBtnEnd;
        TextView txtBtnEnd = ViewBindings.findChildViewById(rootView, id);
        if (txtBtnEnd == null) {
          break missingId;
        }

        id = R.id.txtBtnStart;
        TextView txtBtnStart = ViewBindings.findChildViewById(rootView, id);
        if (txtBtnStart == null) {
          break missingId;
        }

        id = R.id.txtConfirm;
        TextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
        if (txtConfirm == null) {
          break missingId;
        }

        id = R.id.txtTimeDayEnd;
        TextView txtTimeDayEnd = ViewBindings.findChildViewById(rootView, id);
        if (txtTimeDayEnd == null) {
          break missingId;
        }

        id = R.id.txtTimeDayStart;
        TextView txtTimeDayStart = ViewBindings.findChildViewById(rootView, id);
        if (txtTimeDayStart == null) {
          break missingId;
        }

        id = R.id.txtTimeMinuteEnd;
        TextView txtTimeMinuteEnd = ViewBindings.findChildViewById(rootView, id);
        if (txtTimeMinuteEnd == null) {
          break missingId;
        }

        id = R.id.txtTimeMinuteStart;
        TextView txtTimeMinuteStart = ViewBindings.findChildViewById(rootView, id);
        if (txtTimeMinuteStart == null) {
          break missingId;
        }

        id = R.id.txtTitleEnd;
        TextView txtTitleEnd = ViewBindings.findChildViewById(rootView, id);
        if (txtTitleEnd == null) {
          break missingId;
        }

        id = R.id.txtTitleStart;
        TextView txtTitleStart = ViewBindings.findChildViewById(rootView, id);
        if (txtTitleStart == null) {
          break missingId;
        }

        // All fourteen lookups succeeded here; a rootView that is not a LinearLayout fails this
        // cast with a ClassCastException.
        return new ActivityEventRepeatBinding((LinearLayout) rootView, clRepeatEnd, clRepeatStart,
            rvList, scrollView, binding_toolbar, txtBtnEnd, txtBtnStart, txtConfirm, txtTimeDayEnd,
            txtTimeDayStart, txtTimeMinuteEnd, txtTimeMinuteStart, txtTitleEnd, txtTitleStart);
      }
      // Example: if clRepeatEnd is missing, the first lookup breaks with id equal to
      // R.id.clRepeatEnd, and the message ends with the resource name id/clRepeatEnd.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
