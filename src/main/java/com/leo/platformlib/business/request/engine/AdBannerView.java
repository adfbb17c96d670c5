/*
 * Shows a banner image with a close button inside a RelativeLayout. The image URL and size come
 * from the constructor. A BannerImageTask fetches the image each time the view attaches to a
 * window, and both BannerCloseListener and beClicked take the banner out of its parent.
 */
package com.leo.platformlib.business.request.engine;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.leo.platformlib.R;
import com.leo.platformlib.tools.DisplayUtil;
import com.leo.platformlib.tools.TaskRunner;

public class AdBannerView extends RelativeLayout {

	ImageView mBannerImage;
	ImageView mClose;
	static final int IMAGE_COMPLETED = 0;
	boolean isLoaded = false;
	String mImageUrl;
	
	int mWidth;
	int mHeight;

	Handler loadHandler = new BannerHandler(AdBannerView.this);

	public AdBannerView(Context context) {
		super(context);
	}

	public AdBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AdBannerView(Context context, String url, int width, int height) {

		super(context);
		
		// Sizes are given in dp and stored as pixels only when both are positive; otherwise both
		// stay 0.
		if(width > 0 && height > 0){
			mWidth = DisplayUtil.dpToPx(context, width);
			mHeight = DisplayUtil.dpToPx(context, height);
		}
		mImageUrl = url;

		LayoutInflater.from(context).inflate(R.layout.leo_max_banner_layout, this);

		mBannerImage = findViewById(R.id.banner_view);
		mClose = findViewById(R.id.close);
		mClose.setOnClickListener(new BannerCloseListener(AdBannerView.this));
	}

	/**
	 * Needs a ViewGroup parent; it clears the parent's click listener and empties the whole
	 * parent, siblings included.
	 */
	final void removeAdBanner() {
		((ViewGroup) getParent()).setOnClickListener(null);
		((ViewGroup) getParent()).removeAllViews();
	}

	public void beClicked() {
		removeAdBanner();
	}

	public boolean isloaded() {
		return isLoaded;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// No task starts for a null or empty URL, and each new attach starts another task.
		if (mImageUrl != null && !mImageUrl.equals("")) {
			TaskRunner.execute(new BannerImageTask(AdBannerView.this));
		}
	}
}
