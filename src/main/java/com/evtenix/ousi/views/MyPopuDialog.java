/*
 * A drop-down filter panel lets the user pick one of five request types and one of six approval
 * states, then reports both indices through a confirm callback. Clicks on the options go through
 * onClick, which maps each view id to an index and calls setType or setState only when that index
 * changes. Those two methods repaint every option in their group and store the chosen index in the
 * public fields type and state. The confirm button closes the window before handing the current
 * pair to the listener. showPopupWindow toggles the window, and a touch released above the ll_top
 * view also closes it.
 */
package com.evtenix.ousi.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtenix.ousi.R;

public class MyPopuDialog extends PopupWindow implements View.OnClickListener{

	private Activity mContext;
	private View mPopView ;
	private TextView tvReset,tvConfirm;
	private TextView tvAllType,tvBuka,tvQinjia,tvJiaban,tvYichang;
	private TextView tvAllStates,tvApproved,tvApprovaling,tvRepealing,tvRepeal,tvNotPass;
	private TextView[] tvTypes;
	private TextView[] tvStates;
	/**
	 * Index into tvTypes of the highlighted type, written only by setType; no repaint happens at
	 * construction, so the starting 0 is not painted by this class until setType runs.
	 */
	public	int				type = 0;
	public	int				state = 0;
	private onConfirmClickListener mListener;
	
	public MyPopuDialog(Activity context) {  
        super(context);  
        mContext = context;
        initView(context);  
        setPopuWindow();  
    }  
	private void initView(Context context) {
		mPopView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_popu_dialog, null);
		tvReset = (TextView) mPopView.findViewById(R.id.tv_reset);
		tvConfirm = (TextView) mPopView.findViewById(R.id.tv_confirm);
		tvAllType = (TextView) mPopView.findViewById(R.id.tv_all_type);
		tvQinjia = (TextView) mPopView.findViewById(R.id.tv_qinjia);
		tvJiaban = (TextView) mPopView.findViewById(R.id.tv_jiaban);
		tvBuka = (TextView) mPopView.findViewById(R.id.tv_buka);
		tvYichang = (TextView) mPopView.findViewById(R.id.tv_yichang);
		
		tvAllStates = (TextView) mPopView.findViewById(R.id.tv_all_states);
		tvApproved = (TextView) mPopView.findViewById(R.id.tv_approved);
		tvApprovaling = (TextView) mPopView.findViewById(R.id.tv_approvaling);
		tvRepealing = (TextView) mPopView.findViewById(R.id.tv_repealing);
		tvRepeal = (TextView) mPopView.findViewById(R.id.tv_repeal);
		tvNotPass = (TextView) mPopView.findViewById(R.id.tv_not_pass);
	
		// Array order must match the indices onClick assigns: position i is the view that
		// setType(i) or setState(i) highlights, e.g. tv_jiaban maps to 2 and sits at tvTypes[2].
		tvTypes = new TextView[]{tvAllType,tvQinjia,tvJiaban,tvBuka,tvYichang};
		tvStates = new TextView[]{tvAllStates,tvApproved,tvApprovaling,tvRepealing,tvRepeal,tvNotPass};
		
