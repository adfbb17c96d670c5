/*
 * Drives one Max SDK loader for a slot, which may return native, banner or interstitial data. The
 * constructor picks the context, creates the loader through MaxAdFactory and applies size and
 * channel key. loadAd resets the notify flag and runs the request in a MaxLoadTask on TaskRunner,
 * and the loader then calls back this object. onAdLoaded converts the data by its concrete type
 * into campaignList and tells mEngineListener, except for interstitials, whose campaign receives
 * the listener itself. onAdLoadError passes on at most one error per load, and release hides a
 * shown interstitial and drops loader and listener.
 */
package com.leo.platformlib.business.request.engine;

import android.content.Context;
import android.view.ViewGroup;

import com.leo.maxsdk.MaxAdListener;
import com.leo.maxsdk.ad.MaxAdFactory;
import com.leo.maxsdk.ad.MaxAdLoader;
import com.leo.maxsdk.data.MaxAdData;
import com.leo.maxsdk.data.MaxBannerAdData;
import com.leo.maxsdk.data.MaxInterstitialAdData;
import com.leo.maxsdk.data.MaxNativeAdData;
import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.adsource.AdSourceCache;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.entity.InterstitialAdType;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.TaskRunner;

import java.util.List;

public class MaxNativeAd extends BaseNativeAd implements MaxAdListener {
    private static final String TAG = "STONE_AD_DEBUG";
    private static final int MSG_NATIVE_AD_LOAD_OK = 0x1;
    private static final int MSG_NATIVE_AD_LOAD_FAIL = 0x2;
    private static final int MSG_NATIVE_AD_CLICK = 0x3;

    private Context mContext;
    MaxAdLoader mNativeAd;
    private List<Campaign> campaignList;
    private boolean mAlreadyNotifyUser;
    private EngineListener mEngineListener;

    public MaxNativeAd(String slot, String stonePlacementId, AdTypeObject adTypeObject) {
        mContext = LeoAdPlatform.getContext();
        mSlot = slot;
        int requestAdType = adTypeObject.getRequestAdType(adTypeObject);
        // For this type the object must be an InterstitialAdType or the cast throws; its context
        // replaces the application one and is also given to the interstitial campaign later.
        if(requestAdType== 2){ //特殊插页需使用带有Acitivy的上下文
            mContext=((InterstitialAdType)adTypeObject).getContext();
        }
        mNativeAd = MaxAdFactory.create(mContext, MaxEngine.engineTag, stonePlacementId, requestAdType);
        // A size of zero means unset, so the loader keeps its own value for that dimension.
        if (adTypeObject.getWidthSize() != 0) {
            mNativeAd.setWidth(adTypeObject.getWidthSize());
        }
        if (adTypeObject.getHeightSize() != 0) {
            mNativeAd.setHeight(adTypeObject.getHeightSize());
        }
        mNativeAd.setChannelKey(AdSourceCache.getChannelKey());
        engineKey = "max";
        Debug.d("AD_LOG_PL", "实际的广告申请 max slot 号为： " + stonePlacementId);
    }

    @Override
    public void abort() {

    }

    @Override
    public void loadAd() {
        Debug.d(TAG, "MaxNativeAd: loadAd() called");

        synchronized (this) {
            mAlreadyNotifyUser = false;
        }

        // The flag is reset under the lock onAdLoadError uses before the request is handed to
        // MaxLoadTask.
        TaskRunner.execute(new MaxLoadTask(this));
    }

    @Override
    protected boolean readyToShow() {
        return false;
    }

    @Override
    public List<Campaign> getData() {
        return campaignList;
    }

    @Override
    public void release() {
        Debug.d("AD_LOG_PL", "MaxEngine abandon");
        // Only the first campaign's interstitial view is hidden, and only while it is shown. After
        // release, registerView does nothing because mNativeAd is null, and a late answer of the
        // loader reaches no engine listener.
        if (null != campaignList && campaignList.size() > 0 && campaignList.get(0).getInterstitialView() != null && campaignList.get(0).getInterstitialView().isShown()) {
            campaignList.get(0).getInterstitialView().hide();
        }

        mNativeAd = null;
        mEngineListener = null;
    }

    @Override
    public void setEngineListener(EngineListener engineListener) {
        mEngineListener = engineListener;
    }


    @Override
    public void registerView(ViewGroup cView, ViewGroup contentView, Campaign campaign) {
        // After release mNativeAd is null and the call is ignored; otherwise the first-child flag
        // layout is emptied before the loader binds the content view.
        if (contentView != null && mNativeAd != null) {
            clearAdFlagView(contentView);
            mNativeAd.registerView(contentView);
        }
    }

    @Override
    public void registerView(ViewGroup parentView, final Campaign campaign) {

    }

