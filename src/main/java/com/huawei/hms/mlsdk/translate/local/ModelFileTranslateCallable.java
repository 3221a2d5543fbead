/*
 * Runs the model-file leg of an offline translation on a background thread, reading the text,
 * language codes, model and translator from the ModelFileTranslateContinuation that created it. It
 * resolves the model file's canonical path and translates with TranslationProcessor. It maps any
 * exception, including a path failure, to MLException code 2. Its finally block releases exactly
 * one pending count on the translator, matching the count raised before the leg started.
 */
package com.huawei.hms.mlsdk.translate.local;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.translate.processing.TranslationProcessor;

import java.io.File;
import java.util.concurrent.Callable;

class ModelFileTranslateCallable implements Callable<String> {
    final ModelFileTranslateContinuation continuation;
    final File file;

    public ModelFileTranslateCallable(ModelFileTranslateContinuation continuation, File file) {
        this.continuation = continuation;
        this.file = file;
    }

    @Override
    public String call() throws MLException {
        String ret;
        String modelPath;

        try {
            // getCanonicalPath can throw IOException, which lands in the general catch with the
            // same code 2 as processor failures.
            modelPath = file.getCanonicalPath();
            ret = new
                    TranslationProcessor(MLLocalTranslator.getApplication(continuation.translator),
                    continuation.sourceLangCode, continuation.targetLangCode, modelPath, continuation.model.getModelName(),
                    continuation.text)
                    .translate();
            SmartLog.i(MLLocalTranslator.TAG, continuation.sourceLangCode + "2" +
                    continuation.targetLangCode + " translate result is: ");
        } catch (RuntimeException e) {
            SmartLog.e(MLLocalTranslator.TAG, "translateImpl get model path failed (RuntimeException)");
            throw new MLException("get model path failed :" + e.getMessage(), 2);
        } catch (Exception e) {
            SmartLog.e(MLLocalTranslator.TAG, "translateImpl get model path failed");
            throw new MLException("get model path failed :" + e.getMessage(), 2);
        } finally {
            MLLocalTranslator.getPendingTaskCount(continuation.translator).decrementAndGet();
        }
        return ret;
    }

}
