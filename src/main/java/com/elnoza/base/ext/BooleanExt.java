/*
 * Turns nullable or untyped values into plain booleans, with null falling back to a fixed or
 * caller-given default.
 */
package com.elnoza.base.ext;

import androidx.annotation.Nullable;

/**
 * 没有任何值时 返回 false true
 */
public abstract class BooleanExt {
    public static final boolean orFalse(@Nullable Boolean value) {
        return value != null ? value : false;
    }

    public static final boolean toBooleanOrDefault(@Nullable Object value, boolean defaultValue) {
        // Any value that is not a Boolean, including null or the string "true", becomes null here,
        // so defaultValue is returned.
        Boolean bl = (Boolean) (value instanceof Boolean ? value : null);
        return bl != null ? bl : defaultValue;
    }

    public static final boolean orTrue(@Nullable Boolean value) {
        return value != null ? value : true;
    }

    public static final boolean isTrue(@Nullable Boolean value) {
        return value != null && value;
    }
}
