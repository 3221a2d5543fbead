package com.huawei.hmf.tasks;

/**
 * 任务成功时收到结果。
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
