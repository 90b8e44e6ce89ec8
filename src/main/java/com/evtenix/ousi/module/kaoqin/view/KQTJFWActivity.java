/*
 * Shows a pickable list of departments for an attendance statistics scope and returns the chosen
 * department id to the caller. KQTJFWPresenter loads the data, starting with a null query and
 * later with search text or a breadcrumb tag. It pushes results back through
 * initDepartmentSelectionList and the public breadcrumb builders, which fill ll_class_contain. The
 * user can drill into child departments, search, or check every row at the current level. Leaving
 * by any header button or by Back finishes with result code 999 and a "departmentId" extra.
 */
package com.evtenix.ousi.module.kaoqin.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.module.kaoqin.bean.JurisdictionDepartments;
import com.evtenix.ousi.module.kaoqin.combination.DepartmentItemAdapter;
import com.evtenix.ousi.module.kaoqin.presenter.KQTJFWPresenter;

import java.util.List;

public class KQTJFWActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private LinearLayout llClose;
    private LinearLayout llOK;
    private LinearLayout llConfirm;
    private TextView tvAllNum;
    private TextView tvChoseNum;
    private CheckBox mCbAll;
    private LinearLayout ll_class_contain;
    private List<JurisdictionDepartments.DepartmentsBean> mDepartmentsBeens;
    private RecyclerView rv_department_selection_list;
    private DepartmentItemAdapter departmentItemAdapter;
    private KQTJFWPresenter presenter;
    private EditText et_search;

    Handler textHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens, so the search field
        // stays visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.kaoqin_tongji_fanwen_activty);
        // The presenter exists before initView, but loading starts only after it.
        // initDepartmentSelectionList and the breadcrumb methods dereference the adapter and
        // container that initView assigns.
        presenter = new KQTJFWPresenter(this);
        initView();
        presenter.addSearchResultList(null);
    }

    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llClose = (LinearLayout) findViewById(R.id.ll_col);
        llOK = (LinearLayout) findViewById(R.id.ll_ok);
        llConfirm = (LinearLayout) findViewById(R.id.ll_confirm);
        tvAllNum = (TextView) findViewById(R.id.tv_num);
        tvChoseNum = (TextView) findViewById(R.id.tv_chose_person_num);
        mCbAll = (CheckBox) findViewById(R.id.cb_all);
        ll_class_contain = (LinearLayout) findViewById(R.id.ll_class_contain);
        et_search = (EditText) findViewById(R.id.et_search);
        rv_department_selection_list = (RecyclerView) findViewById(R.id.rv_department_selection_list);
        rv_department_selection_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data, which is why the select-all handler and the exit paths
        // null-check getDepartmentsBeans().
        departmentItemAdapter = new DepartmentItemAdapter(this, null, new DepartmentItemAdapter.onClickWithPosition() {
            @Override
            public void onClick(int position, View view) {
                switch (view.getId()) {
                    case R.id.ll_lower:
                        // Drilling down replaces the adapter's whole list with the tapped row's
                        // children. A row whose children are null leaves the current level on
                        // screen.
                        List<JurisdictionDepartments.DepartmentsBean> departmentsBeanList = departmentItemAdapter.getDepartmentsBeans().get(position).getChildren();
                        if (departmentsBeanList != null) {
                            departmentItemAdapter.updateData(departmentsBeanList);
                        }
                        break;
                }
            }
        });
        rv_department_selection_list.setAdapter(departmentItemAdapter);
        llBack.setOnClickListener(this);
        llClose.setOnClickListener(this);
        llOK.setOnClickListener(this);
        llConfirm.setOnClickListener(this);
        // Select-all only touches the rows currently displayed, that is, the current drill level
        // or search result. The same list is handed back to updateData so the rows redraw with
        // their new check state.
        mCbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<JurisdictionDepartments.DepartmentsBean> departmentsBeans = departmentItemAdapter.getDepartmentsBeans();
                if (departmentsBeans == null) {
                    return;
                }
                for(JurisdictionDepartments.DepartmentsBean d : departmentsBeans){
                    d.setChecked(isChecked);
                }
                departmentItemAdapter.updateData(departmentsBeans);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Search can start in three ways: the keyboard's search action, a tap on the field, or the
        // Enter key through the key listener. Each passes the field's current text to the
        // presenter.
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null KeyEvent, so the event is checked before
                // reading its key code. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    presenter.addSearchResultList(v.getText().toString());
                    return true;
                }
                return false;
            }
        });

        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addSearchResultList(et_search.getText().toString());
            }
        });

        // The key action is not checked, so the down and up events of one Enter press each start a
        // search. Returning false lets the field still handle the key normally.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    presenter.addSearchResultList(et_search.getText().toString());
                    hiddenKeyBorad(KQTJFWActivity.this);
                }
                return false;
            }
        });
    }

    /**
     * Replaces the displayed rows wholesale. Any checks made on the previous list are not carried
     * over unless the new beans carry them.
     */
    public void initDepartmentSelectionList(List<JurisdictionDepartments.DepartmentsBean> departmentsBeens){
        mDepartmentsBeens = departmentsBeens;
        departmentItemAdapter.updateData(departmentsBeens);
    }

    /**
     * Organization crumbs are tagged null. Clicking one therefore calls the presenter with null,
     * the same call onCreate makes for the first load.
     */
    public TextView addOrganizationText(String text){
        TextView organizationOrDepartment = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        organizationOrDepartment.setLayoutParams(layoutParams);
        organizationOrDepartment.setTextColor(getResources().getColor(R.color.dark_666666));
        organizationOrDepartment.setTextSize(15);
        organizationOrDepartment.setPadding(0, 0, 0, 0);
        organizationOrDepartment.setText(text);
        organizationOrDepartment.setTag(null);
        ll_class_contain.addView(organizationOrDepartment);
        organizationOrDepartment.setOnClickListener(new TabTextClick());
        return organizationOrDepartment;
    }

    /**
     * Department crumbs use their own text as the tag, so clicking one runs a presenter search for
     * that name.
     */
    public TextView addDepartmentText(String text){
        TextView organizationOrDepartment = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        organizationOrDepartment.setLayoutParams(layoutParams);
        organizationOrDepartment.setTextColor(getResources().getColor(R.color.dark_666666));
        organizationOrDepartment.setTextSize(15);
        organizationOrDepartment.setPadding(0, 0, 0, 0);
        organizationOrDepartment.setText(text);
        organizationOrDepartment.setTag(text);
        ll_class_contain.addView(organizationOrDepartment);
        organizationOrDepartment.setOnClickListener(new TabTextClick());
        return organizationOrDepartment;
    }

    /**
     * Reads the crumb's tag back as the search argument. The cast accepts the null tag of
     * organization crumbs.
     */
    public class TabTextClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            presenter.addSearchResultList((String)v.getTag());
        }
    }

    /**
     * Clears every crumb and separator so the presenter can rebuild the breadcrumb from scratch.
     */
    public void reMoveAllViewInTab(){
        ll_class_contain.removeAllViews();
    }


    /**
     * Separator between crumbs. It has no tag or click listener, so tapping it does nothing.
     */
    public TextView addSpit(){
        TextView organizationOrDepartment = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        organizationOrDepartment.setLayoutParams(layoutParams);
        organizationOrDepartment.setTextColor(getResources().getColor(R.color.dark_666666));
        organizationOrDepartment.setTextSize(15);
        organizationOrDepartment.setPadding(0, 0, 0, 0);
        organizationOrDepartment.setText(" > ");
        ll_class_contain.addView(organizationOrDepartment);
        return organizationOrDepartment;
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
        // Stays "-1" when nothing in the current list is checked, so the caller gets the same
        // value as select-all.
        String departmentId = "-1";
        switch (v.getId()) {
            case R.id.ll_back:
            case R.id.ll_confirm:
            case R.id.ll_ok:
            case R.id.ll_col:
                if (mCbAll.isChecked()) {
                    departmentId = "-1";
                } else {
                    if (departmentItemAdapter.getDepartmentsBeans() != null) {
                        List<JurisdictionDepartments.DepartmentsBean> list = departmentItemAdapter.getDepartmentsBeans();
                        // Keeps the last checked row rather than the first. For example, with rows
                        // A, B and C where A and C are checked, C's id is returned. Only the rows
                        // at the current level are inspected.
                        for (JurisdictionDepartments.DepartmentsBean departmentsBean : list) {
                            if (departmentsBean.isChecked()) {
                                departmentId = departmentsBean.getDepartment_id();
                            }
                        }
                    }
                }
                // The caller receives result code 999 whatever the selection, and reads the choice
                // from the "departmentId" extra.
                setResult(999, new Intent().putExtra("departmentId", departmentId));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the header buttons, except that with nothing checked and select-all off the
        // returned id is an empty string instead of "-1".
        String departmentId = "";
        if (mCbAll.isChecked()) {
            departmentId = "-1";
        } else {
            if (departmentItemAdapter.getDepartmentsBeans() != null) {
                List<JurisdictionDepartments.DepartmentsBean> list = departmentItemAdapter.getDepartmentsBeans();
                for (JurisdictionDepartments.DepartmentsBean departmentsBean : list) {
                    if (departmentsBean.isChecked()) {
                        departmentId = departmentsBean.getDepartment_id();
                    }
                }
            }
        }
        setResult(999, new Intent().putExtra("departmentId", departmentId));
        finish();
    }
}
