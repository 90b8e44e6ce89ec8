/*
 * Drives a three-channel networked switch at the curl address. onCreate lifts StrictMode's thread
 * checks and posts runnableUi. Once onCreate returns, runnableUi fetches the channel state on the
 * main thread and checks the matching buttons. setChecked notifies this activity's listener
 * whenever a button's state actually changes, so restoring state also sends commands again through
 * onCheckedChanged. Two mode buttons switch between the all-channel pair and three per-channel
 * toggles, and t1 to t3 show each toggle as 开 or 关.
 */
package com.evtenix.ousi.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.SwitchBean;
import com.evtenix.ousi.utils.HttpDdcont;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class YGZBDSwitchActivity extends Activity implements View.OnClickListener,
	  CompoundButton.OnCheckedChangeListener {
	 public ImageView btn_back;
	 public RadioButton g_pl_rb1,g_pl_rb2,g_rb_time1,g_rb_time2;
	 public LinearLayout Lin_onoff,lin_id;
	 /**
	  * Each toggle controls one channel, and its label is the matching t1, t2 or t3.
	  */
	 public ToggleButton toggle1,toggle2,toggle3;
	 public TextView g_plug_name;
	 public String curl;
     public String dname;
     public int state;  
     private Handler handler=null;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.ygz_bdswitch_activity);
		 init();
		 Bundle bundle = getIntent().getExtras();
		 if (bundle != null) {
			 curl = bundle.getString("curl");
			 dname = bundle.getString("dname");
			 g_plug_name.setText(dname+"");
		 }
		  //允许在主线程访问网络
         if(Build.VERSION.SDK_INT>9){
         // permitAll lets network calls made on the main thread, such as switchstate3 in
         // runnableUi, run without a StrictMode violation.
         StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
         StrictMode.setThreadPolicy(policy);
         }
         handler=new Handler();
		 // Posting instead of calling directly lets onCreate finish first, but the fetch still
		 // runs on the main thread.
		 handler.post(runnableUi);
	 }

	 
	 private void init() {
		  //返回按键和一键开关
		  btn_back=(ImageView) findViewById(R.id.btn_back);
		  btn_back.setOnClickListener(this);
		  g_pl_rb1=(RadioButton) findViewById(R.id.g_pl_rb1);
		  g_pl_rb2=(RadioButton) findViewById(R.id.g_pl_rb2);
		  g_pl_rb1.setOnCheckedChangeListener(this);
		  g_pl_rb2.setOnCheckedChangeListener(this);
		  //走时和涌现路数
		  g_rb_time1=(RadioButton) findViewById(R.id.g_rb_time1);
		  g_rb_time1.setOnCheckedChangeListener(this);
		  g_rb_time2=(RadioButton) findViewById(R.id.g_rb_time3);
		  g_rb_time2.setOnCheckedChangeListener(this);
		  g_plug_name=(TextView) findViewById(R.id.g_plug_name);
		  Lin_onoff = (LinearLayout) findViewById(R.id.Lin_onoff);
		  lin_id = (LinearLayout) findViewById(R.id.lin_id);
		  //涌现路数里面的开关  
		  toggle1=(ToggleButton) findViewById(R.id.toggle_1);
		  toggle2=(ToggleButton) findViewById(R.id.toggle_2);
		  toggle3=(ToggleButton) findViewById(R.id.toggle_3);
		  toggle1.setOnCheckedChangeListener(this);
		  toggle2.setOnCheckedChangeListener(this);
		  toggle3.setOnCheckedChangeListener(this);
		  t1=(TextView) findViewById(R.id.t_state);
		  t2=(TextView) findViewById(R.id.t_state2);
		  t3=(TextView) findViewById(R.id.t_state3);
		  // The labels start from each toggle's layout state, because no listener has fired yet.
		  if (toggle1.isChecked()) {
			 t1.setText("开");
		  }else {
			t1.setText("关");
		}
		  if (toggle2.isChecked()) {
				 t2.setText("开");
			  }else {
				t2.setText("关");
			}
		  if (toggle3.isChecked()) {
				 t3.setText("开");
			  }else {
				t3.setText("关");
			}
	 }
	 @Override
	 public void onClick(View v) {
		 if (v==btn_back) {
			 finish();
		  }
	 }
	 TextView t1,t2,t3;
	 @Override
	 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		  HttpDdcont bdDdcont = new HttpDdcont();
		  handler=new Handler();
