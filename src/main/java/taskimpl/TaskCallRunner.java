/*
 * Runs a Callable on a caller-chosen executor and returns a task at once. That task later
 * completes with the call's return value or with the exception it threw.
 */
package taskimpl;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

public final class TaskCallRunner {

    public final Task runAsync(Executor executor, final Callable callable) {
        final TaskCompletionSource source = new TaskCompletionSource();
        try {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        source.setResult(callable.call());
                    } catch (Exception e) {
                        source.setException(e);
                    }
                }

            });
        } catch (Exception e) {
            // If the executor refuses the runnable, the returned task fails right away with that
            // exception.
            source.setException(e);
        }
        return source.getTask();
    }
}
