package com.evtenix.ousi.module.rank.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evtenix.ousi.R;

/**
 * Bottom pop-up with the share targets: QQ, WeChat friend, WeChat moments and Qzone. Each button
 * reports to the given listener, which tells them apart by id (iv_share_to_qq, iv_share_to_haoyou,
 * iv_share_to_pengyouquan, iv_share_to_kongjian) and dismisses the pop-up.
 */
public class SelectSharePlatformPopWin extends PopupWindow {
    private final View popView;

    public SelectSharePlatformPopWin(Activity activity, View.OnClickListener onClickListener) {
        super(activity);
        popView = activity.getLayoutInflater().inflate(R.layout.rank_share_platform_pop, null);
        popView.findViewById(R.id.iv_share_to_qq).setOnClickListener(onClickListener);
        popView.findViewById(R.id.iv_share_to_haoyou).setOnClickListener(onClickListener);
        popView.findViewById(R.id.iv_share_to_pengyouquan).setOnClickListener(onClickListener);
        popView.findViewById(R.id.iv_share_to_kongjian).setOnClickListener(onClickListener);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public View getPopView() {
        return popView;
    }
}
