/*
 * Preloads one Baidu DuNativeAd for a slot so it can be handed out later. Unlike BaiduNativeAd,
 * loadAd sends no req record and sets no request id, so click and imp records use whatever mReqId
 * has been set by then, with type=slot. Load and error results go to a PreloadListener, while
 * clicks go to the EngineListener. release keeps the SDK ad until it has been shown MAX_SHOW_COUNT
 * times.
 */
package com.leo.platformlib.business.request.engine;

import android.content.ContentValues;
import android.content.Context;
import android.view.ViewGroup;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.report.RequestRecord;
import com.leo.platformlib.business.request.report.RequestType;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.Debug;

import java.util.List;

public class BaiduPreloadNativeAd extends BaseNativeAd implements DuAdListener{

	private final Context mContext = LeoAdPlatform.getContext();
	private AdTypeObject adTypeObject;
	private String mPlacementId;
	private DuNativeAd mNativeAd;
	
	private PreloadListener mPreloadListener;
	
	public BaiduPreloadNativeAd(String slot,String placementId, AdTypeObject type) {
		this.mSlot = slot;
		this.mPlacementId = placementId;
		this.adTypeObject = type;
		this.engineKey = "baidu";
		Debug.d("AD_LOG_PL","实际的广告申请 baidu placementId 号为： " + mPlacementId);
	}
	
	/**
	 * Gives the loaded-state check that readyToShow does not make here, since readyToShow always
	 * reports false.
	 */
	public boolean isNativeOkey(){
		return null != mNativeAd && mNativeAd.isAdLoaded();
	}
	
	@Override
	public void abort() {

	}

	@Override
	protected boolean readyToShow() {
		return false;
	}

	@Override
	public void loadAd() {
		// The placement id must parse as an integer, or this throws before any SDK ad exists.
		mNativeAd = new DuNativeAd(mContext, Integer.parseInt(mPlacementId), 1);
        mNativeAd.setMobulaAdListener(this);
        mNativeAd.load();

	}

	@Override
	public void registerView(ViewGroup zoeClick, Campaign campaign) {

	}

	@Override
	public void registerView(ViewGroup zoeClick, ViewGroup admobClick, Campaign campaign) {
		// SDK registration happens before the imp record is queued; a null view on either side
		// skips both.
		if(null != mNativeAd && zoeClick != null && admobClick != null){
			clearAdFlagView(admobClick);
			mNativeAd.registerViewForInteraction(admobClick);
			RequestRecord impRequest = mHelper.getEndpoint(engineKey, mReqId, RequestType.imp,mSlot);
			if(null != impRequest){
				ContentValues values = new ContentValues();
				values.put("type",  "slot");
				impRequest.fillParams(values);
				mHelper.enqueue(impRequest);
			}
		}
	}

	@Override
	public List<Campaign> getData() {
		return this.campaignList;
	}

	@Override
	public void setEngineListener(EngineListener listener) {
		mEngineListener = listener;
	}

	@Override
	public void release() {
		// Below MAX_SHOW_COUNT shows this does nothing, so the same preloaded ad can be registered
		// again. At the limit it drops its references to the SDK ad and the engine listener.
		if(getAdShowCount()>= MAX_SHOW_COUNT){
			if(null != mNativeAd){
				mNativeAd = null;
				mEngineListener = null;
			}	
		}
	}
	
	public void setPreloadListener(PreloadListener listeber) {
		this.mPreloadListener = listeber;
	}

	@Override
	public void onAdLoaded(DuNativeAd bean) {
		onLoadSuccess(bean);
	}

	@Override
	public void onClick(DuNativeAd bean) {
		// The engine listener is told before the click record is queued, and it is null once
		// release has reached the show limit.
		if (mEngineListener != null){
			mEngineListener.onClick(null,mSlot);
		}
		RequestRecord clickRequest = mHelper.getEndpoint(engineKey,mReqId,RequestType.click,mSlot);
		if(clickRequest != null){
			ContentValues values = new ContentValues();
			values.put("type",  "slot");
			clickRequest.fillParams(values);
			mHelper.enqueue(clickRequest);
		}
	}

	@Override
	public void onError(DuNativeAd bean, AdError error) {
		// Only a non-null error is logged and passed on to the preload listener.
		if (null != error) {
			Debug.d("AD_LOG_PL1","baidu preload error, ErrorMsg " + error.getErrorMessage());
			if(null != mPreloadListener){
				mPreloadListener.onLoaded(error.getErrorMessage());
			}
		}
	}

	//预请求成功
	private void onLoadSuccess(DuNativeAd bean) {
		// Callbacks for any ad other than the one created by loadAd are only logged.
		if(null != bean && mNativeAd == bean){
			Debug.d("AD_LOG_PL","baidu preload success");
			NativeAdInfo info = new NativeAdInfo();
			info.title = mNativeAd.getTitle();
			info.callToAction = mNativeAd.getCallToAction();
			info.description = mNativeAd.getShortDesc();
			info.iconUrl = mNativeAd.getIconUrl();
			info.previewUrl = mNativeAd.getImageUrl();
			// Campaigns are built from the SDK ad's text and image URLs and become what getData
			// returns.
			campaignList = Campaign.fromBaiduSdk(info);
			if(null != mPreloadListener){
				mPreloadListener.onFailed();
			}
		}else{
			Debug.d("AD_LOG_PL","baidu preload success, but native ad is null or not correct");
		}
	}
	
}
