/*
 * Declares the abstract operations a subclass implements to load an ad through a
 * WMCustomInterstitialAdapter with local extras, report readiness, show it on an Activity and
 * release it.
 */
package com.velrilio.octopus;

import android.app.Activity;
import android.content.Context;

import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

import java.util.Map;

public abstract class OctopusInterstitialBase {
    public abstract void loadAd(Context context, WMCustomInterstitialAdapter adapter, Map<String, Object> localExtra);

    public abstract void showAd(Activity activity);

    public abstract boolean isAdReady();

    public abstract Object getAdObject();

    public abstract void destroyAd();
}
