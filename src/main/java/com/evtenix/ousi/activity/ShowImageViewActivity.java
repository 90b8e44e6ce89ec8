/*
 * Shows product pictures in two zoomable PhotoViews, chosen by the "tag" extra. Each of the tags
 * "one" to "four" sets a title and images. "one" fills only the first view, while the others fill
 * both. An unknown or missing tag leaves the title and both views as the layout defines them.
 */
package com.evtenix.ousi.activity;

import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;

public class ShowImageViewActivity extends BaseActivity {
    private PhotoView imgView, imgView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image_view);
        imgView = (PhotoView) findViewById(R.id.imgView);
        imgView1 = (PhotoView) findViewById(R.id.imgView1);
        String tag = getIntent().getStringExtra("tag");
        if ("one".equals(tag)) {
            setTitleTextBig("智能触摸开关");
            imgView.setImageResource(R.drawable.smart_switch);
        } else if ("two".equals(tag)) {
            setTitleTextBig("智能空调插座");
            imgView.setImageResource(R.drawable.smart_socket);
            imgView1.setImageResource(R.drawable.smart_socket1);
        } else if ("three".equals(tag)) {
            setTitleTextBig("智能空调插座(增强版)");
            imgView.setImageResource(R.drawable.smart_socket_enhancement);
            imgView1.setImageResource(R.drawable.smart_socket_enhancement1);
        } else if ("four".equals(tag)) {
            setTitleTextBig("WIFI智能插座");
            imgView.setImageResource(R.drawable.appliance_socket);
            imgView1.setImageResource(R.drawable.appliance_socket1);
        }
    }

    /**
     * No requests are made here, so these callbacks and the reload hook are empty.
     */
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {


    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }
}
