/*
 * Shows one department's ranking in one of three rank types, and switches between them with tags
 * in a list header. onCreateView reads the day, month, type and department arguments, and initView
 * builds the header and adapter, highlights the starting tag and sends the first request.
 * getDateType prefers the day over the month as the query date. A successful reply replaces list,
 * and refleshData pushes it into the adapter and fills the header from the top entry. Tapping a
 * tag reloads with the same date and department. Tapping a row's heart sends a like and raises the
 * shown count at once.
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

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.tapadoo.alerter.Alerter;
import com.evtenix.ousi.MyApplication;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.DepartmentRankAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.SingleRankBean;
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
 * Acts as the click listener for the three rank-type tags and for the day, week and month rows of
 * the header.
 */
public class DepartmentRankFragment extends BaseFragment implements View.OnClickListener {

   private RecyclerView recyclerView;
   /**
    * Holds the rows of the latest successful reply; each success replaces it with a new list, and
    * refleshData reads it to fill the adapter and the header.
    */
   private ArrayList<SingleRankBean> list;
   private DepartmentRankAdapter mAdapter;
   private View headerView;

   private ImageView cb_zang;
   private TextView tv_ranking;
  private TextView   tv_zang_num;
   private TextView tv_name;
   private View persionalItem;
   private TextView tv_early_text;
   private TextView tv_early_time;
   private TextView tv_item_divider;
   private LinearLayout ll_zang;
   private CircleImageView iv_header_avtar;
   private ImageView iv_cover;
   private TextView tv_fist_rank_text;
   private String rankType = "勤奋榜";
   private LinearLayout ll_avtar_and_text;



   private SingleRankBean userRank;

   /**
    * Launch arguments read in onCreateView; mYyyy_mm_dd takes precedence over mYyyy_mm as the
    * query date, and mType picks the first tag and the first request's type.
    */
   private String mYyyy_mm_dd;
   private String mYyyy_mm;
   private String mType;
   private RelativeLayout item;
   private ImageView iv_avtar;
   private String mDepartment_id;
   private RelativeLayout rl_date;

