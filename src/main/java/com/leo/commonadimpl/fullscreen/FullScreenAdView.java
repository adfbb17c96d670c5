/*
 * View holder that inflates the full_screen_ad layout into the container passed to render, fills
 * it from the NativeAdInfo and the preloaded bitmap, and reports dismissal through the
 * AdViewListener. Tapping the outer ad_view_container logs an event and dismisses the ad. The
 * never-show row gets a ToggleNeverShowListener, which, with NeverShowClickListener, reaches back
 * into this holder's listener. release empties the container and drops the reference, so a second
 * release does nothing.
 */
package com.leo.commonadimpl.fullscreen;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.ad.NativeAdInfo;
import com.leo.ad.util.AdImageLoader;
import com.leo.accelerate.util.StatisticsUtils;
import com.leo.ad.view.AdViewHolder;
import com.leo.ad.view.AdViewListener;
import com.leo.commonadimpl.R;

public class FullScreenAdView extends AdViewHolder implements View.OnClickListener {

    private ViewGroup container;
    /**
     * Package-visible so NeverShowClickListener can dismiss through it; null until render runs.
     */
    AdViewListener listener;
    private View adView;

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void render(ViewGroup container, NativeAdInfo adInfo, Bitmap imageBitmap, AdViewListener listener) {
        // Container and listener are kept before populating, so clicks and release can use them
        // later.
        this.container = container;
        this.listener = listener;
        populateView(container, adInfo, imageBitmap);
    }

    @Override
    public void release() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    @Override
    public void onClick(View v) {

        // Only the container click is handled, and it reports through onAdDismissed.
        switch (v.getId()) {
            case R.id.ad_view_container:
                StatisticsUtils.onEvent("z206");

                if (listener != null) {
                    listener.onAdDismissed(this);
                }
                break;
        }
    }

    private void populateView(ViewGroup parentView, NativeAdInfo nativeAdInfo, Bitmap imageBitmap) {

        String title = nativeAdInfo.getAppName();
        String description = nativeAdInfo.getDescription();
        String iconUrl = nativeAdInfo.getIconUrl();
        String callText = nativeAdInfo.getAdCall();

        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        // Inflated without attaching, so the views can be bound before the root is added at the
        // end.
        View rootView = inflater.inflate(R.layout.full_screen_ad, parentView, false);
        // getAdView returns this inner view, not the inflated root.
        adView = rootView.findViewById(R.id.ad_view);

        TextView titleTextView = adView.findViewById(R.id.ad_title_textView);
        TextView descriptionTextView = adView.findViewById(R.id.ad_description_textView);
        ImageView iconImageView = adView.findViewById(R.id.ad_icon_imageView);
        ImageView adImageView = adView.findViewById(R.id.ad_imageView);
        Button callButton = adView.findViewById(R.id.ad_call_button);

        // The dismiss listener sits on the outer container, so a tap on the container area closes
        // the ad.
        rootView.findViewById(R.id.ad_view_container).setOnClickListener(this);

        titleTextView.setText(title);
        descriptionTextView.setText(description);
        callButton.setText(callText);
        adImageView.setImageBitmap(imageBitmap);
        // The icon loads from its URL through AdImageLoader, while the main image uses the bitmap
        // already passed in.
        AdImageLoader.display(iconUrl, iconImageView);

        parentView.addView(rootView);

        View neverShowView = rootView.findViewById(R.id.full_screen_ad_never_show_layout);
        // The never-show row is wired only after the root has been added to the parent.
        neverShowView.setOnClickListener(new ToggleNeverShowListener(this, rootView));

        // Empty hook that receives the root and the image after binding.
        onImageBound(rootView, imageBitmap);
    }

    private void onImageBound(View rootView, Bitmap imageBitmap) {

    }
}
