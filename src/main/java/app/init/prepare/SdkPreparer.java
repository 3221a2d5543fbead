package app.init.prepare;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.qumeng.advlib.common.e;
import com.qumeng.advlib.common.f;
import com.qumeng.advlib.core.QMConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.loader.AdInitBridge;

public class SdkPreparer {
    private static final String TAG = "Prepare";
    private static final String QM_ASSET_NAME = "qumeng";

    public String download(Context context, String strUrl, String downloadPath, String name) throws IOException {
        long start = System.currentTimeMillis();
        URL url = new URL(strUrl);
        URLConnection conn = url.openConnection();
        try {
            File file = new File(downloadPath + "/" + name);
            String oldVersionMd5 = "";
            if (file.exists() && Build.VERSION.SDK_INT == 33) { // Android 13 上先记录旧文件的md5
                oldVersionMd5 = f.a(new FileInputStream(file), 0, -1);
            }

            File tempFile = new File(downloadPath + "/" + preTempName(name));// 提前准备好apk
            deleteFile(tempFile);
            tempFile.createNewFile();
            FileOutputStream out = new FileOutputStream(tempFile);
            InputStream is = conn.getInputStream();
            f.a(is, out);
            is.close();
            out.flush();
            out.close();

            if (!strUrl.endsWith(".jar")) { // apk 需要copy一下

                tempFile = copyToTempFile(tempFile);
            }

            // 检查压缩包内的标记文件是否与当前环境一致
            if (isZipValid(tempFile)) {
                if (Build.VERSION.SDK_INT == 33) {// Android 13 上与旧文件md5相同则不安装
                    if (!isHashChanged(oldVersionMd5, tempFile)) {
                        deleteFile(tempFile);
                        e.a(context, "READ_FILE", strUrl, System.currentTimeMillis() - start);
                        return "";
                    }
                }

                installFile(context, file, tempFile);
                e.a(context, "FINISH", strUrl, System.currentTimeMillis() - start);
                return downloadPath + name;
            } else {
                e.a(context, "NOT_MATCH", strUrl, System.currentTimeMillis() - start);
                deleteFile(tempFile);
            }
        } finally {
            try {
                if (conn != null && conn instanceof HttpURLConnection) {
                    if (((HttpURLConnection) conn).getErrorStream() != null) {
                        ((HttpURLConnection) conn).getErrorStream().close();
                    }
                    ((HttpURLConnection) conn).disconnect();
                }
            } catch (Throwable ignored) {
            }

        }
        return "";
    }


    public void prepare(final QMConfig config, final Callback finish, boolean async) {

        if (config == null || config.getContext() == null) {
            Log.d(TAG, "config or context is null");
            notifyCallback(finish);
            return;
        }
        String url = "";
        if (TextUtils.isEmpty(url)) {
            Log.d(TAG, "url is null");
            notifyCallback(finish);
            return;
        }
        int[] onlineCloudConfig = AdInitBridge.getOnlineConfig(config.getContext());
        // [1] 为 1 时检查本地RD文件，[0] 为 1 时检查本地文件
        if (onlineCloudConfig[1] == 1 && hasLocalCopy(config.getContext())) {
            Log.d(TAG, "本地已存在RD文件");
            notifyCallback(finish);
            return;
        }
        if (onlineCloudConfig[0] == 1 && hasLocalFile(config.getContext())) {
            Log.d(TAG, "本地已存在");
            notifyCallback(finish);
            return;
        }
        if (existsInAssets(config.getContext(), QM_ASSET_NAME)) {
            Log.d(TAG, "asset已存在");
            notifyCallback(finish);
            return;
        }
        if (async) {
            e.a(new Runnable() {
                @Override
                public void run() {
                    prepareNow(config, finish);
                }
            });
            return;
        }
        prepareNow(config, finish);
    }

