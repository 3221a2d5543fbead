/*
 * Wraps an OnSuccessListener as an ExecuteResult that, for a task that finished successfully and
 * was not canceled, posts the task's result to the listener on the given executor. cancel() nulls
 * the listener under lock, so callbacks still queued afterwards do nothing.
 */
package taskimpl;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

import com.huawei.hmf.tasks.Task;

public final class SuccessHandler implements ExecuteResult {
    public final Object lock = new Object();
    public OnSuccessListener listener;
    public Executor executor;

    public SuccessHandler(Executor executor, OnSuccessListener eventListener) {
        listener = eventListener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task tsk) {
        if (tsk.isSuccessful() && !tsk.isCanceled()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (lock) {
                        if (listener != null) {
                            // For a TaskImpl, success means no stored exception, so getResult
                            // returns the value here rather than throwing.
                            listener.onSuccess(tsk.getResult());
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }
}
