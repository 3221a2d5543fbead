/*
 * Binds the dialog_link_mimi_program layout: a ClearEditText, title, content and txtTutorial text,
 * and txtCancel and txtConfirm text views in a flexbox. inflate turns the layout into views and
 * passes the root to bind, which must find all seven children by id before it builds the binding.
 * On the first absent id it throws with that view's resource name, so a returned instance holds no
 * null fields.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.edittext.ClearEditText;

public final class DialogLinkMimiProgramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under R.id.editText must be a ClearEditText or subclass; anything else fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final ClearEditText editText;

  @NonNull
  public final FlexboxLayout flexButtons;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtConfirm;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTutorial;

  /**
   * Private, and called by bind only after all seven lookups have succeeded.
   */
  private DialogLinkMimiProgramBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearEditText editText, @NonNull FlexboxLayout flexButtons,
      @NonNull TextView txtCancel, @NonNull TextView txtConfirm, @NonNull TextView txtContent,
      @NonNull TextView txtTitle, @NonNull TextView txtTutorial) {
    this.rootView = rootView;
    this.editText = editText;
    this.flexButtons = flexButtons;
    this.txtCancel = txtCancel;
    this.txtConfirm = txtConfirm;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
    this.txtTutorial = txtTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLinkMimiProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so layout_ attributes on the root element have nothing to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLinkMimiProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies LayoutParams only; attaching here would make inflate return
    // the parent instead of the layout root.
    View root = inflater.inflate(R.layout.dialog_link_mimi_program, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws after the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogLinkMimiProgramBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still holding that lookup's id; ids after it are
    // not searched.
    missingId: {
      id = R.id.editText;
      ClearEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.flexButtons;
      FlexboxLayout flexButtons = ViewBindings.findChildViewById(rootView, id);
      if (flexButtons == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      // txtConfirm and txtCancel are separate required ids, so a layout that drops either one
      // fails here or at the lookup above.
      id = R.id.txtConfirm;
      TextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirm == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTutorial;
      TextView txtTutorial = ViewBindings.findChildViewById(rootView, id);
      if (txtTutorial == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; five of the arguments are TextViews, so
      // swapping two of them would still compile.
      return new DialogLinkMimiProgramBinding((ConstraintLayout) rootView, editText, flexButtons,
          txtCancel, txtConfirm, txtContent, txtTitle, txtTutorial);
    }
    // getResourceName turns the integer id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
