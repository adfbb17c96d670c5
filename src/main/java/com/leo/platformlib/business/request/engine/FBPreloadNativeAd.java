/*
 * Wraps a Facebook NativeAd that was loaded elsewhere and handed in through setNativeAd, so
 * loadAd, onAdLoaded and onError do nothing here. getData builds the campaign list from the held
 * ad on its first call. registerView binds the ad-choice layout and queues an imp report tagged
 * with type slot, and onAdClicked forwards the click and queues a click report with the same tag.
 * release destroys the SDK ad and drops the listener only once the base show counter has reached
 * MAX_SHOW_COUNT; below that everything is kept for further shows.
 */
package com.leo.platformlib.business.request.engine;

import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.report.RequestRecord;
import com.leo.platformlib.business.request.report.RequestType;
import com.leo.platformlib.tools.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * preload manager特有数据承载
 */
public class FBPreloadNativeAd extends BaseNativeAd implements AdListener {
    private EngineListener mEngineListener;
    private NativeAd mNativeAd;
    List<Campaign> campaignList;

    @Override
    public void abort() {

    }

    /**
     * Tells only whether an ad was handed in, not whether it has loaded; release destroys the ad
     * but keeps the reference, so this stays true afterwards.
     */
    public boolean isNativeOkey(){
        return mNativeAd!=null;
    }

    @Override
    public void onError(com.facebook.ads.Ad nativeAd, AdError nativeAdError) {
    }

    @Override
    protected boolean readyToShow() {
        return false;
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad nativeAd) {
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad nativeAd) {
        Debug.d("AD_LOG_PL","fb preload ad click");
        if (mEngineListener != null) {
            mEngineListener.onClick(null, mSlot);
        }
        // The click report gets a type=slot parameter added before it is queued, the same tag the
        // imp report uses.
        RequestRecord requestRecord = mHelper.getEndpoint(engineKey, mReqId, RequestType.click, mSlot);
        if (requestRecord != null) {
            ContentValues mRecordContent = new ContentValues();
            mRecordContent.put("type", "slot");
            requestRecord.fillParams(mRecordContent);
            mHelper.enqueue(requestRecord);
        }
    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad nativeAd) {

        Debug.d("AD_LOG_PL","fb preload ad onLoggingImpression");

    }

    @Override
    public List<Campaign> getData() {
        // Built only on the first call after an ad is held and cached afterwards. Before
        // setNativeAd the result is null, and a later setNativeAd keeps returning the list of the
        // first ad.
        if(mNativeAd!=null&&campaignList==null){
            NativeAdInfo campaignInfo = new NativeAdInfo();
            campaignInfo.title = mNativeAd.getAdTitle();
            campaignInfo.callToAction = mNativeAd.getAdCallToAction();
            campaignInfo.description = mNativeAd.getAdBody();
            campaignInfo.iconUrl = mNativeAd.getAdIcon().getUrl();
            campaignInfo.previewUrl = mNativeAd.getAdCoverImage().getUrl();
            campaignList = new Campaign().fromFbSdk(campaignInfo);
        }
        return campaignList;
    }

    @Override
    public void loadAd() {

    }


    /**
     * Must come before any other use: it supplies the ad and slot, sets the engine key used by
     * reports and makes this object the SDK listener; a null nativeAd throws at setAdListener.
     */
    public void setNativeAd(NativeAd nativeAd,String slot){
        mNativeAd=nativeAd;
        mSlot=slot;
        mNativeAd.setAdListener(this);
        engineKey = "facebook";
    }

    @Override
    public void release() {
        // Below the limit the call is ignored, so a preloaded ad survives repeated shows: with a
        // count of 9 nothing happens, at 10 the ad is destroyed and the listener cleared.
        if (getAdShowCount() >= MAX_SHOW_COUNT){
            if(mNativeAd!=null) {
                mNativeAd.setAdListener(null);
                mNativeAd.unregisterView();
                mNativeAd.destroy();
            }
        mEngineListener=null;
        Debug.d("AD_LOG_PL","fb preload ad clear listener");
        }
    }

    @Override
    public void setEngineListener(EngineListener engineListener) {

        mEngineListener= engineListener;

    }

    @Override
    public void registerView(ViewGroup containerView, ViewGroup adChoiseViewLayout, Campaign campaign) {
        if (adChoiseViewLayout != null){
            List<View> clickableViews = new ArrayList<>();
            NativeAdFlagLayout shadowView = null;
            int childCount = adChoiseViewLayout.getChildCount();
            for (int index = 0; index < childCount;index++) {
                View childAt = adChoiseViewLayout.getChildAt(index);
                if (childAt != null && (childAt instanceof NativeAdFlagLayout)) {
                    shadowView = (NativeAdFlagLayout) childAt;
                    if (shadowView != null && shadowView.getChildCount() > 0) {
                        shadowView.removeAllViews();
                    }
                } else {
                    clickableViews.add(childAt);
                }
            }

            // The listener is set again after registering, so clicks reach this object even if it
            // was replaced on the ad since setNativeAd.
            if (mNativeAd != null){
                AdChoicesView mAdChoicesView = new AdChoicesView(adChoiseViewLayout.getContext(), mNativeAd,true);

                if(shadowView != null){
                    shadowView.addView(mAdChoicesView);
                }
                mNativeAd.registerViewForInteraction(adChoiseViewLayout, clickableViews);
                mNativeAd.setAdListener(this);
                Debug.d("AD_LOG_PL","fb preload ad register view and set ad listener again");
            }

            // Unlike FBNativeAd, the imp report is queued only when adChoiseViewLayout is
            // non-null, and only after the binding step.
            RequestRecord requestRecord = mHelper.getEndpoint(engineKey, mReqId, RequestType.imp, mSlot);
            if (requestRecord != null) {
                ContentValues mRecordContent = new ContentValues();
                mRecordContent.put("type", "slot");
                requestRecord.fillParams(mRecordContent);
                mHelper.enqueue(requestRecord);
            }
        }

    }

    @Override
    public void registerView(ViewGroup parentView, Campaign campaign) {

    }

}
