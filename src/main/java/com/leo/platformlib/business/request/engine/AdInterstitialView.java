/*
 * Shows an interstitial image inside a non-cancelable AlertDialog that uses this view as its
 * content. Every constructor ends in initView, which inflates the layout, builds the dialog and
 * starts an InterstitialImageTask. loadImage issues the GET for the image, with an
 * InterstitialImageCallback as its callback. show opens the dialog only once isLoaded is set, and
 * hide, a click or detaching from the window closes it.
 */
package com.leo.platformlib.business.request.engine;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.leo.platformlib.R;
import com.leo.platformlib.network.NetworkRequest;
import com.leo.platformlib.tools.TaskRunner;

public class AdInterstitialView extends RelativeLayout {

	ImageView mInterstitialImage;
	TextView mCloseIntervalText;
	ImageView mClose;
	int mCloseInterval;
	static final int IMAGE_COMPLETED = 0;
	private static final int TEXT_INTERVAL = 1;
	boolean isLoaded = false;
	private boolean canClose = false;
	
	int mWidth;
	int mHeigth;
	private AlertDialog mDialog;

	private String mImageUrl;
	ImageLoadListener mImageListener;

	Handler uiHandler = new InterstitialHandler(AdInterstitialView.this);

	public AdInterstitialView(Context context) {
		super(context);
		initView(context);
	}

	public AdInterstitialView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AdInterstitialView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public AdInterstitialView(Context context, String url, int width, int height,
			int interval, ImageLoadListener listener) {

		super(context);

		// These fields must be set before initView, because initView starts the image task at
		// once.
		mImageUrl = url;
		mImageListener = listener;
		mWidth = width;
		mHeigth = height;

		mCloseInterval = interval;
		initView(context);

	}

	private void initView(Context context) {

		LayoutInflater.from(context).inflate(R.layout.leo_max_interstitial_layout, this);

		mInterstitialImage = findViewById(R.id.view_image);
		mClose = findViewById(R.id.close);
		mCloseIntervalText = findViewById(R.id.close_interval);
		
		// The close button starts with no listener, so tapping it does nothing until one is set.
		mClose.setOnClickListener(null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context,android.R.style.Theme_Light_Panel);
		builder.setView(AdInterstitialView.this).setCancelable(false);
		mDialog = builder.create();
		TaskRunner.execute(new InterstitialImageTask(AdInterstitialView.this));
	}

	/**
	 * Sends nothing for a null or empty URL, which is always the case with the three plain
	 * constructors.
	 */
	final void loadImage() {
		if (mImageUrl != null && !mImageUrl.equals("")) {
			NetworkRequest.sendRequest("GET", mImageUrl, 0, null, null,new InterstitialImageCallback(AdInterstitialView.this));
		}
	}

	public void adBeClicked() {
		if (this.isShown()) {
			hide();
		}
	}

	public void hide() {
		if(null != mDialog && mDialog.isShowing()){
			mDialog.dismiss();
		}
	}

	/**
	 * Reports the dialog's state rather than the view's visibility, and adBeClicked relies on
	 * this.
	 */
	@Override
	public boolean isShown() {
		return mDialog.isShowing();
	}

	public boolean isloaded() {
		return isLoaded;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		hide();
	}

	public void show() {
		
		// An open dialog is closed first, so calling show before the image has loaded closes it
		// and shows nothing.
		if(null != mDialog && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		
		if (isLoaded) {
			mDialog.show();
		}
	}

}
