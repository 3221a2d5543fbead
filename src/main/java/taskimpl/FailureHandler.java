/*
 * Wraps an OnFailureListener as an ExecuteResult. For a task that finished neither successfully
 * nor canceled, it posts the task's exception to the listener on the given executor. cancel()
 * nulls the listener under lock, so callbacks still queued afterwards do nothing.
 */
package taskimpl;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnFailureListener;

import java.util.concurrent.Executor;

import com.huawei.hmf.tasks.Task;

public final class FailureHandler implements ExecuteResult {
    public final Object lock = new Object();
    public OnFailureListener listener;
    public Executor executor;

    public FailureHandler(Executor executor, OnFailureListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task tsk) {
        // A canceled TaskImpl is also not successful, so the isCanceled test is what keeps
        // cancellation from being reported as a failure.
        if (!(tsk.isSuccessful() || tsk.isCanceled())){
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onFailure(tsk.getException());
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
