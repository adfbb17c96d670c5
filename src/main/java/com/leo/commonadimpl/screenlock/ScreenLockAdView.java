/*
 * A view holder that inflates screen_lock_ad_view and fills it with the name, description,
 * call-to-action text, the bitmap passed in, and the icon loaded by URL. It also hands clicks on
 * control_layout to a ViewToggleListener. The close button reports an event and notifies the
 * AdViewListener kept from render; release empties the container.
 */
package com.leo.commonadimpl.screenlock;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.ad.NativeAdInfo;
import com.leo.accelerate.util.StatisticsUtils;
import com.leo.ad.util.AdImageLoader;
import com.leo.ad.view.AdViewHolder;
import com.leo.ad.view.AdViewListener;
import com.leo.commonadimpl.R;

public class ScreenLockAdView extends AdViewHolder implements View.OnClickListener
{
    private ViewGroup container;
    private View adView;
    /**
     * Package-private, unlike the other fields, so classes in this package can reach it.
     */
    AdViewListener listener;

    private void bindView(ViewGroup container, NativeAdInfo ad, Bitmap adImage)
    {
        final String adName = ad.getAppName();
        final String adDesc = ad.getDescription();
        final String iconUrl = ad.getIconUrl();
        final String callToAction = ad.getAdCall();

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View rootView = inflater.inflate(R.layout.screen_lock_ad_view, container, false);
        adView = rootView.findViewById(R.id.ad_view_layout);

        TextView adNameText = adView.findViewById(R.id.ad_name_text);
        TextView adDescriptionText = adView.findViewById(R.id.ad_description_text);
        ImageView iconImage = adView.findViewById(R.id.ad_icon_image);
        ImageView adImageView = adView.findViewById(R.id.ad_image);
        Button callToActionButton = adView.findViewById(R.id.ad_call_to_action);

        rootView.findViewById(R.id.ad_close).setOnClickListener(this);

        adNameText.setText(adName);
        adDescriptionText.setText(adDesc);
        callToActionButton.setText(callToAction);

        adImageView.setImageBitmap(adImage);
        AdImageLoader.display(iconUrl, iconImage);
        container.addView(rootView);
        // The toggle listener is bound after the root is in the container and receives the root
        // view.
        rootView.findViewById(R.id.control_layout).setOnClickListener(new ViewToggleListener(this, rootView));
    }

    @Override
    public View getAdView()
    {
        return adView;
    }

    @Override
    public void render(ViewGroup container, NativeAdInfo ad, Bitmap adImage, AdViewListener listener)
    {
        this.container = container;
        this.listener = listener;
        bindView(container, ad, adImage);
    }

    @Override
    public void release()
    {
        if(container != null)
        {
            container.removeAllViews();
            container = null;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.ad_close:
                // The event is reported before the null check, so it is counted even when no
                // listener is set.
                StatisticsUtils.onEvent("z306");
                if(listener != null)
                {
                    listener.onAdDismissed(this);
                }
                break;
            default:
                break;
        }
    }
}
