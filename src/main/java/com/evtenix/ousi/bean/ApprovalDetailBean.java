package com.evtenix.ousi.bean;

/**
 * Detail reply of one application. application is the raw JSON object of the leave, overtime or
 * abnormal record; button is non-null when the current user may approve it.
 */
public class ApprovalDetailBean {
    private Object application;
    private Object button;

    public Object getApplication() {
        return application;
    }

    public void setApplication(Object application) {
        this.application = application;
    }

    public Object getButton() {
        return button;
    }

    public void setButton(Object button) {
        this.button = button;
    }
}
