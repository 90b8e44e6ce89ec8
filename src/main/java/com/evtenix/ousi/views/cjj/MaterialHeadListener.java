/*
 * Callbacks that a pull-to-refresh header gets from MaterialRefreshLayout: begin, pull and release
 * with a fraction, then refreshing and completion.
 */
package com.evtenix.ousi.views.cjj;

public interface MaterialHeadListener {

    public void onBegin(MaterialRefreshLayout materialRefreshLayout);
    public void onPull(MaterialRefreshLayout materialRefreshLayout, float fraction);
    public void onRelease(MaterialRefreshLayout materialRefreshLayout, float fraction);
    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout);
    public void onComlete(MaterialRefreshLayout materialRefreshLayout);
}
