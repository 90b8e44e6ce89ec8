/*
 * Shows a fixed mall banner image and four text entries. Tapping an entry opens
 * ShowImageViewActivity with a "tag" extra of "one", "two", "three" or "four" to say which entry
 * was tapped. The screen sends no requests, so the request callbacks and reloadData have nothing
 * to do.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;

public class HallShangChengActivity extends BaseActivity implements View.OnClickListener {

	private TextView one, two, three, four;

	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hall_shang_cheng);
		setTitleTextBig("设备商城");
		initView();
	}

	/**
	 * Registers this activity as the click listener of all four entries, so every tap goes through
	 * onClick and is told apart by view id.
	 */
	private void initView() {
		one = (TextView) findViewById(R.id.one);
		two = (TextView) findViewById(R.id.two);
		three = (TextView) findViewById(R.id.three);
		four = (TextView) findViewById(R.id.four);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		
		imageView = (ImageView) findViewById(R.id.imageView);
		
		imageView.setImageResource(R.drawable.wisdom_mall);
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

	@Override
	public void onClick(View v) {
		// The cases differ only in the tag string passed on; any other id falls to default and
		// does nothing.
		switch (v.getId()) {
		case R.id.one:

			startActivity(new Intent(
					HallShangChengActivity.this,
					ShowImageViewActivity.class).putExtra(
							"tag", "one"));

			break;

		case R.id.two:
			
			startActivity(new Intent(
					HallShangChengActivity.this,
					ShowImageViewActivity.class).putExtra(
							"tag", "two"));
			
			break;
			
		case R.id.three:
			
			startActivity(new Intent(
					HallShangChengActivity.this,
					ShowImageViewActivity.class).putExtra(
							"tag", "three"));
			
			break;

		case R.id.four:
			
			startActivity(new Intent(
					HallShangChengActivity.this,
					ShowImageViewActivity.class).putExtra(
							"tag", "four"));

			break;

		default:
			break;
		}
	}

}
