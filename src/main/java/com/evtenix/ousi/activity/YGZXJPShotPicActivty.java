/*
 * Lets the user choose up to nine screenshots from the per-device folder shared with the report
 * screen. It receives the current selection ("arg1") and the device ("arg2"), then removes every
 * "addImage" placeholder. The remaining paths are marked as preselected in the grid. Each tap
 * toggles one image and updates the count shown on the commit button. Commit returns the selection
 * under EXTRA_RESULT with RESULT_OK; back finishes without setting a result.
 */
package com.evtenix.ousi.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.YGZXJJiankong;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.photoselect.adapter.ImageGridAdapter;
import com.evtenix.ousi.views.photoselect.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 
 * @Title: 选择巡检截图
 * 
 */
public class YGZXJPShotPicActivty extends BaseActivity implements
		View.OnClickListener {
	private GridView gvPicList;
	private ImageGridAdapter mImageAdapter;
	private TextView tvCommit;
	private ImageView ivBack;

	private ArrayList<String> mSelectPath = new ArrayList<String>();
	private ArrayList<Image> images = new ArrayList<Image>();
	private YGZXJJiankong mYGZXJJiankong;
	private String picPath;
	/**
	 * The report screen reads this same key in onActivityResult.
	 */
	public static final String EXTRA_RESULT = "select_result";

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSelectPath = (ArrayList<String>) getIntent().getSerializableExtra(
				"arg1");
		mYGZXJJiankong = (YGZXJJiankong) getIntent().getSerializableExtra(
				"arg2");

		if (mSelectPath != null && mYGZXJJiankong != null) {
			// The loop walks backwards so that removing an element does not shift indices it has
			// still to visit.
			for (int n = mSelectPath.size() - 1; n >= 0; n--) {
				if ("addImage".equals(mSelectPath.get(n))) {
					mSelectPath.remove(n);
				}
			}
			setContentView(R.layout.ygz_activity_xunjian_shot_pic_list);
			goneTitle();

			picPath = Environment.getExternalStorageDirectory().getPath()
					+ "/EvtenixOusi/" + mYGZXJJiankong.getDevideid();
			initViews();

			// The label shows the selected count against the cap, for example "完成(3/9)".
			tvCommit.setText("完成(" + mSelectPath.size() + "/9)");
		} else {
			OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
			dia.show();
		}
	}

	private void initViews() {
		gvPicList = (GridView) findViewById(R.id.gvPicList);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvCommit = (TextView) findViewById(R.id.tvCommit);
		ivBack.setOnClickListener(this);
		tvCommit.setOnClickListener(this);

		gvPicList.setFocusable(false);
		initAllFils();

		mImageAdapter = new ImageGridAdapter(mContext, false);
		gvPicList.setAdapter(mImageAdapter);
		mImageAdapter.setData(images);

		// Preselection only marks paths that appear in images; a selected path whose file is gone
		// simply isn't marked.
		if (mSelectPath != null && mSelectPath.size() > 0) {
			mImageAdapter.setDefaultSelected(mSelectPath);
		}

		// 根据网格宽度计算列宽
		gvPicList.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// The column width is worked out from the measured grid width. For
						// example, with width 1080, image_size 300 and space_size 10: numCount = 3
						// and columnWidth = (1080 - 20) / 3 = 353.
						int width = gvPicList.getWidth();
						int desireSize = getResources()
								.getDimensionPixelOffset(R.dimen.image_size);
						int numCount = width / desireSize;
						int columnSpace = getResources()
								.getDimensionPixelOffset(R.dimen.space_size);
						int columnWidth = (width - (columnSpace * (numCount - 1)))
								/ numCount;
						mImageAdapter.setItemSize(columnWidth);
						// The listener is removed after its first call so the size is set once;
						// older APIs have only the differently named method.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							gvPicList.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						} else {
							gvPicList.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
					}
				});
		gvPicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Image image = (Image) parent.getAdapter().getItem(position);
				selectImageFromGrid(image, 1);
			}
		});
	}

	/**
	 * Tapping a selected image deselects it, and tapping an unselected one adds it. At nine,
	 * adding a tenth shows a toast and returns before the label or adapter change.
	 */
	private void selectImageFromGrid(Image image, int mode) {
		if (image != null) {
			// 多选
			if (mSelectPath.contains(image.path)) {
				mSelectPath.remove(image.path);
			} else {
				if (9 == mSelectPath.size()) {
					ToastUtil.showToast(R.string.msg_amount_limit);
					return;
				}
				mSelectPath.add(image.path);
			}
			tvCommit.setText("完成(" + mSelectPath.size() + "/9)");
			mImageAdapter.select(image);
		}
	}

	/**
	 * Only file names are collected and sorted here, in descending string order as in the report
	 * screen. Each Image then gets the full path, which is what mSelectPath stores. A missing
	 * folder or no matching files shows a dialog and leaves images empty.
	 */
	private void initAllFils() {
		File file = new File(picPath);
		if (!file.exists()) {
			OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext,
					"该区域暂无截图，请先将视频截图再选择", true);
			dia.show();
		} else {
			ArrayList<String> mAllPath = new ArrayList<String>();

			File[] files = file.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				File child = files[i];
				if (!child.isDirectory()) {
					String filename = child.getName();
					if (filename.endsWith(".jpg")
							&& CommonUtils.isNumeric(filename.replace(".jpg", ""))) {
						mAllPath.add(filename);
					}
				}
			}
			if (mAllPath.size() <= 0) {
				OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext,
						"该区域暂无截图，请先将视频截图再选择", true);
				dia.show();
			} else {
				Collections.sort(mAllPath, new Comparator<String>() {
					public int compare(String x, String y) {
						return (y.compareTo(x));
					}
				});

				for (int i = 0; i < mAllPath.size(); i++) {
					Image image = new Image(picPath + "/" + mAllPath.get(i),
							mAllPath.get(i), 0L);
					images.add(image);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ivBack:
			finish();
			break;

		case R.id.tvCommit:
			Intent data = new Intent();
			// The returned list never contains the placeholder; the report screen appends it again
			// when there are fewer than nine.
			data.putStringArrayListExtra(EXTRA_RESULT, mSelectPath);
			setResult(RESULT_OK, data);
			finish();
			break;

		default:
			break;
		}
	}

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
