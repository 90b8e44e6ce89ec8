/*
 * Builds the snapshot paths from the camera folder named by the title extra and checks the
 * position extra against them. Only then is the pager set up; a bad position shows an error dialog
 * and leaves the views unbound. The adapter creates one PhotoView per page and loads the file
 * through PictureLoader. A page listener keeps position and the counter text in step.
 */
package com.norvafen.jietu;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.touch.HackyViewPager;
import com.evtenix.ousi.views.touch.PhotoView;
import com.norvafen.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the saved snapshots of the camera named by the "title" extra, opened at
 * the "position" extra. The snapshots are read from the camera's folder the same way the monitor
 * screen fills its thumbnail strip (numeric ".jpg" names, in folder order), so the positions match.
 * It only previews; nothing is deleted here.
 */
public class YGZPhotoPreviewActivityJieTu extends BaseActivity implements View.OnClickListener {
    private HackyViewPager mVPtouch;
    private TextView tvCurrentPhoto;
    private int position;
    private ArrayList<String> mlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ygz_activity_photos_preview);
        // The default of -1 makes a missing extra fail the range check below.
        position = getIntent().getIntExtra("position", -1);
        String title = getIntent().getStringExtra("title");
        mlist = snapshotPaths(title);
        // An empty or missing folder also ends up here, since no position fits a size of 0.
        if (position < 0 || position >= mlist.size()) {
            OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
            dialog.show();
        } else {
            initView();
        }
    }

    /**
     * The snapshot files of the camera's folder, in the order the thumbnail strip shows them.
     */
    private ArrayList<String> snapshotPaths(String title) {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles returns null when the folder does not exist or cannot be listed, hence the
        // null check.
        File[] files = new File(Utils.getSDPath() + "/com.evtenix.ousi.jk/" + title + "/").listFiles();
        if (files != null) {
            for (File child : files) {
                String filename = child.getName();
                // Keeps plain files whose name, with .jpg removed, passes Utils.isNumeric. The
                // order is whatever listFiles returns; nothing is sorted.
                if (!child.isDirectory() && filename.endsWith(".jpg")
                        && Utils.isNumeric(filename.replace(".jpg", ""))) {
                    paths.add(child.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    private void initView() {
        tvCurrentPhoto = (TextView) findViewById(R.id.tvCurrentPhoto);
        ImageView tvDeletePhoto = (ImageView) findViewById(R.id.tvDeletePhoto);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        // The layout's delete button is hidden and gets no handler.
        tvDeletePhoto.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);
        // The counter is 1-based: position 0 of 5 files reads 1/5.
        tvCurrentPhoto.setText((position + 1) + "/" + mlist.size());

        mVPtouch = (HackyViewPager) findViewById(R.id.touch_viewpager);
        mVPtouch.setAdapter(new ViewPagerAdapter(mlist));
        // Must follow setAdapter, so the pager has pages to select.
        mVPtouch.setCurrentItem(position);
        mVPtouch.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Tracks swipes so the counter always names the page being shown.
                position = pos;
                tvCurrentPhoto.setText((position + 1) + "/" + mlist.size());
            }
        });
    }

    class ViewPagerAdapter extends PagerAdapter {
        private List<String> list;
        PictureLoader loader;

        ViewPagerAdapter(List<String> list) {
            this.list = list;
            loader = new PictureLoader(R.drawable.view_photoselect_default_error);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            loader.displayImage("file://" + list.get(position), photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the PhotoView returned by instantiateItem, which isViewFromObject
            // compares by identity.
            container.removeView((PhotoView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener.
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    /**
     * Left empty: this class starts no requests.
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
