// Stand-in for the HMS ML Kit model download service (com.huawei.hms.mlsdk.model.download.impl):
// the real SDK fetches models from Huawei's cloud. Here a model is downloaded over HTTP from the
// first service URL of MLApplicationSetting.getMLServiceUrls() (the app sets it from its remote
// configuration), and stored, listed and deleted for real under files/mlkit/models/. Models the
// real engine ships built in (the Chinese one) are taken from the app's assets at
// mlkit/models/<dir>/<file> when the app bundles them, copied into the same store on first use.
package com.huawei.hms.mlsdk.model.download.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.model.download.MLModelDownloadListener;
import com.huawei.hms.mlsdk.model.download.MLModelDownloadStrategy;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.translate.local.MLLocalTranslatorModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModelDownloadManager {
    private static final String TAG = "ModelDownloadManager";
    private static final int ERR_INTERNAL = 2;
    private static final int ERR_NETWORK = 3;
    private static final int ERR_NOT_READY = 11;

    private final Context context;

    public ModelDownloadManager(Context context) {
        this.context = context;
    }

    private File modelRoot() {
        return new File(context.getFilesDir(), "mlkit" + File.separator + "models");
    }

    private File modelDir(MLRemoteModel model) {
        return new File(modelRoot(), model.getFileStrategy().getModelDirName());
    }

    private File modelFile(MLRemoteModel model) {
        return new File(modelDir(model), model.getFileStrategy().getModelFileName(model.getModelName()));
    }

    public synchronized Boolean isModelExist(MLRemoteModel model) {
        installBundled(model);
        File f = modelFile(model);
        return f.isFile() && f.length() > 0;
    }

    /**
     * @return the stored model file, or null when the model is not on the device
     */
    public synchronized File getRecentModelFile(MLRemoteModel model) throws MLException {
        installBundled(model);
        return isModelExist(model) ? modelFile(model) : null;
    }

    public synchronized void deleteModel(MLRemoteModel model) throws MLException {
        File f = modelFile(model);
        if (f.exists() && !f.delete()) {
            throw new MLException("delete model failed: " + model.getModelName(), ERR_INTERNAL);
        }
    }

    /**
     * Lists the stored models of the given type. Only the translation model type is stored here.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends MLRemoteModel> Set<T> getModels(Class<T> type) throws MLException {
        if (!type.isAssignableFrom(MLLocalTranslatorModel.class)) {
            return Collections.emptySet();
        }
        Set<T> models = new HashSet<>();
        MLLocalTranslatorModel probe = new MLLocalTranslatorModel.Factory("en").create();
        File dir = modelDir(probe);
        installBundledModels(probe.getFileStrategy().getModelDirName());
        File[] files = dir.listFiles();
        if (files == null) {
            return models;
        }
        String suffix = probe.getFileStrategy().getModelFileName("");
        for (File f : files) {
            String name = f.getName();
            if (!f.isFile() || f.length() == 0 || !name.endsWith(suffix)) {
                continue;
            }
            MLLocalTranslatorModel m = MLLocalTranslatorModel.fromModelName(
                    name.substring(0, name.length() - suffix.length()));
            if (m != null) {
                models.add((T) m);
            }
        }
        return models;
    }

    public Void downloadModel(MLRemoteModel model, MLModelDownloadStrategy strategy,
                              MLModelDownloadListener listener) throws MLException {
        if (strategy != null && strategy.isWifiNeed() && !isOnWifi()) {
            throw new MLException("model download needs Wi-Fi", ERR_NOT_READY);
        }
        MLApplicationSetting setting = MLApplication.getInstance().getAppSetting();
        List<String> serviceUrls = setting == null ? null : setting.getMLServiceUrls();
        if (serviceUrls == null || serviceUrls.isEmpty()) {
            throw new MLException("no model service url configured", ERR_NOT_READY);
        }
        MLException last = null;
        for (String serviceUrl : serviceUrls) {
            if (serviceUrl == null || serviceUrl.isEmpty()) {
                continue;
            }
            String url = model.getConfigStrategy().getModelUrl(serviceUrl, model.getModelName());
            try {
                download(model, url, listener);
                return null;
            } catch (MLException e) {
                SmartLog.e(TAG, "download " + model.getModelName() + " failed: " + e.getMessage());
                last = e;
            }
        }
        throw last != null ? last : new MLException("no model service url configured", ERR_NOT_READY);
    }

    private void download(MLRemoteModel model, String url, MLModelDownloadListener listener) throws MLException {
        File dir = modelDir(model);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new MLException("cannot create model dir " + dir, ERR_INTERNAL);
        }
        File temp = new File(dir, model.getDownloadStrategy().getDownloadFileName(model.getModelName()));
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new MLException("model download http " + code + " for " + url, ERR_NETWORK);
            }
            long total = conn.getContentLengthLong();
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onProcess(done, total > 0 ? total : done);
                    }
                }
            }
            if (done == 0) {
                throw new MLException("model download got an empty file from " + url, ERR_NETWORK);
            }
            synchronized (this) {
                File target = modelFile(model);
                if (target.exists() && !target.delete()) {
                    throw new MLException("cannot replace model " + target, ERR_INTERNAL);
                }
                if (!temp.renameTo(target)) {
                    throw new MLException("cannot store model " + target, ERR_INTERNAL);
                }
            }
        } catch (IOException e) {
            throw new MLException("model download failed: " + e.getMessage(), ERR_NETWORK, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    /** copies a model the app bundles in its assets into the store, unless already stored */
    private void installBundled(MLRemoteModel model) {
        String dirName = model.getFileStrategy().getModelDirName();
        installBundledFile(dirName, model.getFileStrategy().getModelFileName(model.getModelName()));
    }

    private void installBundledModels(String dirName) {
        try {
            String[] names = context.getAssets().list("mlkit/models/" + dirName);
            if (names != null) {
                for (String name : names) {
                    installBundledFile(dirName, name);
                }
            }
        } catch (IOException e) {
            SmartLog.d(TAG, "no bundled models: " + e.getMessage());
        }
    }

    private void installBundledFile(String dirName, String fileName) {
        File target = new File(new File(modelRoot(), dirName), fileName);
        if (target.isFile() && target.length() > 0) {
            return;
        }
        String asset = "mlkit/models/" + dirName + "/" + fileName;
        try (InputStream in = context.getAssets().open(asset)) {
            File dir = target.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            // not bundled: the model has to be downloaded
        }
    }

    private boolean isOnWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
