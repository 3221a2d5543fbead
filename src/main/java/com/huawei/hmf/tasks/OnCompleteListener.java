package com.huawei.hmf.tasks;

/**
 * 任务结束 (成功、失败或取消) 时回调。
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
