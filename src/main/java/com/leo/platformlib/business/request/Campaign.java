/*
 * Turns ad-network NativeAdInfo results into Campaign records and returns each inside a new list.
 * The native kinds (MAX, FB, Baidu) go through build, which copies the title, description, icon
 * URL, preview URL and call-to-action text. The banner and interstitial kinds instead copy size
 * data and construct a view into mAdView. The type field records which factory made the record,
 * and the getters only read what a factory stored.
 */
package com.leo.platformlib.business.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.AdBannerView;
import com.leo.platformlib.business.request.engine.AdInterstitialView;
import com.leo.platformlib.business.request.engine.NativeAdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 单个广告信息
 */
public class Campaign {

    /**
     * Values stored in type: build sets MAX_TYPE, FB_TYPE and BAIDU_TYPE, and the two view
     * factories set BANNER_TYPE and INTERSTITIAL_TYPE.
     */
    public static final int MAX_TYPE = 1;
    public static final int FB_TYPE = 2;
    public static final int BANNER_TYPE = 5;
    public static final int INTERSTITIAL_TYPE = 6;
    public static final int BAIDU_TYPE= 8;
    /**
     * The banner or interstitial view built with the campaign; nothing else holds it until the
     * caller asks for it.
     */
    public ViewGroup mAdView = null;

    private int type;

    private Drawable icon;

    private Drawable image;

    private Double start;

    private String store;

    private String price;

    private String advertiser;

    private String installs;

    private float storeRating;

    private String campaignId;

    /**
     * These start empty. build overwrites them with the NativeAdInfo values as returned, while
     * banner and interstitial records keep the empty strings.
     */
    private String appName = "";

    private String description = "";

    private String iconUrl = "";

    /**
     * getImageUrl returns this preview URL, and the banner and interstitial views are built from
     * it, not from maxToken.
     */
    private String mPreviewUrl = "";

    /**
     * Every factory sets this equal to mPreviewUrl; getImageOrigUrl reads it.
     */
    private String mPreviewUrlOrig = "";

    /**
     * Call-to-action text for the native kinds; banner and interstitial records leave it null.
     */
    private String adCall = null;
    /**
     * Copied from NativeAdInfo by the banner and interstitial factories; stays 0 for the native
     * kinds.
     */
    private int adWidth = 0;
    private int adHeight = 0;

    /**
     * Holds NativeAdInfo.getImageUrl() for the single FB ad, MAX, banner and interstitial
     * factories; fromFbSDK and fromBaiduSdk leave it null.
     */
    private String maxToken;

    private String size;

    /**
     * Copied from NativeAdInfo.getIndex() by fromMaxInterstital and passed to AdInterstitialView;
     * it is 0 for every other kind.
     */
    private int closeInterval;

    /**
     * Shared constructor for the native kinds. It copies the arguments as given and mirrors
     * previewUrl into mPreviewUrlOrig, so the two URL getters agree.
     */
    private static Campaign build(int type, String appName, String description, String iconUrl, String previewUrl,
                                  String adCall) {
        Campaign ad = new Campaign();
        ad.appName = appName;
        ad.description = description;
        ad.iconUrl = iconUrl;
        ad.mPreviewUrl = previewUrl;
        ad.mPreviewUrlOrig = ad.mPreviewUrl;
        ad.adCall = adCall;
        ad.type = type;
        return ad;
    }

    /**
     * Static, unlike the other factories. It returns an empty list for a null nativeAd and
     * otherwise a one-element list of type BAIDU_TYPE.
     */
    public static List<Campaign> fromBaiduSdk(NativeAdInfo nativeAd) {
        List<Campaign> list = new ArrayList<Campaign>();
        if (nativeAd != null) {
            Campaign ad = build(Campaign.BAIDU_TYPE, nativeAd.getTitle(), nativeAd.getDescription(),
                    nativeAd.getIconUrl(), nativeAd.getPreviewUrl(), nativeAd.getCallToAction());
            list.add(ad);
        }
        return list;
    }

    /**
     * Builds one FB_TYPE record per entry, in list order; a null or empty input gives an empty
     * list. Unlike fromFbSdk, it leaves maxToken unset, and it does not read the receiving
     * campaign.
     */
    public List<Campaign> fromFbSDK(List<NativeAdInfo> nativeAdList) {
        List<Campaign> list = new ArrayList<>();
        if (null != nativeAdList && nativeAdList.size() > 0) {
            for (NativeAdInfo nai : nativeAdList) {
                Campaign ad = build(Campaign.FB_TYPE, nai.getTitle(), nai.getDescription(), nai.getIconUrl(),
                        nai.getPreviewUrl(), nai.getCallToAction());
                list.add(ad);
            }
        }
        return list;
    }

