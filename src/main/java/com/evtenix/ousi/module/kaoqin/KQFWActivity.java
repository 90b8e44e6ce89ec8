/*
 * Lets the user pick staff from an organisation tree of departments and users, browsing one level
 * at a time with a breadcrumb bar, and returns the whole tree with its check flags to the caller.
 * initData loads the tree once and shows the top-level departments. The item listener either
 * drills into a department's direct children or toggles check flags; upDateTitle redraws the
 * breadcrumbs and upDataUserNumber recounts after every change. The flat list inside
 * selectStaffBean is the shared state: every page is built from the very bean objects of that
 * list, so a flag set on a visible row is the flag sent back on confirm.
 */
package com.evtenix.ousi.module.kaoqin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.UserInfo;
import com.evtenix.ousi.module.kaoqin.adapter.DepartmentAdapter;
import com.evtenix.ousi.module.kaoqin.adapter.SelectionTitleListBean;
import com.evtenix.ousi.module.kaoqin.bean.SelectStaffBean;
import com.evtenix.ousi.module.kaoqin.models.KQTJFWModel;
import com.evtenix.ousi.utils.OnRequestComplete;

import java.util.ArrayList;
import java.util.List;

public class KQFWActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvBuMen;
    private DepartmentAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout llBack, llConfirm;
    private CheckBox mCbAll;
    /**
     * Parsed server response, null until the request succeeds; the select-all handler checks it
     * for that reason.
     */
    private SelectStaffBean selectStaffBean;
    private TextView tvChoseNum;
    private TextView tvAllNum;
    /**
     * Count of checked user entries from the latest upDataUserNumber call, reset to zero at the
     * start of each count.
     */
    int number;
    private LinearLayout ll_title_container;
    /**
     * Breadcrumb stack: entry 0 is the organisation root added after loading, and each later entry
     * is a page reached by drilling down. Clicking a crumb cuts the stack back to that crumb.
     */
    private ArrayList<SelectionTitleListBean> titleListArray = new ArrayList<SelectionTitleListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.xuanze_fanwei_activity);
        // initView runs first because the load callback writes into mAdapter, the title container
        // and the count views that it creates.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tree is requested once in onCreate, so coming back to the front keeps the current
        // page, breadcrumbs and selections.
    }

    /**
     * 请求服务器获取数据并填充到列表上
     */
    private void initData() {
        //请求服务器获取数据并填充到列表上
        KQTJFWModel.showDepartmentsAndUsers(this, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonResult result) {
                List<SelectStaffBean.ListTreeNomianBean> departments = new ArrayList<>();
                // The root page holds the department entries with no parent id; users and
                // sub-departments stay in the full flat list and are reached by drilling down.
                selectStaffBean = JSON.parseObject(result.getData(), SelectStaffBean.class);
                List<SelectStaffBean.ListTreeNomianBean> list_tree_nomian = selectStaffBean.getList_tree_nomian();
                for (int i = 0; i < list_tree_nomian.size(); i++) {
                    SelectStaffBean.ListTreeNomianBean listTreeNomianBean = list_tree_nomian.get(i);
                    if (listTreeNomianBean.getType().equals("dep") && listTreeNomianBean.getPId() == null) {
                        departments.add(listTreeNomianBean);
                    }
                }
                // The visible page and the whole flat tree are both handed to the adapter; later
                // pages are built from that same tree list.
                mAdapter.setList(departments);
                mAdapter.setSourseList(list_tree_nomian);
                // The root crumb is labelled with the organisation name of the UserInfo singleton
                // and holds the root page, so clicking it returns to the top level.
                titleListArray.add(new SelectionTitleListBean(UserInfo.getSingleton().getOrg_name(), departments));
                upDateTitle();
                // Counts run over the whole tree, not only the page on screen.
                upDataUserNumber(selectStaffBean.getList_tree_nomian());
            }
        });
    }

    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llConfirm = (LinearLayout) findViewById(R.id.ll_confirm);

        tvAllNum = (TextView) findViewById(R.id.tv_num);
        tvChoseNum = (TextView) findViewById(R.id.tv_chose_person_num);
        mCbAll = (CheckBox) findViewById(R.id.cb_all);
        mCbAll.setOnClickListener(this);

        rvBuMen = (RecyclerView) findViewById(R.id.rv_bumen);
        llBack.setOnClickListener(this);
        llConfirm.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(this);

        //创建并设置Adapter
        mAdapter = new DepartmentAdapter(this, null);
        ll_title_container = (LinearLayout) findViewById(R.id.ll_title_container);
        rvBuMen.setLayoutManager(layoutManager);
        rvBuMen.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new DepartmentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the page currently shown, so the bean comes from the adapter's
                // list, while the view id tells which part of the row was tapped.
                List<SelectStaffBean.ListTreeNomianBean> list_tree_nomian = selectStaffBean.getList_tree_nomian();
                SelectStaffBean.ListTreeNomianBean listTreeNomianBean = mAdapter.getmList().get(position);
                switch (view.getId()) {
                    case R.id.chose_checkbox:
                        CheckBox checkbox = (CheckBox) view;
                        listTreeNomianBean.setChecked(checkbox.isChecked());

                        // A department passes its new state to the entries whose parent id equals
                        // its id, which are only its direct children. Ticking department D checks
                        // the users and sub-departments under D, but not the users inside those
                        // sub-departments.
                        if (listTreeNomianBean.getType().equals("dep")) {
                            for (int i = 0; i < list_tree_nomian.size(); i++) {
                                String sourseDataPid = list_tree_nomian.get(i).getPId();
                                String clickedBuMenId = listTreeNomianBean.getId();

                                if (clickedBuMenId.equals(sourseDataPid)) {
                                    list_tree_nomian.get(i).setChecked(checkbox.isChecked());
                                }
                            }
                        } else {
                            // A user is matched by id across the whole list, so every entry with
                            // the same id, the clicked one included, takes the new state.
                            for (int i = 0; i < list_tree_nomian.size(); i++) {
                                String sourseDataPid = list_tree_nomian.get(i).getId();
                                String clickedBuMenId = listTreeNomianBean.getId();

                                if (clickedBuMenId.equals(sourseDataPid)) {
                                    list_tree_nomian.get(i).setChecked(checkbox.isChecked());
                                }
                            }
                        }
                        // The recount runs before the refresh so that the header and the rows show
                        // the same flags.
                        upDataUserNumber(list_tree_nomian);
                        mAdapter.notifyDataSetChanged();
                        break;

                    case R.id.ll_lower:
                        // Drilling down collects the entries whose parent id equals the clicked
                        // id. A department with no children leaves both the page and the
                        // breadcrumbs unchanged.
                        String id = listTreeNomianBean.getId();
                        ArrayList<SelectStaffBean.ListTreeNomianBean> listShow = new ArrayList<>();

                        for (int i = 0; i < list_tree_nomian.size(); i++) {
                            SelectStaffBean.ListTreeNomianBean nomianBean = list_tree_nomian.get(i);
                            String pId = nomianBean.getPId();
                            if (pId != null && pId.equals(id)) {
                                listShow.add(nomianBean);
                            }
                        }
                        if (listShow.size() > 0) {
                            mAdapter.setList(listShow);
                            // Breadcrumbs are matched by the page they hold, not by display name;
                            // on a match the page has already switched but no title is added.
                            for (int i = 0; i < titleListArray.size(); i++) {
                                //有了不添加
                                if (titleListArray.get(i).getDepartments().equals(listShow)) {
                                    return;
                                }
                            }

                            // The new crumb takes the clicked department's name and its child
                            // page, and the bar is then redrawn.
                            titleListArray.add(new SelectionTitleListBean(listTreeNomianBean.getName(), listShow));
                            upDateTitle();
                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }

    private void upDateTitle() {
        // Rebuilds the bar from scratch: each entry adds a label and then an arrow, and the final
        // removeViewAt drops the arrow after the last label. Every caller runs it with at least
        // the root entry present, so a last child always exists to remove.
        ll_title_container.removeAllViews();

        for (int i = 0; i < titleListArray.size(); i++) {
            final TextView textview = (TextView) View.inflate(this, R.layout.title_text_view, null);
            final TextView textarrow = (TextView) View.inflate(this, R.layout.title_text_arrow, null);
            textview.setText(titleListArray.get(i).getDepName());
            ll_title_container.addView(textview);
            ll_title_container.addView(textarrow);
            // The label's index is stored as a string tag and parsed back on click, which lets
            // each listener know its own position.
            textview.setTag("" + i);
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int index = Integer.parseInt(v.getTag().toString());
                    SelectionTitleListBean selectionTitleListBean = titleListArray.get(index);
                    mAdapter.setList(selectionTitleListBean.getDepartments());
                    // Keeps crumbs 0 to index and drops the deeper ones. With crumbs [root, A, B],
                    // clicking A leaves [root, A] and shows A's page.
                    ArrayList<SelectionTitleListBean> temp = new ArrayList<>();
                    for (int i = 0; i < titleListArray.size(); i++) {
                        if (index >= i) {
                            temp.add(titleListArray.get(i));
                        }
                    }
                    // The field is replaced rather than edited in place, and the bar is then
                    // rebuilt from the shorter list.
                    titleListArray = temp;
                    upDateTitle();
                }
            });
        }
        ll_title_container.removeViewAt(ll_title_container.getChildCount() - 1);
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_confirm:

                // Result code 564 carries the whole parsed tree with its check flags under the key
                // selectStaffBean.
                setResult(564, new Intent().putExtra("selectStaffBean", selectStaffBean));
                finish();
                break;
            case R.id.cb_all:
                // Before the data loads, the click's own toggle is reverted so that the box keeps
                // its previous state.
                if (selectStaffBean == null) {
                    mCbAll.setChecked(!mCbAll.isChecked());
                    break;
                }
                List<SelectStaffBean.ListTreeNomianBean> listTreeNomianBeen = mAdapter.getmList();//显示的页面上的数据/可变
                List<SelectStaffBean.ListTreeNomianBean> list_tree_nomian = selectStaffBean.getList_tree_nomian();//所有部门和人数据/不可变
                // Select-all applies the box state to the visible page and to every entry of the
                // tree, departments included, so it also reaches entries that are not shown.
                if (mCbAll.isChecked()) {
                    for (int i = 0; i < listTreeNomianBeen.size(); i++) {
                        listTreeNomianBeen.get(i).setChecked(true);
                    }
                    for (int i = 0; i < list_tree_nomian.size(); i++) {
                        list_tree_nomian.get(i).setChecked(true);
                    }
                } else {
                    for (int i = 0; i < listTreeNomianBeen.size(); i++) {
                        listTreeNomianBeen.get(i).setChecked(false);
                    }
                    for (int i = 0; i < list_tree_nomian.size(); i++) {
                        list_tree_nomian.get(i).setChecked(false);

                    }
                }

                upDataUserNumber(list_tree_nomian);
                mAdapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * Both header texts come from the flat list: checked users are counted, and the total is the
     * list size minus the department entries, which is the number of user entries. With 3
     * departments and 5 users, 2 of them ticked, the texts are "已选择：2人" and "2/5".
     */
    public void upDataUserNumber(List<SelectStaffBean.ListTreeNomianBean> list_tree_nomian) {
        number = 0;
        int total = list_tree_nomian.size();
        for (int i = 0; i < list_tree_nomian.size(); i++) {
            if (list_tree_nomian.get(i).isChecked() && list_tree_nomian.get(i).getType().equals("user")) {
                number++;
            }
            if (list_tree_nomian.get(i).getType().equals("dep")) {
                total--;
            }
        }
        tvChoseNum.setText("已选择：" + number + "人");
        tvAllNum.setText(number + "/" + total);
    }
}
