package com.huawei.hmf.tasks;

import taskimpl.TaskImpl;

/**
 * 由调用方手动给出结果的任务来源。
 */
public class TaskCompletionSource<TResult> {
    private final TaskImpl task = new TaskImpl();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public void setException(Exception e) {
        task.setException(e);
    }

    public boolean cancel() {
        return task.setCanceled();
    }
}
