package com.huawei.hms.mlsdk.langdetect.preprocess;

import java.util.regex.Pattern;

/**
 * 连续空白并成一个空格, 去掉首尾空白。
 */
public class WhitespaceFilter
        implements TextFilter {
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");

    @Override
    public String filter(String input) {
        return WHITESPACE_PATTERN.matcher(input).replaceAll(" ").trim();
    }
}
