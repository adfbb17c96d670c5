/*
 * A view holder that inflates notification_ad_view and fills it with the name, description,
 * call-to-action text, the bitmap passed in, and the icon loaded by URL. render attaches the
 * result to the given container. A click on the close button reaches onClick, which reports to the
 * AdViewListener kept from render; release empties the container.
 */
package com.leo.commonadimpl.notification;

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

public class NotificationAdView extends AdViewHolder implements View.OnClickListener
{
    /**
     * Kept from render so release can clear it. It is nulled by release, so a second release does
     * nothing.
     */
    private ViewGroup container;
    /**
     * Holds the inner ad_view_layout, not the inflated root; getAdView returns it, and it is null
     * before render.
     */
    private View adView;
    private AdViewListener listener;

    private void bindView(ViewGroup container, NativeAdInfo ad, Bitmap adImage)
    {
        final String adName = ad.getAppName();
        final String adDesc = ad.getDescription();
        final String iconUrl = ad.getIconUrl();
        final String callToAction = ad.getAdCall();

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // With attachToRoot false, the root gets layout params for the container but is added only
        // at the end, after every field is filled.
        View rootView = inflater.inflate(R.layout.notification_ad_view, container, false);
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

        // The large image arrives as a ready bitmap, while the icon is fetched from its URL by
        // AdImageLoader.
        adImageView.setImageBitmap(adImage);
        AdImageLoader.display(iconUrl, iconImage);
        container.addView(rootView);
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
            // Removes every child of the container, not only the view this holder added.
            container.removeAllViews();
            container = null;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            // Close reports the event and hands this holder back through onAdDismissed. Without a
            // listener the click does nothing, and no event is reported either.
            case R.id.ad_close:
                if(listener != null)
                {
                    StatisticsUtils.onEvent("z407");
                    listener.onAdDismissed(this);
                }
                break;
            default:
                break;
        }
    }
}
