/*
 * Base for refresh callbacks: subclasses must implement onRefresh, while load-more and finish
 * default to doing nothing.
 */
package com.evtenix.ousi.views.cjj;

/**
 * 下拉刷新监听器类
 */
public abstract class MaterialRefreshListener {

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout){

    }

    public void onfinish(){

    }

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);
}
