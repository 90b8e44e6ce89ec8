/*
 * Lets the user type a search term or pick one from a saved history, and returns the chosen text
 * to the caller as the "arg1" string extra with RESULT_OK. The int extra "arg1" selects a search
 * type, which keys the history map loaded from and saved through ShareSearch. initAdapterByType
 * rebuilds the list from that map whenever it changes. The search button is enabled only while the
 * field holds text. A one-shot timer raises the keyboard shortly after the screen opens.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ShareSearch;
import com.evtenix.ousi.utils.Tools;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UserSearchActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText etSearchText;
	private ImageView ivBack;
	private TextView tvSearch;
	private ListView lvHistorySearch;
	private LinearLayout llClearHistory;
	/**
	 * Maps each search text to itself, so a term is stored once; the search button adds entries
	 * and the row delete icons remove them.
	 */
	private Map<String,String> searchHisTory;
	private SrarchTextAdapter adapter;
	/**
	 * Stays -1 when the intent carries no "arg1".
	 */
	private int search_type = 0;
	private Timer timer;
	
	/**
	 * Values for the int extra "arg1" read in onCreate; the chosen value is the key under which
	 * the history is loaded and saved, so each type keeps its own list.
	 */
	public static final int SEARCH_CSD_QUYU = 2001;				//长寿帝》区域 》城市按钮
	public static final int SEARCH_CSD_QUYU_PEOPLE = 2002;		//长寿帝》区域 》城市下面选取人
	
	public static final int SEARCH_MGC_QUYU = 1001;				//门观察 》区域
	public static final int SEARCH_MGC_QUYU_PEOPLE = 1002;		//门观察 》区域 》人员
	public static final int SEARCH_MGC_TONGJI_PEOPLE = 1003;	//门观察 》统计 》人员
	public static final int SEARCH_MGC_TUBIAO_QUYU = 1004;		//门观察 》图表 》区域
	public static final int SEARCH_MGC_FANGKE = 1005;			//门观察 》访客
	public static final int SEARCH_MGC_KAOQIN_MINGXI = 1006;	//门观察 》考勤 》明细
	public static final int SEARCH_MGC_KAOQIN_QUYU = 1007;		//门观察 》考勤 》区域
	public static final int SEARCH_MGC_KAOQIN_MONTRH = 1008;	//门观察 》考勤 》月份
	
	public static final int SEARCH_ZSB_JK_DATA_LIST = 3001;		//智时报 》监控 》信息列表
	public static final int SEARCH_ZSB_JK_CONTROL_LIST = 3002;		//智时报 》监控 》控制列表
	public static final int SEARCH_ZSB_KT_DATA_LIST = 3003;			//智时报 》控烫 》信息列表
	public static final int SEARCH_ZSB_KT_CONTROL_LIST = 3004;		//智时报 》控烫 》控制列表
	public static final int SEARCH_AREA_SELECT_LIST = 3005;			//智时报 》区域四级
	public static final int SEARCH_ZSB_KG_DATA_LIST = 3006;			//智时报 》控光 》信息列表
	public static final int SEARCH_ZSB_KG_CONTROL_LIST = 3007;		//智时报 》控光 》控制列表
	public static final int SEARCH_ZSB_CZ_DATA_LIST = 3008;			//智时报 》力智能 》信息列表
	public static final int SEARCH_ZSB_CZ_CONTROL_LIST = 3009;		//智时报 》力智能 》控制列表
	public static final int SEARCH_ZSB_CG_NONET_LIST = 3010;		//智时报 》无网模块 》控制列表
	public static final int SEARCH_ZSB_CG_HASNET_LIST = 3011;		//智时报 》有网模块 》控制列表
	
	public static final int SEARCH_HSH_QUYU = 4001;			//互视汇 》区域
	public static final int SEARCH_HSH_QUYU_DORM = 4002;		//互视汇 》区域 》寝室号
	public static final int SEARCH_HSH_FANGKE = 4003;			//互视汇 》访客
	public static final int SEARCH_HSH_RENYUAN = 4004;			//互视汇 》人员
	
	public static final int SEARCH_YGZ_FANGKE = 5001;			//优工作 》访客
	public static final int SEARCH_YGZ_BAO_XUNJIAN = 5002;		//优工作 》巡检
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_search);
		search_type = getIntent().getIntExtra("arg1", -1);
		initViews();
		timer = new Timer();
		// Runs once, 500 ms after creation, to show the keyboard for the field, then cancels its
		// own timer; onDestroy also cancels it in case the screen closes first.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				openKeyBorad(etSearchText);
				timer.cancel();
			}
		}, 500);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		
	}

	@Override
	protected void reqeustFailure(int what, SimpleJsonResult result) {
	}

	@Override
	protected void reloadData() {
		
	}
	
	private void initViews(){
		etSearchText = (EditText) findViewById(R.id.etSearchText);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvSearch = (TextView) findViewById(R.id.tvSearch);
		lvHistorySearch = (ListView) findViewById(R.id.lvHistorySearch);
		llClearHistory = (LinearLayout) findViewById(R.id.llClearHistory);
		
		ivBack.setOnClickListener(this);
		tvSearch.setOnClickListener(this);
		llClearHistory.setOnClickListener(this);
		etSearchText.addTextChangedListener(tw);
		// Must follow setOnClickListener, which makes the view clickable again; the button stays
		// disabled until the text watcher sees input.
		tvSearch.setClickable(false);
		//根据不同的类型设置adapter
		initAdapterByType();
		lvHistorySearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				// Rebuilds the list from the map at click time, so the position matches the tapped
				// row only while mapToList returns the same order as when the adapter was built.
				setResult(RESULT_OK, new Intent()
				.putExtra("arg1", (String) Tools.mapToList(searchHisTory).get(pos)));
				finish();
			}
		});
	}
	
	private void initAdapterByType(){
		// An empty or null history hides both the list and the clear button; otherwise a new
		// adapter is set over a list built from the map.
		searchHisTory = ShareSearch.getInstance().getSearchText(search_type);
		if(null != searchHisTory && searchHisTory.size() > 0){
			llClearHistory.setVisibility(View.VISIBLE);
			lvHistorySearch.setVisibility(View.VISIBLE);
			adapter = new SrarchTextAdapter(mContext, Tools.mapToList(searchHisTory));
			lvHistorySearch.setAdapter(adapter);
		}else{
			llClearHistory.setVisibility(View.GONE);
			lvHistorySearch.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ivBack:
			// Taps that CommonUtils.isFastClick() flags are ignored, here and in the other
			// buttons.
			if(CommonUtils.isFastClick())
				return;
            finish();
			break;
			
		case R.id.tvSearch:
			if(CommonUtils.isFastClick())
				return;
			String text = etSearchText.getText().toString();
			// Empty text does nothing; otherwise the term is added to the history, saved under the
			// current type and returned to the caller.
			if(!TextUtils.isEmpty(text)){
				searchHisTory.put(text, text);
				ShareSearch.getInstance().saveSearchText(searchHisTory, search_type);
				setResult(RESULT_OK, new Intent()
				.putExtra("arg1", text));
				finish();
			}
			break;
			
		case R.id.llClearHistory:
			if(CommonUtils.isFastClick())
				return;
			// Clears the stored history for this type, then reloads it, which hides the list and
			// the clear button.
			ShareSearch.getInstance().clearSearchTextByKey(search_type);
			initAdapterByType();
			break;
			
		default:
			break;
		}
	}
	
	TextWatcher tw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			String searchText = etSearchText.getText().toString();
			// Colour and clickability follow the field: grey and disabled when empty, blue and
			// enabled otherwise.
			if(TextUtils.isEmpty(searchText)||searchText.length() <= 0){
				tvSearch.setTextColor(getResources().getColor(R.color.dark_999999));
				tvSearch.setClickable(false);
			}else{
				tvSearch.setTextColor(getResources().getColor(R.color.blue));
				tvSearch.setClickable(true);
			}
		}
	};
	
	/**
	 * Caches a row's views in the row's tag so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public TextView tvHistoryText;
		public ImageView ivDeleteHistory;
	}
	
	class SrarchTextAdapter extends BaseAdapter{
		private Context mContext;
		private List<String> mListData;

		public SrarchTextAdapter(Context mContext, List<String> data) {
			this.mContext = mContext;
			this.mListData = data;
		}

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mListData.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Reuses a recycled row when one is passed in and inflates a new one only otherwise.
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.user_item_search_text, null);
				holder.ivDeleteHistory = (ImageView) convertView.findViewById(R.id.ivDeleteHistory);
				holder.tvHistoryText = (TextView) convertView.findViewById(R.id.tvHistoryText);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvHistoryText.setText(CommonUtils.IsNullOrNot(mListData.get(position)));
			// Set on every bind because the captured position changes when a row is recycled.
			holder.ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(CommonUtils.isFastClick())
						return;
					// Removes the term from both the map and this list, the latter by index, saves
					// the map, then rebuilds the adapter so row positions start fresh.
					searchHisTory.remove(mListData.get(position));
					mListData.remove(position);
					ShareSearch.getInstance().saveSearchText(searchHisTory,search_type);
					initAdapterByType();
				}
			});
			return convertView;
		}
		
	}
}
