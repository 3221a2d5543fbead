/*
 * Implements Task as a one-shot completion state: setResult, setException or setCanceled finishes
 * it, and only the first of these takes effect. Listeners are wrapped in the handler classes and
 * queued until completion, then notified once, after which the list is dropped. Listeners added
 * after completion are notified immediately. User callbacks run through each handler's executor,
 * the main thread by default. continueWith chains a continuation that returns a task and copies
 * that task's outcome into a new TaskImpl.
 */
package taskimpl;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import com.huawei.hmf.tasks.Task;

public final class TaskImpl extends Task {
    public final Object lock = new Object();
    /**
     * Set by whichever completing setter runs first; guarded by lock.
     */
    public boolean completed;
    /**
     * Volatile, so isCanceled can read it without taking lock.
     */
    public volatile boolean canceled;
    public Object result;
    public Exception exception;

    /**
     * Pending handlers. This is set to null after notification, which is safe because addListener
     * stops adding once completed is true.
     */
    public List listeners = new ArrayList<>();

    @Override
    public final Task addOnCanceledListener(OnCanceledListener listener) {
        // The variants without an executor deliver callbacks on the main thread.
        return addCanceledListener(TaskExecutors.getMainExecutor(), listener);
    }

    @Override
    public final Task addOnCompleteListener(OnCompleteListener listener) {
        return addCompleteListener(TaskExecutors.getMainExecutor(), listener);
    }

    @Override
    public final Task addOnFailureListener(OnFailureListener listener) {
        return addFailureListener(TaskExecutors.getMainExecutor(), listener);
    }

    @Override
    public final Task addOnSuccessListener(OnSuccessListener listener) {
        return addSuccessListener(TaskExecutors.getMainExecutor(), listener);
    }

    @Override
    public final Task continueWithTask(Continuation continuation) {
        return continueWith(TaskExecutors.getMainExecutor(),continuation);
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final Object getResult() {
        synchronized (lock) {
            // A failed task gives no result: the stored exception is rethrown, wrapped in a
            // RuntimeException.
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public final boolean isCanceled() {
        return canceled;
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // True only once the task has completed, is not canceled and holds no exception; an
            // unfinished task counts as unsuccessful.
            return completed && !isCanceled() && exception == null;
        }
    }

    // Queues the handler, or runs it at once when the task has already completed.
    public final Task addListener(ExecuteResult listener) {
        boolean isComplete;
        synchronized (lock) {
            isComplete = isComplete();
            if (!isComplete) {
                listeners.add(listener);
            }
        }
        // Runs outside lock; completion can no longer change, so a late handler still sees the
        // final state.
        if (isComplete) {
            listener.onComplete(this);
        }
        return this;
    }

    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    public final void setException(Exception ex) {
        synchronized (lock) {
            // The first completion wins; later setResult, setException or setCanceled calls are
            // ignored.
            if (!completed) {
                completed = true;
                exception = ex;
                lock.notifyAll();
                // Notifying while holding lock means a concurrently added handler is either
                // already in the list or sees completed and runs itself, never both and never
                // neither.
                notifyListeners();
            }
        }
    }

    public final void setResult(Object value) {
        synchronized (lock) {
            if (!completed) {
                completed = true;
                result = value;
                lock.notifyAll();
                notifyListeners();
            }
        }
    }

    public final boolean setCanceled() {
        synchronized (lock) {
            if (!completed) {
                completed = true;
                canceled = true;
                lock.notifyAll();
                notifyListeners();
                // Returns false when the task had already finished, so the caller can tell whether
                // cancellation took effect.
                return true;
            }
        }
        return false;
    }

    public final Task addCanceledListener(Executor executor, OnCanceledListener listener) {
        return addListener(new CanceledHandler(executor, listener));
    }

    public final Task addCompleteListener(Executor executor, OnCompleteListener listener) {
        return addListener(new CompleteHandler(executor, listener));
    }

    public final Task addFailureListener(Executor executor, OnFailureListener listener) {
        return addListener(new FailureHandler(executor, listener));
    }

    public final Task addSuccessListener(Executor executor, OnSuccessListener listener) {
        return addListener(new SuccessHandler(executor, listener));
    }

    public final void notifyListeners() {
        synchronized (lock) {
            for (ExecuteResult result: (List<ExecuteResult>)listeners) {
                try {
                    // Handlers only hand work to their executor, so holding lock here runs no user
                    // code on this thread unless that executor runs commands inline.
                    result.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            listeners = null;
        }
    }

    // The returned task completes with the outcome of the task produced by the continuation.
    public final Task continueWith(Executor executor, final Continuation continuation) {
        final TaskImpl continuationTask = new TaskImpl();
        addCompleteListener(executor, new OnCompleteListener() {
            @Override
            public final void onComplete(final Task tsk1) {
                Task tsk2;
                try {
                    // Runs on the given executor after this task finishes, with this task as
                    // argument; a continuation that throws fails the returned task.
                    tsk2 = (Task)continuation.then(tsk1);
                } catch (Exception e) {
                    continuationTask.setException(e);
                    return;
                }
                if (tsk2 == null) {
                    continuationTask.setException(new NullPointerException("Continuation returned null"));
                    return;
                }
                // The inner task's outcome is copied through a listener added with that task's own
                // default executor.
                tsk2.addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public final void onComplete(Task tsk3) {
                        // Success is tested first, then cancellation; any other outcome passes on
                        // the inner task's exception.
                        if (tsk3.isSuccessful()) {
                            continuationTask.setResult(tsk3.getResult());
                            return;
                        } else if (tsk3.isCanceled()) {
                            continuationTask.setCanceled();
                            return;
                        } else {
                            continuationTask.setException(tsk3.getException());
                            return;
                        }
                    }

                });
            }

        });
        return continuationTask;
    }
}
