/*
 * Wraps one Baidu DuNativeAd request for a slot and reports its lifecycle to an EngineListener.
 * loadAd records a req with a fresh request id, then starts the SDK load. The SDK calls back into
 * onAdLoaded, onClick and onError, which build Campaigns, queue fill or click records and notify
 * the listener. registerView queues an imp record and hands the view to the SDK, and release
 * destroys the SDK ad.
 */
package com.leo.platformlib.business.request.engine;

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
import com.leo.platformlib.tools.RequestBodyBuilder;

import java.util.List;

import org.json.JSONObject;

public class BaiduNativeAd extends BaseNativeAd implements DuAdListener{
	
	private final Context mContext = LeoAdPlatform.getContext();
	private AdTypeObject adTypeObject;
	private String placementId;
	
	DuNativeAd mNativeAd;
	
	public BaiduNativeAd(String slot, String id, AdTypeObject type){
		mSlot = slot;
		adTypeObject = type;
		placementId = id;
		Debug.d("AD_LOG_PL","实际的广告申请 baidu placementId 号为： " + id);
		engineKey = "baidu";
	}

	private void onLoadSuccess(DuNativeAd bean) {
		Debug.d("AD_LOG_PL","baidu native_finish");
		// Only the instance created by the latest loadAd is accepted, so callbacks from a released
		// or replaced ad are ignored.
		if (null != bean && bean == mNativeAd) {
			NativeAdInfo info = new NativeAdInfo();
			info.title = mNativeAd.getTitle();
			info.callToAction = mNativeAd.getCallToAction();
			info.description = mNativeAd.getShortDesc();
			info.iconUrl = mNativeAd.getIconUrl();
			info.previewUrl = mNativeAd.getImageUrl();
			campaignList = Campaign.fromBaiduSdk(info);
			// The listener hears about the load before the fill record is queued.
			if (mEngineListener != null) {
				mEngineListener.onLoaded();
			}
			RequestRecord fillRequest = mHelper.getEndpoint(engineKey,mReqId,RequestType.fill,mSlot);
			if(fillRequest != null) {
				mHelper.enqueue(fillRequest);
			}
		}
	}
	
	@Override
	public void abort() {
		
	}

	@Override
	public List<Campaign> getData() {
		return this.campaignList;
	}

	@Override
	public void loadAd() {
		JSONObject mainJson = RequestBodyBuilder.build(LeoAdPlatform.getContext());
		// The id from the request body becomes mReqId and tags every record this ad sends later.
		setReqId(mainJson.optString("id"));
		RequestRecord reqRecord = mHelper.getEndpoint(engineKey,mReqId,RequestType.req,mSlot);
		if(reqRecord != null){
			reqRecord.setBody(mainJson);
			mHelper.enqueue(reqRecord);
		}
		// placementId must be a decimal integer string, or parseInt throws NumberFormatException
		// before the SDK ad is created.
		mNativeAd = new DuNativeAd(mContext, Integer.parseInt(placementId), 1);
        mNativeAd.setMobulaAdListener(this);
        mNativeAd.load();
	}

	@Override
	public void onAdLoaded(DuNativeAd baiduAd) {
		onLoadSuccess(baiduAd);
	}

	@Override
	public void onClick(DuNativeAd baiduAd) {
		RequestRecord clickRequest = mHelper.getEndpoint(engineKey,mReqId,RequestType.click,mSlot);
		if(clickRequest != null){
			mHelper.enqueue(clickRequest);
		}
		if (mEngineListener != null){
			// No Campaign goes with the click; only the slot identifies it.
			mEngineListener.onClick(null,mSlot);
		}
	}

	@Override
	public void onError(DuNativeAd baiduAd, AdError error) {
		if(error != null){
			Debug.d("AD_LOG_PL","baidu onError:" + error.getErrorMessage());
		}
		// The SDK ad is released before the listener is told, so readyToShow is false from then
		// on.
		release();
		if (mEngineListener != null) {
			mEngineListener.onError("baidu");
		}
	}

	@Override
	protected boolean readyToShow() {
		return (null != mNativeAd && mNativeAd.isAdLoaded());
	}

	@Override
	public void registerView(ViewGroup zoeClick, Campaign campaign) {

	}

	@Override
	public void registerView(ViewGroup zoeClick, ViewGroup admobClick, Campaign campaign) {
		// Both views must be non-null, but only admobClick is registered with the SDK, after its
		// ad-flag view is cleared.
		if(mNativeAd != null && zoeClick != null && admobClick != null){
			RequestRecord impRequest = mHelper.getEndpoint(engineKey,mReqId, RequestType.imp,mSlot);
			if(impRequest != null){
				mHelper.enqueue(impRequest);
			}
			clearAdFlagView(admobClick);
			mNativeAd.registerViewForInteraction(admobClick);
		}
	}

	@Override
	public void release() {
		if (mNativeAd != null) {
			// destory runs only on a loaded ad, but the reference is dropped either way.
			if(mNativeAd.isAdLoaded()){
				mNativeAd.destory();
			}
			mNativeAd = null;
		}
	}

	@Override
	public void setEngineListener(EngineListener listener) {
		mEngineListener = listener;
	}

}
