/*
 * Converts dp values to pixels using the display metrics of the application's resources; a null dp
 * gives zero.
 */
package com.elnoza.base.ext;

import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.elnoza.base.BaseApplication;

public abstract class DpUtil {
   public static final int getDpToPxInt(@Nullable Number dp) {
      // The cast truncates toward zero, so 20.7 pixels becomes 20.
      return (int)getDpToPx(dp);
   }

   public static final float getDpToPx(@Nullable Number dp) {
      if (dp == null) {
         return 0.0F;
      } else {
         // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is dp times density, e.g. 10 dp at
         // 2.0 gives 20.0.
         return TypedValue.applyDimension(1, dp.floatValue(), BaseApplication.Companion.getInstance().getResources().getDisplayMetrics());
      }
   }

   public static final int dp(@Nullable Number dp) {
      return getDpToPxInt(dp);
   }

   public static final int dp2px(@Nullable Number dp) {
      return getDpToPxInt(dp);
   }

   public static final int dpToPx(@Nullable Number dp) {
      return getDpToPxInt(dp);
   }

   public static final int toPx(@Nullable Number dp) {
      return getDpToPxInt(dp);
   }

   public static final float dpF(@Nullable Number dp) {
      return getDpToPx(dp);
   }
}
