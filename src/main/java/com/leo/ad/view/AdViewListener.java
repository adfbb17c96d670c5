package com.leo.ad.view;

public interface AdViewListener {

    /**
     * Receives the holder whose ad the user dismissed.
     */
    public void onAdDismissed(AdViewHolder adViewHolder);

    /**
     * The user chose never to see this kind of ad again; the ad closes.
     */
    public void onNeverShowClicked(AdViewHolder adViewHolder);


}