    public final void prepareNow(QMConfig config, Callback finish) {
        try {

            if (AdInitBridge.sdkDir == null) {
                AdInitBridge.initPaths(config.getContext());
            }
            downloadSucceeded(config.getContext());
        } catch (Throwable e) {
            Log.d(TAG, "下载失败 : " + e.getMessage());
        }
        notifyCallback(finish);
    }

    public boolean existsInAssets(Context context, String filename) {
        InputStream in = null;
        AssetManager assetManager = context.getAssets();
        try {
            in = assetManager.open(filename);
        } catch (Throwable e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return true;
    }

    public final boolean hasLocalCopy(Context context) {
        if (context == null) {
            return false;
        }
        if (AdInitBridge.sdkDir == null) {
            AdInitBridge.initPaths(context);
        }
        File file = new File(AdInitBridge.sdkDir + "/" + AdInitBridge.rdFileName);
        if (file.exists() && file.length() > 0) {
            return true;
        }
        return false;
    }

    public final void notifyCallback(Callback callback) {
        if (callback != null) {
            callback.onFinish();
        }
    }

    public interface Callback {
        void onFinish();
    }

    public final boolean hasLocalFile(Context context) {
        if (context == null) {
            return false;
        }
        try {
            if (AdInitBridge.sdkDir == null) {
                AdInitBridge.initPaths(context);
            }
            File file = new File(AdInitBridge.sdkDir + "/" + AdInitBridge.sdkFileName);
            if (file.exists() && file.length() > 0) {
                return true;
            }
        } catch (Throwable e) {

        }
        return false;
    }

    public boolean downloadSucceeded(Context context) throws IOException {
        String file = "";
        return !TextUtils.isEmpty(download(context, file, AdInitBridge.sdkDir, AdInitBridge.sdkFileName));
    }

    public static String preTempName(String name) {
        return "pretemp_" + name;
    }

    public static void installFile(Context context, File file, File tempFile) {
        if (file.exists()) {
            file.delete();
        }
        tempFile.renameTo(file);
        if (Build.VERSION.SDK_INT >= 34) {
            file.setReadOnly();
        }
        AdInitBridge.onSdkInstalled(context);
        Log.d(TAG, "success!");
    }

    public static boolean isHashChanged(String oldMd5, File zipFile) {
        if (TextUtils.isEmpty(oldMd5)) {
            return true;
        }
        try {
            String newMd5 = f.a(new FileInputStream(zipFile), 0, -1);
            return !oldMd5.equals(newMd5);// 与现有jar-md5相同不安装
        } catch (Throwable ignored) {
        }
        return true;
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static boolean isZipValid(File zipFile) throws IOException {
        ZipFile zf = null;
        boolean hasAndroidx = false;
        boolean hasAndroid = false;

        try {
            zf = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> zipEntries = zf.entries();

            while (zipEntries.hasMoreElements()) {
                ZipEntry entry = zipEntries.nextElement();
                if (entry.getName().equals("androidx.temp")) {
                    hasAndroidx = true;
                } else if (entry.getName().equals("android.temp")) {
                    hasAndroid = true;
                }

                if (hasAndroidx && hasAndroid) {
                    break;
                }
            }
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    // keep original exception
                }
            }
        }
        boolean useAndroidx = f.a();
        return (useAndroidx == hasAndroidx) || (!useAndroidx == hasAndroid);
    }

    public final File copyToTempFile(File file) {
        File tempFile = new File(file.getParentFile(), "temp_" + file.getName());
        if (tempFile.exists()) {
            tempFile.delete();
        }
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            tempFile.createNewFile();
            fi = new FileInputStream(file);
            fo = new FileOutputStream(tempFile);
            f.b(fi, fo);
            fi.close();
            fo.flush();
            fo.close();
        } catch (Throwable e) {
        } finally {
            try {
                if (fi != null) {
                    fi.close();
                }
                if (fo != null) {
                    fo.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return tempFile;
    }
}
