/*
 * Shows a department ranking in a RecyclerView, with two header views above the rows: a cover
 * header with day, week and month tabs, and a header for one highlighted department. When the view
 * is created it requests the ranking for today's date. The success callback parses the reply into
 * mData and calls updateData. updateData picks the list and highlighted department for the current
 * datetype, rebuilds both headers and swaps them and the rows into the adapter. Tab clicks only
 * change datetype and rerun updateData on the cached mData, so switching periods sends no new
 * request.
 */
package com.evtenix.ousi.module.rank;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.TeamRankAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.TeamRankBean;
import com.evtenix.ousi.bean.TeamRankData;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.DateTools;
import com.evtenix.ousi.utils.NetStatusUtil;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TeamRankFragment extends BaseFragment {


    private View headrview1;
    private View headrview2;
    private TeamRankAdapter mAdapter;
    private ZSBBusiness mBusiness;
    /**
     * Task ids passed to ZSBBusiness and handed back to reqeustSuccess and reqeustFailure, so the
     * callbacks can tell which request finished.
     */
    private final static int GET_RANK_LIST = 10116;
    private final static int DEPARMENT_LIKE = 10118;

    private TeamRankData mData;
    /**
     * Starts empty and is the adapter's first data list. Later rows arrive through UpdateNewData
     * in updateData.
     */
    List<TeamRankBean> list = new ArrayList<>();
    /**
     * Static, so every instance of this fragment shares it. initView resets it to 0, so each new
     * view starts on the day tab. getFenmianHeadrView and the label in getMyRankHeadrView both
     * read it.
     */
    private static int datetype = 0;//0:日  1:周 2:月

    /**
     * First entry of the current period's list, shown as the cover in the tab header. It is null
     * when that list is empty.
     */
    private TeamRankBean firstDepartment;

    /**
     * The single department entry mData holds for the current period, drawn in the second header.
     * A null value hides that header.
     */
    private TeamRankBean MyDepartment;
    private RecyclerView mRecyclerView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root layout params are not resolved
        // against any container.
        View view = inflater.inflate(R.layout.fragment_team_rank,null);

        initView(view);
        return view;
    }

    private void initView(View view) {
        datetype = 0;
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_team_rank);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBusiness = new ZSBBusiness(getActivity());

        mAdapter = new TeamRankAdapter(R.layout.item_team_rank, list);
        mAdapter.openLoadAnimation(2);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child is assumed to be the like icon. The counter is looked up
                // through the icon's direct parent, so both must share that parent in
                // item_team_rank.
                ImageView cb_hongxin = (ImageView) view;
                TextView tv_zang_num = ((View) view.getParent()).findViewById(R.id.tv_zang_num);
                TeamRankBean teamRankBean = (TeamRankBean) mAdapter.getData().get(position);

                switch (view.getId()){
                    case R.id.cb_zang:
                        // Only an unliked entry reacts, so repeated taps add nothing and a like
                        // cannot be undone here.
                        if(!teamRankBean.isLike()){
                            cb_hongxin.setImageResource(R.drawable.icon_hongxin);
                            teamRankBean.setIsLike(true);
                            teamRankBean.setLike_count(teamRankBean.getLike_count()+1);
                            // The new count is parsed from the displayed text, not from the bean.
                            // "5" becomes "6", and text that is not an integer makes parseInt
                            // throw.
                            tv_zang_num.setText(""+(Integer.parseInt(tv_zang_num.getText().toString().trim())+1));
                            // The bean and views are updated before the request is sent.
                            // reqeustSuccess has no case for DEPARMENT_LIKE, so the incremented
                            // count stays on screen whatever the server replies.
                            addDepartmentLike(teamRankBean.getDepartment_id());
                        }
                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TeamRankBean bean = (TeamRankBean) adapter.getData().get(position);
                // The whole bean goes to the detail screen under the key "bean". This compiles
                // only because TeamRankBean is Serializable or Parcelable.
                startActivity(new Intent(getActivity(), TeamRankDetail.class).putExtra("bean",bean));
            }
        });
        // First load. Headers are not added until its reply reaches updateData.
        getRankList();
    }

    /**
     * Sends a single request for today's date. The reply carries day, week and month lists
     * together, which is why the tabs need no request of their own. Without a network it only
     * shows a toast and no loading indicator.
     */
    private void getRankList() {
        if (!NetStatusUtil.checkNetworkInfo()) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.has_no_net));
        } else {
            showLoading("加载中....");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("yyyy_mm_dd", DateTools.nowTimeForDay()));
            mBusiness.getTeamRankList(GET_RANK_LIST, params, baseHandler);
        }
    }
    /**
     * Sends the like for a department with today's date and shows no loading indicator. Without a
     * network it only shows a toast, but both callers change the displayed count anyway.
     */
    private void addDepartmentLike(String department_id) {
        if (!NetStatusUtil.checkNetworkInfo()) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.has_no_net));
        } else {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("department_id", department_id));
            params.add(new BasicNameValuePair("yyyy_mm_dd", DateTools.nowTimeForDay()));
            mBusiness.addDepartmentLike(DEPARMENT_LIKE, params, baseHandler);
        }
    }

    /**
     * Builds a fresh cover header each time it is called. Its listener colors the tapped tab
     * dark_333333 and the other two dark_999999, then sets datetype.
     */
    private void initFenMianHeader() {
        headrview1 = getFenmianHeadrView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other tabs' labels are searched under the tapped tab's parent, so all three
                // labels must sit inside that parent's subtree.
                View parent = (View) v.getParent();
                switch (v.getId()) {
                    case R.id.rl_rank_day: {
                        TextView text1 = v.findViewById(R.id.tv_rank_day);
                        text1.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_333333));
                        TextView text2 = parent.findViewById(R.id.tv_rank_week);
                        text2.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_999999));
                        TextView text3 = parent.findViewById(R.id.tv_rank_month);
                        text3.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_999999));
                        datetype = 0;
                        // updateData replaces this header with a new one colored from datetype, so
                        // the colors set just above belong to a view that is then removed.
                        updateData();
                    }
                    break;
                    case R.id.rl_rank_week: {
                        TextView text1 = v.findViewById(R.id.tv_rank_week);
                        text1.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_333333));
                        TextView text2 = parent.findViewById(R.id.tv_rank_day);
                        text2.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_999999));
                        TextView text3 = parent.findViewById(R.id.tv_rank_month);
                        text3.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_999999));
                        datetype = 1;
                        updateData();
                    }
                    break;
                    case R.id.rl_rank_month: {
                        TextView text1 = v.findViewById(R.id.tv_rank_month);
                        text1.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_333333));
                        TextView text2 = parent.findViewById(R.id.tv_rank_week);
                        text2.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_999999));
                        TextView text3 = parent.findViewById(R.id.tv_rank_day);
                        text3.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_999999));
                        datetype = 2;
                        updateData();
                    }
                    break;
                }
            }
        });
    }



    /**
     * Builds the highlighted-department header. A tap on its row opens the detail screen with
     * MyDepartment as it is at tap time.
     */
    void initMyDerpartmentHeader(){
        headrview2 = getMyRankHeadrView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.rl_item:
                        startActivity(new Intent(getActivity(), TeamRankDetail.class).putExtra("bean",MyDepartment));
                        break;
                }
            }
        });
    }

    private View getMyRankHeadrView(View.OnClickListener listener) {

        // Passing the RecyclerView's parent as root with attachToRoot false resolves layout params
        // without attaching the view. The adapter attaches it as a header.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_team_rank, (ViewGroup) mRecyclerView.getParent(), false);

        TextView tv_name = view.findViewById(R.id.name);
        TextView tv_ranking = view.findViewById(R.id.tv_ranking);
        TextView tv_zang_num = view.findViewById(R.id.tv_zang_num);

        ImageView cb_zang = view.findViewById(R.id.cb_zang);
        TextView tv_early_time = view.findViewById(R.id.tv_early_time);

        TextView tv_item_divider = view.findViewById(R.id.tv_item_divider);
        TextView tv_early_text = view.findViewById(R.id.tv_early_text);
        RelativeLayout item = view.findViewById(R.id.rl_item);

        if(MyDepartment != null){
            // A null department name shows the placeholder "暂无部门". Any other name is shown as
            // text.
            tv_name.setText(MyDepartment.getDepartment_name() == null ?"暂无部门":""+MyDepartment.getDepartment_name()) ;
            // The rank is wrapped as "第" + rank + "名", so rank 3 shows "第3名".
            tv_ranking.setText("第"+MyDepartment.getRank()+"名");
            tv_zang_num.setText(""+MyDepartment.getLike_count());
            tv_early_time.setText(MyDepartment.getZaodaotime() + "分钟");
            // 0 shows today's label and 1 the weekly average label. Any other value shows the
            // monthly average label.
            tv_early_text.setText(datetype == 0 ? "今日早到" : (datetype  == 1 ? "本周平均早到" : "本月平均早到"));
            cb_zang.setImageResource(MyDepartment.isLike() ? R.drawable.icon_hongxin : R.drawable.icon_hongxin_hui);
        } else {
            // A null MyDepartment hides this header, but updateData still adds it to the adapter.
            view.setVisibility(View.GONE);
        }
        tv_item_divider.setVisibility(View.VISIBLE);
        cb_zang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the list rows, this sends the request first and then increments the
                // bean's own count. With like_count 4, the header shows 5 and the icon turns red.
                if(MyDepartment != null && !MyDepartment.isLike()) {
                    addDepartmentLike(MyDepartment.getDepartment_id());
                    MyDepartment.setLike_count(MyDepartment.getLike_count() + 1);
                    tv_zang_num.setText("" + MyDepartment.getLike_count());
                    cb_zang.setImageResource(R.drawable.icon_hongxin);
                    MyDepartment.setIsLike(true);
                }
            }
        });
        item.setOnClickListener(listener);
        return view;
    }

    //分面头布局
    private View getFenmianHeadrView(View.OnClickListener listener) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rank_title, (ViewGroup) mRecyclerView.getParent(), false);


        ImageView iv_avtar = view.findViewById(R.id.iv_avtar);
        ImageView iv_cover = view.findViewById(R.id.iv_cover);
        TextView tv_fist_rank_text = view.findViewById(R.id.tv_fist_rank_text);
        RelativeLayout rl_rank_day = view.findViewById(R.id.rl_rank_day);
        RelativeLayout rl_rank_week =view. findViewById(R.id.rl_rank_week);
        RelativeLayout rl_rank_month = view.findViewById(R.id.rl_rank_month);
        TextView tv_rank_day = view.findViewById(R.id.tv_rank_day);
        TextView tv_rank_week = view.findViewById(R.id.tv_rank_week);
        TextView tv_rank_month = view.findViewById(R.id.tv_rank_month);
        LinearLayout ll_avtar_and_text = view.findViewById(R.id.ll_avtar_and_text);
        ConstraintLayout cs_tab = view.findViewById(R.id.cs_tab);
        RelativeLayout layout = view.findViewById(R.id.rl_rank_title);

        // Highlights the tab for the current datetype. A value outside 0–2 leaves the colors from
        // the layout.
        switch (datetype) {
            case 0:
                tv_rank_day.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_333333));
                tv_rank_week.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_999999));
                tv_rank_month.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_999999));
                break;
            case 1:
                tv_rank_day.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_999999));
                tv_rank_week.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_333333));
                tv_rank_month.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_999999));
                break;
            case 2:
                tv_rank_day.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_999999));
                tv_rank_week.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_999999));
                tv_rank_month.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_333333));
                break;
        }

        // The cover name and image appear only when the period's list has at least one entry.
        if(firstDepartment != null) {
            ll_avtar_and_text.setVisibility(View.VISIBLE);
            tv_fist_rank_text.setText(firstDepartment.getDepartment_name() + "占据了今天的封面");
            new PictureLoader(R.drawable.bg_paihangbang1).displayImage(firstDepartment.getDepartment_cover(),iv_cover);
        } else {
            ll_avtar_and_text.setVisibility(View.GONE);
        }

        rl_rank_day.setOnClickListener(listener);
        rl_rank_week.setOnClickListener(listener);
        rl_rank_month.setOnClickListener(listener);
        // The avatar and cs_tab are hidden every time this header is built.
        iv_avtar.setVisibility(View.GONE);
        cs_tab.setVisibility(View.GONE);
        return view;
    }



    /**
     * Returns the list view. It is null until onCreateView has run.
     */
    public RecyclerView getReRecyclerView(){
        return mRecyclerView;
    }

    /**
     * Handles only the ranking reply. An empty data string leaves the previous mData and the
     * screen unchanged.
     */
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId){
            case GET_RANK_LIST:
                if(!TextUtils.isEmpty(result.getData())){
                    mData = JSONObject.parseObject(result.getData(), TeamRankData.class);
                    updateData();
                }
                break;
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // Runs for every failed task, ranking or like, and shows the server's message.
        ToastUtil.showToast(mActivity,result.getMessage());
    }


    /**
     * Needs a non-null mData with non-null lists. The tabs that call it exist only after the first
     * successful reply set mData. The three cases differ only in which list and department getter
     * they use.
     */
    private void updateData(){
        switch (datetype){
            case 0:
                List<TeamRankBean> list1 = new ArrayList<>();
                // Copies the period's list, so the adapter gets its own list separate from
                // mData's.
                list1.addAll(mData.getDayList());
                if(list1.size() > 0){
                    firstDepartment = list1.get(0);
                }else {
                    firstDepartment = null;
                }
                MyDepartment = mData.getDepartment_day();

                // The headers are rebuilt after firstDepartment and MyDepartment are set, because
                // both builders read those fields.
                initFenMianHeader();
                initMyDerpartmentHeader();

                // Old headers are removed first, or each tab switch would stack another pair. The
                // cover header is added before the department header, so it sits on top.
                mAdapter.removeAllHeaderView();
                mAdapter.addHeaderView(headrview1);
                mAdapter.addHeaderView(headrview2);
                // datetype is passed along with the rows so the adapter knows which period they
                // belong to.
                mAdapter.UpdateNewData(list1,datetype);
                break;
            case 1:
                List<TeamRankBean> list2 = new ArrayList<>();
                list2.addAll(mData.getWeekList());
                if(list2.size() > 0){
                    firstDepartment = list2.get(0);
                }else {
                    firstDepartment = null;
                }
                MyDepartment = mData.getDepartment_week();

                initFenMianHeader();
                initMyDerpartmentHeader();

                mAdapter.removeAllHeaderView();
                mAdapter.addHeaderView(headrview1);
                mAdapter.addHeaderView(headrview2);
                mAdapter.UpdateNewData(list2,datetype);
                break;
            case 2:
                List<TeamRankBean> list3 = new ArrayList<>();
                list3.addAll(mData.getMonthList());
                if(list3.size() > 0){
                    firstDepartment = list3.get(0);
                }else {
                    firstDepartment = null;
                }
                MyDepartment = mData.getDepartment_month();

                initFenMianHeader();
                initMyDerpartmentHeader();

                mAdapter.removeAllHeaderView();
                mAdapter.addHeaderView(headrview1);
                mAdapter.addHeaderView(headrview2);
                mAdapter.UpdateNewData(list3,datetype);
                break;
        }
    }

}
