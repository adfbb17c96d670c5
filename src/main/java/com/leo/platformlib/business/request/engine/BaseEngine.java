/*
 * Serves as the base for per-network ad engines and maps an engine key to a concrete engine. It
 * holds the timeout, placement id and engine key that Ad copies from a source item. Its load and
 * register methods do nothing or return null, so a working engine overrides them.
 */
package com.leo.platformlib.business.request.engine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.entity.AdTypeObject;

public class BaseEngine {
	
	public static final int ERR_PARAMS_NULL = -1000;
	public static final int ERR_FAIL = -1001;
	public static final int ERR_RESULT_NULL = -1002;
	public static final int ERR_UNITID_NULL = -1003;
	public static final int ERR_TIME_OUT = -1004;

	public static final String MAP_KEY_ENGINE = "engine";
	public static final String MAP_KEY_TOKEN = "token";

	/**
	 * Timeout in milliseconds, set by Ad from the source item's maxWait.
	 */
	protected long maxWait;
	
	protected String placementId;

	protected Campaign mCampaign;

	protected String engineKey;

	protected boolean adLoadComplated = false;

	//该广告源是否已经超时
	protected boolean alreadyTimeout = false;

	protected String MAP_KEY_TYPE = "type";
	protected String MAP_KEY_SOURCE = "source";

	protected String MAP_ACTION_REQUEST = "request";
	protected String MAP_ACTION_IMP = "imp";
	protected String MAP_ACTION_CLICK = "click";

	public BaseEngine(String engine) {
		engineKey = engine;
	}

	/**
	 * Returns a FacebookEngine, MaxEngine or BaiduEngine for the matching key; "admob", unknown
	 * keys, null and empty strings all give null.
	 */
	public static BaseEngine instanceEngine(String engine) {

		BaseEngine instance = null;

		if (!TextUtils.isEmpty(engine)) {
			if (engine.equals("facebook")) {
				instance = new FacebookEngine();
			} else if (engine.equals("admob")) {

			} else if(engine.equals("max")){
				instance = new MaxEngine();
			} else if(engine.equals("baidu")){
				instance = new BaiduEngine();
			}
		}

		return instance;
	}

	/**
	 * Only resets the timeout and completion flags for a new load.
	 */
	public void loadAd(Context context, String slot, LeoListener listener) {
		alreadyTimeout = false;//线程未超时
		adLoadComplated = false;
	}

	public void registerView(View convertView) {

	}

	public void releaseAD(String slot) {

	}

	/**
	 * Stores the campaign, then calls the one-argument overload, which is empty here.
	 */
	public void registerView(View convertView, Campaign campaign) {
		mCampaign = campaign;
		registerView(convertView);
	}

	/**
	 * Returns null here; Ad.doLoad stores that as its current ad and still arms the timeout.
	 */
	public BaseNativeAd loadAd(String slot, AdTypeObject needType, EngineListener l) {
		return null;
	}

}
