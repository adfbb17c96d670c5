/*
 * Holds a Max preload loader for a slot so that its ad can be kept and shown more than once. The
 * constructor casts the factory result to MaxPreloadAdLoader and applies size and channel key.
 * loadAd runs a MaxPreloadLoadTask on TaskRunner, and the loader then calls onAdLoaded or
 * onAdLoadError, which go to the PreloadListener rather than the engine listener; clicks still go
 * to the engine listener. release drops the loader and preload listener only once the base show
 * counter has reached MAX_SHOW_COUNT.
 */
package com.leo.platformlib.business.request.engine;

import android.content.Context;
import android.view.ViewGroup;

import com.leo.maxsdk.MaxAdListener;
import com.leo.maxsdk.ad.MaxAdFactory;
import com.leo.maxsdk.ad.MaxPreloadAdLoader;
import com.leo.maxsdk.data.MaxAdData;
import com.leo.maxsdk.data.MaxNativeAdData;
import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.adsource.AdSourceCache;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.TaskRunner;

import java.util.List;

/**
 * preload manager特有数据承载
 */
public class MaxPreloadNativeAd extends BaseNativeAd implements MaxAdListener {
    private String mPlacementId;

    MaxPreloadAdLoader mNativeAd;
    private Context mContext;
    private PreloadListener mPreloadListener;
    private boolean mAlreadyNotifyUser;

    public MaxPreloadNativeAd(String slot, String stonePlacementId, AdTypeObject adTypeObject) {
        mContext = LeoAdPlatform.getContext();
        mSlot = slot;
        mPlacementId = stonePlacementId;
        int requestAdType = adTypeObject.getRequestAdType(adTypeObject);
        // The factory must return a MaxPreloadAdLoader for this ad type, or the cast throws
        // ClassCastException.
        mNativeAd = (MaxPreloadAdLoader) MaxAdFactory.create(mContext,MaxEngine.engineTag,mPlacementId, requestAdType);
        if (adTypeObject.getWidthSize() != 0) {
            mNativeAd.setWidth(adTypeObject.getWidthSize());
        }
        if (adTypeObject.getHeightSize() != 0) {
            mNativeAd.setHeight(adTypeObject.getHeightSize());
        }
        mNativeAd.setChannelKey(AdSourceCache.getChannelKey());
        Debug.d("AD_LOG_PL1","预加载实际的广告申请 max 号为："+mPlacementId+" thread name :"+Thread.currentThread().getName());
        engineKey = "max";

    }

    @Override
    public void abort() {

    }

    @Override
    protected boolean readyToShow() {
        return false;
    }

    /**
     * True until release drops the loader after the show limit.
     */
    public boolean isNativeOkey(){
        return mNativeAd!=null;
    }

    @Override
    public void loadAd() {

        synchronized (MaxPreloadNativeAd.class) {
            mAlreadyNotifyUser = false;
        }

        TaskRunner.execute(new MaxPreloadLoadTask(this));
    }


    @Override
    public List<Campaign> getData() {
        return campaignList;
    }

    public void setPreloadListener(PreloadListener preloadListener) {
        mPreloadListener = preloadListener;
    }

    @Override
    public void release() {
        // Below MAX_SHOW_COUNT nothing is released, so the loader survives repeated shows; the
        // engine listener is not cleared here at all.
        if (getAdShowCount() >= MAX_SHOW_COUNT){
            Debug.d("AD_LOG_PL1", "MaxPreloadNativeAd release");
            mNativeAd=null;
            mPreloadListener=null;
        }
    }

    @Override
    public void registerView(ViewGroup cView, ViewGroup contentView, Campaign campaign) {
        // After release mNativeAd is null and the call is ignored; otherwise the flag layout is
        // emptied before the loader binds the view.
        if (contentView != null && mNativeAd != null) {
            clearAdFlagView(contentView);
            mNativeAd.registerView(contentView);
        }

    }

    @Override
    public void setEngineListener(EngineListener engineListener) {
        this.mEngineListener = engineListener;
    }

    @Override
    public void onAdClick(MaxAdData nativeAd) {

        if (mEngineListener != null) {
            mEngineListener.onClick(null, mSlot);
        }
    }

    @Override
    public void onAdLoaded(MaxAdData nativeAd) {
        Debug.d("AD_LOG_PL1", "MaxPreloadNativeAd [" + mSlot + "] : onAdLoaded called");
        // Data that is not native, including null, leaves every field unset, yet fromMaxSDK still
        // runs on the empty info and the preload listener is still told the slot loaded.
        NativeAdInfo campaignInfo = new NativeAdInfo();
        if (nativeAd instanceof MaxNativeAdData) {
            MaxNativeAdData nativeAdData = (MaxNativeAdData) nativeAd;
            campaignInfo.title = nativeAdData.getTitle();
            campaignInfo.description = nativeAdData.getDescription();
            campaignInfo.callToAction = nativeAdData.getCallToAction();
            campaignInfo.iconUrl = nativeAdData.getIconUrl();
            campaignInfo.previewUrl = nativeAdData.getRating();
        }
        try {
            Debug.i("AD_LOG_PL1", "onAdLoaded [" + mSlot + "] title: " + campaignInfo.getTitle());
        } catch (Exception e) {
        }

        // Each load replaces the previous list that getData returns.
        campaignList= new Campaign().fromMaxSDK(campaignInfo);
        if(mPreloadListener!=null){
            mPreloadListener.onLoaded(mSlot);
        }


    }

    @Override
    public void onAdLoadError(int errorCode, String errMsg) {
        Debug.d("AD_LOG_PL1","max preload error error Code "+errorCode+" ErrorMsg "+errMsg);
        // Errors go only to the preload listener; once release has cleared it they are just
        // logged.
        if(mPreloadListener!=null){
            mPreloadListener.onFailed();
        }

    }

    @Override
    public void registerView(ViewGroup parentView, Campaign campaign) {
    }
}
