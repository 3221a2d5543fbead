/*
 * Serves language detection over a remote binder interface through one shared instance. initial
 * unwraps the caller's Context, copies the three classifier model files and the
 * traditional-Chinese list from the assets' model folder into the cache's model folder when they
 * are missing or differ in size, then builds the models once in the shared LangDetectState. detect
 * tokenizes the text, picks the CJK or non-CJK input form, runs LangDetectModels.predict and then
 * collectPredictions, and filters by score; destroy clears the state. Each entry point opens or
 * ends an analytics log whose provider and handle are kept in instance fields.
 */
package com.huawei.hms.langdetect.model.detector;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate;
import com.huawei.hms.ml.language.common.langdetect.LangDetectFrameParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectOptionsParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectParcel;
import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LangDetectDelegateImpl extends IRemoteLangDetectDelegate.Stub {
    /**
     * Returns the single instance held by DelegateHolder; the JVM creates it when that holder
     * class is first initialized, which this call triggers on first use.
     */
    public static LangDetectDelegateImpl getInstance() {
        return DelegateHolder.instance;
    }

    public static final class DelegateHolder {

        public static final LangDetectDelegateImpl instance = new LangDetectDelegateImpl();
    }

    /**
     * Set only by initial and passed to the analytics log in detect, so it stays null until
     * initial has run.
     */
    public Context context = null;

    /**
     * Replaced together with hianalyticsLog on each beginHianalyticsLog call, so logEnd in detect
     * ends the most recently opened log.
     */
    public HianalyticsLogProvider hianalyticsProvider = null;

    public HianalyticsLog hianalyticsLog = null;

    @Override
    public int initial(IObjectWrapper iObjectWrapper, LangDetectOptionsParcel options) {
        SmartLog.d("MLKitLangDetect", "LangDetectDelegateImpl initial");
        HianalyticsLogProvider.getInstance().initTimer("MLKitLangDetect");
        context = (Context) ObjectWrapper.unwrap(iObjectWrapper);
        // The analytics log is opened only when the options carry a bundle, and the service-name
        // entry is written into that caller-supplied bundle.
        if (options.getBundle() != null) {
            Bundle bundle = options.getBundle();
            bundle.putString("com.huawei.hms.client.service.name:ml-computer-vision",
                "ml-computer-language:3.11.0.302");
            beginHianalyticsLog(context, bundle);
        }

        LangDetectState state = LangDetectState.StateHolder.instance;

        long startTime = System.currentTimeMillis();
        // The models are copied to cacheDir + "/model/xxx"
        String cachePath = context.getCacheDir() + File.separator + "model";
        String path = cachePath + File.separator + "model_cjk.bin";
        String pathNoCjk = cachePath + File.separator + "model_no_cjk.bin";
        String pathIdMs = cachePath + File.separator + "model_id_ms.bin";
        // A file is copied when it is missing or its size differs from the packaged asset, so a
        // matching cached copy is reused and later initial calls don't rewrite it.
        if (!isModelExist(context, path, "model_cjk.bin")) {
            copyAssetToFile(context, cachePath, "model_cjk.bin");
        }
        if (!isModelExist(context, pathNoCjk, "model_no_cjk.bin")) {
            copyAssetToFile(context, cachePath, "model_no_cjk.bin");
        }
        if (!isModelExist(context, pathIdMs, "model_id_ms.bin")) {
            copyAssetToFile(context, cachePath, "model_id_ms.bin");
        }

        String traFile = cachePath + File.separator + "traditionalChinese.txt";
        if (!isModelExist(context, traFile, "traditionalChinese.txt")) {
            copyAssetToFile(context, cachePath, "traditionalChinese.txt");
        }
        long copyFinishTime = System.currentTimeMillis();
        SmartLog.i("TimePrint", "LangDetect prepare model spend: " + (copyFinishTime - startTime) + " ms");
        // Order matters: the LangDetectModels constructor takes the CJK, non-CJK, id/ms and
        // traditional-list paths in exactly these positions.
        String[] modelPathList = new String[] {path, pathNoCjk, pathIdMs, traFile};

        // A new engine is built only while state.ready is false; destroy clears that flag, so each
        // initial after a destroy loads the model files again.
        if (!state.ready) {
            LangDetectEngine engine = new LangDetectEngine();
            state.engine = engine;
            if (!engine.loaded) {
                engine.models = new LangDetectModels(modelPathList[0], modelPathList[1], modelPathList[2],
                    modelPathList[3]);
                engine.loaded = true;
            }
            state.ready = true;
            return 0;
        }
        return -1;
    }

    @Override
    public int destroy() {
        SmartLog.d("MLKitLangDetect", "LangDetectDelegateImpl destroy");
        // Ends the timer that initial started with initTimer.
        HianalyticsLogProvider.getInstance().reportAndCancelTimer("MLKitLangDetect");

        LangDetectState state = LangDetectState.StateHolder.instance;
        // Only the three classifier references are dropped; the engine and its models container
        // stay in state until the next initial replaces the engine.
        if (state.ready) {
            state.ready = false;
            LangDetectEngine engine = state.engine;
            if (engine.loaded) {
                LangDetectModels models = engine.models;
                models.noCjkModel.model = null;
                models.cjkModel.model = null;
                models.idMsModel.model = null;
            }
        }
        return 0;
    }

    @Override
    public List<LangDetectParcel> detect(Bundle remoteInfo, LangDetectFrameParcel frameParcel,
        LangDetectOptionsParcel optionsParcel) {
        SmartLog.d("MLKitLangDetect", "LangDetectDelegateImpl detect");
        beginHianalyticsLog(context, remoteInfo);
        LangDetectState state = LangDetectState.StateHolder.instance;

        List<LangDetectParcel> langResults = new ArrayList<>();
        // Before initial, or after destroy, the result is an empty list, but the analytics log
        // opened just above is still ended.
        if (!state.ready) {
            hianalyticsProvider.logEnd(hianalyticsLog);
            return langResults;
        }

        long startTime = System.currentTimeMillis();
        LangDetectEngine engine = state.engine;
        String sourceText = frameParcel.getSourceText();
        // count is passed to each classifier as its n argument, and threshold is the minimum score
        // kept in the result.
        int count = frameParcel.getCount();
        float threshold = optionsParcel.getThreshold();

        long predictStartTime = System.currentTimeMillis();
        LangDetectModels models = engine.models;

        // Split the text into digit runs, Latin letter runs, spaces and single characters
        List<String> tokens = new ArrayList<>();
        // The loop walks characters and uses the current match bounds to emit whole digit or
        // letter runs. Example "ab 12中": tokens "ab", " ", "12", "中", giving wordCount 3 because
        // spaces are not counted, and cjkCount 1.
        Matcher matcher = Pattern.compile("[0-9]+|[a-zA-Z]+").matcher(sourceText);
        int matchEnd = -1;
        int matchStart = -1;
        int cjkCount = 0;
        int wordCount = 0;
        for (int i = 0; i < sourceText.length(); i++) {
            // Once i reaches the end of the current match the next one is fetched; with none left
            // both bounds become the text length, so no later index equals matchStart and every
            // remaining character takes the single-character branches.
            if (i >= matchEnd) {
                if (matcher.find()) {
                    matchStart = matcher.start();
                    matchEnd = matcher.end();
                } else {
                    matchEnd = sourceText.length();
                    matchStart = matchEnd;
                }
            }
            if (i == matchStart) {
                tokens.add(sourceText.substring(matchStart, matchEnd));
                // Jumps to the last character of the run; the loop's i++ then moves past it.
                i += matchEnd - matchStart - 1;
                wordCount++;
            } else if (sourceText.charAt(i) == ' ') {
                tokens.add(sourceText.substring(i, i + 1));
            } else {
                String character = sourceText.substring(i, i + 1);
                tokens.add(character);
                Character.UnicodeBlock block = Character.UnicodeBlock.of(character.charAt(0));
                // cjkBlocks also holds general punctuation and fullwidth forms, so such characters
                // add to the CJK share.
                if (models.cjkBlocks.contains(block)) {
                    cjkCount++;
                }
                wordCount++;
            }
        }
        SmartLog.d("MLKitLangDetect", "cjkCount = " + cjkCount + ", wordCount = " + wordCount);
        // Integer division: for the example above, 1 > 3 / 2 = 1 is false, so the text goes to the
        // non-CJK model; an empty text gives 0 > 0 and is non-CJK as well.
        boolean isCjk = cjkCount > wordCount / 2;

        List<String> wordList = new ArrayList<>();
        if (isCjk) {
            for (String token : tokens) {
                wordList.add(token);
            }
        } else {
            // Non-CJK text is fed character by character, with "%" marking word boundaries
            wordList.add("%");
            // For "ab 12中" this yields %, a, b, %, 1, 2, 中, %: spaces become boundary markers and
            // every run is split into single characters.
            for (String token : tokens) {
                if (token.equals(" ")) {
                    wordList.add("%");
                    continue;
                }
                for (int j = 0; j < token.length(); j++) {
                    wordList.add(String.valueOf(token.charAt(j)));
                }
            }
            wordList.add("%");
        }
        String[] words = wordList.toArray(new String[0]);
        SmartLog.d("MLKitLangDetect", "predict: is cjk ");

        List<LangPrediction> predictions = new ArrayList<>();
        try {
            // Exceptions are caught and logged, so a failing classifier leaves predictions empty,
            // or holding whatever collectPredictions had added before the failure, instead of the
            // error leaving detect.
            List<ScoredLabel<Float, String>> scoredLabels = models.predict(count, isCjk, words);
            if (scoredLabels.size() == 0) {
                SmartLog.e("MLKitLangDetect", "predictions is null!!!");
            }
            models.collectPredictions(words, scoredLabels, predictions);
        } catch (UnsupportedEncodingException e) {
            SmartLog.e("MLKitLangDetect", "predict failed:" + e.getMessage());
        } catch (Exception e) {
            SmartLog.e("MLKitLangDetect", "test predict failed:" + e.getMessage());
        }
        SmartLog.d("MLLangDetect", "predict spend: " + (System.currentTimeMillis() - predictStartTime) + " ms");

        // convert to parcel
        for (LangPrediction result : predictions) {
            float score = result.score;
            // The fixed 0.01 floor applies on top of the caller's threshold, so even a threshold
            // of 0 drops scores at or below 0.01.
            if (score >= threshold && score > 0.01) {
                langResults.add(new LangDetectParcel(result.label, score));
            }
        }
        long endTime = System.currentTimeMillis();
        SmartLog.i("TimePrint", "LangDetect detect spend: " + (endTime - startTime) + " ms");

        hianalyticsProvider.logEnd(hianalyticsLog);
        return langResults;
    }

    /**
     * Opens a new analytics log for one call and stores it with its provider in the instance
     * fields; remoteInfo must not be null because the service-name entry is put into it.
     */
    public final void beginHianalyticsLog(Context context, Bundle remoteInfo) {
        String apiName = "MLKitTranslate-MLKitLangDetect";
        hianalyticsProvider = HianalyticsLogProvider.getInstance();
        remoteInfo.putString("com.huawei.hms.client.service.name:ml-computer-vision",
            "ml-computer-language:3.11.0.302");
        hianalyticsLog = hianalyticsProvider.logBegin(context, remoteInfo)
            .setApiName(apiName)
            .setModuleName("MLKitTranslate")
            .setApkVersion("3.11.0.302");
    }

    /**
     * Returns true only when the cached file exists and available() reports the same byte count
     * for it and for the asset; any IOException, such as a missing asset, counts as absent, so
     * initial then attempts a copy.
     */
    public final boolean isModelExist(Context context, String path, String name) {
        File filter = new File(path);
        if (!filter.exists()) {
            return false;
        }
        boolean result = false;
        InputStream assetIs = null;
        InputStream fileIs = null;
        try {
            String assetPath =
                "model" + File.separator + name;
            assetIs = context.getAssets().open(assetPath);
            fileIs = new FileInputStream(filter);
            result = (assetIs.available() == fileIs.available());
        } catch (IOException ioe) {
            SmartLog.w("MLKitLangDetect", "isModelExist failed");
            result = false;
        } finally {
            try {
                if (fileIs != null) {
                    fileIs.close();
                }

                if (assetIs != null) {
                    assetIs.close();
                }

            } catch (IOException io) {
                SmartLog.w("MLKitLangDetect", "Io isModelExist failed");
            }
        }

        return result;
    }

    /**
     * Streams assets/model/fileName into path/fileName in 1024-byte chunks, creating just the last
     * folder level with mkdir; if that folder can't be made it returns without copying or logging,
     * and IO errors are only logged, so initial goes on to load whatever file is present.
     */
    public final void copyAssetToFile(Context context, String path, String fileName) {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            File destFile = new File(path);
            if (!destFile.exists()) {
                if (!destFile.mkdir()) //create folder as provided context path
                {
                    return;
                }
            }
            destFile = new File(path + File.separator + fileName);
            String assetsModelPath =
                "model" + File.separator + fileName;
            AssetManager assetManager = context.getAssets();

            is = assetManager.open(assetsModelPath);

            //write file in folder
            fos = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();

        } catch (IOException ioe) {
            SmartLog.e("MLKitLangDetect", "copyAssetsToDst failed: " + ioe.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioe) {
                    SmartLog.e("MLKitLangDetect", "close failed: " + ioe.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ioe) {
                    SmartLog.e("MLKitLangDetect", "close failed: " + ioe.getMessage());
                }
            }
        }
    }
}
