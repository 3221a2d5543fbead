/*
 * Runs a list of TextFilters in the order they were added, each on the previous one's output. It
 * then tidies the result: runs of punctuation at both ends are cut, whitespace is trimmed, and
 * text with no letter left becomes empty. Both the input and the output are logged at debug level.
 */
package com.huawei.hms.mlsdk.langdetect.preprocess;

import com.huawei.hms.ml.common.utils.SmartLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilterChain
        implements TextFilter {

    private static final Pattern NON_LETTER_PATTERN = Pattern.compile("^((?!\\p{L}).)*$");

    private List<TextFilter> filters = new ArrayList<>();

    public FilterChain addFilter(TextFilter filter) {
        filters.add(filter);
        return this;
    }

    @Override
    public String filter(String original) {
        String input = original;
        for (TextFilter filter : filters) {
            input = filter.filter(input);
        }

        // Strip leading and trailing punctuation
        input = input.replaceFirst("^((?=[\\p{Po}]).)+", "");
        input = input.replaceFirst("((?=[\\p{Po}]).)+$", "");
        input = input.trim();

        // Text without any letter is treated as empty
        Matcher matcher = NON_LETTER_PATTERN.matcher(input);
        // E.g. "123 456" contains no letter and becomes "".
        if (matcher.matches()) {
            input = "";
        }

        SmartLog.d("ApplyFilterCharSequence", "input=" + original);
        SmartLog.d("ApplyFilterCharSequence", "output=" + input);

        return input;
    }
}
