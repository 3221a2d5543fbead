/*
 * Compares the running device's SDK_INT against a caller-given API level, inclusively for the
 * at-least and at-most checks.
 */
package com.elnoza.base.ext;

import android.os.Build;

public abstract class AndroidVersionKt {
   /**
    * Uses the passed sdkInt rather than a fixed level, so isAtLeastQ(29) is true on API 29 and
    * above.
    */
   public static final boolean isAtLeastQ(int sdkInt) {
      return Build.VERSION.SDK_INT >= sdkInt;
   }

   public static final boolean isAtMostSdk(int sdkInt) {
      return Build.VERSION.SDK_INT <= sdkInt;
   }

   public static final boolean isSdk(int sdkInt) {
      return Build.VERSION.SDK_INT == sdkInt;
   }
}
