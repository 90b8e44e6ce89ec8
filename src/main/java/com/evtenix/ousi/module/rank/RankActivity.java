/*
 * Hosts a ranking screen that swaps one of two fragments, single ranking or team ranking, into the
 * ll_rank_content container, and recolors the two tab labels to mark the active one. The Type
 * field records which tab is showing. The share flow uses it to pick which fragment's RecyclerView
 * to capture. Share first asks for storage permission, then screenshots that list and saves the
 * image, then shows a preview dialog. The preview's share button reuses onClick to open a platform
 * picker that sends the saved image path.
 */
package com.evtenix.ousi.module.rank;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.photopicker.widget.ZoomImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.module.rank.tool.ScreenShot;
import com.evtenix.ousi.utils.OnRequestComplete;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.List;

public class RankActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvSingleRank, mTvTeamRank;
    private RelativeLayout rl_share;
    private RelativeLayout mrlBack;
    private View mView;
    private View layout;
    /**
     * 1 means the single-rank tab is showing and 2 the team tab. It starts at 1 because
     * setDefaultFragment shows the single-rank fragment first.
     */
    private int Type = 1;
    /**
     * Both fragments are created lazily and then reused, so switching tabs back and forth replaces
     * the container with the same instances.
     */
    private SingleRankFragment2 mSingleRankFragment;
    private TeamRankFragment mTeamRankFragment;
    private RecyclerView recyclerView;
    /**
     * Set from the save callback's result data, then passed to every share action chosen in the
     * platform picker.
     */
    String path = "";
    /**
     * Holds the latest screenshot until the preview is shown. It is recycled once the preview has
     * been built from the saved file path.
     */
    Bitmap bitmap = null;
    /**
     * Created only in the share flow. The tv_share_btn case dismisses it, which relies on the
     * preview having been shown first.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because it is the anchor view handed to showPopuWindow.
        mView = View.inflate(this, R.layout.activity_rank, null);
        setContentView(mView);
        initView();
        // Runs after setContentView so the ll_rank_content container already exists when the first
        // fragment is placed.
        setDefaultFragment();
    }

    private void initView() {
        mrlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mrlBack.setOnClickListener(this);
        mTvSingleRank = (TextView) findViewById(R.id.tv_single_rank);
        mTvSingleRank.setOnClickListener(this);
        mTvTeamRank = (TextView) findViewById(R.id.tv_team_rank);
        mTvTeamRank.setOnClickListener(this);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_share.setOnClickListener(this);
        layout = findViewById(R.id.ll_rank_content);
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
        // A transaction is begun on every click, but only tab clicks add a replace before the
        // commit at the end. The share cases return before reaching it.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_single_rank:
                if (mSingleRankFragment == null) {
                    mSingleRankFragment = new SingleRankFragment2();
                }
                transaction.replace(R.id.ll_rank_content, mSingleRankFragment);
                mTvSingleRank.setTextColor(ContextCompat.getColor(this, R.color.dark_333333));
                mTvTeamRank.setTextColor(ContextCompat.getColor(this, R.color.dark_999999));
                Type = 1;
                break;
            case R.id.tv_team_rank:
                if (mTeamRankFragment == null) {
                    mTeamRankFragment = new TeamRankFragment();
                }
                transaction.replace(R.id.ll_rank_content, mTeamRankFragment);
                mTvSingleRank.setTextColor(ContextCompat.getColor(this, R.color.dark_999999));
                mTvTeamRank.setTextColor(ContextCompat.getColor(this, R.color.dark_333333));
                Type = 2;
                break;
            case R.id.rl_share:
                // The loading indicator stays up through the permission request. The success and
                // failure callbacks each dismiss it on their own exit paths.
                showLoading("加载中...");
                AndPermission.with(this)
                        .requestCode(222)
                        .permission(Permission.STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                // Type picks the fragment to capture. Type becomes 2 only in the
                                // team case, which has just created mTeamRankFragment. The
                                // single-rank fragment exists from setDefaultFragment.
                                if (Type == 1) {
                                    //个人排行
                                    recyclerView = mSingleRankFragment.getReRecyclerView();
                                } else {
                                    //战队排行
                                    recyclerView = mTeamRankFragment.getReRecyclerView();
                                }
                                // A null list leaves bitmap null, so the check below shows a
                                // second message and dismisses the loading indicator.
                                if (recyclerView != null) {
                                    bitmap = ScreenShot.shotRecyclerView(RankActivity.this, recyclerView);
                                } else {
                                    bitmap = null;
                                    ToastUtil.showToast(RankActivity.this, "recyclerView不能为空！");
                                }
                                if (bitmap != null) {
                                    // The saved file's location comes back through
                                    // result.getData() rather than as a return value. Path and the
                                    // preview are only available inside this callback.
                                    ScreenShot.saveBitmap(RankActivity.this, bitmap, new OnRequestComplete() {
                                        @Override
                                        public void onRequestSuccess(SimpleJsonResult result) {
                                            path = result.getData();
                                            View dialogView = View.inflate(RankActivity.this, R.layout.image_share_dialog, null);
                                            ZoomImageView iv_share_picture = (ZoomImageView) dialogView.findViewById(R.id.iv_share_picture);
                                            BitmapUtils bitmapUtils = new BitmapUtils(RankActivity.this);
                                            bitmapUtils.display(iv_share_picture, path);
                                            // Routes the preview's button back into this same
                                            // onClick, where it is handled as the tv_share_btn
                                            // case.
                                            dialogView.findViewById(R.id.tv_share_btn).setOnClickListener(RankActivity.this);
                                            alertDialog = new AlertDialog.Builder(RankActivity.this).setView(dialogView).show();
                                            dismissLoading();
                                            // Safe to free here because the preview image is
                                            // loaded from the saved path, not from this bitmap.
                                            bitmap.recycle();
                                        }
                                    });
                                } else {
                                    dismissLoading();
                                    ToastUtil.showToast(RankActivity.this, "bitmap不能为空！");
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                dismissLoading();
                                // Only a permanent denial leads to the settings dialog, opened
                                // with request code 300. An ordinary denial just dismisses the
                                // loading indicator.
                                if (AndPermission.hasAlwaysDeniedPermission(RankActivity.this, deniedPermissions)) {
                                    AndPermission.defaultSettingDialog(RankActivity.this, 300).show();
                                }
                            }
                        })
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                // Shown when the system reports that the permission rationale
                                // should be explained before asking again.
                                AndPermission.rationaleDialog(RankActivity.this, rationale).show();
                            }
                        }).start();
                // Returns instead of breaking so the empty transaction begun above is never
                // committed during the share flow.
                return;
            case R.id.tv_share_btn:
                // The preview dialog is closed before the platform picker opens, so only one of
                // them is on screen at a time.
                alertDialog.dismiss();
                showPopuWindow(this, mView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            // The two picker entries call the same helper with the same path. Only
                            // the first argument differs, 1 here and 0 below.
                            case R.id.iv_share_to_pengyouquan:
                                wechatPicShare(1, path);
                                selectSharePlatformPopWin.dismiss();
                                break;
                            case R.id.iv_share_to_haoyou:
                                wechatPicShare(0, path);
                                selectSharePlatformPopWin.dismiss();
                                break;
                            case R.id.iv_share_to_qq:
                                sharePicToQQ(path);
                                selectSharePlatformPopWin.dismiss();
                                break;
                            case R.id.iv_share_to_kongjian:
                                sharePicToQZone(path);
                                selectSharePlatformPopWin.dismiss();
                                break;
                        }
                    }
                });
                return;
        }
        // For tab clicks this applies the replace. For the back button it commits a transaction
        // with no operations while the activity finishes.
        transaction.commit();

    }

    //设置个人排行为默认界面
    private void setDefaultFragment() {
        // Uses the same lazy field as the tab click, so a later tap on the single-rank tab
        // replaces the container with the identical instance.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (mSingleRankFragment == null) {
            mSingleRankFragment = new SingleRankFragment2();
        }
        transaction.replace(R.id.ll_rank_content, mSingleRankFragment);
        transaction.commit();
    }
}
