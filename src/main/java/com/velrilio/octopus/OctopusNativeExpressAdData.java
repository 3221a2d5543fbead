/*
 * Adapts a NativeAdResponse to the WMNativeAdData interface as an express, non-draw ad, delivered
 * whole as the response's native view. render() registers an event listener on the response.
 * Exposure and click go to the adapter and then the app's interaction listener, render failures go
 * to the adapter, and a close is passed to the dislike callback. render() then reports render
 * success or an error to the interaction listener, so both callbacks should be set before it is
 * called. destroy() releases the response and clears both callbacks.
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
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.Collections;
import java.util.List;

public final class OctopusNativeExpressAdData extends WMNativeAdData {
    /**
     * Log tag. It is passed as a separate tag argument in render and in the exposure and click
     * callbacks, but concatenated into the message elsewhere.
     */
    private String tag = "OctopusNativeExpressAdData";

    private WMNativeAdData.NativeAdInteractionListener interactionListener;

    private OctopusNativeAdAdapter adapter;
    private NativeAdResponse nativeAdResponse;
    /**
     * Stored by setDislikeInteractionCallback, fired by notifyDislikeSelected when the response
     * reports a close, and cleared by destroy.
     */
    protected WMNativeAdData.DislikeInteractionCallback dislikeCallback;

    public OctopusNativeExpressAdData(OctopusNativeAdAdapter adapter, NativeAdResponse nativeAdResponse) {
        this.adapter = adapter;
        this.nativeAdResponse = nativeAdResponse;
    }

    /**
     * These static accessors let the anonymous listener in render read the outer instance's fields
     * when each event arrives.
     */
    public static String getTag(OctopusNativeExpressAdData adData) {
        return adData.tag;
    }

    public static OctopusNativeAdAdapter getAdapter(OctopusNativeExpressAdData adData) {
        return adData.adapter;
    }

    public static WMNativeAdData.NativeAdInteractionListener getInteractionListener(OctopusNativeExpressAdData adData) {
        return adData.interactionListener;
    }

    /**
     * The content getters return fixed empty values, because the ad is exposed only as a whole
     * view through getExpressAdView.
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

    /**
     * Maps the response's interaction type to this interface's codes: 2 becomes 1, 3 or 4 become
     * 2, and any other value or a null response gives 0. For example, a response type of 4 returns
     * 2.
     */
    @Override
    public final int getInteractionType() {
        if (nativeAdResponse != null) {
            int type = nativeAdResponse.getInteractionType();
            if (type == 2) {
                return 1;
            } else if (type == 3 || type == 4) {
                return 2;
            }
        }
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

    @Override
    public final int getNetworkId() {
        return 41;
    }

    /**
     * No-op: nothing is attached to the container.
     */
    @Override
    public final void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {

    }

    @Override
    public final void bindImageViews(Context context, List<ImageView> imageViews, int logoResId) {

    }

    @Override
    public final void bindMediaView(Context context, ViewGroup videoView) {

    }

    @Override
    public final void bindViewForInteraction(Context context, View viewGroup, List<View> clickableViews, List<View> creativeViews, View downLoadView) {
        // Only logs; the given views are not registered for clicks.
        WMLogUtil.d(tag + "-------bindViewForInteraction");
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
        this.dislikeCallback = callback;
    }

    /**
     * Toggles only when the requested state differs from the current one, since toggling on a
     * match would flip it the wrong way. For example, isMute false on a muted response toggles
     * once.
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
        WMLogUtil.d(tag, "-------render");
        // The listener is registered before the render result is reported, so events on the
        // returned view are caught.
        nativeAdResponse.setNativeAdEventListener(new NativeAdEventListener() {
            @Override
            public final void onADExposed() {
                WMLogUtil.d(tag, "-------onADExposed");
                // The adapter is notified first, then the app listener with the adapter's ad info.
                // Nothing happens without an adapter.
                if (getAdapter(OctopusNativeExpressAdData.this) != null) {
                    getAdapter(OctopusNativeExpressAdData.this).callNativeAdShow(OctopusNativeExpressAdData.this);
                    if (getInteractionListener(OctopusNativeExpressAdData.this) != null) {
                        getInteractionListener(OctopusNativeExpressAdData.this).onADExposed(getAdapter(OctopusNativeExpressAdData.this).getAdInFo(OctopusNativeExpressAdData.this));
                    }
                }
            }

            @Override
            public final void onAdClick() {
                // Any exception thrown by the adapter or the app listener while handling a click
                // is caught and dropped without logging, so it never propagates back into the
                // library's callback.
                try {
                    WMLogUtil.d(tag, "-------onAdClick " + (getAdapter(OctopusNativeExpressAdData.this) != null));
                    if (getAdapter(OctopusNativeExpressAdData.this) != null) {
                        getAdapter(OctopusNativeExpressAdData.this).callNativeAdClick(OctopusNativeExpressAdData.this);
                        if (getInteractionListener(OctopusNativeExpressAdData.this) != null) {
                            getInteractionListener(OctopusNativeExpressAdData.this).onADClicked(getAdapter(OctopusNativeExpressAdData.this).getAdInFo(OctopusNativeExpressAdData.this));
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public final void onAdClose() {
                WMLogUtil.d(tag + "-------onAdClose");
                // A close from the library reaches the app as a dislike selection.
                notifyDislikeSelected();
            }

            @Override
            public final void onAdRenderFailed(int code) {
                if (getAdapter(OctopusNativeExpressAdData.this) != null) {
                    // The code is wrapped in a WMAdapterError with an empty message. The
                    // interaction listener is not told.
                    getAdapter(OctopusNativeExpressAdData.this).callNativeAdShowError(OctopusNativeExpressAdData.this, new WMAdapterError(code, ""));
                }
            }
        });

        // Nothing is reported when the adapter or response is missing. Width and height are the
        // view's current size, which is 0 before layout.
        if (adapter != null) {
            if (nativeAdResponse != null) {
                View nativeView = nativeAdResponse.getNativeView();
                if (nativeView != null && interactionListener != null) {
                    interactionListener.onADRenderSuccess(adapter.getAdInFo(this), nativeView, nativeView.getWidth(), nativeView.getHeight());
                } else {
                    // Reached when either the view or the listener is missing. The error is
                    // delivered only if a listener exists.
                    WindMillError error = WindMillError.ERROR_AD_ADAPTER_PLAY;
                    if (interactionListener != null) {
                        interactionListener.onADError(adapter.getAdInFo(this), error);
                    }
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

    @Override
    public final boolean isNativeDrawAd() {
        // Unlike OctopusNativeDrawAdData, this wrapper reports itself as not a draw ad.
        return false;
    }

    @Override
    public final void destroy() {
        if (nativeAdResponse != null) {
            nativeAdResponse.destroy();
        }
        // With both callbacks cleared, later events from the response reach only the adapter,
        // whose reference is kept.
        interactionListener = null;
        dislikeCallback = null;
    }

    public final Object getChannelObject() {
        return nativeAdResponse;
    }

    /**
     * Invokes the dislike callback with fixed arguments. It does nothing if no callback was set,
     * or after destroy.
     */
    public final void notifyDislikeSelected() {
        if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, "octopus", true);
        }
    }
}