    @Override
    public void onAdLoaded(MaxAdData nativeAd) {
        Debug.d("AD_LOG_PL", "MaxNativeAd [" + mSlot + "] : onAdLoaded called");

        // A null result is ignored without any callback; this path does not look at
        // mAlreadyNotifyUser.
        if (nativeAd != null) {
            NativeAdInfo campaignInfo = new NativeAdInfo();
            // The concrete data type picks the converter: native data fills title, texts and icon,
            // while banner and interstitial data give only the rating and a size. Any other
            // subtype leaves campaignList as it was and still calls onLoaded.
            if (nativeAd instanceof MaxNativeAdData) {
                MaxNativeAdData maxNativeAd = (MaxNativeAdData) nativeAd;

                campaignInfo.title = maxNativeAd.getTitle();
                campaignInfo.description = maxNativeAd.getDescription();

                campaignInfo.callToAction = maxNativeAd.getCallToAction();

                campaignInfo.iconUrl = maxNativeAd.getIconUrl();

                // The rating goes into previewUrl here, as it does in the banner and interstitial
                // branches.
                campaignInfo.previewUrl = maxNativeAd.getRating();

                // Logging is wrapped so an exception from a getter cannot stop the conversion.
                try {
                    Debug.i("AD_LOG_PL", "onAdLoaded [" + mSlot + "] title: " + campaignInfo.getTitle());
                    Debug.i("AD_LOG_PL", "onAdLoaded [" + mSlot + "] CTA: " + campaignInfo.getIconUrl());
                    Debug.i("AD_LOG_PL", "onAdLoaded [" + mSlot + "] description: " + campaignInfo.getDescription());
                    Debug.i("AD_LOG_PL", "onAdLoaded [" + mSlot + "] imageURL: " + campaignInfo.getImageUrl());
                    Debug.i("AD_LOG_PL", "onAdLoaded [" + mSlot + "] iconURL: " + campaignInfo.getCallToAction());
                } catch (Exception e) {
                }
                campaignList = new Campaign().fromMaxSDK(campaignInfo);
            } else if (nativeAd instanceof MaxBannerAdData) {
                MaxBannerAdData mAddBannerNativeAd = (MaxBannerAdData) nativeAd;
                campaignInfo.previewUrl = mAddBannerNativeAd.getRating();
                campaignInfo.width = mAddBannerNativeAd.getWidth();
                campaignInfo.height = mAddBannerNativeAd.getHeight();
                try {
                    Debug.i("AD_LOG_PL", "onAdLoaded [" + mSlot + "] banner's imageURL: " + campaignInfo.getImageUrl());
                } catch (Exception e) {
                }
                campaignList = new Campaign().fromMaxBanner(campaignInfo);

            } else if (nativeAd instanceof MaxInterstitialAdData) {
                MaxInterstitialAdData mInterstitialAd = (MaxInterstitialAdData) nativeAd;
                campaignInfo.previewUrl = mInterstitialAd.getRating();
                campaignInfo.width = mInterstitialAd.getWidth();
                campaignInfo.height = mInterstitialAd.getHeight();
                // The index is copied only for interstitial data.
                campaignInfo.index = mInterstitialAd.getIndex();
                try {
                    Debug.i("AD_LOG_PL", "onAdLoaded [" + mSlot + "] interstitial's imageURL: " + campaignInfo.getImageUrl());
                } catch (Exception e) {
                }
                campaignList = new Campaign().fromMaxInterstital(mContext, campaignInfo,mEngineListener);
                return;//插屏不在此回调onLoaded，listener交由插屏处理
            }


            if (mEngineListener != null) {
                mEngineListener.onLoaded();
            }
        }
    }

    @Override
    public void onAdLoadError(int errorCode, String errMsg) {
        // Only the first error after a loadAd is forwarded; later ones return before logging.
        synchronized (this) {
            if (mAlreadyNotifyUser) {
                return;
            }

            mAlreadyNotifyUser = true;
        }

        Debug.e("AD_LOG_PL", "MaxNativeAd" + " errorCode: " + errorCode + " errMsg: " + errMsg);

        if (mEngineListener != null) {
            mEngineListener.onError("max");
        }
    }

    @Override
    public void onAdClick(MaxAdData nativeAd) {
        // The listener gets a null campaign; after release the listener is null and clicks go
        // nowhere.
        if (mEngineListener != null) {
            mEngineListener.onClick(null, mSlot);
        }
    }

    public void beClicked() {//banner广告特殊处理
        // Acts only when the first campaign is of BANNER_TYPE, passing the click to its banner
        // view; an empty list or another type does nothing.
        if(campaignList!=null&&campaignList.size()>0&&campaignList.get(0).getType() == Campaign.BANNER_TYPE){
            campaignList.get(0).getBannerView().beClicked();
        }
    }

}
