package com.huawei.hmf.tasks;

/**
 * 任务登记的一个待执行回调: 任务结束时 onComplete, 不再需要时 cancel。
 */
public interface ExecuteResult<TResult> {
    void onComplete(Task<TResult> task);

    void cancel();
}
