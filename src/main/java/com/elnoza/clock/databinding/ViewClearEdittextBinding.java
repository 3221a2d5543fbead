/*
 * Binds the view_clear_edittext layout's edit field, clear icon, show-password icon and number
 * label into typed fields. inflate adds the layout's children directly into the given parent and
 * then binds that parent, so the parent itself becomes the binding root and getRoot returns it.
 * bind can also be called directly on any view that already contains all four children.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;


public final class ViewClearEdittextBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView imgClear;

    @NonNull
    public final ImageView imgShowPassword;

    @NonNull
    public final TextView txtNumber;

    private ViewClearEdittextBinding(@NonNull View rootView, @NonNull EditText editText,
            @NonNull ImageView imgClear, @NonNull ImageView imgShowPassword,
            @NonNull TextView txtNumber) {
        this.rootView = rootView;
        this.editText = editText;
        this.imgClear = imgClear;
        this.imgShowPassword = imgShowPassword;
        this.txtNumber = txtNumber;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewClearEdittextBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation is not enforced at runtime, so a null parent is rejected here with the
        // argument name as the message.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent, which is why parent,
        // not the return value, is bound next.
        inflater.inflate(R.layout.view_clear_edittext, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewClearEdittextBinding bind(@NonNull View rootView) {
        // Breaks out to report the first missing required view by its resource name.
        int id;
        // Views are looked up in the order editText, imgClear, imgShowPassword, txtNumber, and id
        // holds the one last tried. If imgClear is absent, the exception names imgClear even when
        // later views are also absent.
        missingId: {
            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.imgClear;
            ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
            if (imgClear == null) {
                break missingId;
            }

            id = R.id.imgShowPassword;
            ImageView imgShowPassword = ViewBindings.findChildViewById(rootView, id);
            if (imgShowPassword == null) {
                break missingId;
            }

            id = R.id.txtNumber;
            TextView txtNumber = ViewBindings.findChildViewById(rootView, id);
            if (txtNumber == null) {
                break missingId;
            }

            return new ViewClearEdittextBinding(rootView, editText, imgClear, imgShowPassword,
                    txtNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
