/*
 * Displays one message passed in under the "bean" extra as a serialized WodeMessageNew, as
 * WodeMyMessageActivity's detail path sends it. The subject and body go through
 * CommonUtils.IsNullOrNot before being shown, while the creation date is set as it arrives.
 */
package com.evtenix.ousi.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.WodeMessageNew;
import com.evtenix.ousi.utils.CommonUtils;

/**
 * 消息详情页
 */
public class WodeMsgDetailActivity extends BaseActivity {

	private TextView tvNewsTitle;
	private TextView tvNewsDate;
	private TextView tvNewsContent;
	
	private WodeMessageNew mWodeMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wode_activity_message_detail);
		// Read before initView, which dereferences this message to fill all three text views.
		mWodeMessage = (WodeMessageNew) getIntent().getSerializableExtra("bean");
		setTitleTextBig("消息详情");
		initView();
	}
	
	private void initView() {
		tvNewsTitle = (TextView) findViewById(R.id.tvNewsTitle);
		tvNewsDate = (TextView) findViewById(R.id.tvNewsDate);
		tvNewsContent = (TextView) findViewById(R.id.tvNewsContent);
		
		tvNewsTitle.setText(CommonUtils.IsNullOrNot(mWodeMessage.getSubject()));
		tvNewsDate.setText(mWodeMessage.getCreated_date());
		tvNewsContent.setText(CommonUtils.IsNullOrNot(mWodeMessage.getBody()));
	}

	@Override
	public void reloadData() {
		
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		
	}

}
