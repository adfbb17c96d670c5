package com.leo.ad.view;

public interface AdViewListener {

    /**
     * Receives the holder whose ad view has been prepared.
     */
    public void onAdPrepared(AdViewHolder adViewHolder);


}
