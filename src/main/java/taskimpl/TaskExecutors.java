/*
 * Supplies executors for tasks: one shared executor that posts work to the Android main thread,
 * used as the listener default, and a factory for background thread pools sized from the processor
 * count.
 */
package taskimpl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();
    public final Executor mainExecutor = new MainThreadExecutor();
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors, the core size is 5 and the maximum is 9.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    // Posts every command to the main looper.
    public static final class MainThreadExecutor implements Executor {

        @Override
        public final void execute(Runnable command) {
            // A Handler bound to the main looper runs posted commands on the main thread in the
            // order they were posted.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }

    public final static ExecutorService newBackgroundExecutor() {
        final ThreadPoolExecutor pool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
        // Core threads also end after 1 second idle, so an unused pool keeps no threads alive.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public final static Executor getMainExecutor() {
        return INSTANCE.mainExecutor;
    }

}