   int[] ranktabs={R.id.rl_rank_day,R.id.rl_rank_week,R.id.rl_rank_month};
   int[] ranktabss={R.id.tv_rank_day,R.id.tv_rank_week,R.id.tv_rank_month};



   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // The fragment needs its argument Bundle, since a null Bundle fails on the first getString;
      // a null "type" fails later in setRankTag, because a switch on a null String throws
      // NullPointerException.
      Bundle bundle = getArguments();
      mYyyy_mm_dd = bundle.getString("yyyy_mm_dd");
      mYyyy_mm = bundle.getString("yyyy_mm");
      mType = bundle.getString("type");
      mDepartment_id = bundle.getString("department_id");
      View view = inflater.inflate(R.layout.fragment_single_rank, null);
      initView(view);
      // bitmapUtils is assigned after initView has already started the first request; refleshData,
      // reached from that request's success callback, uses it for the header images.
      bitmapUtils = new BitmapUtils(MyApplication.getContext());
      return view;
   }


   private RelativeLayout rl_rank_week;
   private RelativeLayout rl_rank_month;
   private RelativeLayout rl_rank_day;
   private LinearLayout ll_qinfen_tag;
   private LinearLayout ll_laomo_tag;
   private LinearLayout ll_jiayou_tag;

   private void initView(View view) {
      recyclerView = (RecyclerView) view.findViewById(R.id.recyleview_single_rank);
      // The header holds the cover image, the top entry's avatar and caption, the three tags and
      // the day, week and month rows; it goes to the adapter as a header view.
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

      rl_date = (RelativeLayout) headerView.findViewById(R.id.rl_date);
      // The date row stays hidden, so the query date comes only from the launch arguments.
      rl_date.setVisibility(View.GONE);


      ll_jiayou_tag.setOnClickListener(this);
      ll_qinfen_tag.setOnClickListener(this);
      ll_laomo_tag.setOnClickListener(this);



      rl_rank_day.setOnClickListener(this);
      rl_rank_week.setOnClickListener(this);
      rl_rank_month.setOnClickListener(this);

      recyclerView = (RecyclerView) view.findViewById(R.id.recyleview_single_rank);
      // Created with no data; rows arrive through UpdateNewData once a request succeeds.
      mAdapter = new DepartmentRankAdapter(R.layout.item_single_rank, null);


      mAdapter.addHeaderView(headerView);
      mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
         @Override
         public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Opens the detail screen with the row's bean, taken at the position the adapter
            // passes in, as the "bean" extra.
            Intent intent = new Intent(getActivity(), SingleRankDetail.class);
            SingleRankBean singleRankBean = (SingleRankBean) mAdapter.getData().get(position);
            intent.putExtra("bean",singleRankBean);
            getActivity().startActivity(intent);
         }
      });
      mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
         @Override
         public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            // The clicked child is cast to ImageView, and its count text is found through their
            // shared parent, so both views must stay in the same parent layout.
            ImageView cb_zang = (ImageView) view;
            TextView tv_zang_num = (TextView) ((View)view.getParent()).findViewById(R.id.tv_zang_num);

            SingleRankBean singleRankBean = (SingleRankBean) adapter.getData().get(position);
            switch (view.getId()) {
               case R.id.cb_zang:
                  // A like is sent only when the row is not liked yet; otherwise a toast says a
                  // like was already given today.
                  if (!singleRankBean.isLike()){
                     addUserLike(mAdapter.getDataList().get(position).getUser_id(),mAdapter.getRanktype());
                     // The count and the heart change at once, from the shown text and without
                     // waiting for the server. parseInt throws NumberFormatException if the text
                     // is not a plain integer. For example, "7" becomes "8", and the bean's like
                     // count also rises by one so a rebind shows the same value.
                     int i = Integer.parseInt(tv_zang_num.getText().toString().trim());
                     tv_zang_num.setText(""+ (i+1));
                     cb_zang.setImageResource(R.drawable.icon_hongxin);
                     singleRankBean.setIsLike(true);
                     singleRankBean.setLike_count(singleRankBean.getLike_count()+1);
                  }else {
                     ToastUtil.showToast("你今天已经点过赞了！~");
                  }
                  break;
            }
         }
      });
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      mAdapter.openLoadAnimation(2);
      recyclerView.setAdapter(mAdapter);
      // Highlights the tag for the launch type, then loads with the launch date, type and
      // department.
      setRankTag();
      getRankList(getDateType(),mType,mDepartment_id);
   }

   private void setRankTag() {
      // An unknown type matches no case, so the tags keep their layout state and rankType keeps
      // its default.
      switch (mType) {
         case "勤奋榜":
            changeTabStatu(R.id.ll_qinfen_tag);
            rankType = "勤奋榜";
            break;
         case "劳模榜":
            changeTabStatu(R.id.ll_laomo_tag);
            rankType = "劳模榜";
            break;
         case "加油榜":
            changeTabStatu(R.id.ll_jiayou_tag);
            rankType = "加油榜";
            break;
      }
   }
   private void getRankList(String date, final String ranktype,String department_id) {
      // With no network only a toast is shown, and the current rows stay on screen.
      if (!NetStatusUtil.checkNetworkInfo()) {
         ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
      } else {
         showLoading("加载中....");
         List<NameValuePair> params = new ArrayList<>();
         // With no date, no date parameter is sent. The key is "yyyy_mm_dd" when a non-empty day
         // argument exists and "yyyy_mm" otherwise, so the server reads the same string as a day or
         // as a month.
         if (date != null) {
            params.add(new BasicNameValuePair(mYyyy_mm_dd == null || mYyyy_mm_dd.equals("") ? "yyyy_mm" : "yyyy_mm_dd", date));
         }
         params.add(new BasicNameValuePair("type", ranktype));
         params.add(new BasicNameValuePair("department_id", department_id));
         new ZSBBusiness(getActivity()).getDepartmentRankList(params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonResult result) {
               dismissLoading();
               // A result code of 1 means success. The data string is parsed as a JSON array of
               // SingleRankBean, replaces list, and the views refresh with the type this request
               // asked for.
               if (result.getResult() == 1) {
                  list = new ArrayList<>(JSONArray.parseArray(result.getData(), SingleRankBean.class));
                  refleshData(ranktype);

               } else {
                  // Otherwise the server's message is shown; joining it to an empty string turns a
                  // null message into the text "null" instead of throwing.
                  ToastUtil.showToast(result.getMessage() + "");
               }

            }
         });
      }
   }
   /**
    * Exposes the list view to callers outside the fragment; it is null until onCreateView has run.
    */
   public RecyclerView getReRecyclerView() {
      return recyclerView;
   }






   /**
    * Sends one like for user_id, dated today and under the given rank type; it leaves the views
    * alone, since the caller has already updated them.
    */
   private void addUserLike(String user_id, String ranktype) {
      if (!NetStatusUtil.checkNetworkInfo()) {
         ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
      } else {
         List<NameValuePair> params = new ArrayList<>();
         params.add(new BasicNameValuePair("list_user", user_id));
         params.add(new BasicNameValuePair("yyyy_mm_dd", DateTools.nowTimeForDay()));
         params.add(new BasicNameValuePair("type", ranktype));
         // The request carries a numeric task id and baseHandler; reqeustSuccess and
         // reqeustFailure in this class have empty bodies, so the raised count stays whatever the
         // server answers.
         new ZSBBusiness(getActivity()).addUserLike(10117, params, baseHandler);
      }
   }


   @Override
   protected void reqeustSuccess(int taskId, final SimpleJsonResult result) {

   }

   private void refleshPersionalData(String ranktype) {

      tv_item_divider.setVisibility(View.VISIBLE);
      userRank = list.get(0);
      if (!userRank.getAvatar().equals("")) {
         new BitmapUtils(getActivity()).display(iv_avtar,CommonUtils.getImageUrl(userRank.getAvatar()));
      }
      cb_zang.setImageResource(userRank.isLike() ? R.drawable.icon_hongxin : R.drawable.icon_hongxin_hui);
      switch (ranktype) {
         case "勤奋榜":
            tv_name.setText(userRank.getUser_truename() + "");
            if (userRank.getRank() != 0) {
               tv_ranking.setText("第" + userRank.getRank() + "名");
               ll_zang.setVisibility(View.VISIBLE);
               tv_zang_num.setText("" + userRank.getLike_count());
            } else {
               tv_ranking.setText("未上榜");
               ll_zang.setVisibility(View.INVISIBLE);

            }
            tv_early_time.setText(userRank.getZaodaotime() + "分钟");
            break;
         case "劳模榜":
            tv_name.setText(userRank.getUser_truename() + "");
            tv_ranking.setText("第" + userRank.getRank() + "名");
            tv_early_time.setText(userRank.getWorktime() + "小时");
            ll_zang.setVisibility(View.VISIBLE);
            tv_zang_num.setText("" + userRank.getLike_count());
            break;
         case "加油榜":
            tv_name.setText(userRank.getUser_truename() + "");
            if (userRank.getRank() != 0) {
               tv_ranking.setText("第" + userRank.getRank() + "名");
               tv_early_time.setText(userRank.getChidaotime() + "分钟");
               tv_early_time.setVisibility(View.VISIBLE);
            } else {
               tv_ranking.setText("未上榜");
               tv_early_time.setVisibility(View.GONE);

            }
            ll_zang.setVisibility(View.INVISIBLE);
            break;
      }
   }


   private void refleshData(String ranktype) {
      // The adapter gets the whole list, the rank type and the date from getDateType, so its rows
      // are drawn for that type.
      mAdapter.UpdateNewData(list, ranktype, getDateType());
      // Entry 0 is taken as the top of the ranking and fills the header's cover, avatar and
      // caption. If the list is empty, only an alert is shown, and the header keeps what the
      // previous reply put there.
      if (list.size() > 0) {
         SingleRankBean FirstRank = list.get(0);
         if (FirstRank != null) {
            ll_avtar_and_text.setVisibility(View.VISIBLE);
            BitmapDisplayConfig displayConfig=new BitmapDisplayConfig();
            // If the cover image fails to load, the default ranking background shows instead.
            displayConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.bg_paihangbang1));
            bitmapUtils.display(iv_cover,CommonUtils.getImageUrl(FirstRank.getUser_cover()),displayConfig);
            bitmapUtils.display(iv_header_avtar,CommonUtils.getImageUrl(FirstRank.getAvatar()));
            tv_fist_rank_text.setText(FirstRank.getUser_truename() + "占据了今天的封面");
         } else {
            ll_avtar_and_text.setVisibility(View.GONE);
         }

      } else {
         Alerter.create(getActivity()).setText("数据为空！").show();
      }
   }

   private BitmapUtils bitmapUtils;

   @Override
   protected void reqeustFailure(int taskId, final SimpleJsonResult result) {

   }

   @Override
   public void onClick(View v) {
      // Only the three tag ids have cases; each highlights its tag, stores the type and reloads
      // with the same date and department. Clicks on the day, week and month rows match no case
      // and do nothing.
      switch (v.getId()) {

         case R.id.ll_laomo_tag:
            changeTabStatu(R.id.ll_laomo_tag);
            rankType = "劳模榜";
            getRankList(getDateType(),"劳模榜",mDepartment_id);
            break;
         case R.id.ll_qinfen_tag:
            changeTabStatu(R.id.ll_qinfen_tag);
            rankType = "勤奋榜";
            getRankList(getDateType(),"勤奋榜",mDepartment_id);
            break;
         case R.id.ll_jiayou_tag:
            changeTabStatu(R.id.ll_jiayou_tag);
            rankType = "加油榜";
            getRankList(getDateType(),"加油榜",mDepartment_id);
            break;


      }
   }

   private void changeRankStatu(int id) {
      for (int i=0;i<tabs.length;i++){
         TextView tv_rank = (TextView) headerView.findViewById(ranktabss[i]);
         if (id == ranktabs[i]) {
            tv_rank.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_333333));
         } else {
            tv_rank.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_999999));
         }
      }

   }

   /**
    * Parallel arrays that share one index: 0 is the laomo tag, 1 qinfen and 2 jiayou. Each index
    * gives the tag's container id, icon id, text id, selected icon and unselected icon, so all
    * five arrays must keep the same length and order.
    */
   int[] tabs={R.id.ll_laomo_tag,R.id.ll_qinfen_tag,R.id.ll_jiayou_tag};
   int[]  tabss={R.id.iv_laomo_icon,R.id.iv_qinfen_icon,R.id.iv_jiayou_icon};
   int[]  tabsss={R.id.tv_laomo_text,R.id.tv_qinfen_text,R.id.tv_jiayou_text};
    int[]  drawables={R.drawable.icon_paihangbang_laomo_lan,R.drawable.icon_paihangbang_qinfen_lan,R.drawable.icon_paihangbang_jiayou_lan};
   int[]  drawabless={R.drawable.icon_paihangbang_laomo_hui,R.drawable.icon_paihangbang_qinfen_hui,R.drawable.icon_paihangbang_jiayou_hui};

   /**
    * Marks one tag as selected by matching resid against tabs. For example, ll_qinfen_tag matches
    * i = 1, so that tag gets the blue icon and blue text, while i = 0 and i = 2 get grey icons and
    * grey text. A resid not in tabs leaves all three grey.
    */
   private void changeTabStatu(int resid) {
      for (int i=0;i<tabs.length;i++){
         ImageView  iv_tab =(ImageView) headerView.findViewById(tabss[i]);
         TextView  tv_text =(TextView) headerView.findViewById(tabsss[i]);
         if (resid==tabs[i]){
            iv_tab.setImageResource(drawables[i]);
            tv_text.setTextColor(ContextCompat.getColor(getActivity(),R.color.blue42a4ff));
         }else {
            iv_tab.setImageResource(drawabless[i]);
            tv_text.setTextColor(ContextCompat.getColor(getActivity(),R.color.dark_999999));
         }
      }
   }

   /**
    * Returns the day argument when it is non-empty, else the month argument, which may itself be
    * null; in that case getRankList sends no date parameter.
    */
   private String getDateType() {
      return mYyyy_mm_dd != null && !mYyyy_mm_dd.equals("") ? mYyyy_mm_dd : mYyyy_mm;
   }
}
