package com.leo.ad.view;

public interface AdViewListener {

    /**
     * Receives the holder whose ad view has been prepared.
     */
    public void onAdPrepared(AdViewHolder adViewHolder);

    /**
     * The user chose never to see this kind of ad again; the ad closes.
     */
    public void onNeverShowClicked(AdViewHolder adViewHolder);


}
