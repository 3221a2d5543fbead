package com.huawei.hmf.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import taskimpl.TaskCallRunner;
import taskimpl.TaskExecutors;

/**
 * 任务工具: 在后台线程池里执行 Callable, 返回它的任务。
 */
public final class Tasks {
    private static final ExecutorService BACKGROUND = TaskExecutors.newBackgroundExecutor();

    private Tasks() {
    }

    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        return new TaskCallRunner().runAsync(BACKGROUND, callable);
    }
}
