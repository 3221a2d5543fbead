/*
 * Runs text through a new filter chain in fixed order: lower-case, email, URL, digit, punctuation
 * and then whitespace filters. The detector treats an empty result as text with nothing to
 * analyze.
 */
package com.huawei.hms.mlsdk.langdetect.preprocess;

public class TextNormalizer {
    public static String normalize(String text) {
        FilterChain chain = new FilterChain();
        chain.addFilter(new LowerCaseFilter())
                .addFilter(new EmailFilter())
                .addFilter(new UrlFilter())
                .addFilter(new DigitFilter())
                .addFilter(new PunctuationFilter())
                .addFilter(new WhitespaceFilter());

        return chain.filter(text);
    }
}
