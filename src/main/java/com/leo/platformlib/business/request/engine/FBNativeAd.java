/*
 * Wraps one Facebook Audience Network NativeAd for a slot. loadAd starts the SDK request and
 * queues a req report; the SDK then calls onAdLoaded or onError on this object as its AdListener.
 * Only the first of those callbacks per load is passed on, guarded by mAlreadyNotifyUser under
 * this object's lock. A load turns the ad's texts and image URLs into campaignList and queues a
 * fill report; registerView queues an imp report and hands the layout to the SDK, and onAdClicked
 * queues a click report. release destroys the held ad, after which loadAd does nothing and
 * readyToShow is false.
 */
package com.leo.platformlib.business.request.engine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.report.RequestRecord;
import com.leo.platformlib.business.request.report.RequestType;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.RequestBodyBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FBNativeAd extends BaseNativeAd implements AdListener {
    private static final String TAG = "FACEBOOK_AD_DEBUG";
    private final Context mContext;

    private List<NativeAd> mNativeAds = new ArrayList<>();
    private NativeAd mNativeAd;
    /**
     * Set by the first onAdLoaded or onError after a loadAd and cleared by the next loadAd, so
     * repeated SDK callbacks for one request are dropped.
     */
    private boolean mAlreadyNotifyUser;


    public FBNativeAd(String slot, String facebookPlacementId) {
        mContext = LeoAdPlatform.getContext();
        mSlot = slot;
        Debug.d("AD_LOG_PL","实际的广告申请 facebook placementId 号为： "+facebookPlacementId);
        engineKey = "facebook";
        // The SDK ad is created once per engine; every loadAd reuses it until destroyPrevious sets
        // the field to null.
        mNativeAd = new NativeAd(mContext, facebookPlacementId);
    }

    /**
     * Unregisters views, detaches the listener and destroys the held ad, then nulls the field; a
     * second call does nothing.
     */
    public void destroyPrevious() {
        if (mNativeAd != null) {
            Debug.v(TAG, "FBNativeAd: new Ad arrived, destory old one");
            mNativeAd.unregisterView();
            mNativeAd.setAdListener(null);
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public List<Campaign> getData() {
        return campaignList;
    }

    @Override
    public void loadAd() {
        // After release the held ad is null and the call does nothing, not even a req report.
        if (mNativeAd != null) {
            Debug.d(TAG, "FBNativeAd: loadAd() called");

            // Reset under the same lock that both callbacks use, so the first callback of this new
            // request is delivered even if an earlier request already notified.
            synchronized (this) {
                mAlreadyNotifyUser = false;
            }

            try {
                mNativeAd.setAdListener(this);
                mNativeAd.loadAd();
                // The request body is built after the SDK load has started; its id becomes mReqId,
                // which the later fill, imp and click reports reuse, so each load opens a new
                // request id.
                JSONObject requestObj = RequestBodyBuilder.build(LeoAdPlatform.getContext());
                setReqId(requestObj.optString("id"));
                RequestRecord requestRecord = mHelper.getEndpoint(engineKey, mReqId, RequestType.req, mSlot);
                // When getEndpoint returns null no req report is queued, but the load already
                // started goes on.
                if (requestRecord != null) {
                    requestRecord.setBody(requestObj);
                    mHelper.enqueue(requestRecord);
                }
            } catch (Exception e) {

                // Exceptions from the SDK call or the report builder are printed and not rethrown;
                // no error callback is raised from here.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void abort() {

    }

    @Override
    public void onError(Ad nativeAd, AdError nativeAdError) {
        // Check and set happen in one synchronized block, so if onAdLoaded and onError race only
        // one of them reaches mEngineListener.
        synchronized (this) {
            if (mAlreadyNotifyUser) {
                return;
            }

            mAlreadyNotifyUser = true;
        }

        final NativeAd fbNativeAd = (NativeAd) nativeAd;
        // The error reaches mEngineListener only when the callback passes a non-null ad. The held
        // ad is destroyed by release, not here, so a later loadAd does not run on a destroyed ad.
        if (fbNativeAd != null) {
            fbNativeAd.setAdListener(null);
            if (fbNativeAd != mNativeAd) {
                fbNativeAd.destroy();
            }
            if (mEngineListener != null) {
                mEngineListener.onError("facebook");
            }
        }

    }

    @Override
    public void onAdLoaded(Ad nativeAd) {
        synchronized (this) {
            if (mAlreadyNotifyUser) {
                return;
            }

            mAlreadyNotifyUser = true;
        }

        final NativeAd fbNativeAd = (NativeAd) nativeAd;

        Debug.d(TAG, "FBNativeAd[" + fbNativeAd.getId() + "]: onAdLoaded() called");

        // The ad that was loaded is the held one itself: only another one is destroyed.
        if (fbNativeAd != mNativeAd) {
            destroyPrevious();
        }
        // The loaded ad becomes the held one and this object is set as its listener again, so its
        // clicks reach onAdClicked.
        mNativeAd = fbNativeAd;
        mNativeAd.setAdListener(this);

        // The SDK fields are copied into a NativeAdInfo and converted by Campaign.fromFbSdk;
        // getData returns that list until the next load replaces it.
        NativeAdInfo campaignInfo = new NativeAdInfo();
        campaignInfo.title = mNativeAd.getAdTitle();
        campaignInfo.callToAction = mNativeAd.getAdCallToAction();
        campaignInfo.description = mNativeAd.getAdBody();
        campaignInfo.iconUrl = mNativeAd.getAdIcon().getUrl();
        campaignInfo.previewUrl = mNativeAd.getAdCoverImage().getUrl();
        campaignList = new Campaign().fromFbSdk(campaignInfo);
        // The fill report carries the mReqId set by the loadAd that started this request and is
        // queued before onLoaded is called.
        RequestRecord requestRecord = mHelper.getEndpoint(engineKey, mReqId, RequestType.fill, mSlot);
        if (requestRecord != null) {
            mHelper.enqueue(requestRecord);
        }

        if (null != mEngineListener) {
            mEngineListener.onLoaded();
        }
    }

    @Override
    public boolean readyToShow() {
        // True only while an ad is held and the SDK says it is loaded.
        return mNativeAd == null ? false : mNativeAd.isAdLoaded();
    }

    @Override
    public void registerView(ViewGroup parentView, ViewGroup adChoiseViewLayout, Campaign campaign) {
        // The imp report is queued on every call, even when adChoiseViewLayout is null and nothing
        // gets registered.
        RequestRecord requestRecord = mHelper.getEndpoint(engineKey, mReqId, RequestType.imp, mSlot);
        if (requestRecord != null) {
            mHelper.enqueue(requestRecord);
        }

        if (adChoiseViewLayout != null) {
            List<View> clickableViews = new ArrayList<>();
            NativeAdFlagLayout shadowView = null;
            // Each child is sorted: a NativeAdFlagLayout is emptied and kept as host for the
            // ad-choice view, and any other child becomes clickable. For example, children [title,
            // flag, button] give clickable views [title, button] with the flag as host; with
            // several flag layouts the last one is used.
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

            if (mNativeAd != null){
                // The AdChoicesView is added only if a flag layout was found, but the whole layout
                // is registered for interaction either way.
                AdChoicesView mAdChoicesView = new AdChoicesView(adChoiseViewLayout.getContext(), mNativeAd,true);

                if(shadowView != null){
                    shadowView.addView(mAdChoicesView);
                }
                mNativeAd.registerViewForInteraction(adChoiseViewLayout, clickableViews);
            }else if (mNativeAds.size() > 0) {
                NativeAd currentAd = mNativeAds.get(0);
                AdChoicesView mAdChoicesView = new AdChoicesView(adChoiseViewLayout.getContext(), currentAd,true);

                if(shadowView != null){
                    shadowView.addView(mAdChoicesView);
                }
                currentAd.registerViewForInteraction(adChoiseViewLayout, clickableViews);
            }
        }
    }

    @Override
    public void registerView(ViewGroup parentView, Campaign campaign) {

    }

    @Override
    public void release() {
        Debug.d("AD_LOG_PL", "facebook engine abandon");
        // Only the held ad is destroyed; the engine listener and campaignList stay as they are.
        if (mNativeAd != null) {
            destroyPrevious();
        }
    }

    @Override
    public void onAdClicked(Ad nativeAd) {

        // The listener gets a null campaign, and the click report is queued after it has been
        // told.
        if (mEngineListener != null) {
            mEngineListener.onClick(null, mSlot);
        }
        RequestRecord requestRecord = mHelper.getEndpoint(engineKey, mReqId, RequestType.click, mSlot);
        if (requestRecord != null) {
            mHelper.enqueue(requestRecord);
        }

    }

    @Override
    public void onLoggingImpression(Ad nativeAd) {
        Debug.d("AD_LOG_PL","fb ad onLoggingImpression");
    }

    @Override
    public void setEngineListener(EngineListener engineListener) {
        mEngineListener = engineListener;
    }
}
