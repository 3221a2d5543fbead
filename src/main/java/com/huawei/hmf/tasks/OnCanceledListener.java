package com.huawei.hmf.tasks;

/**
 * 任务被取消时回调。
 */
public interface OnCanceledListener {
    void onCanceled();
}
