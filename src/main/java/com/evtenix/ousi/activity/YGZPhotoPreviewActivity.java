/*
 * Pages through image paths from "arg1" starting at index "arg2", with a 1-based "n/total"
 * counter; "arg3" true hides the delete button. A deletion removes the entry from mlist, rebuilds
 * the pager adapter and moves the index back when the last item is removed. finish returns the
 * edited list as "arg1" with RESULT_OK only after a deletion, and removing the last image closes
 * the screen.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.views.LikeIOSDialog;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.touch.HackyViewPager;
import com.evtenix.ousi.views.touch.PhotoView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YGZPhotoPreviewActivity extends BaseActivity implements View.OnClickListener {
	private HackyViewPager mVPtouch;
	private int position;
	private TextView tvCurrentPhoto;
	private ImageView tvDeletePhoto;
	private ArrayList<String> mlist;
	private ImageView ivBack;
	/**
	 * Set by a confirmed deletion; decides in finish whether a result list is returned.
	 */
	private boolean hasChange = false;
	private boolean isPreview = false;// 不允许删除，只用来预览
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ygz_activity_photos_preview);
		// -1 marks a missing index and leads to the error dialog.
		position = getIntent().getIntExtra("arg2",-1);
		isPreview = getIntent().getBooleanExtra("arg3", false);
		mlist = (ArrayList<String>) getIntent().getSerializableExtra("arg1");
		if(mlist == null || position ==-1){
			OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext,  "数据异常，请退出重试！", true);
			dia.show();
		}else{
			// Drops the grid's placeholder entry so that only real images are paged.
			for(int i=0;i<mlist.size();i++){
				if("addImage".equals(mlist.get(i))){
					mlist.remove(i);
				}
			}
			initView();
		}
	}
	
	/**
	 * 根据view初始化
	 */
	private void initView() {
		tvCurrentPhoto = (TextView) findViewById(R.id.tvCurrentPhoto);
		tvDeletePhoto = (ImageView) findViewById(R.id.tvDeletePhoto);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		if(isPreview){
			tvDeletePhoto.setVisibility(View.GONE);
		}else{
			tvDeletePhoto.setVisibility(View.VISIBLE);
		}
		ivBack.setOnClickListener(this);
		tvDeletePhoto.setOnClickListener(this);
		if (mlist != null && mlist.size() >0 && position != -1) {
			// The counter is 1-based, so index 0 of 3 images shows "1/3".
			tvCurrentPhoto.setText((position+1) +"/" + mlist.size());
			mVPtouch = (HackyViewPager) findViewById(R.id.touch_viewpager);
			reflash();
		}else{
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext,  "数据异常，请退出重试！", true);
			dialog.show();
		}
	}

	// 刷新图片预览
	private void reflash(){
		// A new adapter is set on each refresh so the pager matches mlist after a deletion.
		mVPtouch.setAdapter(new ViewPagerAdapter(mlist));
		mVPtouch.setCurrentItem(position);// 设置下条目
		mVPtouch.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// Keeps position current because the delete handler removes the item at this
				// index.
				position = pos;
				if(mlist!=null&&mlist.get(position)!=null){
					tvCurrentPhoto.setText((position+1) +"/" + mlist.size());
				}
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
		private List<String> list;
		PictureLoader loader;

		public ViewPagerAdapter(List<String> list) {
			this.list = list;
			loader = new PictureLoader(
					R.drawable.view_photoselect_default_error);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			if (list.get(position).startsWith("http:")) {// 以http开头的是服务器上的图片,其他则是本地文件,前加file://
				loader.displayImage(list.get(position), photoView);
			} else {
				loader.displayImage("file://" + list.get(position), photoView);
			}
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((PhotoView) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is the PhotoView returned by instantiateItem, so identity is the match.
			return view == object;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			YGZPhotoPreviewActivity.this.finish();
			break;
		case R.id.tvDeletePhoto:// 删除现在的这张,然后在刷新
			LikeIOSDialog dialog = new LikeIOSDialog(mContext, "确定要删除这张吗？", "取消", "确定");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			dialog.setOnRightBtnClickListener(new LikeIOSDialog.OnRightBtnClickListener() {
				@Override
				public void clickRight() {
					//删除
					hasChange = true;
					// Removing the last item moves the index back, e.g. 3 images at index 2 leave
					// index 1 and "2/2"; removing the only image leaves an empty list, which
					// closes the screen.
					if(position+1 == mlist.size()){//删除的是最后一张，位置前移
						mlist.remove(position);
						position = position-1;
					}else{
						mlist.remove(position);
					}
					
					if (mlist.size() > 0) {
						reflash();
						tvCurrentPhoto.setText((position+1) +"/" + mlist.size());
						mVPtouch.setCurrentItem(position);
					} else {
						YGZPhotoPreviewActivity.this.finish();
					}
				}
			});
		}
	}
	
	/**
	 * Decodes the file at the given path; returns null when the file is missing, otherwise
	 * whatever BitmapFactory.decodeStream returns.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		
	}
	
	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
	}
	
	@Override
	public void finish() {
		// Without a deletion no result is set, so the caller receives a canceled result and keeps
		// its own list.
		if(hasChange){
			Intent intent = new Intent();
			intent.putExtra("arg1", mlist);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	@Override
	protected void reloadData() {
	}
}
