// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.openapi.WXAPIFactory).
// Sign-in/pay/share are not rebuilt: the API it returns behaves as if WeChat were not installed.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {
    private WXAPIFactory() {}

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override public boolean registerApp(String id) { return false; }

            @Override public boolean sendReq(BaseReq req) {
                Log.i("WXAPI-stub", "sendReq ignored: WeChat is not available");
                return false;
            }

            @Override public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return false; }
        };
    }
}