    /**
     * Single-ad variant. nativeAd must not be null, since it is dereferenced without a check;
     * besides the build fields, this stores the image URL as maxToken.
     */
    public List<Campaign> fromFbSdk(NativeAdInfo nativeAd) {
        List<Campaign> list = new ArrayList<Campaign>();
        Campaign ad = build(Campaign.FB_TYPE, nativeAd.getTitle(), nativeAd.getDescription(), nativeAd.getIconUrl(),
                nativeAd.getPreviewUrl(), nativeAd.getCallToAction());
        ad.maxToken = nativeAd.getImageUrl();
        list.add(ad);
        return list;
    }

    /**
     * Returns an empty list on null input. The view takes the application context from
     * LeoAdPlatform and the preview URL and size just copied, so those fields must be set before
     * the view is constructed.
     */
    public List<Campaign> fromMaxBanner(NativeAdInfo nativeAd) {
        List<Campaign> list = new ArrayList<Campaign>();
        if (nativeAd != null) {
            Campaign ad = new Campaign();
            ad.type = Campaign.BANNER_TYPE;
            ad.mPreviewUrl = nativeAd.getPreviewUrl();
            ad.mPreviewUrlOrig = ad.mPreviewUrl;
            ad.maxToken = nativeAd.getImageUrl();
            ad.adWidth = nativeAd.getWidth();
            ad.adHeight = nativeAd.getHeight();

            ad.mAdView = new AdBannerView(LeoAdPlatform.getContext(), ad.getImageUrl(), ad.adWidth,
                    ad.adHeight);

            list.add(ad);
        }
        return list;
    }

    /**
     * Returns an empty list on null input. Unlike fromMaxBanner, it builds the view with the
     * caller's context.
     */
    public List<Campaign> fromMaxInterstital(Context context, NativeAdInfo nativeAd, final EngineListener listener) {
        List<Campaign> list = new ArrayList<Campaign>();
        if (nativeAd != null) {
            Campaign ad = new Campaign();
            ad.type = Campaign.INTERSTITIAL_TYPE;
            ad.mPreviewUrl = nativeAd.getPreviewUrl();
            ad.mPreviewUrlOrig = ad.mPreviewUrl;
            ad.maxToken = nativeAd.getImageUrl();
            ad.closeInterval = nativeAd.getIndex();
            ad.adWidth = nativeAd.getWidth();
            ad.adHeight = nativeAd.getHeight();

            // The listener wraps this, the campaign the method was called on rather than the new
            // ad, together with the caller's EngineListener.
            ad.mAdView = new AdInterstitialView(context, ad.getImageUrl(), ad.getAdWidth(),
                    ad.getAdHeight(), ad.getCloseInterval(), new InterstitialLoadedListener(this, listener));

            list.add(ad);
        }
        return list;
    }

    /**
     * Same as fromFbSdk but tags the record MAX_TYPE; nativeAd must not be null.
     */
    public List<Campaign> fromMaxSDK(NativeAdInfo nativeAd) {
        List<Campaign> list = new ArrayList<Campaign>();
        Campaign ad = build(Campaign.MAX_TYPE, nativeAd.getTitle(), nativeAd.getDescription(),
                nativeAd.getIconUrl(), nativeAd.getPreviewUrl(), nativeAd.getCallToAction());
        ad.maxToken = nativeAd.getImageUrl();
        list.add(ad);
        return list;
    }

    public String getAdCall() {
        return adCall;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Returns null if no view was set or the stored view is not a banner.
     */
    public AdBannerView getBannerView() {
        if (this.mAdView != null) {
            if (this.mAdView instanceof AdBannerView) {
                AdBannerView mAdBannerView = (AdBannerView) this.mAdView;
                if (mAdBannerView != null) {
                    return mAdBannerView;
                }
            }
        }
        return null;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public int getCloseInterval() {
        return closeInterval;
    }

    public String getDescription() {
        return description;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Drawable getImage() {
        return image;
    }

    public String getImageOrigUrl() {
        return mPreviewUrlOrig;
    }

    public String getImageUrl() {
        return mPreviewUrl;
    }

    /**
     * Returns null until the interstitial reports isloaded(). It also returns null when the view
     * is missing or of another type.
     */
    public AdInterstitialView getInterstitialView() {
        if (this.mAdView != null) {
            if (this.mAdView instanceof AdInterstitialView) {
                AdInterstitialView mAdInterstitialView = (AdInterstitialView) this.mAdView;
                if (mAdInterstitialView != null && mAdInterstitialView.isloaded()) {
                    return mAdInterstitialView;
                }
            }
        }
        return null;
    }

    public String getMaxToken() {
        return maxToken;
    }

    public String getPrice() {
        return price;
    }

    public String getSize() {
        return size;
    }

    public Double getStart() {
        return start;
    }

    public String getStore() {
        return store;
    }

    public int getType() {
        return type;
    }

    public String getInstalls() {
        return installs;
    }

    public float getStoreRating() {
        return storeRating;
    }
}
