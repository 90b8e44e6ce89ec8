/*
 * Shows and drives a two-channel switch device whose address arrives in the "curl" extra. On start
 * it reads the device state once and copies it onto the controls; each change to a control is sent
 * back to the device with HttpDdcont.PostSwitch2. Two mode radio buttons choose the visible panel:
 * lin_id holds an all-on/all-off pair, and Lin_onoff holds one toggle per channel. The read
 * runnable and the checked-change listener both run on the main thread, so onCreate relaxes the
 * StrictMode thread policy before posting the first read. Setting a control in code also fires
 * onCheckedChanged, so the initial read and the all-on/all-off buttons lead to further PostSwitch2
 * calls.
 */
package com.evtenix.ousi.activity;

import android.app.Activity;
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

public class YGZBDSwitchActivity2 extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener 
{
	
	public ImageView btn_back;
    public  RadioButton g_pl_rb1 ;
    public  RadioButton g_pl_rb2 ;
	public RadioButton g_rb_time2;
	public RadioButton g_rb_time1;
	public LinearLayout lin_id;
	public LinearLayout Lin_onoff ;
	public ToggleButton toggle1;
	public ToggleButton toggle2;
	/**
	 * Device address taken from the extras and passed unchanged to every HttpDdcont call; it stays
	 * null when the intent carries no extras.
	 */
	public String curl ;
	public String dname ;
    public TextView g_plug_name ;
	public int state;
	
	private Handler handler = null ;	
	TextView tex1 ,tex2;
	
