package com.huawei.hms.mlsdk.langdetect.preprocess;

import java.util.regex.Pattern;

/**
 * 数字不带语言信息: 每串数字换成一个空格。
 */
public class DigitFilter
        implements TextFilter {
    private static final Pattern DIGIT_PATTERN = Pattern.compile("\\p{Nd}+");

    @Override
    public String filter(String input) {
        return DIGIT_PATTERN.matcher(input).replaceAll(" ");
    }
}
