/*
 * Shows a web page whose address and title come from the launching intent, in a WebView with back,
 * forward and reload buttons. onCreate adds a timestamp query parameter to the address, and only
 * when an address was given does it bind the views and configure the WebView. Otherwise the fields
 * stay null, which the lifecycle methods check for. A WebViewClient keeps link navigation inside
 * the view and shows the progress bar while a page loads. onPageFinished hides the bar and
 * refreshes the back and forward icons from the history.
 */
package com.evtenix.ousi.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.Date;

@SuppressLint("SetJavaScriptEnabled")
public class UserPublicWebViewActivity extends BaseActivity implements View.OnClickListener{

	private WebView mWvLoad;
	private ProgressBar pbWebLoading;
	private ImageView ivWebBack;
	private ImageView ivWebForward;
	private ImageView ivWebReflash;
	private String url;
	private String title;

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		
	}

	@Override
	protected void reloadData() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_public_webview);
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		// An empty or missing address skips all setup, so mWvLoad and the other views stay null.
		if( !TextUtils.isEmpty(url) ){
			if( url.contains("&") ){
				url = url + "&s=" + new Date().getTime();
			}else if( url.contains("?") ){
				url = url + "&s=" + new Date().getTime();
			}else{
				url = url + "?s=" + new Date().getTime();
			}
			
			setTitleTextBig(title);
			initView();
			initWebView();
		}
	}

	private void initView() {
		mWvLoad = (WebView)findViewById(R.id.wvLoad);
		pbWebLoading = (ProgressBar)findViewById(R.id.pbWebLoading);
		ivWebReflash = (ImageView)findViewById(R.id.ivWebReflash);
		ivWebForward = (ImageView)findViewById(R.id.ivWebForward);
		ivWebBack = (ImageView)findViewById(R.id.ivWebBack);
		
		ivWebReflash.setOnClickListener(this);
		ivWebForward.setOnClickListener(this);
		ivWebBack.setOnClickListener(this);
	}

	private void initWebView() {
		// With no network only a toast is shown; the WebView is left unconfigured and nothing is
		// loaded.
		if(!hasNetBeforeCall()){
			 ToastUtil.showToast(getResources().getString(R.string.has_no_net));
			 return;
		 }else{
			mWvLoad.getSettings().setJavaScriptEnabled(true);
			mWvLoad.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			mWvLoad.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			mWvLoad.getSettings().setDefaultTextEncodingName("utf-8");
			mWvLoad.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			mWvLoad.getSettings().setUseWideViewPort(true);
			mWvLoad.getSettings().setLoadWithOverviewMode(true);
			mWvLoad.getSettings().setBuiltInZoomControls(true);
			mWvLoad.getSettings().setDisplayZoomControls(false);
			mWvLoad.getSettings().setSupportZoom(true);
			// Cached resources are used when present, even if expired, and the network only
			// otherwise; the timestamp added in onCreate gives the main page an address not seen
			// on earlier openings.
			mWvLoad.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ELSE_NETWORK);
			
			mWvLoad.setWebViewClient(new WebViewClient() {

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {

					super.onPageStarted(view, url, favicon);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {

					// Loads the link in this same WebView, and returning true tells the WebView
					// the navigation was handled here; the special address also closes the
					// activity.
					view.loadUrl(url);
					// 是否要结束本页面
					if (url.equals("abcdefg://")) {

						finish();
					}

					pbWebLoading.setVisibility(View.VISIBLE);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {

					super.onPageFinished(view, url);

					Log.e("111", " url3  = " + url);

					pbWebLoading.setVisibility(View.GONE);
					// Each icon switches between two images depending on whether the history
					// allows going back or forward after this load.
					if (mWvLoad.canGoBack()) {
						ivWebBack.setImageResource(R.drawable.houtui);
					} else {
						ivWebBack.setImageResource(R.drawable.houtui_moren);
					}
					if (mWvLoad.canGoForward()) {
						ivWebForward.setImageResource(R.drawable.qianjin);
					} else {
						ivWebForward.setImageResource(R.drawable.qianjin_moren);
					}
				}
			});

			mWvLoad.loadUrl(url);
			pbWebLoading.setVisibility(View.VISIBLE);
		 }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The null checks cover the case where onCreate skipped setup for an empty address.
		if (mWvLoad != null) {
			mWvLoad.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mWvLoad != null) {
			mWvLoad.onPause();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ivWebBack:
			if (this.mWvLoad.canGoBack()) {
				this.mWvLoad.goBack();
			}
			break;
		case R.id.ivWebForward:
			if (this.mWvLoad.canGoForward()) {
				this.mWvLoad.goForward();
			}
			break;
		case R.id.ivWebReflash:
			mWvLoad.reload();

			pbWebLoading.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the superclass teardown; it is only non-null when setup
		// ran.
		if (this.mWvLoad != null) {
			this.mWvLoad.destroy();
		}
		super.onDestroy();
	}

}
