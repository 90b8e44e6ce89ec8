/*
 * A ranking screen that fetches one of three boards (勤奋榜, 劳模榜, 加油榜) from the server and shows it
 * in a RecyclerView whose list can switch between day, week and month. The reply is kept in mData,
 * so switching the period only redraws from it, while switching the board fetches again. The
 * adapter carries two header views: a board header with the first-ranked user's cover and the tab
 * controls, then a row with the logged-in user's own entry. Likes, from list rows or the personal
 * row, update the UI at once and send a separate request.
 */
package com.evtenix.ousi.module.rank;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.evtenix.ousi.MyApplication;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.SingleRankAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.SingleRankBean;
import com.evtenix.ousi.bean.SingleRankData;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.DateTools;
import com.evtenix.ousi.utils.NetStatusUtil;
import com.evtenix.ousi.utils.OnRequestComplete;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the click listener for every header tab and for the personal row, so onClick dispatches
 * on view id.
 */
public class SingleRankFragment2 extends BaseFragment implements View.OnClickListener{

    /**
     * Shared loader for the cover and header avatar in refleshData; the personal avatar uses a
     * fresh BitmapUtils instead.
     */
    private BitmapUtils bitmapUtils;
    private ImageView iv_cover, iv_avtar;
    private TextView tv_fist_rank_text, tv_name, tv_zang_num, tv_ranking,
            tv_early_time,tv_early_text, tv_item_divider;
    private RelativeLayout rl_rank_month, rl_rank_week, rl_rank_day, item;
    private CircleImageView iv_header_avtar;
    private LinearLayout ll_laomo_tag, ll_qinfen_tag, ll_jiayou_tag, ll_zang, ll_avtar_and_text;
    private ImageView cb_zang;
    private SingleRankData mData; //排行榜数据
    private SingleRankBean userRank; //当前登录用户
    private RecyclerView recyclerView;
    private SingleRankAdapter mAdapter;
    private View headerView;
    private View persionalItem; //排行榜当前登录用户数据view
    private int dayWeekMonth = 0; //0天 1周 2月
    /**
     * Board name sent as the "type" parameter; it starts at 勤奋榜 to match the first request made
     * from initView.
     */
    private String rankType = "勤奋榜";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_rank, null);
        initView(view);
        bitmapUtils = new BitmapUtils(MyApplication.getContext());
        return view;
    }

    /**
     * These arrays are index-aligned, each with three entries: index i of the id arrays matches
     * index i of the drawable arrays, and the tab loops rely on that.
     */
    int[] ranktabs = {R.id.rl_rank_day, R.id.rl_rank_week, R.id.rl_rank_month};
    int[] ranktabss = {R.id.tv_rank_day, R.id.tv_rank_week, R.id.tv_rank_month};
    int[] tabs = {R.id.ll_laomo_tag, R.id.ll_qinfen_tag, R.id.ll_jiayou_tag};
    int[] tabss = {R.id.iv_laomo_icon, R.id.iv_qinfen_icon, R.id.iv_jiayou_icon};
    int[] tabsss = {R.id.tv_laomo_text, R.id.tv_qinfen_text, R.id.tv_jiayou_text};
    int[] drawables = {R.drawable.icon_paihangbang_laomo_lan, R.drawable.icon_paihangbang_qinfen_lan, R.drawable.icon_paihangbang_jiayou_lan};
    int[] drawabless = {R.drawable.icon_paihangbang_laomo_hui, R.drawable.icon_paihangbang_qinfen_hui, R.drawable.icon_paihangbang_jiayou_hui};

    /**
     * Binds both header layouts and the adapter, then fires the first request; it must run before
     * any refresh, since refleshData writes into these views.
     */
    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyleview_single_rank);
        headerView = View.inflate(getContext(), R.layout.rank_title, null);
        iv_cover = (ImageView) headerView.findViewById(R.id.iv_cover);
        iv_header_avtar = (CircleImageView) headerView.findViewById(R.id.iv_avtar);
        tv_fist_rank_text = (TextView) headerView.findViewById(R.id.tv_fist_rank_text);
        rl_rank_month = (RelativeLayout) headerView.findViewById(R.id.rl_rank_month);
        rl_rank_week = (RelativeLayout) headerView.findViewById(R.id.rl_rank_week);
        rl_rank_day = (RelativeLayout) headerView.findViewById(R.id.rl_rank_day);
        ll_laomo_tag = (LinearLayout) headerView.findViewById(R.id.ll_laomo_tag);
        ll_qinfen_tag = (LinearLayout) headerView.findViewById(R.id.ll_qinfen_tag);
        ll_jiayou_tag = (LinearLayout) headerView.findViewById(R.id.ll_jiayou_tag);
        ll_avtar_and_text = (LinearLayout) headerView.findViewById(R.id.ll_avtar_and_text);

        ll_jiayou_tag.setOnClickListener(this);
        ll_qinfen_tag.setOnClickListener(this);
        ll_laomo_tag.setOnClickListener(this);
        rl_rank_day.setOnClickListener(this);
        rl_rank_week.setOnClickListener(this);
        rl_rank_month.setOnClickListener(this);

        // The personal row reuses the list item layout, so it looks like a ranking row but is
        // bound by refleshPersionalData instead of the adapter.
        persionalItem = LayoutInflater.from(getActivity()).inflate(R.layout.item_single_rank, null);
        iv_avtar = (ImageView) persionalItem.findViewById(R.id.iv_avtar);
        tv_name = (TextView) persionalItem.findViewById(R.id.name);
        tv_zang_num = (TextView) persionalItem.findViewById(R.id.tv_zang_num);
        cb_zang = (ImageView) persionalItem.findViewById(R.id.cb_zang);
        tv_early_time = (TextView) persionalItem.findViewById(R.id.tv_early_time);
        tv_item_divider = (TextView) persionalItem.findViewById(R.id.tv_item_divider);
        item = (RelativeLayout) persionalItem.findViewById(R.id.rl_item);
        ll_zang = (LinearLayout) persionalItem.findViewById(R.id.ll_zang);
        tv_ranking = (TextView) persionalItem.findViewById(R.id.tv_ranking);
        tv_early_text = (TextView) persionalItem.findViewById(R.id.tv_early_text);
        item.setOnClickListener(this);
        cb_zang.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyleview_single_rank);
        mAdapter = new SingleRankAdapter(R.layout.item_single_rank,null);
        // Header order decides display order: the board header sits above the personal row.
        mAdapter.addHeaderView(headerView);
        mAdapter.addHeaderView(persionalItem);
        // Hidden until a non-empty list arrives; refleshData shows it in the same branch that
        // assigns userRank.
        persionalItem.setVisibility(View.GONE);
        // Opens the detail screen with the tapped bean taken from the adapter's data at the given
        // position.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(),SingleRankDetail.class);
                SingleRankBean singleRankBean = mAdapter.getData().get(position);
                intent.putExtra("bean", singleRankBean);
                getActivity().startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
                ImageView cb_zang = (ImageView) view;
                // The like count view is found through the tapped icon's parent, so it must stay a
                // sibling of cb_zang in the item layout.
                TextView tv_zang_num = (TextView) ((View) view.getParent()).findViewById(R.id.tv_zang_num);
                final SingleRankBean singleRankBean = (SingleRankBean) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.cb_zang:
                        // The bean's isLike flag guards against a second like; it is set to true
                        // right after, so repeated taps only show the toast.
                        if (!singleRankBean.isLike()) {
                            addUserLike(mAdapter.getDataList().get(position).getUser_id(),mAdapter.getRanktype());
                            // Bumps the displayed number by parsing the current text, e.g. "5"
                            // becomes "6"; this depends on the view holding a plain integer
                            // string.
                            tv_zang_num.setText("" + (Integer.parseInt(tv_zang_num.getText().toString().trim()) + 1));
                            cb_zang.setImageResource(R.drawable.icon_hongxin);
                            singleRankBean.setIsLike(true);
                            singleRankBean.setLike_count(singleRankBean.getLike_count()+1);
                        } else {
                            ToastUtil.showToast(getActivity(), "你今天已经点过赞了！~");
                        }
                        break;
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.openLoadAnimation(2);
        recyclerView.setAdapter(mAdapter);

        // Initial load passes no date, so only "type" is sent.
        getRankList(null,"勤奋榜");
    }


    /**
     * Sends an optional date under "yyyy_mm_dd" and the board under "type"; on result 1 the data
     * is parsed, stored and drawn for the current period, otherwise the server message is toasted.
     */
    private void getRankList(String date, final String ranktype) {
        if (!NetStatusUtil.checkNetworkInfo()) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.has_no_net));
            return;
        }
        // When there is no network the method has already returned before this line, so no loading
        // dialog is shown.
        showLoading("加载中....");

        List<NameValuePair> params = new ArrayList<>();
        if (date != null) {
            params.add(new BasicNameValuePair("yyyy_mm_dd", date));
        }
        params.add(new BasicNameValuePair("type", ranktype));

        ZSBBusiness zsbBusiness = new ZSBBusiness(getActivity());
        zsbBusiness.getSingleRankList(params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonResult result) {
                dismissLoading();
                if (result.getResult() == 1) {
                    mData = JSONObject.parseObject(result.getData(), SingleRankData.class);
                    // Uses the dayWeekMonth field at reply time, so a period chosen earlier
                    // carries over to a newly fetched board.
                    refleshData(mData,ranktype,dayWeekMonth);
                } else {
                    ToastUtil.showToast(getActivity(), "" + result.getMessage());
                }
            }
        });


    }

    /**
     * Exposes the list so code outside the fragment can reach it.
     */
    public RecyclerView getReRecyclerView(){
        return recyclerView;
    }

    /**
     * Sends a like for user_id on today's date and the given board; callers change the icon and
     * count before any reply.
     */
    private void addUserLike(String user_id,String ranktype) {
        if (!NetStatusUtil.checkNetworkInfo()) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.has_no_net));
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("list_user", user_id));
        params.add(new BasicNameValuePair("yyyy_mm_dd", DateTools.nowTimeForDay()));
        params.add(new BasicNameValuePair("type", ranktype));
        ZSBBusiness business = new ZSBBusiness(getActivity());
        // The reply goes to the base handler under this task id; the reqeustSuccess and
        // reqeustFailure overrides below have empty bodies.
        business.addUserLike(10117, params, baseHandler);
    }

    /**
     * Fills the personal row from the user entry that matches the period, with text chosen per
     * board.
     */
    private void refleshPersionalData(SingleRankData mData, String ranktype, int dayWeekMonth) {
        tv_item_divider.setVisibility(View.VISIBLE);
        tv_early_time.setVisibility(View.VISIBLE);
        // 0 selects the day entry, 1 the week entry, and any other value the month entry.
        userRank = dayWeekMonth == 0 ? mData.getUserday() :
                (dayWeekMonth == 1 ? mData.getUserweek() : mData.getUsermonth());
        new BitmapUtils(getActivity()).display(iv_avtar, CommonUtils.getImageUrl(userRank.getAvatar()));
        // Red heart if already liked today, grey otherwise.
        cb_zang.setImageResource(userRank.isLike() ? R.drawable.icon_hongxin : R.drawable.icon_hongxin_hui);

        switch (ranktype){
            case "勤奋榜":
                tv_name.setText("" + userRank.getUser_truename());
                // Rank 0 is treated as not on the board: the label shows 未上榜 and the like area is
                // made invisible, keeping its space.
                if(userRank.getRank()!=0){
                    tv_ranking.setText("第"+userRank.getRank()+"名");
                    ll_zang.setVisibility(View.VISIBLE);
                    tv_zang_num.setText(""+userRank.getLike_count());
                }else{
                    tv_ranking.setText("未上榜");
                    ll_zang.setVisibility(View.INVISIBLE);
                }
                tv_early_text.setText(dayWeekMonth == 0 ? "今日早到" :
                        (dayWeekMonth == 1 ? "本周平均早到" :  "本月平均早到"));
                tv_early_time.setText(""+userRank.getZaodaotime()+"分钟");
                break;
            // This branch prints the rank without checking for 0 and always shows the like area,
            // with worktime in hours.
            case "劳模榜":
                tv_name.setText("" + userRank.getUser_truename());
                tv_ranking.setText("第"+userRank.getRank()+"名");
                tv_early_text.setText(dayWeekMonth == 0 ? "昨日工作" :
                        (dayWeekMonth == 1 ? "本周累计工作" :  "本月累计工作"));
                tv_early_time.setText(""+userRank.getWorktime()+"小时");
                ll_zang.setVisibility(View.VISIBLE);
                tv_zang_num.setText(""+userRank.getLike_count());
                break;
            // This board never shows the like area; when not ranked, the time view is hidden
            // entirely instead of showing minutes.
            case "加油榜":
                tv_name.setText("" + userRank.getUser_truename());
                if(userRank.getRank()!=0){
                    tv_ranking.setText("第"+userRank.getRank()+"名");
                    tv_early_text.setText(dayWeekMonth == 0 ? "今日迟到" :
                            (dayWeekMonth == 1 ? "本周累计迟到" :  "本月累计迟到"));
                    tv_early_time.setText(""+userRank.getChidaotime()+"分钟");
                    tv_early_time.setVisibility(View.VISIBLE);
                }else{
                    tv_ranking.setText("未上榜");
                    tv_early_text.setText(dayWeekMonth == 0 ? "今日未迟到" :
                            (dayWeekMonth == 1 ? "本周未迟到" :  "本月未迟到"));
                    tv_early_time.setVisibility(View.GONE);
                }
                ll_zang.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Picks the list for the period, hands it to the adapter, then refreshes the cover header and
     * personal row only when the list is non-empty.
     */
    private void refleshData(SingleRankData mData, String ranktype, int dayWeekMonth) {
        // 数据尚未加载时不刷新
        if (mData == null) {
            return;
        }
        List<SingleRankBean> singleRankList = dayWeekMonth == 0 ? mData.getDayList() :
                (dayWeekMonth == 1 ? mData.getWeekList() : mData.getMonthList());
        // The adapter also receives the board and period, which it uses when binding rows.
        mAdapter.UpdateNewData(singleRankList,ranktype, dayWeekMonth);
        if (singleRankList.size() > 0) {
            persionalItem.setVisibility(View.VISIBLE);
            // The first element is taken as the top-ranked user whose cover fills the header.
            SingleRankBean FirstRank = singleRankList.get(0);
            if (FirstRank != null) {
                ll_avtar_and_text.setVisibility(View.VISIBLE);
                // 加载封面
                BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
                // A failed cover load falls back to a bundled background image.
                displayConfig.setLoadFailedDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_paihangbang1));
                bitmapUtils.display(iv_cover, CommonUtils.getImageUrl(FirstRank.getUser_cover()), displayConfig);

                bitmapUtils.display(iv_header_avtar, CommonUtils.getImageUrl(FirstRank.getAvatar()));
                // Appends a fixed phrase to the first user's name for the header caption.
                tv_fist_rank_text.setText(FirstRank.getUser_truename() + "占据了今天的封面");
            } else {
                ll_avtar_and_text.setVisibility(View.GONE);
            }
            refleshPersionalData(mData, ranktype, dayWeekMonth);
        } else {
            // An empty list hides the personal row but leaves the cover header as last drawn.
            persionalItem.setVisibility(View.GONE);
        }

    }

    /**
     * Empty bodies; like results are not acted on here.
     */
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    /**
     * Handles the personal row, its like icon, the three period tabs and the three board tabs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_item:
                Intent intent = new Intent(getActivity(),SingleRankDetail.class);
                // Passes the same bean type the list rows send, so the detail screen handles both
                // alike.
                intent.putExtra("bean", userRank);
                getActivity().startActivity(intent);
                break;
            case R.id.cb_zang:
                // Mirrors the list-row like logic but on userRank, which refleshPersionalData
                // replaces each time it runs.
                if (!userRank.isLike()) {
                    addUserLike(userRank.getUser_id(),mAdapter.getRanktype());
                    tv_zang_num.setText("" + (Integer.parseInt(tv_zang_num.getText().toString().trim()) + 1));
                    cb_zang.setImageResource(R.drawable.icon_hongxin);
                    userRank.setIsLike(true);
                    userRank.setLike_count(userRank.getLike_count()+1);
                } else {
                    ToastUtil.showToast(getActivity(), "你今天已经点过赞了！~");
                }
                break;
            case R.id.rl_rank_month:
                // Period tabs redraw from the cached mData without a request; the board stays as
                // rankType.
                dayWeekMonth = 2;
                refleshData(mData,rankType, dayWeekMonth);
                changeRankStatu(R.id.rl_rank_month);
                break;
            case R.id.rl_rank_week:
                dayWeekMonth = 1;
                refleshData(mData,rankType, dayWeekMonth);
                changeRankStatu(R.id.rl_rank_week);
                break;
            case R.id.rl_rank_day:
                dayWeekMonth = 0;
                refleshData(mData,rankType,dayWeekMonth);
                changeRankStatu(R.id.rl_rank_day);
                break;
            // Board tabs update highlight and rankType first, then fetch; the chosen period is not
            // reset.
            case R.id.ll_laomo_tag:
                changeTabStatu(R.id.ll_laomo_tag);
                rankType = "劳模榜";
                // Only this board sends a date, yesterday's, which matches its 昨日工作 label for the
                // day view.
                getRankList(DateTools.yestodayDate(),"劳模榜");
                break;
            case R.id.ll_qinfen_tag:
                changeTabStatu(R.id.ll_qinfen_tag);
                rankType = "勤奋榜";
                getRankList(null,"勤奋榜");
                break;
            case R.id.ll_jiayou_tag:
                changeTabStatu(R.id.ll_jiayou_tag);
                rankType = "加油榜";
                getRankList(null,"加油榜");
                break;
        }

    }

    /**
     * Darkens the text of the selected period tab and greys the other two.
     */
    private void changeRankStatu(int resId){
        for(int i=0;i<tabs.length;i++){
            TextView tv_rank = (TextView) headerView.findViewById(ranktabss[i]);
            // Compares against container ids while colouring the matching text ids at the same
            // index.
            if(resId == ranktabs[i]){
                tv_rank.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_333333));
            }else{
                tv_rank.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_999999));
            }
        }

    }

    /**
     * Swaps each board tab to its blue icon and blue text when selected, grey icon and grey text
     * otherwise.
     */
    private void changeTabStatu(int resId){
        for(int i=0;i<tabs.length;i++){
            ImageView iv_tab = (ImageView) headerView.findViewById(tabss[i]);
            TextView tv_text = (TextView) headerView.findViewById(tabsss[i]);
            if(resId == tabs[i]){
                iv_tab.setImageResource(drawables[i]);
                tv_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue42a4ff));
            }else{
                iv_tab.setImageResource(drawabless[i]);
                tv_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_999999));
            }
        }

    }


}
