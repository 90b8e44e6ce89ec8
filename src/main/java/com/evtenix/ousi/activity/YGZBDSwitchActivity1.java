/*
 * Drives a single-channel networked switch at the curl address from two radio buttons. onCreate
 * lifts StrictMode's thread checks and posts runnableUi, which reads the channel state on the main
 * thread and checks the on or off button. Checking a button, by a tap or from runnableUi, sends
 * the matching command through onCheckedChanged.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.SwitchBean;
import com.evtenix.ousi.utils.HttpDdcont;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class YGZBDSwitchActivity1 extends Activity implements View.OnClickListener,
	  CompoundButton.OnCheckedChangeListener {
	 public ImageView btn_back;
	 public RadioButton g_pl_rb1,g_pl_rb2;
	 public TextView g_plug_name;
	 public String curl;
     public String dname;
     public int state;  
     private Handler handler=null;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.ygz_bdswitch1_activity);
		 init();
		 Bundle bundle = getIntent().getExtras();
		 if (bundle != null) {
			 curl = bundle.getString("curl");
			 dname = bundle.getString("dname");
			 g_plug_name.setText(dname+"");
		 }
		  //允许在主线程访问网络
         if(Build.VERSION.SDK_INT>9){
         StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
         StrictMode.setThreadPolicy(policy);
         }
         // Posting defers the state read until after onCreate returns, when the views and curl are
         // already set.
         handler=new Handler();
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
		  g_plug_name=(TextView) findViewById(R.id.g_plug_name);
	 }
	 @Override
	 public void onClick(View v) {
		 if (v==btn_back) {
			 finish();
		  }
	 }

	 @Override
	 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		  HttpDdcont httpDdcont = new HttpDdcont();
		  if (buttonView==g_pl_rb1) {
			  // On sends 1 in the first position and 2 in the other two, and off sends 0 there
			  // instead. Only the newly checked button sends, so switching buttons posts one
			  // command.
			  if (isChecked) {//一键开关
				  try {
					  httpDdcont.PostSwitch1(1, 2, 2, curl);
				  } catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				  }		 
				}
		  }else if(buttonView==g_pl_rb2){
			  if (isChecked) {//一键开关
				  try {
					  httpDdcont.PostSwitch1(0, 2, 2, curl);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

			 }
		  }
	 }

	 //更新页面
	 Runnable runnableUi = 
			 new Runnable() {
				 @Override
				 public void run() {
					 try {
						 	 HttpDdcont httpDdcont = new HttpDdcont();
							 // The request blocks the main thread, which the relaxed StrictMode
							 // policy permits. An empty reply or missing data leaves both buttons
							 // untouched.
							 String rest=httpDdcont.switchstate1(curl);
							 Gson gson = new Gson();
								SwitchBean switchBean = gson.fromJson(rest, SwitchBean.class);
								if (switchBean == null || switchBean.getData() == null) return;
								int x=switchBean.getData().getX();
								int y=switchBean.getData().getY();
								int z=switchBean.getData().getZ();
								
								  // Only x decides: 1 checks g_pl_rb1 and any other value checks
								  // g_pl_rb2. That change fires onCheckedChanged, so when the
								  // checked button changes, the state just read is sent back to
								  // the switch.
								  if (x==1) {
									 g_pl_rb1.setChecked(true);
								  }else {
									 g_pl_rb2.setChecked(true);
									}
							} catch (IOException e) {
						e.printStackTrace();
					}  catch (JSONException e) {
						e.printStackTrace();
					}  
				}
			};
}
