/*
 * Keeps one slot per request, in insertion order, and moves each slot through load, answer, image
 * and show. load evicts the oldest slots to stay within getRequestCount, then takes a cached
 * answer or asks the position's engine, which answers through onAdResponse. Once the image arrives
 * or fails, the slot is ready, and showAd renders it at once if a container was given. A close
 * drops the ad and, when shouldPreload is true, loads the same request again without a container.
 */
package com.leo.ad.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.leo.accelerate.util.LogUtils;
import com.leo.ad.AdCacheManager;
import com.leo.ad.AdEngine;
import com.leo.ad.AdEngineFactory;
import com.leo.ad.AdLoadCallback;
import com.leo.ad.AdRequest;
import com.leo.ad.AdRequestResponse;
import com.leo.ad.AdResponse;
import com.leo.ad.NativeAdInfo;
import com.leo.ad.util.AdImageLoader;
import com.leo.ad.view.AdViewHolder;
import com.leo.ad.view.AdViewListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads ads for one position through the position's engine, fetches each ad's image, renders it
 * with the subclass's view holder, registers the view with the engine and tells the listener.
 * A container given to requestAd shows the ad as soon as it is ready; otherwise showAd does.
 */
public abstract class AdController implements AdLoadCallback {

    private static final String TAG = "native ad";

    /**
     * What the controller holds for one request.
     */
    private static class Slot {
        ViewGroup container;
        AdResponse response;
        Bitmap image;
        AdViewHolder holder;
        /**
         * requesting runs from load until the image callback, ready runs from then until release,
         * and shown is set once showAd renders; response and image stay null until they arrive.
         */
        boolean requesting;
        boolean ready;
        boolean shown;
    }

    /**
     * A LinkedHashMap, so that its first key is always the oldest request, the one load evicts.
     */
    private final Map<AdRequest, Slot> slots = new LinkedHashMap<>();
    /**
     * Created while AdController is being constructed, before the subclass's own fields are set,
     * so createEventListener must not depend on them.
     */
    private final AdEventListener eventListener = createEventListener();
    private AdListener listener;
    private AdRequest lastRequest;
    private boolean destroyed;

    protected abstract AdRequest createRequest();

    protected abstract AdEventListener createEventListener();

    protected abstract AdViewHolder createViewHolder();

    protected void onAdFilled(AdRequest request, AdResponse response) {
    }

    protected void onAdFailed(AdRequest request, AdResponse response) {
    }

    protected void onAdShown(AdRequest request) {
    }

    protected void onAdClicked(AdRequest request) {
    }

    protected void onAdClosed(AdRequest request) {
    }

    /**
     * How many requests the controller keeps at once; a new one releases the oldest.
     */
    protected int getRequestCount() {
        return 1;
    }

    /**
     * Whether a closed ad is followed at once by a load of the next one.
     */
    protected boolean shouldPreload() {
        return false;
    }

    /**
     * Whether requestAd loads the last request again rather than creating a new one.
     */
    protected boolean shouldReuseRequest() {
        return false;
    }

    /**
     * Whether a filled ad is kept in the ad cache under its position, for getRefreshInterval()
     * ms and getAvailableTimes() shows (0: any number), so that the next request uses it
     * without loading.
     */
    protected boolean isCacheable() {
        return false;
    }

    protected long getRefreshInterval() {
        return 0;
    }

    protected int getAvailableTimes() {
        return 0;
    }

    /**
     * Whether the ad takes its container alone.
     */
    protected boolean isFullScreen() {
        return false;
    }

    public boolean canLoad() {
        return !destroyed;
    }

