/*
 * Display data for one native ad: the texts and image URLs a view shows. Instances come only from
 * fromCampaign, which copies an SDK Campaign, or from createDefault, which builds a local
 * placeholder.
 */
package com.leo.ad;

import android.content.Context;
import android.text.TextUtils;

import com.leo.ad.util.AppContext;
import com.leo.platformlib.business.request.Campaign;

public class NativeAdInfo {
    String appName = "";
    String description = "";
    String iconUrl = "";
    String imageUrl = "";
    String adCall = "";
    String advertiser;

    /**
     * Private, so the two factory methods are the only way to make an instance.
     */
    private NativeAdInfo() {}

    /**
     * The campaign is dereferenced, so callers must pass a non-null one.
     */
    public static NativeAdInfo fromCampaign(Context context, Campaign campaign) {
        NativeAdInfo adInfo = new NativeAdInfo();
        adInfo.appName = campaign.getAppName();
        adInfo.description = campaign.getDescription();
        // TextUtils.isEmpty treats null and "" alike, so a missing call-to-action text becomes
        // "Install".
        adInfo.adCall = TextUtils.isEmpty(campaign.getAdCall()) ? "Install" : campaign.getAdCall();
        adInfo.imageUrl = campaign.getImageUrl();
        adInfo.iconUrl = campaign.getIconUrl();
        adInfo.advertiser = campaign.getAdvertiser();
        return adInfo;
    }

    private static NativeAdInfo create(String appname, String desc, String icon, String imageUrl, String adcall, String advertiser) {
        NativeAdInfo adInfo = new NativeAdInfo();
        adInfo.appName = appname;
        adInfo.description = desc;
        adInfo.iconUrl = icon;
        adInfo.imageUrl = imageUrl;
        adInfo.adCall = adcall;
        adInfo.advertiser = advertiser;
        return adInfo;
    }

    public static NativeAdInfo createDefault() {
        return NativeAdInfo.create(AppContext.getContext().getResources().getString(R.string.lockupdate_ad_default_title), "",
                "assets://ad_icon_default_appwall.png", "assets://ad_img_default_appwall.png", "View", "");
    }

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdCall() {
        return adCall;
    }
}