		tvReset.setOnClickListener(this);
		tvAllType.setOnClickListener(this);
		tvQinjia.setOnClickListener(this);
		tvJiaban.setOnClickListener(this);
		tvBuka.setOnClickListener(this);
		tvYichang.setOnClickListener(this);
		tvAllStates.setOnClickListener(this);
		tvApproved.setOnClickListener(this);
		tvApprovaling.setOnClickListener(this);
		tvRepealing.setOnClickListener(this);
		tvRepeal.setOnClickListener(this);
		tvNotPass.setOnClickListener(this);
		// Confirm has its own listener rather than going through onClick, so it never changes the
		// selection; the window closes first, then the listener gets the current type and state.
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 dismissPopupWindow();
				 if(mListener != null){
					 mListener.onConfirmClick(type, state);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Starting from the current selection lets a click in one group leave the other group
		// alone; only tv_reset sets both. Example: with type 3 and state 2, a tap on tv_approved
		// gives _type 3 and _state 1, so only setState(1) runs.
		int _type = type , _state = state;
		switch (v.getId()) {
		case R.id.tv_reset:
			_type = 0;
			_state = 0;
			break;
		case R.id.tv_all_type:
			_type = 0;
			break;	
		case R.id.tv_qinjia:
			_type = 1;
			break;	
		case R.id.tv_jiaban:
			_type = 2;
			break;
		case R.id.tv_buka:
			_type = 3;
			break;
		
		case R.id.tv_yichang:
			_type = 4;
			break;	
			
		case R.id.tv_all_states:
			_state = 0;
			break;
		case R.id.tv_approved:
			_state = 1;
			break;	
		case R.id.tv_approvaling:
			_state = 2;
			break;
		case R.id.tv_repealing:
			_state = 3;
			break;
		case R.id.tv_repeal:
			_state = 4;
			break;
		case R.id.tv_not_pass:
			_state = 5;
			break;
		default:
			break;
		}
		// Tapping the option that is already selected skips the repaint.
		if(_type != type)
			setType(_type);
		if (_state != state)
			setState(_state);
	}
	private void setPopuWindow() {
        this.setContentView(mPopView);  // 设置View  
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);  // 设置宽  
        this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);  // 设置高  
        this.setFocusable(true);  
        // ARGB colour with alpha 0xb0, a partly transparent black behind the panel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);  
        this.setBackgroundDrawable(dw);  // 设置背景色  
        this.setOutsideTouchable(true);  
        this.setAnimationStyle(R.style.TopAnimationShow);  
        
        mPopView.setOnTouchListener(new View.OnTouchListener() {  
  			@Override  
  			public boolean onTouch(View v, MotionEvent event) {  
  				// The top of ll_top is compared with the touch y in mPopView's coordinates; a
  				// release above it counts as a tap on the dimmed area and closes the window, and
  				// returning true consumes every touch on the root view.
  				int heigth = mPopView.findViewById(R.id.ll_top).getTop();  
  				int y = (int) event.getY();  
  				if (event.getAction() == MotionEvent.ACTION_UP) {  
  					if (y < heigth) {  
  						dismissPopupWindow();
  					}  
  				}  
  				return true;  
  			}  
  		});  
    }  
	
	/**
	 * An index outside 0..4 clears all five highlights and leaves type unchanged.
	 */
	public void setType(int index){
		for(int i=0;i<tvTypes.length;i++){
			if (i==index) {
				tvTypes[i].setTextColor(ContextCompat.getColor(mContext, R.color.white));
				tvTypes[i].setBackground(mContext.getResources().getDrawable(R.drawable.bg_check_background_blue1));
				type = i;
			}else{
				tvTypes[i].setTextColor(ContextCompat.getColor(mContext, R.color.dark_666666));
				tvTypes[i].setBackground(mContext.getResources().getDrawable(R.drawable.bg_check_background_normal));
			}
		}
	}
	/**
	 * Same scheme as setType over six states; an index outside 0..5 clears every highlight and
	 * keeps state as it was.
	 */
	public void setState(int index){
		for(int i=0;i<tvStates.length;i++){
			if (i==index) {
				tvStates[i].setTextColor(ContextCompat.getColor(mContext, R.color.white));
				tvStates[i].setBackground(mContext.getResources().getDrawable(R.drawable.bg_check_background_blue1));
				state = i;
			}else{
				tvStates[i].setTextColor(ContextCompat.getColor(mContext, R.color.dark_666666));
				tvStates[i].setBackground(mContext.getResources().getDrawable(R.drawable.bg_check_background_normal));
			}
		}
	}
	
	/**
	 * Only one listener is held; a later call replaces the earlier one.
	 */
	public void setOnConfirmClick(onConfirmClickListener listener){
		mListener = listener;
	}
	
	public interface onConfirmClickListener{
		public void onConfirmClick(int type,int state);
	}
	
	/** 显示窗口 */  
    public void showPopupWindow(View parent) {  
        // Acts as a toggle: a call while the window is showing closes it instead.
        if (!this.isShowing()) {  
        	this.showAsDropDown(parent, 0, 0);  
        } else {  
        	this.dismissPopupWindow();
        }  
    }  
    
    /** 退出窗口 */  
    public void dismissPopupWindow() {  
        if (this.isShowing()) {  
        	this.dismiss();  
        }  
    }
}