    public void recordShowTime() {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public AdRequest requestAd() {
        return requestAd(null);
    }

    /**
     * Starts a request; the ad shows in the container, when one is given, once it is ready.
     */
    public AdRequest requestAd(ViewGroup container) {
        AdRequest request = shouldReuseRequest() && lastRequest != null ? lastRequest : createRequest();
        lastRequest = request;
        // While the request is still loading, the call just returns it and the new container is
        // not recorded; otherwise any earlier slot for it is released first, so showing it again
        // means loading it again.
        if (!isRequesting(request)) {
            releaseRequest(request);
            load(request, container);
        }
        return request;
    }

    private void load(AdRequest request, ViewGroup container) {
        // Math.max makes a count of 0 or less act as 1; with the default of 1 and one slot held,
        // that slot is released before the new one is added.
        while (slots.size() >= Math.max(getRequestCount(), 1)) {
            releaseRequest(slots.keySet().iterator().next());
        }
        Slot slot = new Slot();
        slot.container = container;
        slot.requesting = true;
        slots.put(request, slot);

        // A cached answer is handed on at once, so listener callbacks can run before requestAd
        // returns.
        AdRequestResponse cached = isCacheable() ? cachedAd(request) : null;
        if (cached != null) {
            onAdResponse(request, cached.response);
        } else {
            AdEngineFactory.getEngine(request.pos).loadAd(request, this);
        }
    }

    private AdRequestResponse cachedAd(AdRequest request) {
        // Any exception from the cache counts as no cached ad, and the engine is asked instead.
        try {
            return AdCacheManager.getInstance().getCachedAd(String.valueOf(request.pos));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onAdResponse(final AdRequest request, final AdResponse response) {
        final Slot slot = slots.get(request);
        // An answer arriving after its request was released or evicted, or after destroy, is
        // ignored.
        if (slot == null || destroyed) {
            return;
        }
        // A non-zero code or a missing ad counts as failure; the slot is removed so that
        // isRequesting turns false and a new requestAd loads again.
        if (response.code != 0 || response.adInfo == null) {
            slots.remove(request);
            onAdFailed(request, response);
            if (listener != null) {
                listener.onAdFailed(request, response);
            }
            return;
        }
        slot.response = response;
        if (isCacheable()) {
            // A failure to cache is only logged; the ad still goes on to load its image.
            try {
                AdCacheManager.getInstance().cacheAd(String.valueOf(request.pos), getRefreshInterval(),
                        getAvailableTimes(), new AdRequestResponse(request, response), true);
            } catch (Exception e) {
                LogUtils.logError(TAG, "ad not cached: " + e.getMessage());
            }
        }
        AdImageLoader.load(response.adInfo.getImageUrl(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap image) {
                onImageLoaded(request, slot, image);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LogUtils.logError(TAG, "ad image not loaded: " + imageUri);
                // A failed image still completes the slot with a null image, so the ad is shown
                // without it rather than lost.
                onImageLoaded(request, slot, null);
            }
        });
    }

    private void onImageLoaded(AdRequest request, Slot slot, Bitmap image) {
        // Compared by identity: if the request was released and loaded again while this image was
        // loading, the map holds a new Slot and this old callback is ignored.
        if (slots.get(request) != slot || destroyed) {
            return;
        }
        slot.image = image;
        slot.requesting = false;
        slot.ready = true;
        onAdFilled(request, slot.response);
        if (listener != null) {
            listener.onAdFilled(request, slot.response);
        }
        if (slot.container != null) {
            showAd(request, slot.container);
        }
    }

    /**
     * Renders the ready ad into the container and registers its view with the engine.
     */
    public void showAd(AdRequest request, ViewGroup container) {
        Slot slot = slots.get(request);
        // Only a ready slot can be shown; a call before the image has arrived does nothing.
        if (slot == null || !slot.ready || container == null) {
            return;
        }
        // The previous holder is released first, so each slot keeps a single live holder.
        if (slot.holder != null) {
            slot.holder.release();
        }
        slot.container = container;
        // Only a full-screen ad empties the container; otherwise the container's other views are
        // left as they are.
        if (isFullScreen()) {
            container.removeAllViews();
        }
        slot.holder = createViewHolder();
        slot.holder.render(container, slot.response.adInfo, slot.image, new CloseListener(request));
        AdEngineFactory.getEngine(request.pos).registerView(slot.holder.getAdView(), request, slot.response);
        slot.shown = true;
        // The show is counted in the ad cache before the subclass and the listener hear of it.
        eventListener.onAdShown(request);
        onAdShown(request);
        if (listener != null) {
            listener.onAdShown(request, container);
        }
    }

    @Override
    public void onAdClick(NativeAdInfo adInfo, String unitId) {
        // Matched by unit id: every held request with that id is counted, and a null id matches
        // none.
        for (AdRequest request : slots.keySet()) {
            if (unitId != null && unitId.equals(request.unitId)) {
                eventListener.onAdClicked(request);
                onAdClicked(request);
            }
        }
    }

    /**
     * The views call AdViewListener.onAdDismissed when the user closes the ad.
     */
    private class CloseListener implements AdViewListener {
        private final AdRequest request;

        CloseListener(AdRequest request) {
            this.request = request;
        }

        @Override
        public void onAdDismissed(AdViewHolder adViewHolder) {
            // dropAd clears the slot and calls removeCacheByPos before the callbacks run, so a
            // preload finds no slot and loads anew.
            dropAd(request);
            onAdClosed(request);
            if (listener != null) {
                listener.onAdClosed(request);
            }
            if (shouldPreload() && canLoad()) {
                // reloadRequest passes no container, so the next ad waits for showAd.
                reloadRequest(request);
            }
        }

        @Override
        public void onNeverShowClicked(AdViewHolder adViewHolder) {
            // Choosing never to show the ad again is handled exactly as a close, preload included.
            onAdDismissed(adViewHolder);
        }
    }

    public boolean isRequesting(AdRequest request) {
        Slot slot = slots.get(request);
        return slot != null && slot.requesting;
    }

    public boolean isAdReady(AdRequest request) {
        Slot slot = slots.get(request);
        return slot != null && slot.ready;
    }

    public boolean isShown(AdRequest request) {
        Slot slot = slots.get(request);
        return slot != null && slot.shown;
    }

    /**
     * Gives up the request's ad: its view is emptied and the engine releases it.
     */
    protected void releaseRequest(AdRequest request) {
        // The engine is told even when no answer has arrived yet; in that case response is null.
        Slot slot = slots.remove(request);
        if (slot != null) {
            if (slot.holder != null) {
                slot.holder.release();
            }
            AdEngine engine = AdEngineFactory.getEngine(request.pos);
            engine.release(request, slot.response);
        }
    }

    /**
     * Loads the request again, without a container.
     */
    protected void reloadRequest(AdRequest request) {
        if (!isRequesting(request) && !isAdReady(request)) {
            load(request, null);
        }
    }

    /**
     * Drops the ad without showing it, from the cache as well.
     */
    public void dropAd(AdRequest request) {
        releaseRequest(request);
        AdCacheManager.getInstance().removeCacheByPos(request);
    }

    public void destroy() {
        // The keys are copied because releaseRequest removes entries from the map while it is
        // walked; looping over the map directly would throw ConcurrentModificationException.
        for (AdRequest request : new ArrayList<>(slots.keySet())) {
            releaseRequest(request);
        }
        // From here on, answers and image callbacks are ignored, and canLoad is false, which stops
        // preloading.
        destroyed = true;
        listener = null;
    }
}
