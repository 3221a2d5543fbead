package com.huawei.hms.mlsdk.model.download.util;

/**
 * 拼日志消息的小工具。
 */
public final class MessageBuilder {
    private final StringBuilder sb;

    private MessageBuilder(String start) {
        sb = new StringBuilder(start == null ? "" : start);
    }

    public static MessageBuilder newBuilder(String start) {
        return new MessageBuilder(start);
    }

    public MessageBuilder append(Object o) {
        sb.append(o);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
