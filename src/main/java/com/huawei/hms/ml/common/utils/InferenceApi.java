package com.huawei.hms.ml.common.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一次推理接口, type 是统计用的接口名 (如 "MLLocalTranslator:syncTranslate")。
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface InferenceApi {
    String type();
}
