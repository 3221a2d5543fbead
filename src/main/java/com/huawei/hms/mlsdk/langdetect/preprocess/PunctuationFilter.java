package com.huawei.hms.mlsdk.langdetect.preprocess;

import java.util.regex.Pattern;

/**
 * 标点和符号换成空格, 词与词仍隔开。
 */
public class PunctuationFilter
        implements TextFilter {
    private static final Pattern PUNCTUATION_PATTERN = Pattern.compile("[\\p{P}\\p{S}]+");

    @Override
    public String filter(String input) {
        return PUNCTUATION_PATTERN.matcher(input).replaceAll(" ");
    }
}
