/*
 * Shows the images passed in the intent as swipeable PhotoView pages and keeps the title on the
 * current page number. onCreate checks the extras before building anything, initView connects the
 * HackyViewPager to ViewPagerAdapter and a page listener, and the adapter creates one PhotoView
 * per page and loads its image through a shared PictureLoader. The request and reload hooks of
 * BaseActivity are left empty because this screen makes no requests.
 */
package com.evtenix.ousi.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ImageInfo;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.touch.HackyViewPager;
import com.evtenix.ousi.views.touch.PhotoView;

import java.util.List;

/**
 * Full-screen pager over the report images in arg1 (List<ImageInfo>), opened at index arg2. The
 * title shows the current page as "n/total". View only, like YGZPhotoPreviewActivity in preview
 * mode.
 */
public class UserImagePagerActivity extends BaseActivity {
	private HackyViewPager mVPtouch;
	private List<ImageInfo> mlist;
	/**
	 * Index of the page on screen. It starts at arg2, and the page listener updates it so the
	 * title follows swipes.
	 */
	private int position;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_image_pager);
		mlist = (List<ImageInfo>) getIntent().getSerializableExtra("arg1");
		// A missing arg2 gives -1, which the range check below rejects.
		position = getIntent().getIntExtra("arg2", -1);
		// A null or empty list, or an index outside 0..size-1, stops here with an error dialog, so
		// initView and the adapter never get bad input. For example, arg2 = 3 with 3 images is
		// rejected.
		if (mlist == null || mlist.size() == 0 || position < 0 || position >= mlist.size()) {
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
			dialog.show();
		} else {
			initView();
		}
	}

	private void initView() {
		// The title counts from 1: index 0 of 5 images shows "1/5".
		setTitleTextBig((position + 1) + "/" + mlist.size());
		mVPtouch = (HackyViewPager) findViewById(R.id.touch_viewpager);
		mVPtouch.setAdapter(new ViewPagerAdapter(mlist));
		// The adapter must be set before this call, since ViewPager ignores setCurrentItem while
		// it has no adapter.
		mVPtouch.setCurrentItem(position);
		mVPtouch.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				position = pos;
				setTitleTextBig((position + 1) + "/" + mlist.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/*
	 * viewPager适配器
	 */
	class ViewPagerAdapter extends PagerAdapter {
		private List<ImageInfo> list;
		/**
		 * A single loader, built with the view_photoselect_default_error drawable, serves every
		 * page.
		 */
		PictureLoader loader;

		public ViewPagerAdapter(List<ImageInfo> list) {
			this.list = list;
			loader = new PictureLoader(R.drawable.view_photoselect_default_error);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Each page gets a new PhotoView. ViewPager keeps only a few pages alive and hands the
			// others to destroyItem.
			PhotoView photoView = new PhotoView(container.getContext());
			// The adapter that opens this screen already made each image a full URL.
			loader.displayImage(list.get(position).getFullimage(), photoView);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// instantiateItem returns the view itself as the page object, so it can be removed
			// directly. isViewFromObject relies on the same identity.
			container.removeView((PhotoView) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * No requests are made here, so these BaseActivity callbacks do nothing.
	 */
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
	}

	@Override
	protected void reloadData() {
	}
}
