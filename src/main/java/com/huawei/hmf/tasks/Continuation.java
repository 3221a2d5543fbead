package com.huawei.hmf.tasks;

/**
 * 任务完成后接着做的一步: 拿到前一个任务, 给出下一步的结果。
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
