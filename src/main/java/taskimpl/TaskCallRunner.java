package taskimpl;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import taskcore.AbstractTask;
import taskcore.TaskSource;

public final class TaskCallRunner {

    public final AbstractTask runAsync(Executor executor, final Callable callable) {
        final TaskSource source = new TaskSource();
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
            source.setException(e);
        }
        return source.getTask();
    }
}
