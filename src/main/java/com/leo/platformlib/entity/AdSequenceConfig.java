package com.leo.platformlib.entity;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * Holds per-slot ordered source lists and refresh settings. Until set, both the next update time
 * and the interval are 3600, and the cache interval is 5.
 */
public class AdSequenceConfig {

    /**
     * [编号 ，[平台]]
     */

    private long updateTime;
    private Map<String, List<AdSourceItem>>sequenceMap;

    private long nextUpdateTime = 3600;

    private int updateInterval = 3600;

    private int cacheInterval = 5;

    private int preloadCacheSize = 2;

    public long getNextUpdateTime() {
        return nextUpdateTime;
    }

    /**
     * Returns the placementId of the slot's first source whose engineKey equals sourceKey, or an
     * empty string. sourceKey must not be null.
     */
    public String getPlacementIdBySource(String slotName, String sourceKey) {
        if (sequenceMap != null) {
            List<AdSourceItem> itemList = sequenceMap.get(slotName);
            if (itemList != null && itemList.size() > 0) {
                for (AdSourceItem item : itemList) {
                    if (sourceKey.equals(item.engineKey)) {
                        return item.placementId;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns null when no map is set or slotName is empty; otherwise returns the list stored in
     * the map.
     */
    public List<AdSourceItem>getSourceList(String slotName){
        if(sequenceMap!=null&&!TextUtils.isEmpty(slotName)){
            return sequenceMap.get(slotName);
        }
        return null;
    }
    public void setUpdateInterval(int updateInterval) {
        this.updateInterval = updateInterval;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setSequenceMap(Map<String, List<AdSourceItem>> sequenceMap) {
        this.sequenceMap = sequenceMap;
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    public void setCacheInterval(int cacheInterval) {
        this.cacheInterval = cacheInterval;
    }

    public void setNextUpdateTime(long nextUpdateTime) {
        this.nextUpdateTime = nextUpdateTime;
    }

    public int getCacheInterval() {
        return cacheInterval;
    }

    /**
     * Seconds a preloaded ad stays in the cache: the "cache_interval" that parseConfig stores as
     * cacheInterval.
     */
    public long getCacheLifetime() {
        return cacheInterval;
    }

    /**
     * How many ads a slot preloads at a time.
     */
    public int getPreloadCacheSize() {
        return preloadCacheSize;
    }

    @Override
    public String toString() {
        return (sequenceMap != null ? String.valueOf(sequenceMap.size()) : "sequenceMap is null")
                + "update time " + updateTime
                + " nextUpdate time " + nextUpdateTime;
    }
}
