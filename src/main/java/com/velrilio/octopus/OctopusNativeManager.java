/*
 * Loads a native ad through a fresh OctopusNativeAdAdapter on behalf of another ad format's
 * adapter. The sub type is fixed at construction.
 */
package com.velrilio.octopus;

import android.content.Context;

import com.velrilio.sdk.custom.Native2OtherManger;
import com.velrilio.sdk.custom.WMAdBaseAdapter;

import java.util.Map;

public final class OctopusNativeManager  extends Native2OtherManger {
    public OctopusNativeManager(int subType) {
        super();
        this.subType = subType;
    }

    public void loadNativeAd(Context context, WMAdBaseAdapter adBaseAdapter, Map<String, Object> customAdapterInfoMap, Map<String, Object> localMap) {
        OctopusNativeAdAdapter adAdapter = new OctopusNativeAdAdapter();
        // The new adapter is handed to the base manager's loadAd before its own loadAd starts the
        // request.
        loadAd(adAdapter,adBaseAdapter,context,customAdapterInfoMap,localMap);
        adAdapter.loadAd(context, customAdapterInfoMap,  localMap);
    }

}