//		  上面三个控制按钮开关
		  if (buttonView==g_pl_rb1) {
			  // All-on sends 1 to every channel, then checks the three toggles. Each toggle that
			  // actually changes fires its own branch below, which sends its single-channel
			  // command and updates its label.
			  if (isChecked) {//一键开关
				  try {
					 bdDdcont.PostSwitch3(1, 1, 1, curl);
				  } catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				  }
				  toggle1.setChecked(true);
				  toggle2.setChecked(true);
				  toggle3.setChecked(true);
			  }
		  }else if(buttonView==g_pl_rb2){
			  // All-off does the same with 0 and unchecks the toggles.
			  if (isChecked) {//一键开关
				  try {
						 bdDdcont.PostSwitch3(0, 0, 0, curl);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				  toggle1.setChecked(false);
				  toggle2.setChecked(false);
				  toggle3.setChecked(false);
					  }
		  }
		  
		  
//		  上面三个涌现控制按钮开关
		  if (buttonView==g_rb_time1 && isChecked) {
			  lin_id.setVisibility(View.VISIBLE);
			  Lin_onoff.setVisibility(View.GONE);
		  }else if (buttonView==g_rb_time2 && isChecked) {
			  lin_id.setVisibility(View.GONE);
			  Lin_onoff.setVisibility(View.VISIBLE);
		  }
		  // Per-channel toggles send 1 or 0 in one position and 2 in the other two. toggle1 uses
		  // the first position, toggle2 the third and toggle3 the second.
		  if (buttonView==toggle1) {
			  if (isChecked) {
				  try {
					  bdDdcont.PostSwitch3(1, 2, 2, curl);
				  } catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				  }
				  t1.setText("开");
			  }else{
				  try {
					  bdDdcont.PostSwitch3(0, 2, 2, curl);
				  } catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				  }
				  t1.setText("关");
			  }
		  }
		  if (buttonView==toggle2) {
			  if (isChecked) {
				  try {
					  bdDdcont.PostSwitch3(2, 2, 1, curl);
				  } catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				  }
				  t2.setText("开");
			  }else{
				  try {
					  bdDdcont.PostSwitch3(2, 2, 0, curl);
				  } catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				  }
				  t2.setText("关");
			  }
		  }
		  if (buttonView==toggle3) {
			  if (isChecked) {
				  try {
					  bdDdcont.PostSwitch3(2, 1, 2, curl);
				  } catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				  }
				  t3.setText("开");
			  }else{
				  try {
					  bdDdcont.PostSwitch3(2, 0, 2, curl);
				  } catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				  }
				  t3.setText("关");
			  }
		  }
	 }			  
	 Runnable runnableUi = 
	 new Runnable() {
		    @Override
		    public void run() {
		    	try{
					// The state is read on the calling thread, the main one here, and the method
					// returns early when the reply has no data.
					HttpDdcont mHttpDdcont=new HttpDdcont();
					String rest=mHttpDdcont.switchstate3(curl);
					Gson gson = new Gson();
		    		SwitchBean switchBean = gson.fromJson(rest, SwitchBean.class);
		    		if (switchBean == null || switchBean.getData() == null) return;
		    		// x, y and z count as on when they equal 1. Which buttons get updated depends
		    		// on the mode button that is checked when this runs.
		    		int x=switchBean.getData().getX();
		    		int y=switchBean.getData().getY();
		    		int z=switchBean.getData().getZ();
		    		if (g_rb_time1.isChecked()) {
		    			// Only 1,1,1 counts as all on and only 0,0,0 as all off. A mixed state
		    			// checks neither button, so reading it switches no channel.
		    			if (x==1&&y==1&&z==1) {
					    	 g_pl_rb1.setChecked(true);
						}
		    			else if (x!=1&&y!=1&&z!=1) {
		    				g_pl_rb2.setChecked(true);
		    			}
		    		}else if (g_rb_time2.isChecked()) {
				    	// Each of x, y and z that equals 1 checks its toggle. The other toggles are
				    	// left unchanged, and none are ever unchecked here.
				    	if (x==1) {
				    		toggle1.setChecked(true);
						}
						if (y==1) {
							toggle2.setChecked(true);
						}
						if (z==1) {
							toggle3.setChecked(true);
						}
		    		}
				} catch (IOException e) {
					// IO and JSON failures are only logged, and every button stays as it was.
					e.printStackTrace();
				}  catch (JSONException e) {
					e.printStackTrace();
				}  
		    	
		    }
		  };
}
