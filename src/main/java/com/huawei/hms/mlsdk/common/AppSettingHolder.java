package com.huawei.hms.mlsdk.common;

import com.huawei.hms.common.internal.Objects;

/**
 * 缓存键: 应用的唯一键加上一个设置, 两者都相等才算同一个键。
 */
public final class AppSettingHolder<T> {
    private final String uniqueKey;
    private final T setting;

    private AppSettingHolder(String uniqueKey, T setting) {
        this.uniqueKey = uniqueKey;
        this.setting = setting;
    }

    public static <T> AppSettingHolder<T> create(String uniqueKey, T setting) {
        return new AppSettingHolder<>(uniqueKey, setting);
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public T getSetting() {
        return setting;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppSettingHolder)) {
            return false;
        }
        AppSettingHolder<?> other = (AppSettingHolder<?>) o;
        return Objects.equal(uniqueKey, other.uniqueKey) && Objects.equal(setting, other.setting);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uniqueKey, setting);
    }
}
