/*
 * Defines the shared state and contract for one native ad engine: a subclass gets a slot and
 * listeners, loads through loadAd, exposes results as Campaign objects through getData, binds them
 * to views in registerView and frees itself in release. The base keeps a show counter that the
 * preload subclasses check against MAX_SHOW_COUNT. It also keeps a creation timestamp, which isOut
 * compares with a cache lifetime from the platform config, and the request id that reports reuse.
 */
package com.leo.platformlib.business.request.engine;

import android.view.View;
import android.view.ViewGroup;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.report.RequestHelper;
import com.leo.platformlib.tools.Debug;

import java.lang.ref.SoftReference;
import java.util.List;

public abstract class BaseNativeAd {
    protected EngineListener mEngineListener;
    protected String mSlot;
    /**
     * Held through a SoftReference, so get may return null once memory is tight and nothing else
     * holds the callback strongly.
     */
    protected SoftReference<NativeAdCallback> mListener;
    protected List<Campaign> campaignList;
    RequestHelper mHelper = RequestHelper.getInstance();
    private String objectAddress;
    public String engineKey;
    // 展示次数，用于判定能否展示
    private int adShowCount = 0;
    /**
     * Both preload subclasses ignore release until getAdShowCount reaches this value.
     */
    public static final int MAX_SHOW_COUNT = 10;
    /**
     * Creation time in milliseconds, fixed when the object is built; isOut measures age from it.
     */
    private long birth = System.currentTimeMillis();

    public void adShowCountIncre(){
        adShowCount ++;
    }

    public int getAdShowCount(){
        return adShowCount;
    }
    public BaseNativeAd() {

    }

    /**
     * 用于设置fb 引擎 和 max 引擎
     *
     * @param engineListener
     */
    public abstract void setEngineListener(EngineListener engineListener);

    public String getObjectAddress() {
        return objectAddress;
    }

    public void setObjectAddress(String objectAddress) {
        this.objectAddress = objectAddress;
    }

    /**
     * The lifetime is read from config once, in seconds, when the class is initialised and is kept
     * in milliseconds, so later config changes do not reach it. With a zero lifetime the default
     * of 300000 ms applies: an ad built at time 1000 is out from 301001 on.
     */
    public boolean isOut() {
        Debug.d("AD_LOG_PL","lift cycle : "+longLifeCycle);
        long currentTime = System.currentTimeMillis();
        // The fallback is written into the static field, so it holds for every instance from then
        // on.
        if(longLifeCycle == 0) {
            longLifeCycle = 300000;
        }
        return currentTime - birth > longLifeCycle;
    }

    /**
     * 设置loop超时时间
     */
    private static long longLifeCycle = LeoAdPlatform.getInstance().config.getCacheLifetime()*1000;

    // loadad 方法回调
    protected void setAdListener(NativeAdCallback listener) {
        mListener = new SoftReference<NativeAdCallback>(listener);
    }

    /**
     * native广告引擎加载广告
     */
    public abstract void loadAd();

    /**
     * 设置request Id
     * @param reqId
     */
    public void setReqId(String reqId) {
        mReqId = reqId;
    }

    /**
     * Starts empty; FBNativeAd replaces it on each loadAd with the id of the built request body
     * before queuing any report.
     */
    protected String mReqId = "";

    /**
     * 广告是否可获取
     */
    protected abstract boolean readyToShow();

    /**
     * 获取广告数据
     */
    public abstract List<Campaign> getData();

    /**
     * 停止广告请求
     */
    public abstract void abort();

    public abstract void release();

    /**
     * 注册点击事件监听
     *
     * @param parentView
     * @param campaign
     */
    public abstract void registerView(ViewGroup parentView, Campaign campaign);

    public abstract void registerView(ViewGroup parentView, ViewGroup adChoiseViewLayout, Campaign campaign);

    /**
     * 清空首个子view（广告标识view）中的内容
     *
     * @param contentView
     */
    protected void clearAdFlagView(ViewGroup contentView) {
        // An empty container, or a first child of another type, leaves the tree untouched; the Max
        // engines call this before their loader binds the view, so the flag layout starts empty.
        int childCount = contentView.getChildCount();
        if (0 < childCount) {
            View childAt = contentView.getChildAt(0);
            if (childAt != null && (childAt instanceof NativeAdFlagLayout)) {
                NativeAdFlagLayout shadowView = (NativeAdFlagLayout) childAt;
                if (shadowView != null && shadowView.getChildCount() > 0) {
                    shadowView.removeAllViews();
                }
            }
        }
    }
}
