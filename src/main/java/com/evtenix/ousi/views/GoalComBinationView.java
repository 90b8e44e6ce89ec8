/*
 * Builds a weekly goal panel from a GoalBean. disPlay inflates a new layout on every call, labels
 * up to seven day slots, picks an icon for each slot from that day's status, and wires taps to
 * open the goal screens. The class is also the click listener for the "go set a goal" text, which
 * opens WeeklyGoalsActivity. The view fields are overwritten by each disPlay call, so the helpers
 * setImageView and setTextContext act on the most recently built view.
 */
package com.evtenix.ousi.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.WeeklyGoalsActivity;
import com.evtenix.ousi.activity.WeeklyGoalsSettingActivity;
import com.evtenix.ousi.bean.GoalBean;
import com.evtenix.ousi.bean.GoalDayBean;
import com.evtenix.ousi.utils.DateTools;

import java.util.List;

public class GoalComBinationView implements View.OnClickListener{

	private Context context;
	private View view;
	private LinearLayout ll_goto_set_goal,ll_day_goal;
	private ImageView iv_day1,iv_day2,iv_day3,iv_day4,iv_day5,iv_day6,iv_day7;
	private TextView tv_day1,tv_day2,tv_day3,tv_day4,tv_day5,tv_day6,tv_day7,tv_set_goal_text;

	public GoalComBinationView(Context context) {
		this.context=context;
	}

	/**
	 * Returns a new view each call. With a null bean the view is returned bare: no texts, icons or
	 * visibility are set, and only the set-goal text has a click handler.
	 */
	public View disPlay(final GoalBean bean, boolean HaveSetGoal) {

		// Inflated with no parent, so the caller has to attach the returned view.
		view=((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.goal_module_view, null);
		view.findViewById(R.id.tv_goto_set_goal).setOnClickListener(this);
		TextView split_line=(TextView) view.findViewById(R.id.split_line);
		split_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭GPU硬件加速
		tv_set_goal_text=(TextView) view.findViewById(R.id.tv_set_goal_text);
		ll_day_goal=(LinearLayout) view.findViewById(R.id.ll_day_goal);


		iv_day1=(ImageView) view.findViewById(R.id.iv_day1);
		iv_day2=(ImageView) view.findViewById(R.id.iv_day2);
		iv_day3=(ImageView) view.findViewById(R.id.iv_day3);
		iv_day4=(ImageView) view.findViewById(R.id.iv_day4);
		iv_day5=(ImageView) view.findViewById(R.id.iv_day5);
		iv_day6=(ImageView) view.findViewById(R.id.iv_day6);
		iv_day7=(ImageView) view.findViewById(R.id.iv_day7);

		tv_day1=(TextView) view.findViewById(R.id.tv_day1);
		tv_day2=(TextView) view.findViewById(R.id.tv_day2);
		tv_day3=(TextView) view.findViewById(R.id.tv_day3);
		tv_day4=(TextView) view.findViewById(R.id.tv_day4);
		tv_day5=(TextView) view.findViewById(R.id.tv_day5);
		tv_day6=(TextView) view.findViewById(R.id.tv_day6);
		tv_day7=(TextView) view.findViewById(R.id.tv_day7);

		if(bean!=null){
			// The status text replaces the layout default only when it is neither null nor empty.
			if(bean.getAchieve_status()!=null&&!bean.getAchieve_status().equals("")){
				tv_set_goal_text.setText(bean.getAchieve_status());

			}

			List<GoalDayBean> goalLogList=bean.getGoalLogList();

			// Entry i fills slot i+1; entries past the seventh hit the default branch of the
			// helpers and are not shown.
			for(int i=0;i<goalLogList.size();i++){
				// An entry counts as today when kqdate equals the string DateTools.nowTimeForDay
				// returns, so both must use the same date format.
				if(goalLogList.get(i).getKqdate().equals(DateTools.nowTimeForDay())){
					setTextContext(i,"今天");
					// Today shows the failure icon only for the "未达成" status; any other status
					// gets the today icon.
					if(goalLogList.get(i).getKqstatus().equals("未达成")){
						setImageView(i,R.drawable.icon_mubiao_shibai);
					}else {
						setImageView(i,R.drawable.icon_mubiao_jintian);
					}
				}else{
					// e.g. i=2 is labelled "第3天".
					setTextContext(i,"第"+(i+1)+"天");
					// Other days map "进行中" to the empty icon, "未达成" to the failure icon, and any
					// other status to the completed icon.
					if(goalLogList.get(i).getKqstatus().equals("进行中")){
						setImageView(i,R.drawable.icon_mubiao_kong);
					}else if(goalLogList.get(i).getKqstatus().equals("未达成")){
						setImageView(i,R.drawable.icon_mubiao_shibai);
					}else {
						setImageView(i,R.drawable.icon_mubiao_wangcheng);
					}
				}
			}

			ll_day_goal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle=new Bundle();
					bundle.putSerializable("bean", bean);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
					// Activity; the bean must be Serializable to go into the Bundle.
					context.startActivity(new Intent(context, WeeklyGoalsSettingActivity.class).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			});

			ll_goto_set_goal=(LinearLayout) view.findViewById(R.id.ll_goto_set_goal);
			// Exactly one of the two containers is shown: the day row once a goal is set, and the
			// set-goal prompt otherwise.
			if(HaveSetGoal){//已经设置
				ll_goto_set_goal.setVisibility(View.GONE);
				ll_day_goal.setVisibility(View.VISIBLE);

			}else {
				ll_goto_set_goal.setVisibility(View.VISIBLE);
				ll_day_goal.setVisibility(View.GONE);
			}
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the set-goal text is registered with this listener; other ids are ignored.
		switch (v.getId()) {
			case R.id.tv_goto_set_goal:
				context.startActivity(new Intent(context, WeeklyGoalsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;
			default:
				break;
		}
	}
	/**
	 * pos is zero-based, 0 to 6 for slots 1 to 7; other values change nothing.
	 */
	private void setImageView(int pos, int img){
		switch (pos) {
			case 0:
				iv_day1.setImageResource(img);
				break;
			case 1:
				iv_day2.setImageResource(img);
				break;
			case 2:
				iv_day3.setImageResource(img);
				break;
			case 3:
				iv_day4.setImageResource(img);
				break;
			case 4:
				iv_day5.setImageResource(img);
				break;
			case 5:
				iv_day6.setImageResource(img);
				break;
			case 6:
				iv_day7.setImageResource(img);
				break;

			default:
				break;
		}
	}
	/**
	 * Same index mapping as setImageView, applied to the day labels.
	 */
	private void setTextContext(int pos, String text){
		switch (pos) {
			case 0:
				tv_day1.setText(text);
				break;
			case 1:
				tv_day2.setText(text);
				break;
			case 2:
				tv_day3.setText(text);
				break;
			case 3:
				tv_day4.setText(text);
				break;
			case 4:
				tv_day5.setText(text);
				break;
			case 5:
				tv_day6.setText(text);
				break;
			case 6:
				tv_day7.setText(text);
				break;

			default:
				break;
		}
	}



}
