/*
 * Adapts a NativeAdResponse to the WMNativeAdData interface as an express draw ad, delivered whole
 * as the response's native view. Text, image and logo getters return fixed empty values, and the
 * binding methods do nothing. render() registers an event listener on the response: exposure and
 * click go to the adapter and then to the app's interaction listener, while render failures go to
 * the adapter only. It then reports render success or an error to that listener, so the listener
 * must be set before render(). destroy() releases the response.
 */
package com.velrilio.octopus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.Collections;
import java.util.List;

public final class OctopusNativeDrawAdData extends WMNativeAdData {
    /**
     * Set by setInteractionListener and read by render and the event callbacks. While it is null
     * those notifications are skipped, and destroy sets it back to null.
     */
    private WMNativeAdData.NativeAdInteractionListener interactionListener;

    private OctopusNativeAdAdapter adapter;
    private NativeAdResponse nativeAdResponse;

    public OctopusNativeDrawAdData(OctopusNativeAdAdapter adapter, NativeAdResponse nativeAdResponse) {
        this.adapter = adapter;
        this.nativeAdResponse = nativeAdResponse;
    }

    /**
     * These static accessors let the anonymous listener in render read the outer instance's fields
     * when each event arrives, so a listener cleared by destroy is seen as null.
     */
    public static OctopusNativeAdAdapter getAdapter(OctopusNativeDrawAdData adData) {
        return adData.adapter;
    }

    public static WMNativeAdData.NativeAdInteractionListener getInteractionListener(OctopusNativeDrawAdData adData) {
        return adData.interactionListener;
    }

    /**
     * The content getters return fixed empty values. No title, images or logo are exposed, and the
     * ad is handed out whole through getExpressAdView.
     */
    @Override
    public final Bitmap getAdLogo() {
        return null;
    }

    @Override
    public final int getAdPatternType() {
        return 0;
    }

    @Override
    public final String getCTAText() {
        return "";
    }

    @Override
    public final String getDesc() {
        return "";
    }

    @Override
    public final String getIconUrl() {
        return "";
    }

    @Override
    public final List<WMImage> getImageList() {
        return Collections.emptyList();
    }

    @Override
    public final List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    @Override
    public final int getInteractionType() {
        return 0;
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final Object getOriginNativeAdData() {
        return nativeAdResponse;
    }

    /**
     * This fixed network id is the same value the express wrapper in this package returns.
     */
    @Override
    public final int getNetworkId() {
        return 41;
    }

    /**
     * No-op: nothing is attached to the container or render target.
     */
    @Override
    public final void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {

    }

    @Override
    public final View getAdChoice() {
        // Stays null unless both the response and the adapter are present. The compliance view is
        // built with the adapter's context.
        View adChoiceView = null;
        if (nativeAdResponse != null && adapter != null) {
            adChoiceView = nativeAdResponse.getComplianceView(adapter.getContext());
        }
        return adChoiceView;
    }

    @Override
    public final void bindImageViews(Context context, List<ImageView> imageViews, int logoResId) {

    }

    @Override
    public final void bindMediaView(Context context, ViewGroup videoView) {

    }

    @Override
    public final void bindViewForInteraction(Context context, View viewGroup, List<View> clickableViews, List<View> creativeViews, View downLoadView) {

    }

    @Override
    public final void setInteractionListener(WMNativeAdData.NativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public final void setDownloadListener(WMNativeAdData.AppDownloadListener downloadListener) {

    }

    @Override
    public final void setMediaListener(WMNativeAdData.NativeADMediaListener nativeADMediaListener) {

    }

    @Override
    public final void setDislikeInteractionCallback(Activity activity, WMNativeAdData.DislikeInteractionCallback callback) {

    }

    /**
     * The response offers only a toggle, so it is flipped just when the requested state differs
     * from the current one. For example, isMute true on an unmuted response toggles once, while
     * true on an already muted response returns early.
     */
    @Override
    public final void setVideoMute(boolean isMute) {
        if (nativeAdResponse != null) {
            boolean isCacheMute = nativeAdResponse.isVideoMute();
            if ((isMute && isCacheMute) || (!isMute && !isCacheMute)) {
                return;
            }
            nativeAdResponse.toggleVideoMute();
        }
    }

    @Override
    public final void render() {
        // The listener is registered before the render result is reported, so exposure and click
        // events on the returned view reach the adapter.
        nativeAdResponse.setNativeAdEventListener(new NativeAdEventListener() {
            @Override
            public final void onADExposed() {
                // The adapter is notified first, then the app listener with the adapter's ad info.
                // Without an adapter, neither is told.
                if (getAdapter(OctopusNativeDrawAdData.this) != null) {
                    getAdapter(OctopusNativeDrawAdData.this).callNativeAdShow(OctopusNativeDrawAdData.this);
                    if (getInteractionListener(OctopusNativeDrawAdData.this) != null) {
                        getInteractionListener(OctopusNativeDrawAdData.this).onADExposed(getAdapter(OctopusNativeDrawAdData.this).getAdInFo(OctopusNativeDrawAdData.this));
                    }
                }
            }

            @Override
            public final void onAdClick() {
                if (getAdapter(OctopusNativeDrawAdData.this) != null) {
                    getAdapter(OctopusNativeDrawAdData.this).callNativeAdClick(OctopusNativeDrawAdData.this);
                    if (getInteractionListener(OctopusNativeDrawAdData.this) != null) {
                        getInteractionListener(OctopusNativeDrawAdData.this).onADClicked(getAdapter(OctopusNativeDrawAdData.this).getAdInFo(OctopusNativeDrawAdData.this));
                    }
                }
            }

            // Close events are ignored in this draw variant.
            @Override
            public final void onAdClose() {
            }

            @Override
            public final void onAdRenderFailed(int code) {
                if (getAdapter(OctopusNativeDrawAdData.this) != null) {
                    // The library's code becomes a WMAdapterError with an empty message. The app's
                    // interaction listener is not told of this failure.
                    getAdapter(OctopusNativeDrawAdData.this).callNativeAdShowError(OctopusNativeDrawAdData.this, new WMAdapterError(code, ""));
                }
            }
        });

        // Nothing is reported when the response or adapter is missing. Width and height are the
        // view's current size, which is 0 if it has not been laid out yet.
        if (nativeAdResponse != null && adapter != null) {
            View nativeView = nativeAdResponse.getNativeView();
            if (nativeView != null && interactionListener != null) {
                interactionListener.onADRenderSuccess(adapter.getAdInFo(this), nativeView, nativeView.getWidth(), nativeView.getHeight());
            } else {
                if (interactionListener != null) {
                    interactionListener.onADError(adapter.getAdInFo(this), WindMillError.ERROR_AD_ADAPTER_PLAY);
                }
            }
        }
    }

    @Override
    public final View getExpressAdView() {
        View expressAdView = null;
        if (nativeAdResponse != null) {
            expressAdView = nativeAdResponse.getNativeView();
        }
        return expressAdView;
    }

    @Override
    public final boolean isExpressAd() {
        return true;
    }

    /**
     * Returning true here is what sets this class apart from OctopusNativeExpressAdData.
     */
    @Override
    public final boolean isNativeDrawAd() {
        return true;
    }

    @Override
    public final void destroy() {
        // Only the listener is dropped; the adapter reference is kept, so any later events from
        // the response still reach the adapter but not the app.
        if (nativeAdResponse != null) {
            nativeAdResponse.destroy();
        }
        interactionListener = null;
    }

    /**
     * Returns the same object as getOriginNativeAdData.
     */
    public final Object getChannelObject() {
        return nativeAdResponse;
    }
}
