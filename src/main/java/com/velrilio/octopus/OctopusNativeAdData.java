/*
 * Adapts one native ad response from the SDK to the mediation WMNativeAdData model. Getters read
 * title, description, images, icon, logo and compliance data from the response, and map the SDK's
 * interaction and material types onto the mediation's integer codes. connectAdToView builds a view
 * through the caller's renderer. bindViewForInteraction registers the click views with the
 * response, so that exposure, click and render-failure events reach the owning
 * OctopusNativeAdAdapter and then the optional interaction listener. destroy releases the response
 * and drops both listeners.
 */
package com.velrilio.octopus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.czhj.sdk.common.utils.Dips;
import com.czhj.sdk.common.utils.ImageManager;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.octopus.ad.model.ComplianceInfo;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.velrilio.sdk.natives.WMNativePrivacyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OctopusNativeAdData extends WMNativeAdData {
  /**
   * Taken from the runtime class, so a subclass logs under its own name.
   */
  private  String tag = OctopusNativeAdData.this.getClass().getSimpleName();
    
    /**
     * Optional; the exposure and click callbacks check it for null before use.
     */
    protected NativeAdInteractionListener interactionListener;
    /**
     * Fired only when the ad logo view passed to bindViewForInteraction is clicked.
     */
    protected DislikeInteractionCallback dislikeCallback;
    private NativeAdResponse adResponse;
    /**
     * Receives the show, click and show-error reports, and supplies the context used for the logo
     * and compliance view.
     */
    private OctopusNativeAdAdapter adapter;

    public OctopusNativeAdData(OctopusNativeAdAdapter adapter, NativeAdResponse adResponse) {
        super();
        this.adapter = adapter;
        this.adResponse = adResponse;
    }

    @Override
    public void render() {

    }
    
    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        WMLogUtil.d(tag + "-----connectAdToView:");
        if (render != null) {
            // getAdPatternType decides which layout the renderer creates, for example 4 for a
            // video response.
            View view = render.createView(activity, getAdPatternType());
            render.renderAdView(view, this);
            if (container != null) {
                // Clearing first keeps a single ad view in the container; repeated calls would
                // otherwise stack views.
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
    
    @Override
    public void bindViewForInteraction(Context context, View container, List<View> clickViews, List<View> creativeViews, View adLogo) {
        try {
            // Creative views are appended to the caller's click list, which is modified in place,
            // so they also respond to clicks.
            if (clickViews != null && creativeViews != null && creativeViews.size() > 0) {
                clickViews.addAll(creativeViews);
            }
            // The container is cast to ViewGroup. A non-ViewGroup container throws, and the catch
            // below turns that into a show error with code 0.
            adResponse.bindUnifiedView((ViewGroup) container, clickViews,null,new NativeAdEventListener() {
                @Override
                public void onADExposed() {
                    WMLogUtil.i(tag + "------onADExposed " + (adapter != null));
                    if (adapter != null) {
                        // The show is reported to the adapter first. The listener hears of it only
                        // when an adapter exists.
                        adapter.callNativeAdShow(OctopusNativeAdData.this);
                        if (interactionListener != null) {
                            interactionListener.onADExposed(adapter.getAdInFo(OctopusNativeAdData.this));
                        }
                    }
                }

                @Override
                public void onAdClose() {
                    
                }

                @Override
                public void onAdClick() {
                    WMLogUtil.i(tag + "------onAdClick");
                    if (adapter != null) {
                        adapter.callNativeAdClick(OctopusNativeAdData.this);
                        if (interactionListener != null) {
                            interactionListener.onADClicked(adapter.getAdInFo(OctopusNativeAdData.this));
                        }
                    }
                }

                @Override
                public void onAdRenderFailed(int testResult) {
                    if (adapter != null) {
                        // The SDK's failure code is passed through as the adapter error code.
                        adapter.callNativeAdShowError(OctopusNativeAdData.this, new WMAdapterError(testResult, ""));
                    }
                }
            });
            if (adLogo != null) {
                adLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dislikeCallback != null) {
                            // Reports a dislike selection with index 0 and a fixed reason string,
                            // but only if a dislike callback was set.
                            dislikeCallback.onSelected(0, "octopus", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            WMLogUtil.e(tag, "bindViewForInteraction error " + e.getMessage());
            if (adapter != null) {
                // Any exception during binding becomes a show error rather than reaching the
                // caller.
                adapter.callNativeAdShowError(OctopusNativeAdData.this, new WMAdapterError(0, "bindViewForInteraction error " + e.getMessage()));
            }
        }

    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
        WMLogUtil.i(tag + "------bindImageViews");
        if (imageViews != null && !imageViews.isEmpty()) {
            List<String> imageUrlList = getImageUrlList();
            // Pairs views and URLs by position. For example, 3 image views and 2 URLs load only
            // the first two views and leave the third untouched.
            int count = Math.min(imageViews.size(), imageUrlList.size());
            for (int i = 0; i < count; i++) {
                ImageView imageView = imageViews.get(i);
                String url = imageUrlList.get(i);
                // Null views and empty URLs are skipped, so that slot keeps whatever it already
                // showed.
                if (imageView != null && !TextUtils.isEmpty(url)) {
                    ImageManager.with(context).load(url).placeholder(defaultImageRes).error(defaultImageRes).into(imageView);
                }
            }
        }
    }

    @Override
    public void bindMediaView(Context context, ViewGroup viewContainer) {
        View videoView = adResponse.getVideoView(context);
        if (videoView != null) {
            // A view that already has a parent cannot be added to another ViewGroup, so it is
            // detached from its old parent first.
            if (videoView.getParent() != null) {
                if (videoView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) videoView.getParent();
                    parent.removeView(videoView);
                }
            }
            // When the response has no video view, the container is left as it was.
            viewContainer.removeAllViews();
            viewContainer.addView(videoView);
        }
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void setDownloadListener(AppDownloadListener downloadListener) {

    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    @Override
    public void destroy() {
        if (adResponse != null) {
            // Listeners are also cleared, so no later SDK event reaches the previous listeners.
            adResponse.destroy();
        }
        interactionListener = null;
        dislikeCallback = null;

    }

    @Override
    public String getTitle() {
        if (adResponse != null){
            return adResponse.getTitle();
        }
        return "";
    }

    @Override
    public String getDesc() {
        if (adResponse != null){
            return adResponse.getDescription();
        }
        return "";
    }

    @Override
    public String getCTAText() {
        if (adResponse != null){
            int interactionType = adResponse.getInteractionType();
            // Interaction type 2 returns one fixed label, 3 and 4 share another, and every other
            // type uses the SDK's own button text.
            switch (interactionType){
                case 2: {
                    return "开始下载";
                }
                case 3:
                case 4: {
                    return "查看详情";
                }
                default: {
                    // Without a response the label is an empty string, as for the other text
                    // getters.
                    return adResponse.getButtonText();
                }
            }
        }
        return "";

    }

    @Override
    public int getNetworkId() {
        return 41;
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public Object getOriginNativeAdData() {
        return adResponse;
    }

    /**
     * Returns the same response object as getOriginNativeAdData.
     */
    public Object getChannelObject() {
        return adResponse;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public void setVideoMute(boolean mute) {
        if (adResponse != null){
            // toggle only when the current mute state differs from the requested one
            if (mute && !adResponse.isVideoMute()  || !mute && adResponse.isVideoMute()){
                adResponse.toggleVideoMute();
            }
        }
    }

    @Override
    public void setMediaListener(NativeADMediaListener mMediaListener) {

    }

    @Override
    public String getIconUrl() {
        if (adResponse != null){
            return adResponse.getIconUrl();
        }
        return "";
    }

    @Override
    public View getInteractionWidgetView(ViewGroup viewGroup, int width, int height, int bgColor, AdShakeViewListener shakeViewListener) {
        if (adResponse != null) {
            WMLogUtil.d(tag + "-----getInteractionWidgetView: " + (viewGroup != null));
            // Width and height arrive in dp and are converted to pixels on the given view group's
            // layout params. The shake view is added into that group, and the method itself always
            // returns null.
            viewGroup.getLayoutParams().width = Dips.dipsToIntPixels(width, viewGroup.getContext());
            viewGroup.getLayoutParams().height = Dips.dipsToIntPixels(height, viewGroup.getContext());
            adResponse.addShakeView(viewGroup, 200, 16);
        }
        return null;
    }

    @Override
    public int getInteractionType() {
        if (adResponse != null){
            int interactionType = adResponse.getInteractionType();
            // Maps SDK interaction types onto mediation codes: 2 becomes 1, 3 or 4 become 2, and
            // anything else, including a missing response, becomes 0.
            if (interactionType == 2){
                return 1;
            }else if (interactionType == 3
                    || interactionType == 4){
                return 2;
            }else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public List<String> getImageUrlList() {
        if (adResponse != null){
            return adResponse.getImageUrls();
        }
        // The shared immutable empty list; callers must not add to it.
        return Collections.EMPTY_LIST;
    }

    @Override
    public List<WMImage> getImageList() {
        List<WMImage> imageList = new ArrayList<>();
        if (adResponse != null){
            // Creates one WMImage per URL. Each captures its index and reads the response when
            // queried rather than copying the URL.
            for (int i = 0; i < adResponse.getImageUrls().size(); i++) {
                final int index = i;
                imageList.add(new WMImage() {

                    @Override
                    public boolean isValid() {
                        return false;
                    }

                    @Override
                    public int getWidth() {
                        // Every image reports the same picture width and height, taken from the
                        // response.
                        return adResponse.getPictureWidth();
                    }

                    @Override
                    public int getHeight() {
                        return adResponse.getPictureHeight();
                    }

                    @Override
                    public String getImageUrl() {
                        WMLogUtil.i("-------img "+adResponse.getImageUrls().get(index));
                        return adResponse.getImageUrls().get(index);
                    }
                });
            }
        }
        return imageList;
    }

    @Override
    public Bitmap getAdLogo() {
        try {
            if (adResponse != null){
                // Any exception from the SDK, including one raised because adapter is null, is
                // logged, and the method returns null.
                return adResponse.getLogo(adapter.getContext());
            }
        } catch (Exception e) {
            WMLogUtil.e(OctopusNativeAdData.class.getSimpleName(),"get logo error "+e.getMessage());
        }
        return null;
    }

    @Override
    public View getAdChoice() {
        if (adResponse != null && adapter != null){
          // Returns null unless both the response and the adapter exist.
          return adResponse.getComplianceView(adapter.getContext());
        }
        return null;
    }

    @Override
    public int getAdPatternType() {
        if (adResponse != null){
            // Video is checked first, so a video response returns 4 whatever its material type.
            // Otherwise material type 1 returns 2, and anything else returns 0.
            if (adResponse.isVideo()){
                return 4;
            }
            if (adResponse.getMaterialType() == 1){
                return 2;
            }
        }
        return 0;
    }

    @Override
    public AppInfo getAppInfo() {
        if (adResponse != null){
            ComplianceInfo complianceInfo = adResponse.getComplianceInfo();
            if (complianceInfo != null){
                // The numeric field is fixed at 0 and two string fields are empty because
                // ComplianceInfo supplies no value for them.
                return new WMNativePrivacyInfo(complianceInfo.getAppName(),
                        complianceInfo.getAppVersion(),
                        0L,"",
                        complianceInfo.getDeveloperName(),
                        complianceInfo.getPrivacyUrl(),
                        "",
                        complianceInfo.getPermissionsUrl(),
                        complianceInfo.getFunctionDescUrl());
            }
            // A response without compliance info yields null, the same as a missing response.
            return null;
        }   
        return null;
    }


}
