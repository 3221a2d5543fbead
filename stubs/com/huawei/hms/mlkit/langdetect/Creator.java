// Stand-in for the HMS Core language-detection module's entry point
// (com.huawei.hms.mlkit.langdetect.Creator, loaded by LangDetectInitializer): hands out the
// plain detector of LangDetectDelegate.
package com.huawei.hms.mlkit.langdetect;

import com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectCreator;
import com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate;

public class Creator extends IRemoteLangDetectCreator.Stub {
    @Override
    public IRemoteLangDetectDelegate newRemoteLangDetectDelegate() {
        return LangDetectDelegate.INSTANCE;
    }
}
