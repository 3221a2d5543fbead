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

import taskcore.AbstractTask;
import taskcore.CallbackExecutors;

public final class TaskImpl extends AbstractTask {
    public final Object lock = new Object();
    public boolean completed;
    public volatile boolean canceled;
    public Object result;
    public Exception exception;

    public List listeners = new ArrayList<>();

    @Override
    public final AbstractTask addOnCanceledListener(OnCanceledListener listener) {
        return addCanceledListener(CallbackExecutors.defaultExecutor(), listener);
    }

    @Override
    public final AbstractTask addOnCompleteListener(OnCompleteListener listener) {
        return addCompleteListener(CallbackExecutors.defaultExecutor(), listener);
    }

    @Override
    public final AbstractTask addOnFailureListener(OnFailureListener listener) {
        return addFailureListener(CallbackExecutors.defaultExecutor(), listener);
    }

    @Override
    public final AbstractTask addOnSuccessListener(OnSuccessListener listener) {
        return addSuccessListener(CallbackExecutors.defaultExecutor(), listener);
    }

    @Override
    public final AbstractTask continueWithTask(Continuation continuation) {
        return continueWith(CallbackExecutors.defaultExecutor(),continuation);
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
            return completed && !isCanceled() && exception == null;
        }
    }

    // Queues the handler, or runs it at once when the task has already completed.
    public final AbstractTask addListener(ExecuteResult listener) {
        boolean isComplete;
        synchronized (lock) {
            isComplete = isComplete();
            if (!isComplete) {
                listeners.add(listener);
            }
        }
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
            if (!completed) {
                completed = true;
                exception = ex;
                lock.notifyAll();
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
                return true;
            }
        }
        return false;
    }

    public final AbstractTask addCanceledListener(Executor executor, OnCanceledListener listener) {
        return addListener(new CanceledHandler(executor, listener));
    }

    public final AbstractTask addCompleteListener(Executor executor, OnCompleteListener listener) {
        return addListener(new CompleteHandler(executor, listener));
    }

    public final AbstractTask addFailureListener(Executor executor, OnFailureListener listener) {
        return addListener(new FailureHandler(executor, listener));
    }

    public final AbstractTask addSuccessListener(Executor executor, OnSuccessListener listener) {
        return addListener(new SuccessHandler(executor, listener));
    }

    public final void notifyListeners() {
        synchronized (lock) {
            for (ExecuteResult result: (List<ExecuteResult>)listeners) {
                try {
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
    public final AbstractTask continueWith(Executor executor, final Continuation continuation) {
        final TaskImpl continuationTask = new TaskImpl();
        addCompleteListener(executor, new OnCompleteListener() {
            @Override
            public final void onComplete(final AbstractTask tsk1) {
                AbstractTask tsk2;
                try {
                    tsk2 = (AbstractTask)continuation.then(tsk1);
                } catch (Exception e) {
                    continuationTask.setException(e);
                    return;
                }
                if (tsk2 == null) {
                    continuationTask.setException(new NullPointerException("Continuation returned null"));
                    return;
                }
                tsk2.addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public final void onComplete(AbstractTask tsk3) {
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
