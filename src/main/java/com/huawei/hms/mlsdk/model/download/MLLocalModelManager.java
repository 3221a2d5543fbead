/*
 * Front end for model management. Each operation checks its argument on the calling thread and
 * throws IllegalArgumentException for null. It then hands the work to one ModelDownloadManager
 * created from the application context. Only getSyncRecentModelFile runs on the caller's thread.
 * Download calls without a strategy use a shared default built from an untouched
 * MLModelDownloadStrategy.Factory.
 */
package com.huawei.hms.mlsdk.model.download;

import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.model.download.impl.ModelDownloadManager;
import com.huawei.hms.mlsdk.model.download.util.MessageBuilder;

import java.io.File;
import java.util.Set;
import java.util.concurrent.Callable;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

/**
 * Process-wide singleton around ModelDownloadManager. The asynchronous operations run via
 * Tasks.callInBackground and hand back a Task.
 */
public class MLLocalModelManager {
    private static volatile MLLocalModelManager instance;

    /**
     * Built with the Factory's defaults: no charging, Wi-Fi or idle requirement, and the default
     * region code, for which getRegion() returns null.
     */
    private static final MLModelDownloadStrategy defaultStrategy =
            new MLModelDownloadStrategy.Factory().create();

    /**
     * Bound to the context of the application passed to the first getInstance call that creates
     * the instance.
     */
    private ModelDownloadManager downloadManager;

    private MLLocalModelManager(MLApplication application) {
        downloadManager = new ModelDownloadManager(application.getAppContext());
    }

    @KeepOriginal
    public static MLLocalModelManager getInstance() {
        return getInstance(MLApplication.getInstance());
    }

    /**
     * Double-checked lazy creation. Only the first call's application is used; later calls still
     * reject null but otherwise ignore the argument and return the existing instance.
     */
    @KeepOriginal
    public static MLLocalModelManager getInstance(MLApplication application) {
        if (application == null) {
            throw new IllegalArgumentException("MLLocalModelManager::getInstance param is null");
        }

        if (instance == null) {
            synchronized (MLLocalModelManager.class) {
                if (instance == null) {
                    instance = new MLLocalModelManager(application);
                }
            }
        }
        return instance;
    }

    /**
     * Logs the model name, then deletes the model on a background thread; the Task carries no
     * value.
     */
    @KeepOriginal
    public Task<Void> deleteModel(final MLRemoteModel model) {
        if (model == null) {
            throw new IllegalArgumentException("MLLocalModelManager::deleteModel param is null");
        }
        return Tasks.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                SmartLog.d("MLSDK_MODEL_MLLocalModelManager",
                        MessageBuilder.newBuilder("MLLocalModelManager::deleteModel delete: ")
                                .append(model.getModelName()).toString());
                downloadManager.deleteModel(model);
                return null;
            }
        });
    }

    /**
     * The download overloads chain from fewest to most arguments. This one adds the default
     * strategy, the next adds a null listener, and the last does the work. Each repeats the null
     * check, so a direct call to any of them fails fast.
     */
    @KeepOriginal
    public Task<Void> downloadModel(MLRemoteModel model) {
        if (model == null) {
            throw new IllegalArgumentException("MLLocalModelManager::downloadModel param is null");
        }
        return downloadModel(model, defaultStrategy);
    }


    @KeepOriginal
    public Task<Void> downloadModel(MLRemoteModel model,
                                        MLModelDownloadStrategy downloadStrategy) {
        if (model == null) {
            throw new IllegalArgumentException("MLLocalModelManager::downloadModel param is null");
        }
        return downloadModel(model, downloadStrategy, null);
    }


    @KeepOriginal
    public Task<Void> downloadModel(final MLRemoteModel model,
                                        final MLModelDownloadStrategy downloadStrategy,
                                        final MLModelDownloadListener listener) {
        if (model == null) {
            throw new IllegalArgumentException("MLLocalModelManager::downloadModel param is null");
        }
        return Tasks.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // A null strategy is swapped for the default here, at run time, so passing null to
                // the two-argument form behaves like the one-argument form.
                return downloadManager
                        .downloadModel(model, downloadStrategy == null ? defaultStrategy : downloadStrategy, listener);
            }
        });
    }

    /**
     * The returned Task is raw; its result is the File returned by the download manager.
     */
    @KeepOriginal
    public Task getRecentModelFile(final MLRemoteModel model) {
        if (model == null) {
            throw new IllegalArgumentException("MLLocalModelManager::getRecentModelFile param is null");
        }
        return Tasks.callInBackground(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return downloadManager.getRecentModelFile(model);
            }
        });
    }

    /**
     * Blocking variant of getRecentModelFile: it runs on the caller's thread and lets an
     * MLException from the download manager propagate.
     */
    @KeepOriginal
    public File getSyncRecentModelFile(MLRemoteModel model) throws MLException {
        if (model == null) {
            throw new IllegalArgumentException("MLLocalModelManager::getRecentModelFile param is null");
        }
        return downloadManager.getRecentModelFile(model);
    }


    /**
     * The class token selects which model type the download manager lists, and the result is typed
     * to that class.
     */
    @KeepOriginal
    public <T extends MLRemoteModel> Task<Set<T>> getModels(final Class<T> t) {
        if (t == null) {
            throw new IllegalArgumentException("MLLocalModelManager::getModels param is null");
        }
        return Tasks.callInBackground(new Callable<Set<T>>() {
            @Override
            public Set<T> call() throws Exception {
                return downloadManager.getModels(t);
            }
        });
    }

    /**
     * Raw Task whose result is the Boolean from the download manager.
     */
    @KeepOriginal
    public Task isModelExist(final MLRemoteModel model) {
        if (model == null) {
            throw new IllegalArgumentException("MLLocalModelManager::isModelExist param is null");
        }
        return Tasks.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return downloadManager.isModelExist(model);
            }
        });
    }

    public static MLModelDownloadStrategy getDefaultStrategy() {
        return defaultStrategy;
    }

    /**
     * Exposes the download manager held by the given instance; a null argument fails with
     * NullPointerException.
     */
    public static ModelDownloadManager getDownloadManager(MLLocalModelManager mlLocalModelManager) {
        return mlLocalModelManager.downloadManager;
    }
}
