/*
 * Lowercases with Locale.ROOT so the result does not depend on the device's default locale.
 */
package com.huawei.hms.mlsdk.langdetect.preprocess;

import java.util.Locale;

public class LowerCaseFilter
        implements TextFilter {
    @Override
    public String filter(String input) {
        return input.toLowerCase(Locale.ROOT);
    }
}
