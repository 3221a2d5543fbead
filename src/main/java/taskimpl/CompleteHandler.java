/*
 * Wraps an OnCompleteListener as an ExecuteResult that forwards every outcome (success, failure or
 * cancellation) to the listener on the given executor. cancel() clears the listener under the same
 * lock the callback holds, so a callback still queued afterwards skips the call.
 */
package taskimpl;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCompleteListener;

import java.util.concurrent.Executor;

import com.huawei.hmf.tasks.Task;

public final class CompleteHandler implements ExecuteResult {
    public final Object lock = new Object();
    public OnCompleteListener listener;
    public Executor executor;

    public CompleteHandler(Executor executor, OnCompleteListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task tsk) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // Holding the lock during the call makes cancel() wait for a callback that is
                // already running.
                synchronized (lock) {
                    if (listener != null) {
                        listener.onComplete(tsk);
                    }
                }
            }
        });
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }
}
