/*
 * Drives one ad request for a slot by turning the slot's configured ad sources into an ordered
 * queue of engines and trying them one at a time. load rebuilds the queue and takes the first
 * engine. It then either serves a preloaded ad from PreloadManager or asks that engine for a
 * BaseNativeAd while arming a timeout on the shared TaskRunner handler. Engine callbacks come back
 * through an AdEventRelay and timeouts through a TimeOutRunnable; both hold this Ad and can reach
 * getCUrrentEngine and doLoad. The caller's LeoListener receives the result, and registerView and
 * destory act on whichever native ad is current.
 */
package com.leo.platformlib.business.request.engine;

import android.content.ContentValues;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.report.RequestHelper;
import com.leo.platformlib.business.request.report.RequestRecord;
import com.leo.platformlib.business.request.report.RequestType;
import com.leo.platformlib.entity.AdSourceItem;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.RequestBodyBuilder;
import com.leo.platformlib.tools.TaskRunner;
import com.leo.platformlib.business.adsource.AdSourceManager;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 主控广告请求 
 */
public class Ad {

    public static final int ERR_OK = 0;
    public static final int ERR_NO_CONFIG = -1; // 没有配置
    public static final int ERR_SLOT_EMPTY = -2; // AD位置为空

    /**
     * Engines still to try, in config order; getCUrrentEngine pops from the front, so each queued
     * engine is taken at most once until the queue is rebuilt.
     */
    private LinkedList<BaseEngine> engines = new LinkedList<BaseEngine>();
    BaseEngine mCurrentEngine;
    LeoListener mLeoListener;
    /**
     * Native ad from the current engine or from the preload cache; it is released before the next
     * engine is popped and in destory.
     */
    BaseNativeAd mBaseNativeAd;
    /**
     * Set once a non-empty source list has been read; it only chooses the failure message when the
     * queue runs dry.
     */
    private boolean IS_AD_SOURCE_LOADED = false;

    private RequestHelper mHelper = RequestHelper.getInstance();

    Handler handler = TaskRunner.getHandler();
    /**
     * Cleared at the start of each load; while it is false, load first cancels any pending timeout
     * from the previous request.
     */
    boolean isComplated = false;
    private EngineListener engineListener = createEngineListener();

    PreloadManager preloadManager;

    String mSlot;

    /**
     * The engine queue is built here, and load builds it again from the current config on every
     * call.
     */
    public Ad(String slot) {
        mSlot = slot;
        preloadManager = PreloadManager.getInstance();
        loadSequence();
    }

    private void clearEngine() {
        if (!engines.isEmpty()) {
            engines.clear();
        }
    }

    private EngineListener createEngineListener() {

        return new AdEventRelay(Ad.this);

    }

    /**
     * Starts the engine request and arms the timeout. maxWait comes from the source item's maxWait
     * and postDelayed reads it as milliseconds, so a maxWait of 3000 waits 3 seconds.
     */
    final void doLoad(BaseEngine engine) {
        if (engine != null) {
            Debug.d("AD_LOG_PL", engine.engineKey + " load 正常请求");
            // The engine's result replaces mBaseNativeAd; the base BaseEngine returns null, and
            // the timeout is still armed in that case.
            mBaseNativeAd = engine.loadAd(mSlot, mRequestType, engineListener);
            handler.postDelayed(timeOVerRunnable, engine.maxWait);
        }
    }

    /**
     * Advances to the next source by releasing the previous native ad, then popping and recording
     * the next engine. When the queue is empty it reports code -9999 to the listener and returns
     * null, so callers stop trying.
     */
    final BaseEngine getCUrrentEngine() {

        if (!engines.isEmpty()) {

            if (mBaseNativeAd != null) {
                mBaseNativeAd.release();
            }

            BaseEngine engine = engines.pop();
            mCurrentEngine = engine;
            return engine;

        }

        if(null != mLeoListener){
	        // The flag separates an exhausted queue ("no ad") from a slot that never produced a
	        // usable source list.
	        String msg = IS_AD_SOURCE_LOADED ? "no ad" : "广告源配置请求没有成功, 或者广告源配置被过滤掉了!";
	        mLeoListener.onAdLoadFailed(-9999, msg);
        }

        return null;
    }

    /**
     * Rebuilds the engine queue from the slot's source list. If the cached config has nothing, it
     * asks AdSourceManager to reload once and reads again; a second empty result leaves the queue
     * untouched and only logs.
     */
    private void loadSequence() {
        List<AdSourceItem> aList = LeoAdPlatform.getInstance().config.getSourceList(mSlot);
        if (aList == null || aList.size() <= 0) {

            // 缓存中没有配置广告源，那么尝试重新读取一次
            Debug.d("AD_LOG_PL", "读取之前的广告源");
            AdSourceManager.getInstance(LeoAdPlatform.getContext()).loadSequence();
            aList = LeoAdPlatform.getInstance().config.getSourceList(mSlot);

        }

        if (aList != null && aList.size() > 0) {

            this.engines.clear();

            for (AdSourceItem item : aList) {

                // admob items are left out of the queue, but the full list, admob included, still
                // goes to PreloadManager below.
                if (item.engineKey.equals("admob")) {
                    continue;
                }

                // Unknown keys give null and are dropped, so the queue can be shorter than the
                // list: sources facebook, admob, baidu yield a queue of facebook then baidu.
                BaseEngine e = BaseEngine.instanceEngine(item.engineKey);
                if (e != null) {
                    e.maxWait = item.maxWait;
                    e.placementId = item.placementId;
                    engines.add(e);
                }
            }

            preloadManager.setSourceList(mSlot, aList);
            IS_AD_SOURCE_LOADED = true;

        } else {
            Debug.d("AD_LOG_PL", "广告位 slot :" + mSlot + " 没有配置广告源");
        }
    }

