// Stand-in for the base popup class com.tradewill.online.dialog.base.BasePopup, which the app's
// popups extend but the tree lacks: a PopupWindow that inflates its ViewBinding VB (found from the
// subclass's type argument, via VB's static inflate(LayoutInflater)) and uses its root as content,
// sized by getPopupWidth()/getPopupHeight().
package com.tradewill.online.dialog.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.PopupWindow;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BasePopup<VB extends ViewBinding> extends PopupWindow {
    private final VB binding;

    public BasePopup(AppCompatActivity activity) {
        super(activity);
        binding = inflateBinding(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        setWidth(getPopupWidth());
        setHeight(getPopupHeight());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public VB getBinding() { return binding; }

    public abstract int getPopupWidth();

    public abstract int getPopupHeight();

    @SuppressWarnings("unchecked")
    private VB inflateBinding(LayoutInflater inflater) {
        Class<?> type = getClass();
        while (type != null && type.getSuperclass() != BasePopup.class) type = type.getSuperclass();
        Type parent = type == null ? null : type.getGenericSuperclass();
        if (!(parent instanceof ParameterizedType)) {
            throw new IllegalStateException(getClass() + " must extend BasePopup<SomeBinding>");
        }
        Type arg = ((ParameterizedType) parent).getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
        try {
            return (VB) ((Class<?>) arg).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("cannot inflate " + arg, e);
        }
    }
}
