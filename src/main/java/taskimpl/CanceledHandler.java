/*
 * Wraps an OnCanceledListener as an ExecuteResult: when a finished task reports cancellation, it
 * posts the listener call to the given executor. The listener is read and cleared under lock, so
 * after cancel() returns, a posted callback that has not yet run does nothing.
 */
package taskimpl;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCanceledListener;

import java.util.concurrent.Executor;

import com.huawei.hmf.tasks.Task;

public final class CanceledHandler implements ExecuteResult {
    public final Object lock = new Object();
    public OnCanceledListener listener;
    public Executor executor;

    public CanceledHandler(Executor executor, OnCanceledListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task task) {
        // Success and failure outcomes are ignored here; only cancellation reaches the listener.
        if (task.isCanceled()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onCanceled();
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
