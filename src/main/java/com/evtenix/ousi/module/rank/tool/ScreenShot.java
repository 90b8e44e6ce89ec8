package com.evtenix.ousi.module.rank.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.OnRequestComplete;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Long screenshots of the rank lists for sharing, and saving a bitmap to a file.
 */
public class ScreenShot {

    /**
     * The whole content of the scroll view, also the part scrolled out of sight, on white. Null
     * while the view has not been laid out.
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        if (scrollView.getChildCount() == 0) {
            return null;
        }
        View child = scrollView.getChildAt(0);
        if (child.getWidth() == 0 || child.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        child.draw(canvas);
        return bitmap;
    }

    /**
     * Every item of the list, one under the other, on white; items scrolled out of sight are
     * bound and laid out at the list's width (the screen width before the list is laid out).
     * Null when the list has no items.
     */
    public static Bitmap shotRecyclerView(Activity activity, RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return null;
        }
        int width = recyclerView.getWidth() > 0 ? recyclerView.getWidth()
                : activity.getResources().getDisplayMetrics().widthPixels;
        List<View> items = new ArrayList<>();
        int height = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View itemView = holder.itemView;
            itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
            items.add(itemView);
            height += itemView.getMeasuredHeight();
        }
        if (height == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View itemView : items) {
            itemView.draw(canvas);
            canvas.translate(0, itemView.getMeasuredHeight());
        }
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG under the app's external cache folder (the internal one when
     * there is no external storage). The result's data is the file's path. When writing fails,
     * onRequestFailed gets result 999 with a message to show.
     */
    public static void saveBitmap(Activity activity, Bitmap bitmap, OnRequestComplete onRequestComplete) {
        File dir = activity.getExternalCacheDir();
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        SimpleJsonResult result = new SimpleJsonResult();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            result.setResult(999);
            result.setMessage("图片保存失败");
            result.setToastMsg(true);
            onRequestComplete.onRequestFailed(result);
            return;
        }
        result.setResult(1);
        result.setData(file.getAbsolutePath());
        onRequestComplete.onRequestSuccess(result);
    }
}
