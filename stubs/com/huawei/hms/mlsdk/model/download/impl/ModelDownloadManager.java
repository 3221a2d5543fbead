// Stand-in for the HMS ML Kit model download service (com.huawei.hms.mlsdk.model.download.impl):
// the real SDK fetches models from Huawei's cloud. Here a model is downloaded over HTTP from the
// first service URL of MLApplicationSetting.getMLServiceUrls() (the app sets it from its remote
// configuration), and stored, listed and deleted for real under files/mlkit/models/. The model the
// real engine ships built in (the Chinese one) is present without a download: a small
// English<TAB>Chinese phrase table, written into the same store on first use.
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
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModelDownloadManager {
    private static final String TAG = "ModelDownloadManager";
    private static final int ERR_INTERNAL = 2;
    private static final int ERR_NETWORK = 3;
    private static final int ERR_NOT_READY = 11;

    /** the built-in Chinese model: phrase pairs for the phrase-table engine (TranslateServiceManager) */
    private static final String CHINESE_MODEL_TABLE = String.join("\n",
            "good morning\t早上好", "good night\t晚安", "hello\t你好", "thank you\t谢谢", "see you tomorrow\t明天见",
            "my friend\t我的朋友", "coffee\t咖啡", "the cake\t蛋糕", "and\t和", "time\t时间", "clock\t时钟",
            "today\t今天", "tomorrow\t明天", "I love you\t我爱你", "world\t世界");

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
        installBuiltIn();
        File f = modelFile(model);
        return f.isFile() && f.length() > 0;
    }

    /**
     * @return the stored model file, or null when the model is not on the device
     */
    public synchronized File getRecentModelFile(MLRemoteModel model) throws MLException {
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
        installBuiltIn();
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

    /** writes the built-in Chinese model into the store, unless already stored */
    private void installBuiltIn() {
        File target = modelFile(new MLLocalTranslatorModel.Factory("zh").create());
        if (target.isFile() && target.length() > 0) {
            return;
        }
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(CHINESE_MODEL_TABLE.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            SmartLog.e(TAG, "cannot store the built-in model: " + e.getMessage());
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
