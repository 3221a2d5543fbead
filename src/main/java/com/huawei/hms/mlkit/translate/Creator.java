/*
 * Binder stub whose factory method answers each request for a remote translate delegate with the
 * object returned by TranslateDelegateImpl.getInstance().
 */
package com.huawei.hms.mlkit.translate;

import android.os.RemoteException;

import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.ml.language.common.translate.IRemoteTranslateCreator;
import com.huawei.hms.ml.language.common.translate.IRemoteTranslateDelegate;

@KeepOriginal
public class Creator extends IRemoteTranslateCreator.Stub {
    @Override
    public IRemoteTranslateDelegate newRemoteTranslateDelegate() throws RemoteException {
        return TranslateDelegateImpl.getInstance();
    }
}
