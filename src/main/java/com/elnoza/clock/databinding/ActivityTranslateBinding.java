/*
 * Binds the activity_translate layout, whose root is a ConstraintLayout, to typed fields: an
 * editable text field, a floating button, a scroll view, several text views, a divider view and an
 * included toolbar. Callers either inflate the layout through one of the inflate overloads or pass
 * an already inflated root to bind. bind resolves each child by ID in a fixed order, wraps the
 * toolbar view in its own binding, and builds the object only when every lookup succeeds.
 * Otherwise it throws an exception naming the first missing view's resource.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgFrameLayout;

public final class ActivityTranslateBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout; bind casts the root it receives to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The editable input field; it is the only EditText among the fields.
   */
  @NonNull
  public final EditText editFrom;

  @NonNull
  public final FloatingActionButton floatingButton;

  /**
   * Typed as BgFrameLayout, so the view at this ID must be that class for the lookup result to be
   * assigned.
   */
  @NonNull
  public final BgFrameLayout llCopy;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Nested binding for the toolbar; the toolbar's own views are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView txtLanguageArrow;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTo;

  @NonNull
  public final TextView txtTranslateFrom;

  @NonNull
  public final TextView txtTranslateTo;

  /**
   * Held as a plain View because no subclass methods are needed through the binding.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private and unchecked: the constructor trusts bind to have rejected every null before calling
   * it.
   */
  private ActivityTranslateBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editFrom,
      @NonNull FloatingActionButton floatingButton, @NonNull BgFrameLayout llCopy,
      @NonNull LinearLayout llLanguage, @NonNull NestedScrollView scrollView,
      @NonNull LayoutToolbarBinding toolbar, @NonNull TextView txtLanguageArrow,
      @NonNull TextView txtStatus, @NonNull TextView txtTo, @NonNull TextView txtTranslateFrom,
      @NonNull TextView txtTranslateTo, @NonNull View viewLine) {
    this.rootView = rootView;
    this.editFrom = editFrom;
    this.floatingButton = floatingButton;
    this.llCopy = llCopy;
    this.llLanguage = llLanguage;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.txtLanguageArrow = txtLanguageArrow;
    this.txtStatus = txtStatus;
    this.txtTo = txtTo;
    this.txtTranslateFrom = txtTranslateFrom;
    this.txtTranslateTo = txtTranslateTo;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout bind received, the view to set as content or to attach.
    return rootView;
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching is left to addView. attachToParent true
    // requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      // Lookups follow this fixed order, so with both llCopy and txtStatus absent the reported ID
      // is llCopy.
      id = R.id.editFrom;
      EditText editFrom = ViewBindings.findChildViewById(rootView, id);
      if (editFrom == null) {
        break missingId;
      }

      id = R.id.floatingButton;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.llCopy;
      BgFrameLayout llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.llLanguage;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Found as a plain View; only the nested binding made from it is stored.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built in the middle of the lookups, so views checked after this point are reached only
      // once the nested binding has been returned.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.txtLanguageArrow;
      TextView txtLanguageArrow = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguageArrow == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTo;
      TextView txtTo = ViewBindings.findChildViewById(rootView, id);
      if (txtTo == null) {
        break missingId;
      }

      id = R.id.txtTranslateFrom;
      TextView txtTranslateFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtTranslateFrom == null) {
        break missingId;
      }

      id = R.id.txtTranslateTo;
      TextView txtTranslateTo = ViewBindings.findChildViewById(rootView, id);
      if (txtTranslateTo == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached after all twelve lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException on this cast.
      return new ActivityTranslateBinding((ConstraintLayout) rootView, editFrom, floatingButton,
          llCopy, llLanguage, scrollView, binding_toolbar, txtLanguageArrow, txtStatus, txtTo,
          txtTranslateFrom, txtTranslateTo, viewLine);
    }
    // Resolves the ID left in id to its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, since the method promises a non-null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
