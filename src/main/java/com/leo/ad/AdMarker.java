package com.leo.ad;

/**
 * 广告标记接口
 * 
 */
public interface AdMarker {
}
