/*
 * A screen of attendance statistics for a group, for either one day or one month, with an optional
 * department filter. onCreateView builds the view, the presenter (given this fragment) and the
 * date picker, then asks the presenter for data with no department and no date; showData writes a
 * result or zero placeholders into the views. Tapping the day and month tabs, picking a date and
 * reFreshData all change the shared fields datetype, date_day_text, date_month_text and
 * departmentId, and then query the presenter again. Taps on the counts open a detail screen, and
 * taps on the three avatar rows open a department ranking.
 */
package com.evtenix.ousi.module.kaoqin.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ShowKaoQinInfo;
import com.evtenix.ousi.module.kaoqin.KQBBActivity;
import com.evtenix.ousi.module.kaoqin.KQFLXQActivity;
import com.evtenix.ousi.module.kaoqin.presenter.GroupStatisticsPrestener;
import com.evtenix.ousi.module.rank.DepartmentRankActivity;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.DateTools;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CircleImageView;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

public class GroupStatisticsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These type codes are sent as the "type" extra to KQFLXQActivity, one for each count view
     * that can be tapped in onClick.
     */
    private static final int TYPE_LATE = 1;
    private static final int TYPE_LEAVE_EARLY = 2;
    private static final int TYPE_ABSENTEEISM = 3;
    private static final int TYPE_LEAVE = 4;
    private static final int TYPE_ASK_LEAVE = 5;
    private static final int TYPE_OVER_WORK = 6;
    private View view;
    private View layout;
    private TextView tvDay;
    private TextView tvMonth;
    private GroupStatisticsPrestener prestener;
    private PictureLoader loader;
    private TextView tvAnalyze;
    //考勤率
    private TextView tvAttRate;
    private LinearLayout llDate;
    //打卡人数
    private TextView tvPushCardPerson;
    //应出勤人数
    private TextView tvSupposedPerson;
    //迟到人数
    private TextView tvPersonLate;
    //早退人数
    private TextView tvPersonLeaveEarly;
    //旷工人数
    private TextView tvPersonAbsenteeism;
    //离岗人数
    private TextView tvPersonLeave;
    //请假人数
    private TextView tvPersonAskLeave;
    //加班人数
    private TextView tvPersonOverwork;
    /**
     * Tracks which tab is active, so that tapping the tab already active neither restyles the tabs
     * nor reloads the data.
     */
    private boolean isDay = true;
    private OptionsPopupWindow checkDatePop;
    /**
     * The period mode: 1 means day and 2 means month. onClick and the picker listener choose
     * extras and formats by it, and showData chooses which figures and labels to show by it.
     */
    private int datetype = 1;
    /**
     * The date text last built by the picker listener: year-month in month mode or year-month-day
     * in day mode. It is copied into tv_date_text.
     */
    private String dataDate;
    /**
     * The query values. A tab switch or a picker choice sets one of these and sets the other to
     * null. Before any of that, only date_day_text is set (to today) and date_month_text is null.
     */
    private String date_month_text;
    private String date_day_text;
    private TextView tv_date_text;
    //记录 科室 id
    private String departmentId = null;
    /**
     * The last non-null result given to showData. The ranking clicks read the department id and
     * name from it, and do nothing while it is still null.
     */
    private ShowKaoQinInfo mShowKaoQinInfo;
    private CircleImageView CivJiaYou;
    private CircleImageView CivQinFen;
    private CircleImageView CivLaoMo;
    private LinearLayout mLlJiayou;
    private LinearLayout mLlQinfen;
    private LinearLayout mLlLaomo;

    private LinearLayout ll_parent;
    private TextView tv_description1;
    private TextView tv_description2;
    private TextView tv_description3;
    private LinearLayout llRankingList;
    private LinearLayout ll_description1;
    private LinearLayout ll_description2;
    private LinearLayout ll_description3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must be inflated before initView, because every findViewById call in initView
        // reads from it.
        layout = inflater.inflate(R.layout.fragment_statistics_group, container, false);
        prestener = new GroupStatisticsPrestener(this);
        loader = new PictureLoader(R.drawable.avtar_large);
        initView();
        initOptionData();

        // tv_date_text exists only after initView, so today's date can be shown only from this
        // point on.
        date_day_text = DateTools.getYearMonthDay();
        tv_date_text.setText(date_day_text);
        // The first load passes null for the department, day and month, although date_day_text was
        // just set to today.
        prestener.showGroupStatisticsData(null, null, null);
        return layout;
    }

    private void initView() {
        tvDay = (TextView) layout.findViewById(R.id.tv_day);
        tvMonth = (TextView) layout.findViewById(R.id.tv_month);
        tvAnalyze = (TextView) layout.findViewById(R.id.tv_analyze);
        llDate = (LinearLayout) layout.findViewById(R.id.ll_date);
        tvAttRate = (TextView) layout.findViewById(R.id.tv_att_rate);
        tvPushCardPerson = (TextView) layout.findViewById(R.id.tv_push_card_person);
        tvSupposedPerson = (TextView) layout.findViewById(R.id.tv_supposed_person);
        tvPersonLate = (TextView) layout.findViewById(R.id.tv_late_person);
        tvPersonLeaveEarly = (TextView) layout.findViewById(R.id.tv_leave_early_person);
        tvPersonAbsenteeism = (TextView) layout.findViewById(R.id.tv_absenteeism_persion);
        tvPersonLeave = (TextView) layout.findViewById(R.id.tv_leave_person);
        tvPersonAskLeave = (TextView) layout.findViewById(R.id.tv_ask_leave_person);
        tvPersonOverwork = (TextView) layout.findViewById(R.id.tv_overwork_person);
        CivJiaYou = (CircleImageView) layout.findViewById(R.id.civJiaYou);
        CivQinFen = (CircleImageView) layout.findViewById(R.id.civQinFen);
        CivLaoMo = (CircleImageView) layout.findViewById(R.id.civLaoMo);
        ll_parent = (LinearLayout) layout.findViewById(R.id.ll_parent);
        tv_date_text = (TextView) layout.findViewById(R.id.tv_date_text);
        tv_description1 = (TextView) layout.findViewById(R.id.tv_description1);
        tv_description2 = (TextView) layout.findViewById(R.id.tv_description2);
        tv_description3 = (TextView) layout.findViewById(R.id.tv_description3);
        ll_description1 = (LinearLayout) layout.findViewById(R.id.ll_description1);
        ll_description2 = (LinearLayout) layout.findViewById(R.id.ll_description2);
        ll_description3 = (LinearLayout) layout.findViewById(R.id.ll_description3);
        llRankingList = (LinearLayout) layout.findViewById(R.id.ll_ranking_list);

        tvDay.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        llDate.setOnClickListener(this);
        tvAnalyze.setOnClickListener(this);
        tvPersonLate.setOnClickListener(this);
        tvPersonLeaveEarly.setOnClickListener(this);
        tvPersonAbsenteeism.setOnClickListener(this);
        tvPersonLeave.setOnClickListener(this);
        tvPersonAskLeave.setOnClickListener(this);
        tvPersonOverwork.setOnClickListener(this);
        mLlJiayou = (LinearLayout) layout.findViewById(R.id.ll_jiayou);
        mLlJiayou.setOnClickListener(this);
        mLlQinfen = (LinearLayout) layout.findViewById(R.id.ll_qinfen);
        mLlQinfen.setOnClickListener(this);
        mLlLaomo = (LinearLayout) layout.findViewById(R.id.ll_laomo);
        mLlLaomo.setOnClickListener(this);
    }

    /**
     * Stores the department, so that later tab switches and picker choices keep filtering by it.
     * It then reloads with whichever of the day or month text is currently set, and the other one
     * is null.
     */
    public void reFreshData(String departmentId) {
        this.departmentId = departmentId;
        prestener.showGroupStatisticsData(departmentId, date_day_text, date_month_text);
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    public void onClick(View v) {
        // One detail intent is built for every click, but only the six count cases fill it and
        // start it; the other cases ignore it.
        Intent intent = new Intent(getActivity(), KQFLXQActivity.class);
        switch (v.getId()) {
            case R.id.tv_day:
                // Switching to day mode restyles both tabs, sets the picker back to three columns,
                // resets the date to today and clears the month text, then reloads.
                if (!isDay) {
                    tvDay.setBackground(getResources().getDrawable(R.drawable.bg_lgt_title_blue));
                    tvDay.setTextColor(getResources().getColor(R.color.white));

                    tvMonth.setBackground(null);
                    tvMonth.setTextColor(getResources().getColor(R.color.dark_666666));
                    isDay = true;
                    datetype = 1;
                    // Called with false here and with true in month mode, paired with
                    // setToogleBtn, so the picker columns follow the active tab.
                    checkDatePop.hiddenThird(false);
                    checkDatePop.setToogleBtn(false);
                    tv_date_text.setText(DateTools.getYearMonthDay());
                    date_day_text = DateTools.getYearMonthDay();
                    date_month_text = null;
                    prestener.showGroupStatisticsData(departmentId, date_day_text, date_month_text);
                }
                break;
            case R.id.tv_month:
                // Switching to month mode mirrors the day case: it sets the current year and
                // month, clears the day text and reloads.
                if (isDay) {
                    tvMonth.setBackground(getResources().getDrawable(R.drawable.bg_lgt_title_blue));
                    tvMonth.setTextColor(getResources().getColor(R.color.white));

                    tvDay.setBackground(null);
                    tvDay.setTextColor(getResources().getColor(R.color.dark_666666));
                    isDay = false;
                    datetype = 2;
                    checkDatePop.hiddenThird(true);
                    checkDatePop.setToogleBtn(true);
                    tv_date_text.setText(DateTools.getYearAndMonth());
                    date_day_text = null;
                    date_month_text = DateTools.getYearAndMonth();
                    prestener.showGroupStatisticsData(departmentId, date_day_text, date_month_text);
                }
                break;
            case R.id.ll_date:
                // The picker is anchored to ll_parent at the bottom; the choice arrives in the
                // listener set in initOptionData.
                checkDatePop.showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_analyze:
                startActivity(new Intent(getActivity(), KQBBActivity.class));
                break;

            // Each count case sends the same extras except for the status label and type code. The
            // date key is "yyyy_mm_dd" in day mode and "yyyy_mm" in month mode, and its value is
            // the text shown on screen, not date_day_text or date_month_text.
            case R.id.tv_late_person:
                if (datetype == 1) {
                    intent.putExtra("status", "迟到").putExtra("type", TYPE_LATE).putExtra("yyyy_mm_dd", tv_date_text.getText().toString()).putExtra("department_id", departmentId);
                } else {
                    intent.putExtra("status", "迟到").putExtra("type", TYPE_LATE).putExtra("yyyy_mm", tv_date_text.getText().toString()).putExtra("department_id", departmentId);
                }
                startActivity(intent);
                break;
            case R.id.tv_leave_early_person:
                if (datetype == 1) {
                    intent.putExtra("status", "早退").putExtra("type", TYPE_LEAVE_EARLY).putExtra("yyyy_mm_dd", tv_date_text.getText().toString()).putExtra("department_id", departmentId);
                } else {
                    intent.putExtra("status", "早退").putExtra("type", TYPE_LEAVE_EARLY).putExtra("yyyy_mm", tv_date_text.getText().toString()).putExtra("department_id", departmentId);
                }
                startActivity(intent);
                break;
            case R.id.tv_absenteeism_persion:
                if (datetype == 1) {
                    intent.putExtra("status", "旷工").putExtra("type", TYPE_ABSENTEEISM).putExtra("yyyy_mm_dd", tv_date_text.getText().toString()).putExtra("department_id", departmentId);
                } else {
                    intent.putExtra("status", "旷工").putExtra("type", TYPE_ABSENTEEISM).putExtra("yyyy_mm", tv_date_text.getText().toString()).putExtra("department_id", departmentId);
                }
                startActivity(intent);
                break;
            case R.id.tv_leave_person:
                if (datetype == 1) {
                    intent.putExtra("status", "离岗").putExtra("type", TYPE_LEAVE).putExtra("yyyy_mm_dd", tv_date_text.getText().toString()).putExtra("department_id", departmentId);
                } else {
                    intent.putExtra("status", "离岗").putExtra("type", TYPE_LEAVE).putExtra("yyyy_mm", tv_date_text.getText().toString()).putExtra("department_id", departmentId);
                }
                startActivity(intent);
                break;
            case R.id.tv_ask_leave_person:
                if (datetype == 1) {
                    intent.putExtra("status", "请假").putExtra("type", TYPE_ASK_LEAVE).putExtra("yyyy_mm_dd", tv_date_text.getText().toString()).putExtra("department_id", departmentId);
                } else {
                    intent.putExtra("status", "请假").putExtra("type", TYPE_ASK_LEAVE).putExtra("yyyy_mm", tv_date_text.getText().toString()).putExtra("department_id", departmentId);
                }
                startActivity(intent);
                break;
            case R.id.tv_overwork_person:
                if (datetype == 1) {
                    intent.putExtra("status", "加班").putExtra("type", TYPE_OVER_WORK).putExtra("yyyy_mm_dd", tv_date_text.getText().toString()).putExtra("department_id", departmentId);
                } else {
                    intent.putExtra("status", "加班").putExtra("type", TYPE_OVER_WORK).putExtra("yyyy_mm", tv_date_text.getText().toString()).putExtra("department_id", departmentId);
                }
                startActivity(intent);
                break;
            // The three ranking cases differ only in the "type" label. Both date extras are always
            // sent, so one of them is null, which tells the ranking screen which mode is active.
            case R.id.ll_jiayou: {
                if (mShowKaoQinInfo == null) break;
                Intent i = new Intent(getActivity(), DepartmentRankActivity.class);
                i.putExtra("yyyy_mm_dd", date_day_text);
                i.putExtra("yyyy_mm", date_month_text);
                i.putExtra("type", "加油榜");
                // Appending the empty string turns the department id into a String extra, whatever
                // type getDepartment_id returns.
                i.putExtra("department_id", mShowKaoQinInfo.getDepartment_id() + "");
                i.putExtra("department_name", mShowKaoQinInfo.getDepartment_name());
                startActivity(i);
            }
            break;
            case R.id.ll_qinfen: {
                if (mShowKaoQinInfo == null) break;
                Intent i = new Intent(getActivity(), DepartmentRankActivity.class);
                i.putExtra("yyyy_mm_dd", date_day_text);
                i.putExtra("yyyy_mm", date_month_text);
                i.putExtra("type", "勤奋榜");
                i.putExtra("department_id", mShowKaoQinInfo.getDepartment_id() + "");
                i.putExtra("department_name", mShowKaoQinInfo.getDepartment_name());
                startActivity(i);
            }
            break;
            case R.id.ll_laomo:
                if (mShowKaoQinInfo == null) break;
                Intent i = new Intent(getActivity(), DepartmentRankActivity.class);
                i.putExtra("yyyy_mm_dd", date_day_text);
                i.putExtra("yyyy_mm", date_month_text);
                i.putExtra("type", "劳模榜");
                i.putExtra("department_id", mShowKaoQinInfo.getDepartment_id() + "");
                i.putExtra("department_name", mShowKaoQinInfo.getDepartment_name());
                startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * The picker reads its columns from static lists on MainActivity. The listener indexes those
     * same lists, so they must be filled before this runs and stay unchanged while the picker is
     * in use.
     */
    private void initOptionData() {
        checkDatePop = new OptionsPopupWindow(getContext());
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
        // hiddenAnyueBtn(true) is the only picker setting here that the tab switches never change;
        // hiddenThird and setToogleBtn are changed by them.
        checkDatePop.hiddenAnyueBtn(true);
        // Opens preselected on the current year, month and day indices stored on MainActivity.
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Without a network, the method returns before any field or view changes, so the
                // shown date and the query values keep their earlier values.
                if (!hasNetBeforeCall()) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.has_no_net));
                    return;
                }
                // In month mode the month marker character 月 is stripped from the month entry. For
                // a year entry Y and a month entry "M月", dataDate becomes "Y-M".
                if (datetype == 2) {
                    dataDate = MainActivity.years.get(options1) + "-" +
                            MainActivity.yearMonths.get(options1).get(option2).replace("月", "");

                    date_month_text = dataDate;
                    date_day_text = null;
                    // null is passed as a literal for the day, to match the date_day_text just
                    // cleared. The day branch does the same for the month.
                    prestener.showGroupStatisticsData(departmentId, null, date_month_text);
                } else if (datetype == 1) {
                    // In day mode the parts are joined as "Y年" + "M月" + "D日". Then 年 and 月 become
                    // hyphens and 日 is dropped, which gives "Y-M-D", assuming the month and day
                    // entries carry those markers.
                    String dateRi = MainActivity.years.get(options1) + "年" +
                            MainActivity.yearMonths.get(options1).get(option2) +
                            MainActivity.monthDays.get(options1).get(option2).get(options3);
                    dataDate = dateRi.replace("年", "-").replace("月", "-").replace("日", "");

                    date_month_text = null;
                    date_day_text = dataDate;
                    prestener.showGroupStatisticsData(departmentId, date_day_text, null);
                }

                // Runs after either branch, so the label always shows the same string that was
                // just sent as the query value.
                tv_date_text.setText(dataDate);
            }
        });
    }


    /**
     * A non-null result fills the figures and shows the ranking avatars. A null result hides the
     * ranking list and writes zero placeholders.
     */
    public void showData(ShowKaoQinInfo showKaoQinInfo) {
        if (showKaoQinInfo != null) {
            mShowKaoQinInfo = showKaoQinInfo;
            llRankingList.setVisibility(View.VISIBLE);
            // In day mode the two top figures are the attendance rate (with a percent sign) and
            // the punch-in count, and the third description row is visible.
            if (datetype == 1) {
                ll_description3.setVisibility(View.VISIBLE);
                tv_description1.setText("应出勤");
                tv_description2.setText("实出勤");
                tvAttRate.setText(showKaoQinInfo.getChuqinlv() + "%");
                tvPushCardPerson.setText(showKaoQinInfo.getDakanums() + "人");
            } else {
                ll_description3.setVisibility(View.GONE);
                tvPushCardPerson.setText(showKaoQinInfo.getAvg_worktime() + "小时");
                tvAttRate.setText(showKaoQinInfo.getAvg_kqdays() + "天");
                tv_description1.setText("平均出勤天数");
                tv_description2.setText("平均工作时长");
            }
            tvSupposedPerson.setText(showKaoQinInfo.getKqnums() + "人");
            tvPersonLate.setText(showKaoQinInfo.getChidaonums() + "人");
            tvPersonLeaveEarly.setText(showKaoQinInfo.getZaotuinums() + "人");
            tvPersonAbsenteeism.setText(showKaoQinInfo.getKuanggongnums() + "人");
            tvPersonLeave.setText(showKaoQinInfo.getLigangnums() + "人");
            tvPersonAskLeave.setText(showKaoQinInfo.getQingjianums() + "人");
            tvPersonOverwork.setText(showKaoQinInfo.getJiabannums() + "人");
            // Each avatar is loaded from a URL that CommonUtils.getImageUrl builds from the
            // result. The loader was built with a large placeholder, but the null branch below
            // shows the small one.
            loader.displayImage(CommonUtils.getImageUrl(showKaoQinInfo.getHar_avatar()), CivQinFen);
            loader.displayImage(CommonUtils.getImageUrl(showKaoQinInfo.getModel_avatar()), CivLaoMo);
            loader.displayImage(CommonUtils.getImageUrl(showKaoQinInfo.getLate_avatar()), CivJiaYou);
        } else {
            // This branch leaves mShowKaoQinInfo and the description labels as they were, so the
            // labels still match the current datetype from an earlier call.
            llRankingList.setVisibility(View.GONE);
            tvAttRate.setText("0%");
            tvPushCardPerson.setText("0人");
            tvSupposedPerson.setText("0人");
            tvPersonLate.setText("0人");
            tvPersonLeaveEarly.setText("0人");
            tvPersonAbsenteeism.setText("0人");
            tvPersonLeave.setText("0人");
            tvPersonAskLeave.setText("0人");
            tvPersonOverwork.setText("0人");
            loader.displayImage(R.drawable.avtar_small, CivQinFen);
            loader.displayImage(R.drawable.avtar_small, CivLaoMo);
            loader.displayImage(R.drawable.avtar_small, CivJiaYou);
        }
    }

}
