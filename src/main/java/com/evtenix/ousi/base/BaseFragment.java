/*
 * Abstract base fragment that turns request results posted to its handler into calls to the
 * subclass's success or failure methods, and manages a loading dialog around them. It keeps a row
 * of horizontal scroll views scrolling together, sorts a list when a header label is tapped, sets
 * up web views and session cookies, and hides the soft keyboard. The request result, the sort
 * state and the registered scroll views are shared fields. The host activity is stored in
 * onCreate, so the loading dialog and keyboard helpers do nothing before then.
 */
package com.evtenix.ousi.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.utils.ComparatorList;
import com.evtenix.ousi.utils.NetStatusUtil;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewFragment;
import com.evtenix.ousi.views.ProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class BaseFragment extends Fragment {

	protected ProgressHUD mProgressHUD;
	
	public Activity mActivity;
	/**
	 * Current sort direction; it flips only when the same label is tapped twice in a row.
	 */
	public boolean sortByDown=false;
	public SimpleDateFormat sdfYearMonthDay = new SimpleDateFormat("yyyy-MM-dd");
	public SimpleDateFormat sdfYearMonth = new SimpleDateFormat("yyyy-MM");
	
	public TextView lastClick;
	/** 当前触摸的左右滑动view */
	public HorizontalScrollView mTouchView;
	/** 左右滑动view集合 */
	public List<CHScrollViewFragment> mHScrollViews = new ArrayList<CHScrollViewFragment>();
	/**将其他左右滑动view同步滚动到当前位置*/
	public void onScrollChanged(int l, int t, int oldl, int oldt) {//调用多个
		// Moves every other registered view to the new offset; the touched view is skipped so it
		// is not pushed back while the user drags it.
		Iterator<CHScrollViewFragment> it = mHScrollViews.iterator();
		while (it.hasNext()) {
			CHScrollViewFragment scrollView = it.next();
			if (mTouchView != scrollView)
				scrollView.smoothScrollTo(l, t);
		}
	}
	/**添加左右滑动view，并同步到最后一个view的滚动位置*/
	public void addHViews(final CHScrollViewFragment hScrollView,ListView mListView) {
		// A new view copies the last registered view's horizontal offset. The scroll is posted to
		// the list view so it runs after layout; an offset of 0 needs no scroll.
		if (!mHScrollViews.isEmpty()) {
			int size = mHScrollViews.size();
			CHScrollViewFragment scrollView = mHScrollViews.get(size - 1);
			final int scrollX = scrollView.getScrollX();
			if (scrollX != 0) {
				mListView.post(new Runnable() {
					@Override
					public void run() {
						hScrollView.scrollTo(scrollX, 0);
					}
				});
			}
		}
		mHScrollViews.add(hScrollView);
	}
	/**点击左右滑动的提示时间，对集合排序，并将上一个箭头图片去掉*/
	public <T> void clickPaixu(List<T> list,TextView textView,String sortBy,BaseAdapter adapter){
		if(list!=null && list.size()>0){
			if(lastClick!=null){
				lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			// Tapping a new label keeps the current direction. For example, tap A sorts ascending,
			// tap A again sorts descending, then tap B sorts B descending too.
			if(lastClick==textView){
				sortByDown=(!sortByDown ? true : false);
			}
			lastClick=textView;
			setJiantouImage(textView,sortByDown);
			if(sortByDown){
				// The sort happens in place on the caller's list; the adapter is then told to
				// redraw. An empty or null list does nothing at all, not even an arrow change.
				Collections.sort(list, new ComparatorList(sortBy, "降"));
			}else{
				Collections.sort(list, new ComparatorList(sortBy, "升"));
			}
			adapter.notifyDataSetChanged();
		}
	}
	/**设置向上向下图片*/
	private void setJiantouImage(TextView tv,boolean sortByDown){
		// The arrow drawable follows the direction flag, and the previously tapped label's arrow
		// was already cleared by the caller.
		if(sortByDown){
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_up, 0);
		}else{
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Kept for the dialog and keyboard helpers, which check it for null.
		mActivity = getActivity();
	}
	
	private boolean autoCancelDialog = true;
	
	public void setAutoCancelDialog(boolean flag){
		this.autoCancelDialog = flag;
	}
	
	/**
	 * Bound to the main looper, so the success and failure callbacks always run on the UI thread.
	 * The result is read from the message's "resultData" entry, and msg.what is passed on as the
	 * task id.
	 */
	protected Handler baseHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if(autoCancelDialog){
				dismissLoading();
			}
			SimpleJsonResult data = (SimpleJsonResult) msg.getData()
					.getSerializable("resultData");
			// A missing result still reaches reqeustFailure, but with null data, so subclasses
			// must handle null.
			if(data == null){
				ToastUtil.showToast("数据异常");
				reqeustFailure(msg.what,data);
			}else{
				// Only a result code of 1 counts as success; any other code shows the server
				// message when the result asks for a toast and the message is not empty.
				if (data.getResult() == 1) {
					reqeustSuccess(msg.what, data);
				} else {
					String message = data.getMessage();
					if(data.isToastMsg() && !TextUtils.isEmpty(message)){
						if(data.isList()){
							ToastUtil.showToastTop(message);
						}else{
							ToastUtil.showToast(message);
						}
					}
					reqeustFailure(msg.what,data);						
				}				
			}
		}
	};
	
	protected abstract void reqeustSuccess(int taskId,SimpleJsonResult data);
	
	protected abstract void reqeustFailure(int taskId,SimpleJsonResult data);
	
	public  void reqeustNotNet(int taskId){
		
	}
	
	private WebChromeClient m_chromeClient = new WebChromeClient() {
		public void onReachedMaxAppCacheSize(long requiredStorage,
				long quota, WebStorage.QuotaUpdater quotaUpdater) {
			quotaUpdater.updateQuota(requiredStorage * 2);
		}
	};
	
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebview(WebView mWvLoad){
		// With no network the WebView is left unconfigured and only a toast is shown.
		if(!hasNetBeforeCall()){
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
		}else{
			WebSettings webSet = mWvLoad.getSettings();
			webSet.setJavaScriptEnabled(true);
			webSet.setJavaScriptCanOpenWindowsAutomatically(true);
			webSet.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
			webSet.setDefaultTextEncodingName("utf-8");
			webSet.setTextSize(TextSize.NORMAL);
			// 将图片调整到适合webview的大小
			webSet.setUseWideViewPort(true);
			webSet.setLoadWithOverviewMode(true);
			// 设置可以支持缩放
			webSet.setBuiltInZoomControls(true);
			webSet.setSupportZoom(true);
		}
	}
	
	public static void synCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Session cookies are cleared first, so only the stored JSESSIONID is sent to the server
		// URL; sync then flushes the cookie store.
		cookieManager.removeSessionCookie();
		cookieManager.setCookie(SharePreUser.getInstance().getServerUrl(),
				"JSESSIONID="+SharePreUser.getInstance().getSession());
		CookieSyncManager.getInstance().sync();
	}
	
	protected void showLoading(String tips){
		// An empty tip shows no dialog, so a later dismissLoading finds nothing new to close.
		if(!TextUtils.isEmpty(tips) && mActivity != null && !mActivity.isFinishing() ){
			mProgressHUD = ProgressHUD.show(mActivity, tips);
		}
	}
	
	protected void dismissLoading(){
		if(mProgressHUD != null && mActivity != null && !mActivity.isFinishing() ){
			if(mProgressHUD.isShowing()){
				mProgressHUD.dismiss();
			}
		}
	}
	
	protected Boolean hasNetBeforeCall(){
		boolean isOpenNet = NetStatusUtil.checkNetworkInfo();
		if(!isOpenNet){
			return false;
		}
		return true;
	}
	
	/**
	 * 隐藏软键盘
	 */
	protected void hideKeyboard(IBinder token) {
		if (token != null && mActivity != null) {
			InputMethodManager im = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Needs the window token of a view that is currently attached; a null token or a
			// missing activity skips the call.
			im.hideSoftInputFromWindow(token, 0);
		}
	}
}
