/*
 * Fetches the departments the user may view and passes them to KQTJFWActivity. With a null search
 * key, the reply rebuilds both the screen's header labels and the list; with a key, only the
 * department list is refreshed from the filtered reply.
 */
package com.evtenix.ousi.module.kaoqin.presenter;

import com.alibaba.fastjson.JSON;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.module.kaoqin.bean.JurisdictionDepartments;
import com.evtenix.ousi.module.kaoqin.models.KQTJFWModel;
import com.evtenix.ousi.module.kaoqin.view.KQTJFWActivity;
import com.evtenix.ousi.utils.OnRequestComplete;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.List;

public class KQTJFWPresenter {
    private KQTJFWActivity kqtjfwActivity;
    KQTJFWModel model = new KQTJFWModel();

    public KQTJFWPresenter(KQTJFWActivity kqtjfwActivity) {
        this.kqtjfwActivity = kqtjfwActivity;
    }

    public void addSearchResultList(final String departmentNameKey) {
        model.searchJurisdictionDepartments(kqtjfwActivity, departmentNameKey, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonResult result) {
                // A result code of 1 is the only value treated as success. Any other code shows
                // the code, data and message in a toast and leaves the screen unchanged.
                if (result.getResult() == 1) {
                    JurisdictionDepartments jurisdictionDepartments = JSON.parseObject(result.getData(), JurisdictionDepartments.class);
                    if (departmentNameKey == null) {
                        // The tab row is cleared first so that repeated loads do not stack labels.
                        // The organization name, the separator and the department name are added
                        // only when getOrgAndDep is non-null; otherwise the tab row stays empty.
                        kqtjfwActivity.reMoveAllViewInTab();
                        jurisdictionDepartments.getDepartments();

                        if (jurisdictionDepartments.getOrgAndDep() != null) {
                            kqtjfwActivity.addOrganizationText(jurisdictionDepartments.getOrgAndDep().getOrg_name());
                            kqtjfwActivity.addSpit();
                            kqtjfwActivity.addDepartmentText(jurisdictionDepartments.getOrgAndDep().getDepartment_name());
                        }
                        List<JurisdictionDepartments.DepartmentsBean> departmentsBeens = jurisdictionDepartments.getDepartments();
                        kqtjfwActivity.initDepartmentSelectionList(departmentsBeens);
                    } else {
                        List<JurisdictionDepartments.DepartmentsBean> departmentsBeens = jurisdictionDepartments.getDepartments();
                        kqtjfwActivity.initDepartmentSelectionList(departmentsBeens);
                    }

                } else {
                    ToastUtil.showToast("result:" + result.getResult() + " ; data:" + result.getData() + " ; message:" + result.getMessage());
                }
            }
        });
    }
}
