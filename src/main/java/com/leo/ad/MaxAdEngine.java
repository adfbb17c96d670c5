/*
 * Loads native ads through the LeoAdPlatform Ad API. loadAd reports the request, resolves the
 * position's placement, stores a new Ad in the request and loads it with a MaxAdListener, which
 * reports fill or failure and calls back. registerView later uses that stored Ad to bind the shown
 * view and reports an impression.
 */
package com.leo.ad;

import android.view.View;
import android.view.ViewGroup;

import com.leo.accelerate.util.LogUtils;
import com.leo.platformlib.business.request.engine.Ad;
import com.leo.platformlib.entity.NativeAdType;

public class MaxAdEngine extends BaseAdEngine {

	@Override
	public void initEngine() {
		super.initEngine();
	}

	@Override
	public void loadAd(final AdRequest request, final AdLoadCallback callback) {
		reportRequest(request);

		String unitId = placementIds.get(request.pos);
		// Written back so the request carries its unit id; a position with no placement gives null
		// here.
		request.unitId = unitId;
		Ad ad = new Ad(unitId);
		// registerView needs this Ad; without an earlier loadAd on the same request it does
		// nothing.
		request.ad = ad;

		LogUtils.logInfo("native ad", "load max ad, request:" + request);
		try {
			// If load throws, the exception is only printed and no callback is made from here.
			ad.load(new NativeAdType(), new MaxAdListener(this, request, callback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void registerView(View view, AdRequest request, AdResponse response) {
		LogUtils.logInfo("AdEngine_Max", "<ls> registerView, request: + " + request + " | response: " + response + " | view: "
				+ view.toString());
		if (request.ad != null) {
			if (response != null) {
				try {
					registerViewInternal(view, request, response);
				} catch (Exception e) {
					LogUtils.logInfo("native ad", "error when register view :" + e.getMessage());
				}
			}
		}
	}

	private void registerViewInternal(View view, AdRequest request, AdResponse response) {
		try {
			ViewGroup container = null;
			ViewGroup adChoiceContainer = null;
			if (view instanceof ViewGroup) {
				container = (ViewGroup) view;
				// The SDK binds only when the view is a ViewGroup holding a max_ad_choice child;
				// otherwise nothing is bound.
				adChoiceContainer = container.findViewById(R.id.max_ad_choice);
			}
			if (container != null && adChoiceContainer != null) {
				LogUtils.logInfo("native ad", "max ad registerView");
				request.ad.registerView(container, adChoiceContainer, response.campaign);
			}
			// The impression is reported whether or not the SDK binding happened.
			reportImpression(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.logInfo("AdEngine_Max", "<ls> registerView, successful...");
	}

	@Override
	public void release(AdRequest request, AdResponse response) {
		LogUtils.logInfo("AdEngine_Max", "<ls> release, request: + " + request + " | response: " + response);
		if (request == null || request.ad == null) {
			return;
		}
	}

	@Override
	protected String getPlatformName() {
		return "Max";
	}

}
