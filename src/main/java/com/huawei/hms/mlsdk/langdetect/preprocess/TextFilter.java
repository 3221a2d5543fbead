/*
 * Single-method contract for string-to-string text transforms, which FilterChain applies in
 * sequence.
 */
package com.huawei.hms.mlsdk.langdetect.preprocess;

public interface TextFilter {

    String filter(String input);

}
