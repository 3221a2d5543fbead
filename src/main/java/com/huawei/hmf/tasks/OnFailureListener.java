package com.huawei.hmf.tasks;

/**
 * 任务失败时收到异常。
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
