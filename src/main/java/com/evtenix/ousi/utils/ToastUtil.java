/*
 * Shows short messages in one of three ways. The first is an Alerter banner on a given Activity.
 * The second is a single reused plain Toast. The third is a Toast with an inflated custom view,
 * either centred with an icon or placed near the top. Every toast path builds from
 * MyApplication.getContext(), and the latest Toast of each kind is kept in a static field.
 */
package com.evtenix.ousi.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tapadoo.alerter.Alerter;
import com.evtenix.ousi.MyApplication;
import com.evtenix.ousi.R;

public class ToastUtil {
    /**
     * This field is created once and reused. The two fields below are replaced on every call.
     */
    private static Toast mToast;
    private static Toast mMidToast;
    private static Toast mTopToast;

    public static void showToast(Activity activity, String info) {
        // Needs a live Activity, because the banner attaches to that screen, not to the
        // application context.
        Alerter alerter = Alerter.create(activity)
                .setText(info)
                .setBackgroundColorRes(R.color.dark_999999);
        alerter.show();
    }

    public static void showToast(String text) {
        try {
            // Only the first call creates the Toast. Later calls change the text of the same
            // instance before show().
            if (mToast == null) {
                mToast = Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(text);
            }
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(int resId) {
        // Resolves the resource to text, then uses the plain reused toast.
        String info = MyApplication.getContext().getString(resId).toString();
        showToast(info);
    }

    public static void showResultToast(int resId) {
        String info = MyApplication.getContext().getString(resId).toString();
        showResultToast(info);
    }

    public static void showResultToast(String text) {
        // Falls back to the ic_success drawable as the icon.
        showResultToast(text, R.drawable.ic_success);
    }

    public static void showResultToast(int textResourceId, int iconId) {
        String info = MyApplication.getContext().getString(textResourceId).toString();
        showResultToast(info, iconId);
    }

    public static void showResultToast(String text, int iconId) {
        try {
            // makeText supplies the text and duration. setView below then replaces the default
            // layout with view_progress_hud, which shows the message and the given icon.
            mMidToast = Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT);

            LayoutInflater inflater = LayoutInflater.from(MyApplication.getContext());
            View resultView = inflater.inflate(R.layout.view_progress_hud, null);

            TextView txt = (TextView) resultView.findViewById(R.id.message);
            txt.setText(text);

            ImageView spinnerImageView = (ImageView) resultView.findViewById(R.id.spinnerImageView);
            spinnerImageView.setImageResource(iconId);

            mMidToast.setView(resultView);
            mMidToast.setGravity(Gravity.CENTER, 0, 0);
            mMidToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastTop(String text, int offsetDip) {
        try {
            mTopToast = Toast.makeText(MyApplication.getContext(), text, 2000);
            LayoutInflater inflater = (LayoutInflater) MyApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The message view is stretched to the stored MyApplication.width, so the banner spans
            // that width.
            ViewGroup.LayoutParams tvParams = new LinearLayout.LayoutParams(MyApplication.width, ViewGroup.LayoutParams.MATCH_PARENT);
            View toastView = inflater.inflate(R.layout.view_toast_top, null);
            TextView tv = (TextView) toastView.findViewById(R.id.tvToast);
            tv.setLayoutParams(tvParams);
            tv.setText(text);
            mTopToast.setView(toastView);
            // The vertical offset from the top is given in dip and converted to pixels by
            // Tools.dip2px.
            mTopToast.setGravity(Gravity.TOP, 0, Tools.dip2px(offsetDip));
            mTopToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the method above, with the offset fixed at 42 dip.
     */
    public static void showToastTop(String text) {
        try {
            mTopToast = Toast.makeText(MyApplication.getContext(), text, 2000);
            LayoutInflater inflater = (LayoutInflater) MyApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup.LayoutParams tvParams = new LinearLayout.LayoutParams(MyApplication.width, ViewGroup.LayoutParams.MATCH_PARENT);
            View toastView = inflater.inflate(R.layout.view_toast_top, null);
            TextView tv = (TextView) toastView.findViewById(R.id.tvToast);
            tv.setLayoutParams(tvParams);
            tv.setText(text);
            mTopToast.setView(toastView);
            mTopToast.setGravity(Gravity.TOP, 0, Tools.dip2px(42));
            mTopToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
