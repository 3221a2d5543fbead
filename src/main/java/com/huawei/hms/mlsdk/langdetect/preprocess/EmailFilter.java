package com.huawei.hms.mlsdk.langdetect.preprocess;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each e-mail-like match becomes a single space rather than being removed, so the words around it
 * stay separated.
 */
public class EmailFilter
        implements TextFilter {
    private static final Pattern EMAIL_PATTERN = Pattern.compile("([a-zA-Z0-9_!#$%&’*+/=?`{|}~^-]+(?:\\.[a-zA-Z0-9_!#$%&’*+/=?`{|}~^-]+)*|\".+\")@[-_0-9A-Za-z]+[-_.0-9A-Za-z]+");

    @Override
    public String filter(String input) {
        Matcher matcher = EMAIL_PATTERN.matcher(input);
        return matcher.replaceAll(" ");
    }
}
