/*
 * Continues a model-file lookup. When the lookup succeeded and the text is not empty, it schedules
 * a ModelFileTranslateCallable in the background, which translates and releases the pending count.
 * On the two other paths no callable runs, so this class releases the count itself before
 * throwing: code 5 for empty text, or the lookup's own exception.
 */
package com.huawei.hms.mlsdk.translate.local;

import android.text.TextUtils;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hms.mlsdk.common.MLException;

import java.io.File;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

class ModelFileTranslateContinuation implements Continuation<File, Task> {
    final MLLocalTranslator translator;
    final String text;
    final String sourceLangCode;
    final String targetLangCode;
    final MLLocalTranslatorModel model;

    public ModelFileTranslateContinuation(MLLocalTranslator translator, String text, String sourceLang, String targetLang, MLLocalTranslatorModel model) {
        this.translator = translator;
        this.text = text;
        this.sourceLangCode = sourceLang;
        this.targetLangCode = targetLang;
        this.model = model;
    }

    @Override
    public Task then(Task task) throws MLException {
        if (task.isSuccessful()) {
            // Empty text is checked only after a successful lookup, so a failed lookup reports its
            // own error first.
            if (TextUtils.isEmpty(text)) {
                MLLocalTranslator.getPendingTaskCount(translator).decrementAndGet();
                throw new MLException("Translate text is empty", 5);
            }
            File modelFile = (File) task.getResult();
            return Tasks.callInBackground(new ModelFileTranslateCallable(this, modelFile));
        } else {
            MLLocalTranslator.getPendingTaskCount(translator).decrementAndGet();
            throw (MLException) task.getException();
        }
    }
}
