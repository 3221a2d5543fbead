package com.huawei.hms.ml.language.common.utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 语言代码分组。
 */
public final class LanguageCodeUtil {
    /** 中文 (简体与繁体) 的语言代码 */
    private static final Set<String> ZH_SET = Collections.unmodifiableSet(
            new HashSet<>(java.util.Arrays.asList("zh", "zh-HK", "zh-TW")));

    private LanguageCodeUtil() {
    }

    public static Set<String> getZHSet() {
        return ZH_SET;
    }
}
