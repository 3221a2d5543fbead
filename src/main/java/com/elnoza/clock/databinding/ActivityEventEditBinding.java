/*
 * Binds the views of the activity_event_edit layout to typed fields, so callers reach them without
 * repeated lookups. Callers either inflate the layout through one of the inflate methods, which
 * pass the new tree to bind, or give an existing tree straight to bind. bind looks up each
 * required id in a fixed order. It builds the binding through the private constructor only when
 * every lookup succeeded, so each field of a returned binding is set. The first id that is not
 * found stops the lookups with an exception naming it. The layoutTime and toolbar entries are
 * included layouts and are held as their own binding classes rather than as plain views.
 */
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.rive.runtime.kotlin.RiveAnimationView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.SwitchView;
import com.elnoza.floatingclock.views.edittext.ClearEditText;

public final class ActivityEventEditBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed only through getRoot; typed as
     * ConstraintLayout because bind casts the root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText editExtra;

    @NonNull
    public final ClearEditText editLink;

    @NonNull
    public final ClearEditText editTitle;

    @NonNull
    public final FrameLayout flCalendar;

    @NonNull
    public final FrameLayout flLoadingPageData;

    @NonNull
    public final FrameLayout flNewUrl;

    @NonNull
    public final FrameLayout flReminder;

    @NonNull
    public final FrameLayout flRepeat;

    @NonNull
    public final FloatingActionButton floatingButton;

    @NonNull
    public final ImageView imgCopy;

    @NonNull
    public final RiveAnimationView imgLoading;

    @NonNull
    public final ImageView imgMoreArrow;

    @NonNull
    public final ImageView imgUrl;

    /**
     * Not a view but the binding of an included layout, built in bind by passing the included root
     * to LayoutEventEditTimeBinding.bind, so that layout's children are reached through this
     * object.
     */
    @NonNull
    public final LayoutEventEditTimeBinding layoutTime;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llEditLink;

    @NonNull
    public final LinearLayout llMore;

    @NonNull
    public final LinearLayout llOthers;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final SwitchView switchCalendar;

    /**
     * Likewise a nested binding, created from the included toolbar root with
     * LayoutToolbarBinding.bind.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final TextView txtDelete;

    @NonNull
    public final TextView txtNewUrl;

    @NonNull
    public final TextView txtNewUrlApply;

    @NonNull
    public final TextView txtReminderType;

    @NonNull
    public final TextView txtRepeatType;

    @NonNull
    public final TextView txtSave;

    @NonNull
    public final View viewRight;

    private ActivityEventEditBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editExtra,
            @NonNull ClearEditText editLink, @NonNull ClearEditText editTitle,
            @NonNull FrameLayout flCalendar, @NonNull FrameLayout flLoadingPageData,
            @NonNull FrameLayout flNewUrl, @NonNull FrameLayout flReminder,
            @NonNull FrameLayout flRepeat, @NonNull FloatingActionButton floatingButton,
            @NonNull ImageView imgCopy, @NonNull RiveAnimationView imgLoading,
            @NonNull ImageView imgMoreArrow, @NonNull ImageView imgUrl,
            @NonNull LayoutEventEditTimeBinding layoutTime, @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llEditLink, @NonNull LinearLayout llMore,
            @NonNull LinearLayout llOthers, @NonNull NestedScrollView scrollView,
            @NonNull SwitchView switchCalendar, @NonNull LayoutToolbarBinding toolbar,
            @NonNull TextView txtDelete, @NonNull TextView txtNewUrl,
            @NonNull TextView txtNewUrlApply, @NonNull TextView txtReminderType,
            @NonNull TextView txtRepeatType, @NonNull TextView txtSave, @NonNull View viewRight) {
      this.rootView = rootView;
      this.editExtra = editExtra;
      this.editLink = editLink;
      this.editTitle = editTitle;
      this.flCalendar = flCalendar;
      this.flLoadingPageData = flLoadingPageData;
      this.flNewUrl = flNewUrl;
      this.flReminder = flReminder;
      this.flRepeat = flRepeat;
      this.floatingButton = floatingButton;
      this.imgCopy = imgCopy;
      this.imgLoading = imgLoading;
      this.imgMoreArrow = imgMoreArrow;
      this.imgUrl = imgUrl;
      this.layoutTime = layoutTime;
      this.llBottom = llBottom;
      this.llEditLink = llEditLink;
      this.llMore = llMore;
      this.llOthers = llOthers;
      this.scrollView = scrollView;
      this.switchCalendar = switchCalendar;
      this.toolbar = toolbar;
      this.txtDelete = txtDelete;
      this.txtNewUrl = txtNewUrl;
      this.txtNewUrlApply = txtNewUrlApply;
      this.txtReminderType = txtReminderType;
      this.txtRepeatType = txtRepeatType;
      this.txtSave = txtSave;
      this.viewRight = viewRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      // Returns the same view that was given to bind, typed as ConstraintLayout.
      return rootView;
    }

    @NonNull
    public static ActivityEventEditBinding inflate(@NonNull LayoutInflater inflater) {
      // Shorthand for inflating with no parent and no attachment; the caller must then place
      // getRoot() in the view hierarchy itself.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEventEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Always inflates with attachToRoot false, even when a parent is given: the parent then only
      // supplies layout params. Attaching is done by hand below so that the inflated root, not the
      // parent, is the view passed to bind.
      View root = inflater.inflate(R.layout.activity_event_edit, parent, false);
      if (attachToParent) {
        // A null parent with attachToParent true fails here, so attaching needs a real parent.
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityEventEditBinding bind(@NonNull View rootView) {
      // Holds the id of the lookup in progress; because it is set before each search, after a
      // break it still names the view that was not found.
      int id;
      // Labeled block used as an early exit: any missing view breaks out to the error path after
      // the block, which skips the constructor call.
      missingId: {
        id = R.id.editExtra;
        // Searches the views beneath rootView for this id; a null result means the inflated tree
        // has no view with it.
        EditText editExtra = ViewBindings.findChildViewById(rootView, id);
        if (editExtra == null) {
          break missingId;
        }

        id = R.id.editLink;
        ClearEditText editLink = ViewBindings.findChildViewById(rootView, id);
        if (editLink == null) {
          break missingId;
        }

        id = R.id.editTitle;
        ClearEditText editTitle = ViewBindings.findChildViewById(rootView, id);
        if (editTitle == null) {
          break missingId;
        }

        id = R.id.flCalendar;
        FrameLayout flCalendar = ViewBindings.findChildViewById(rootView, id);
        if (flCalendar == null) {
          break missingId;
        }

        id = R.id.flLoadingPageData;
        FrameLayout flLoadingPageData = ViewBindings.findChildViewById(rootView, id);
        if (flLoadingPageData == null) {
          break missingId;
        }

        id = R.id.flNewUrl;
        FrameLayout flNewUrl = ViewBindings.findChildViewById(rootView, id);
        if (flNewUrl == null) {
          break missingId;
        }

        id = R.id.flReminder;
        FrameLayout flReminder = ViewBindings.findChildViewById(rootView, id);
        if (flReminder == null) {
          break missingId;
        }

        id = R.id.flRepeat;
        FrameLayout flRepeat = ViewBindings.findChildViewById(rootView, id);
        if (flRepeat == null) {
          break missingId;
        }

        id = R.id.floatingButton;
        FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
        if (floatingButton == null) {
          break missingId;
        }

        id = R.id.imgCopy;
        ImageView imgCopy = ViewBindings.findChildViewById(rootView, id);
        if (imgCopy == null) {
          break missingId;
        }

        id = R.id.imgLoading;
        RiveAnimationView imgLoading = ViewBindings.findChildViewById(rootView, id);
        if (imgLoading == null) {
          break missingId;
        }

        id = R.id.imgMoreArrow;
        ImageView imgMoreArrow = ViewBindings.findChildViewById(rootView, id);
        if (imgMoreArrow == null) {
          break missingId;
        }

        id = R.id.imgUrl;
        ImageView imgUrl = ViewBindings.findChildViewById(rootView, id);
        if (imgUrl == null) {
          break missingId;
        }

        id = R.id.layoutTime;
        // Looked up as a plain View because it is the root of an included layout; its own children
        // are bound in the next step.
        View layoutTime = ViewBindings.findChildViewById(rootView, id);
        if (layoutTime == null) {
          break missingId;
        }
        // Runs before the remaining lookups, so anything the included binding's bind throws is
        // raised before the later ids here are checked.
        LayoutEventEditTimeBinding binding_layoutTime = LayoutEventEditTimeBinding.bind(layoutTime);

        id = R.id.llBottom;
        LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
        if (llBottom == null) {
          break missingId;
        }

        id = R.id.llEditLink;
        LinearLayout llEditLink = ViewBindings.findChildViewById(rootView, id);
        if (llEditLink == null) {
          break missingId;
        }

        id = R.id.llMore;
        LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
        if (llMore == null) {
          break missingId;
        }

        id = R.id.llOthers;
        LinearLayout llOthers = ViewBindings.findChildViewById(rootView, id);
        if (llOthers == null) {
          break missingId;
        }

        id = R.id.scrollView;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
          break missingId;
        }

        id = R.id.switchCalendar;
        SwitchView switchCalendar = ViewBindings.findChildViewById(rootView, id);
        if (switchCalendar == null) {
          break missingId;
        }

        id = R.id.toolbar;
        // Also an included layout root, so it is fetched as a plain View and wrapped in its
        // binding just below.
        View toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }
        LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

        id = R.id.txtDelete;
        TextView txtDelete = ViewBindings.findChildViewById(rootView, id);
        if (txtDelete == null) {
          break missingId;
        }

        id = R.id.txtNewUrl;
        TextView txtNewUrl = ViewBindings.findChildViewById(rootView, id);
        if (txtNewUrl == null) {
          break missingId;
        }

        id = R.id.txtNewUrlApply;
        TextView txtNewUrlApply = ViewBindings.findChildViewById(rootView, id);
        if (txtNewUrlApply == null) {
          break missingId;
        }

        id = R.id.txtReminderType;
        TextView txtReminderType = ViewBindings.findChildViewById(rootView, id);
        if (txtReminderType == null) {
          break missingId;
        }

        id = R.id.txtRepeatType;
        TextView txtRepeatType = ViewBindings.findChildViewById(rootView, id);
        if (txtRepeatType == null) {
          break missingId;
        }

        id = R.id.txtSave;
        TextView txtSave = ViewBindings.findChildViewById(rootView, id);
        if (txtSave == null) {
          break missingId;
        }

        id = R.id.viewRight;
        View viewRight = ViewBindings.findChildViewById(rootView, id);
        if (viewRight == null) {
          break missingId;
        }

        // Reached only when all lookups succeeded; the cast expects rootView to be a
        // ConstraintLayout, so a tree with another root type fails here with a ClassCastException.
        return new ActivityEventEditBinding((ConstraintLayout) rootView, editExtra, editLink,
            editTitle, flCalendar, flLoadingPageData, flNewUrl, flReminder, flRepeat,
            floatingButton, imgCopy, imgLoading, imgMoreArrow, imgUrl, binding_layoutTime, llBottom,
            llEditLink, llMore, llOthers, scrollView, switchCalendar, binding_toolbar, txtDelete,
            txtNewUrl, txtNewUrlApply, txtReminderType, txtRepeatType, txtSave, viewRight);
      }
      // Turns the numeric id into its package-qualified resource name. For example, if every view
      // before editTitle is found but editTitle is not, id still holds R.id.editTitle and the
      // message ends with id/editTitle.
      String missingId = rootView.getResources().getResourceName(id);
      // Thrown instead of returning a partly filled binding; the type matches the null that the
      // lookup returned.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