	/**
	 * Copies X and Y of the returned data onto whichever mode is checked. In the lin_id mode, only
	 * matching values pick a button: X=1,Y=1 checks g_pl_rb1; X=0,Y=0 (both not 1) checks
	 * g_pl_rb2; X=1,Y=0 leaves both unchanged. In the toggle mode, a value of 1 turns the matching
	 * toggle on, but no value here turns one off.
	 */
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
		  // 更新界面
			try {
				HttpDdcont httpDdcont = new HttpDdcont();
				String rest = httpDdcont.switchstate2(curl);
				Gson gson = new Gson();
				SwitchBean switchbean = gson.fromJson(rest, SwitchBean.class);
				// A null parse result or missing data ends the read without touching any control.
				if (switchbean == null || switchbean.getData() == null) return;
				int totalupDd =switchbean.getData().getX(); 
				int Wlight =switchbean.getData().getY(); 
				switchbean.getData().getZ();
				if (g_rb_time1.isChecked())
				{
					if(totalupDd == 1 && Wlight == 1)
					{
						g_pl_rb1.setChecked(true);

					}else if(totalupDd != 1 && Wlight != 1)
					{
						g_pl_rb2.setChecked(true);

					}
					
				}else if(g_rb_time2.isChecked())
				{
					if(totalupDd == 1)
					{
						toggle1.setChecked(true);

					}
					if(Wlight == 1)
					{
						toggle2.setChecked(true);

					}

					
				}
		
			} catch (IOException e) {
				// Read failures are only printed, so the controls keep their layout defaults.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	     super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.ygz_bdswitch2_activity);
	    init();
	    
	    // The list screen puts "curl" and "dname" into these extras before starting this activity.
	    Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			curl = bundle.getString("curl");
			dname = bundle.getString("dname");
			this.g_plug_name.setText(dname+"");

		}
		// Allow the network calls made on the main thread
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// 读取一次按钮状态
		handler = new Handler();
		handler.post(runnableUi);
	    
	 }
	 
	 /**
	  * Binds the views and registers this activity as the checked-change listener on all six
	  * compound buttons. Registering a listener does not fire it for the current state, so tex1
	  * and tex2 are set here from the toggles' layout states.
	  */
	 private void init()
	 {
	    btn_back= (ImageView)findViewById(R.id.btn_back);
	    btn_back.setOnClickListener(this);

	    this.g_pl_rb1 = (RadioButton)this.findViewById(R.id.g_pl_rb1);
	    this.g_pl_rb2 = (RadioButton)this.findViewById(R.id.g_pl_rb2);
	    this.g_pl_rb1.setOnCheckedChangeListener(this);
	    this.g_pl_rb2.setOnCheckedChangeListener(this);
		g_rb_time1 = (RadioButton) findViewById(R.id.g_rb_time1);
		g_rb_time1.setOnCheckedChangeListener(this);
		g_rb_time2 = (RadioButton) findViewById(R.id.g_rb_time3);
		g_rb_time2.setOnCheckedChangeListener(this);
		g_plug_name = (TextView) findViewById(R.id.g_plug_name);
		Lin_onoff = (LinearLayout) findViewById(R.id.Lin_onoff);
		lin_id = (LinearLayout) findViewById(R.id.lin_id);
		toggle1 = (ToggleButton) findViewById(R.id.toggle_1);
		toggle2 = (ToggleButton) findViewById(R.id.toggle_2);
		toggle1.setOnCheckedChangeListener(this);
		toggle2.setOnCheckedChangeListener(this);	
		tex1 = (TextView) findViewById(R.id.t_state);
		tex2 = (TextView) findViewById(R.id.t_state2);
		if (toggle1.isChecked()) {
			tex1.setText("开");
		} else {
			tex1.setText("关");
		}		
		if (toggle2.isChecked()) {
			tex2.setText("开");
		} else {
			tex2.setText("关");
		}
		
	 }
	
	 @Override
		public void onClick(View v) {
			if (v == btn_back) {
				this.finish();
			}
}
	 
	 
	 /**
	  * One listener serves every button, and it picks the branch by object identity. A radio
	  * button that its group unchecks also calls in, with isChecked false, so each radio branch
	  * acts only on true. The values sent are: g_pl_rb1 sends (1,1,1) and g_pl_rb2 sends (0,0,0).
	  * toggle1 sends 1 or 0 as the first value with 2,2 after it. toggle2 sends 2 first, then 1 or
	  * 0, then 2.
	  */
	 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	 {
			HttpDdcont httpDdcont = new HttpDdcont();
			if(buttonView == g_pl_rb1)
			{
				if(isChecked)
				{
				   try {	
					httpDdcont.PostSwitch2(1, 1, 1, curl);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				   // Each toggle whose state actually changes re-enters this method; toggle1 then
				   // sends (1,2,2) and updates tex1, and toggle2 does the same for its own values.
				   toggle1.setChecked(true);
				   toggle2.setChecked(true);

				}
				
			}else if(buttonView == g_pl_rb2)
			{
				if(isChecked)
				{
				   try {	
					httpDdcont.PostSwitch2(0, 0, 0, curl);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				   toggle1.setChecked(false);
				   toggle2.setChecked(false);
				
				}
				
			}

			
	      // Panel visibility follows the mode button that became checked (the one unchecked by the
	      // group raises the event too).
	      if(buttonView == g_rb_time1 && isChecked)
	       {
			lin_id.setVisibility(View.VISIBLE);
			Lin_onoff.setVisibility(View.GONE);
	       }else
	       if(buttonView == g_rb_time2 && isChecked)
           {
				lin_id.setVisibility(View.GONE);
				Lin_onoff.setVisibility(View.VISIBLE);
				
       }
	      
		   if(buttonView == toggle1) 
		   { 
			   if(isChecked)
			   { 
				   try { 
				   httpDdcont.PostSwitch2(1, 2, 2, curl); 
				   } catch(UnsupportedEncodingException
						   e)
				   { 
				   e.printStackTrace(); 
				   }
				   tex1.setText("开");
			   }
			   else 
			   { try { 
				   httpDdcont.PostSwitch2(0, 2, 2, curl); 
				   }catch(UnsupportedEncodingException e)
				   { 
				   e.printStackTrace(); 
				   } 
				   tex1.setText("关");
			   } 
		   }
		   
		   if(buttonView == toggle2) 
		   { 
			   if(isChecked) 
			   {
				   try { 
				   httpDdcont.PostSwitch2(2, 1, 2, curl);
				   } catch(UnsupportedEncodingException e)
				   { e.printStackTrace(); }
				   tex2.setText("开");
			   }
			   else 
			   { try { 
				   httpDdcont.PostSwitch2(2, 0, 2, curl);
				   } catch(UnsupportedEncodingException e)
				   { e.printStackTrace(); 
				   }
				   tex2.setText("关");
			   } 
		   }

		
	  }
	 
	 
}
