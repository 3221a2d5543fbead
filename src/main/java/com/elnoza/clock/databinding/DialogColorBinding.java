/*
 * Holds typed references to the views of the dialog_color layout: a ColorPickerView with alpha and
 * brightness slide bars in cards, a selected-color preview and text field, a title, a message and
 * two text buttons in a flexbox. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up every required child by id in a fixed order, then either builds the binding
 * or throws, naming the first id it could not find. A returned binding therefore has every public
 * field set.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.elnoza.clock.R;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

public final class DialogColorBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which narrows the return type to
   * ConstraintLayout; bind casts to that type, so a root of another class fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child found under the R.id of the same name; being final, a
   * binding stays tied to one inflated tree, and a fresh tree needs a fresh bind call.
   */
  @NonNull
  public final AlphaSlideBar alphaSlide;

  @NonNull
  public final BrightnessSlideBar brightnessSlide;

  @NonNull
  public final CardView cardAlphaSlide;

  @NonNull
  public final CardView cardBrightnessSlide;

  @NonNull
  public final CardView cardColorSelected;

  @NonNull
  public final ColorPickerView colorPicker;

  @NonNull
  public final EditText editColorSelected;

  @NonNull
  public final FlexboxLayout flexButtons;

  @NonNull
  public final LinearLayout llColorSelected;

  @NonNull
  public final Space slidePlaceholder1;

  @NonNull
  public final Space slidePlaceholder2;

  @NonNull
  public final TextView txtButton1;

  @NonNull
  public final TextView txtButton2;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewAlphaBg;

  @NonNull
  public final View viewColorSelected;

  private DialogColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlphaSlideBar alphaSlide, @NonNull BrightnessSlideBar brightnessSlide,
      @NonNull CardView cardAlphaSlide, @NonNull CardView cardBrightnessSlide,
      @NonNull CardView cardColorSelected, @NonNull ColorPickerView colorPicker,
      @NonNull EditText editColorSelected, @NonNull FlexboxLayout flexButtons,
      @NonNull LinearLayout llColorSelected, @NonNull Space slidePlaceholder1,
      @NonNull Space slidePlaceholder2, @NonNull TextView txtButton1, @NonNull TextView txtButton2,
      @NonNull TextView txtMessage, @NonNull TextView txtTitle, @NonNull View viewAlphaBg,
      @NonNull View viewColorSelected) {
    this.rootView = rootView;
    this.alphaSlide = alphaSlide;
    this.brightnessSlide = brightnessSlide;
    this.cardAlphaSlide = cardAlphaSlide;
    this.cardBrightnessSlide = cardBrightnessSlide;
    this.cardColorSelected = cardColorSelected;
    this.colorPicker = colorPicker;
    this.editColorSelected = editColorSelected;
    this.flexButtons = flexButtons;
    this.llColorSelected = llColorSelected;
    this.slidePlaceholder1 = slidePlaceholder1;
    this.slidePlaceholder2 = slidePlaceholder2;
    this.txtButton1 = txtButton1;
    this.txtButton2 = txtButton2;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
    this.viewAlphaBg = viewAlphaBg;
    this.viewColorSelected = viewColorSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the root element have nothing to be resolved
   * against; use the three-argument form when a parent is known.
   */
  @NonNull
  public static DialogColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its LayoutParams; attaching is done separately because an
    // inflate call that attaches returns the parent, while bind needs the layout's own root.
    View root = inflater.inflate(R.layout.dialog_color, parent, false);
    // A true attachToParent needs a non-null parent, since the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw below with id still set to the failed lookup; ids
    // later in the list are never searched.
    missingId: {
      id = R.id.alphaSlide;
      // The generic result is cast at this assignment, so a view of the wrong class under this id
      // throws ClassCastException rather than breaking out.
      AlphaSlideBar alphaSlide = ViewBindings.findChildViewById(rootView, id);
      if (alphaSlide == null) {
        break missingId;
      }

      id = R.id.brightnessSlide;
      // Example: if alphaSlide is found but brightnessSlide is not, id stays at
      // R.id.brightnessSlide and the message names that view, whatever else is also absent.
      BrightnessSlideBar brightnessSlide = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSlide == null) {
        break missingId;
      }

      id = R.id.cardAlphaSlide;
      CardView cardAlphaSlide = ViewBindings.findChildViewById(rootView, id);
      if (cardAlphaSlide == null) {
        break missingId;
      }

      id = R.id.cardBrightnessSlide;
      CardView cardBrightnessSlide = ViewBindings.findChildViewById(rootView, id);
      if (cardBrightnessSlide == null) {
        break missingId;
      }

      id = R.id.cardColorSelected;
      CardView cardColorSelected = ViewBindings.findChildViewById(rootView, id);
      if (cardColorSelected == null) {
        break missingId;
      }

      id = R.id.colorPicker;
      ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.editColorSelected;
      EditText editColorSelected = ViewBindings.findChildViewById(rootView, id);
      if (editColorSelected == null) {
        break missingId;
      }

      id = R.id.flexButtons;
      FlexboxLayout flexButtons = ViewBindings.findChildViewById(rootView, id);
      if (flexButtons == null) {
        break missingId;
      }

      id = R.id.llColorSelected;
      LinearLayout llColorSelected = ViewBindings.findChildViewById(rootView, id);
      if (llColorSelected == null) {
        break missingId;
      }

      id = R.id.slidePlaceholder1;
      Space slidePlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (slidePlaceholder1 == null) {
        break missingId;
      }

      id = R.id.slidePlaceholder2;
      Space slidePlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (slidePlaceholder2 == null) {
        break missingId;
      }

      id = R.id.txtButton1;
      TextView txtButton1 = ViewBindings.findChildViewById(rootView, id);
      if (txtButton1 == null) {
        break missingId;
      }

      id = R.id.txtButton2;
      TextView txtButton2 = ViewBindings.findChildViewById(rootView, id);
      if (txtButton2 == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewAlphaBg;
      View viewAlphaBg = ViewBindings.findChildViewById(rootView, id);
      if (viewAlphaBg == null) {
        break missingId;
      }

      id = R.id.viewColorSelected;
      View viewColorSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewColorSelected == null) {
        break missingId;
      }

      // Reached only when all seventeen children were found; the three CardView, two Space and
      // four TextView arguments sit next to same-typed ones, so a swapped order would still
      // compile.
      return new DialogColorBinding((ConstraintLayout) rootView, alphaSlide, brightnessSlide,
          cardAlphaSlide, cardBrightnessSlide, cardColorSelected, colorPicker, editColorSelected,
          flexButtons, llColorSelected, slidePlaceholder1, slidePlaceholder2, txtButton1,
          txtButton2, txtMessage, txtTitle, viewAlphaBg, viewColorSelected);
    }
    // getResourceName yields the package:type/entry form of the id, which reads better in a crash
    // log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
