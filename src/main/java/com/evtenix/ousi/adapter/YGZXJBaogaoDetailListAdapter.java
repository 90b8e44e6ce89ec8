/*
 * Binds YGZXJBaogao records to rows of ygz_item_xunjian_baogao_detail_list, one row per record.
 * Each row shows the author, a relative creation time, a status badge, the completion time, the
 * caller's place string, optional text and any attached pictures. getView reuses row views through
 * the ViewHolder tag. When a record has an image string, getShuoImages splits it into ImageInfo
 * entries: more than one entry fills a nested YGZXJPicAdapter grid, and otherwise a single
 * ImageView shows the picture. Tapping a picture starts UserImagePagerActivity with the tapped
 * index under "arg2" and the whole image list under "arg1".
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.UserImagePagerActivity;
import com.evtenix.ousi.bean.ImageInfo;
import com.evtenix.ousi.bean.YGZXJBaogao;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.DateTools;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.views.CircleImageView;
import com.evtenix.ousi.views.NoScrollGridView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class YGZXJBaogaoDetailListAdapter extends BaseAdapter {
	
	private List<YGZXJBaogao> mListData;
	private Context mContext;
	private PictureLoader headLoader;
	private PictureLoader picLoader;
	/**
	 * Formats getRiDate to the minute with a 24-hour clock, so an afternoon time shows as 14:05
	 * rather than 2:05.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * One place string from the caller, shown on every row rather than taken from each record.
	 */
	private String place;//巡检区域

	public YGZXJBaogaoDetailListAdapter(Context context, List<YGZXJBaogao> data, String place) {
		this.mContext = context;
		this.place = place;
		headLoader = new PictureLoader(R.drawable.avtar_large);
		picLoader = new PictureLoader(R.drawable.default_error);
		// A null list becomes an empty one, so getCount returns 0 instead of throwing. A non-null
		// list is kept by reference, so later changes to it appear after notifyDataSetChanged.
		if (data == null) {
			mListData = new ArrayList<YGZXJBaogao>();
		} else {
			mListData = data;
		}
	}
	
	@Override
	public int getCount() {
		return mListData.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated and their views looked up only once. Recycled rows get the holder back
		// from the tag, so every branch below must set each view's text and visibility again, or
		// values from the previous record would stay visible.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ygz_item_xunjian_baogao_detail_list, null);
			holder.tvCreatTime = (TextView) convertView.findViewById(R.id.tvCreatTime);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
			holder.tvCompleteTime = (TextView) convertView.findViewById(R.id.tvCompleteTime);
			holder.tvPlace = (TextView) convertView.findViewById(R.id.tvPlace);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			holder.civUserHead = (CircleImageView) convertView.findViewById(R.id.civUserHead);
			holder.picLayout = (LinearLayout) convertView.findViewById(R.id.picLayout);
			holder.gvPicList = (NoScrollGridView) convertView.findViewById(R.id.gvPicList);
			holder.ivOnePic = (ImageView) convertView.findViewById(R.id.ivOnePic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		YGZXJBaogao data = mListData.get(position);
		holder.tvCreatTime.setText(DateTools.getAgoTime(data.getCreatetime()));
		// Uses the true name when it is non-empty and falls back to getRiUsername otherwise.
		if(!TextUtils.isEmpty(data.getTruename())) {
			holder.tvName.setText(CommonUtils.IsNullOrNot(data.getTruename()));
		} else {
			holder.tvName.setText(CommonUtils.IsNullOrNot(data.getRiUsername()));
		}
		// Only a status exactly equal to "正常" gets the grey-bordered badge with grey text. Any
		// other value gets the red-bordered abnormal badge.
		if("正常".equals(CommonUtils.IsNullOrNot(data.getStatus()))) {
			holder.tvStatus.setText("巡检正常");
			holder.tvStatus.setBackgroundResource(R.drawable.shape_white_bg_dark_line_has_conor);
			holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.dark_999999));
		} else {
			holder.tvStatus.setText("巡检异常");
			holder.tvStatus.setBackgroundResource(R.drawable.shape_white_bg_red_line_has_conor);
			holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		holder.tvCompleteTime.setText(sdf.format(data.getRiDate()));
		holder.tvPlace.setText(CommonUtils.IsNullOrNot(place));
		headLoader.displayImage(CommonUtils.getImageUrl(data.getAvatar()), holder.civUserHead);
		// Empty content clears the text as well as hiding the view, so a recycled row cannot show
		// the previous record's text.
		if(TextUtils.isEmpty(data.getContent())) {
			holder.tvContent.setText("");
			holder.tvContent.setVisibility(View.GONE);
		} else {
			holder.tvContent.setVisibility(View.VISIBLE);
			holder.tvContent.setText(data.getContent());
		}
		// With no image string the whole picture area is hidden. Otherwise the number of split
		// entries picks the layout: two or more use the grid, and one uses the single ImageView,
		// which loads the raw getImagesUrl string.
		if(TextUtils.isEmpty(data.getImagesUrl())) {
			holder.picLayout.setVisibility(View.GONE);
		} else {
			holder.picLayout.setVisibility(View.VISIBLE);
			// The list is built fresh on each bind and is final because both click listeners
			// capture it, which ties each listener to its own row's record.
			final List<ImageInfo> images = new ArrayList<ImageInfo>();
			images.addAll(getShuoImages(data.getImagesUrl()));
			if(images.size() > 1) {
				holder.ivOnePic.setVisibility(View.GONE);
				holder.gvPicList.setVisibility(View.VISIBLE);
				// A new grid adapter and a new click listener replace whatever the recycled row
				// held.
				YGZXJPicAdapter picAdapter = new YGZXJPicAdapter(mContext, images);
				holder.gvPicList.setAdapter(picAdapter);
				holder.gvPicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
						Intent intent = new Intent(mContext, UserImagePagerActivity.class);
						// Passes the tapped grid position as the index, and the image list cast to
						// Serializable.
						intent.putExtra("arg2", arg2);
						intent.putExtra("arg1", (Serializable) images);
						mContext.startActivity(intent);
					}
				});
			} else {
				holder.ivOnePic.setVisibility(View.VISIBLE);
				holder.gvPicList.setVisibility(View.GONE);
				picLoader.displayImage(CommonUtils.getImageUrl(data.getImagesUrl()), holder.ivOnePic);
				holder.ivOnePic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext, UserImagePagerActivity.class);
						// Index 0, because only one picture is shown.
						intent.putExtra("arg2", 0);
						intent.putExtra("arg1", (Serializable) images);
						mContext.startActivity(intent);
					}
				});
			}
		}
		return convertView;
	}
	
	//获取每个图片
	private List<ImageInfo> getShuoImages(String imagesUrls) {
		List<ImageInfo> imas = new ArrayList<ImageInfo>();
		// Splits on the literal three-character separator ",;,", whose characters are not regex
		// metacharacters, so "a,;,b" gives two entries and split drops trailing empty pieces. Each
		// piece then goes through CommonUtils.getImageUrl.
		String[] fullImages = imagesUrls.split(",;,");
		for(int i=0; i<fullImages.length; i++) {
			ImageInfo ima = new ImageInfo();
			ima.setFullimage(CommonUtils.getImageUrl(fullImages[i]));
			imas.add(ima);
		}
		return imas;
	}

	/**
	 * Holds the row's child views in the row tag so findViewById runs only when a row is inflated.
	 */
	public static class ViewHolder {
		public TextView tvCreatTime;
		public TextView tvName;
		public TextView tvStatus;
		public TextView tvCompleteTime;
		public TextView tvPlace;
		public TextView tvContent;
		public CircleImageView civUserHead;
		public LinearLayout picLayout;
		public ImageView ivOnePic;
		public NoScrollGridView gvPicList;
	}

}