    public void adBeClicked() {

        if (mBaseNativeAd != null) {
            // Only a MaxNativeAd reacts to a click here; other ad types ignore it.
            if (mBaseNativeAd instanceof MaxNativeAd) {
                ((MaxNativeAd) mBaseNativeAd).beClicked();
            }
        }

    }

    /**
     * Releases the current ad and cancels the pending timeout, then drops the runnable and both
     * listener references held by this Ad.
     */
    public void destory() {

        if (mBaseNativeAd != null) {
            mBaseNativeAd.release();
        }

        mBaseNativeAd = null;
        handler.removeCallbacks(timeOVerRunnable);
        timeOVerRunnable = null;
        engineListener = null;
        mLeoListener = null;
    }

    private AdTypeObject mRequestType;

    /**
     * Starts a fresh request by rebuilding the queue and taking its first engine. Nothing loads
     * when the slot is empty or the queue is empty; in the latter case getCUrrentEngine has
     * already reported the failure.
     */
    public void load(AdTypeObject needType, LeoListener l) {
        if (!isComplated) {
            handler.removeCallbacks(timeOVerRunnable);
        }

        clearEngine();
        loadSequence();
        isComplated = false;
        mLeoListener = l;
        mRequestType = needType;
        BaseEngine engine = getCUrrentEngine();
        if (!TextUtils.isEmpty(mSlot) && engine != null) {

            // The preload cache is consulted only when a listener exists and the slot is set up
            // for preloading.
            if (l != null && LeoAdPlatform.isPreload(mSlot)) {
                // 判断有没有预请求的缓存
                BaseNativeAd baseNativeAd = preloadManager.pollCachedAd(mSlot);
                if (baseNativeAd != null) // 缓存中有预请求的广告
                {
                    // The cached ad gets this Ad's relay so its later clicks and errors flow back
                    // here.
                    baseNativeAd.setEngineListener(engineListener);
                    mBaseNativeAd = baseNativeAd;
                    // A cached ad with no campaigns is passed over, and the first engine is loaded
                    // normally instead.
                    if (mBaseNativeAd.getData() != null && mBaseNativeAd.getData().size() > 0) {
                        ContentValues values = new ContentValues();
                        values.put("type", "slot");
                        // A new request body supplies the request id, so the req and fill records
                        // for a cached ad carry this request's id; both records carry type=slot.
                        JSONObject mainJson = RequestBodyBuilder.build(LeoAdPlatform.getContext());
                        mBaseNativeAd.setReqId(mainJson.optString("id"));
                        RequestRecord req = mHelper.getEndpoint(mBaseNativeAd.engineKey,mBaseNativeAd.mReqId, RequestType.req, mSlot);
                        if(req != null) {
                        	req.setBody(mainJson);
                            req.fillParams(values);
                        	mHelper.enqueue(req);
                        }
                        RequestRecord fillRequest = mHelper.getEndpoint(mBaseNativeAd.engineKey,mBaseNativeAd.mReqId, RequestType.fill, mSlot);
                        if(fillRequest != null) {
	                        fillRequest.fillParams(values);
	                        mHelper.enqueue(fillRequest);
                        }
                        // Success is reported synchronously and doLoad is skipped, so no timeout
                        // is armed for a cached ad.
                        l.onLeoAdLoadFinished(ERR_OK, mBaseNativeAd.getData(), "ok");
                        return;
                    }
                }
            }
            doLoad(engine);
        }
    }

    /**
     * Posted by doLoad with the current engine's maxWait; load and destory remove it.
     */
    public Runnable timeOVerRunnable = new TimeOutRunnable(this);

    /**
     * zoeClick is passed as null, so only the given view reaches the ad.
     */
    public void registView(ViewGroup view, Campaign campaign) {
        if (view == null) {
            return;
        }
        registerView(null, view, campaign);
    }

    /**
     * Counts one show before registering, and preloaded ads compare that count with MAX_SHOW_COUNT
     * in release. Nothing happens without a current ad or an admobClick view.
     */
    public void registerView(ViewGroup zoeClick, ViewGroup admobClick, Campaign campaign) {
        if (mBaseNativeAd == null || admobClick == null) {
            return;
        }
        mBaseNativeAd.adShowCountIncre();
        mBaseNativeAd.registerView(zoeClick, admobClick, campaign);
    }

}
