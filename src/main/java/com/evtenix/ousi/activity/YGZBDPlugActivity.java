/*
 * Switches a networked plug on or off from two radio buttons, using the curl address passed in the
 * extras. Each checked-state change posts the current state through HttpDdcont on the UI thread.
 */
package com.evtenix.ousi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.utils.HttpDdcont;

import java.io.UnsupportedEncodingException;

public class YGZBDPlugActivity extends Activity implements View.OnClickListener,
	  CompoundButton.OnCheckedChangeListener {
	 public ImageView btn_back;
	 public   RadioButton g_pl_rb1,g_pl_rb2;
	 public  TextView g_plug_name;
	 public String curl;
     public String dname;
     /**
      * Last state sent: 0 after g_pl_rb1 is checked, 1 after g_pl_rb2, and 0 before either is
      * checked.
      */
     public int state;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  // This runs after super.onCreate but before setContentView, which is still early enough
		  // to request a window feature.
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		  setContentView(R.layout.ygz_bd_plug_activity);
		  init();
		  Bundle bundle = getIntent().getExtras();
		  if (bundle != null) {
			   curl = bundle.getString("curl");
			   dname = bundle.getString("dname");
			   g_plug_name.setText(dname+"");
		  }
	 }
	 private void init() {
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
		  HttpDdcont bdDdcont = new HttpDdcont();
		  if (buttonView==g_pl_rb1) {
			   // A button that is being unchecked still reaches PostPlug, which resends the last
			   // state instead of a new one.
			   if (g_pl_rb1.isChecked()) {
				   state=0;
			   }
			  try {
				  bdDdcont.PostPlug(state, curl);
			  } catch (UnsupportedEncodingException e) {
				  e.printStackTrace();
			}
		  }else if (buttonView==g_pl_rb2) {
			  if (g_pl_rb2.isChecked()) {
					   state=1;
				   }
			  try {
				  bdDdcont.PostPlug(state, curl);
			  } catch (UnsupportedEncodingException e) {
				  e.printStackTrace();
			}
		}
	 }

}
