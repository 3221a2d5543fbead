// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. Payment is not rebuilt:
// payV2 always answers "user cancelled" (resultStatus 6001), i.e. unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {}

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Payment is not available in this build");
        return result;
    }
}
