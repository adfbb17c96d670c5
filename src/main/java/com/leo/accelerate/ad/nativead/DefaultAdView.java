/*
 * Renders a native ad by inflating default_ad_view into the given container. render stores the
 * container and listener, then bindAdViews fills the title, description, call-to-action, image and
 * icon and swaps the inflated view in as the container's only child. getAdView returns the inner
 * ad_view once rendered and null before that; release empties and forgets the container.
 */
package com.leo.accelerate.ad.nativead;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.accelerate.R;
import com.leo.ad.NativeAdInfo;
import com.leo.ad.view.AdViewHolder;
import com.leo.ad.view.AdViewListener;
import com.leo.ad.util.AdImageLoader;

public class DefaultAdView extends AdViewHolder {



    private AdViewListener renderListener;
    private View adView;

    private void bindAdViews(ViewGroup container, NativeAdInfo adInfo, Bitmap adImage) {

        String title = adInfo.getAppName();
        String desc = adInfo.getDescription();
        String adIcon = adInfo.getIconUrl();
        String callToAction = adInfo.getAdCall();

        // Inflated with the container for layout params but not attached; it is added at the end,
        // after removeAllViews.
        View view = LayoutInflater.from(container.getContext()).inflate(
                R.layout.default_ad_view, container, false);

        // getAdView returns this inner ad_view, not the inflated root.
        adView = view.findViewById(R.id.ad_view);


        TextView adTitle = adView
                .findViewById(R.id.ad_title_textView);
        TextView adSubTitle = adView
                .findViewById(R.id.ad_description_textView);
        ImageView adIconView = adView
                .findViewById(R.id.ad_icon_imageView);
        ImageView adImageView = adView
                .findViewById(R.id.ad_imageView);
        Button adBtn = adView
                .findViewById(R.id.ad_call_button);

        // With no description, the title may use two lines and the subtitle collapses; with a
        // description, each text gets one line.
        if (TextUtils.isEmpty(desc)) {
            adTitle.setMaxLines(2);
            adSubTitle.setVisibility(View.GONE);
        } else {
            adTitle.setMaxLines(1);
            adSubTitle.setVisibility(View.VISIBLE);
        }

        adTitle.setText(title);
        adSubTitle.setText(desc);
        adBtn.setText(callToAction);

        // set ad image
        adImageView.setImageBitmap(adImage);

        // set ad icon
        if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
            adIconView.setVisibility(View.VISIBLE);

            AdImageLoader.display(adIcon, adIconView);
        } else {
            adIconView.setVisibility(View.GONE);
        }

        // Removing the old children first means repeated renders into the same container leave one
        // ad view, not a stack.
        container.removeAllViews();
        container.addView(view);
    }


    @Override
    public View getAdView() {
        return adView;
    }

    private ViewGroup container;

    @Override
    public void render(ViewGroup container, NativeAdInfo adInfo, Bitmap adImage, AdViewListener renderListener) {
        this.container = container;
        this.renderListener = renderListener;
        bindAdViews(container, adInfo, adImage);

    }

    /**
     * 回收View里面持有的所有引用和内存, 避免内存泄漏
     */
    @Override
    public void release() {
        // A second call finds container null and does nothing.
        if (container != null) {
            container.clearAnimation();
            container.removeAllViews();
            container = null;
        }
    }


}
