/*
 * Displays a department ranking fragment built from date, type and department extras, and lets the
 * user share a screenshot of the ranking list. Sharing first requests storage permission. It then
 * captures the RecyclerView of the active fragment into a bitmap and saves it. The saved path is
 * previewed in a dialog. The dialog's share button opens a platform picker whose targets all send
 * that same saved file. The path and dialog fields carry state from the asynchronous save callback
 * to the later clicks.
 */
package com.evtenix.ousi.module.rank;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.OnRequestComplete;

import java.util.List;

public class DepartmentRankActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Chooses whose RecyclerView the share screenshot captures: 1 means the department fragment,
     * anything else the team fragment. Nothing in this class changes it from 1.
     */
    private int Type = 1;
    private String mDepartment_id;
    private String mDepartment_name;
    private String mType;
    private String mYyyy_mm;
    private String mYyyy_mm_dd;
    private RelativeLayout mrlBack;
    private TextView mTvDepartmentRank;
    private DepartmentRankFragment mDepartmentRankFragment;
    private TeamRankFragment mTeamRankFragment;
    private RecyclerView recyclerView;
    private RelativeLayout rl_share;
    private View layout;
    /**
     * Set by the permission callback and recycled in the save callback once the preview dialog is
     * up. It is not reused after that.
     */
    Bitmap bitmap = null;
    private AlertDialog alertDialog;
    private View mView;
    /**
     * Filled with the saved screenshot's location by the save callback. It is read later by every
     * share target, so sharing before a save completes sends an empty path.
     */
    String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mYyyy_mm_dd = getIntent().getStringExtra("yyyy_mm_dd");
        mYyyy_mm = getIntent().getStringExtra("yyyy_mm");
        mType = getIntent().getStringExtra("type");
        mDepartment_id = getIntent().getStringExtra("department_id");
        mDepartment_name = getIntent().getStringExtra("department_name");

        // Inflated by hand so the root view can be kept in mView and passed to showPopuWindow as
        // the popup's parent.
        mView = View.inflate(this, R.layout.activity_department_rank, null);
        setContentView(mView);
        initView();
        setDefaultFragment();
    }

    private void initView() {
        mrlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mrlBack.setOnClickListener(this);

        mTvDepartmentRank = (TextView) findViewById(R.id.tv_department_rank);
        mTvDepartmentRank.setText(CommonUtils.IsNullOrNot(mDepartment_name));
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_share.setOnClickListener(this);
        layout=findViewById(R.id.ll_rank_content);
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
        // A transaction is opened on every click but committed only on the back and default paths.
        // Share clicks leave it uncommitted.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            // Back finishes the activity and then falls through into the default branch to commit
            // the empty transaction.
            case R.id.rl_back:
                this.finish();
                // falls through to commit the transaction
            default:
                transaction.commit();
                break;
            case R.id.rl_share:
                // The loading indicator is dismissed in the save callback once the preview dialog
                // is shown, or earlier when the screenshot or the permission request fails.
                showLoading("加载中...");
                // Storage permission is needed because the screenshot is written out before it can
                // be previewed and shared. Request code 222 identifies this request in the
                // callbacks.
                AndPermission.with(this)
                        .requestCode(222)
                        .permission(Permission.STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                // 权限申请成功回调。
                                if (Type == 1) {
                                    recyclerView = mDepartmentRankFragment.getReRecyclerView();
                                } else {
                                    recyclerView = mTeamRankFragment.getReRecyclerView();
                                }
                                // The capture can return null. That path shows a toast and hides
                                // the loading indicator instead of saving.
                                bitmap = ScreenShot.shotRecyclerView(DepartmentRankActivity.this, recyclerView);
                                if (bitmap != null) {
                                    ScreenShot.saveBitmap(DepartmentRankActivity.this, bitmap, new OnRequestComplete() {
                                        @Override
                                        public void onRequestSuccess(SimpleJsonResult result) {
                                            // The result's data is used as the saved image's path.
                                            // The preview loads from that file, not from the
                                            // in-memory bitmap.
                                            path = result.getData();
                                            View viewInForm = View.inflate(DepartmentRankActivity.this, R.layout.image_share_dialog, null);
                                            ZoomImageView iv_share_picture = (ZoomImageView) viewInForm.findViewById(R.id.iv_share_picture);
                                            BitmapUtils bitmapUtils = new BitmapUtils(DepartmentRankActivity.this);
                                            bitmapUtils.display(iv_share_picture, path);
                                            // The dialog's share button is routed back to this
                                            // activity's onClick, where the tv_share_btn case
                                            // handles it. That case relies on alertDialog having
                                            // been set here first.
                                            viewInForm.findViewById(R.id.tv_share_btn).setOnClickListener(DepartmentRankActivity.this);
                                            alertDialog = new AlertDialog.Builder(DepartmentRankActivity.this)
                                                    .setView(viewInForm)
                                                    .show();
                                            dismissLoading();
                                            // Safe to free here because the preview reads the
                                            // saved file through BitmapUtils and never uses this
                                            // bitmap again.
                                            bitmap.recycle();
                                        }
                                    });
                                } else {
                                    Toast.makeText(DepartmentRankActivity.this, "bitmap不能为空！", Toast.LENGTH_SHORT).show();
                                    dismissLoading();
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                dismissLoading();
                                // A plain denial just hides the loading indicator. A permanent
                                // denial also offers the system settings dialog, using request
                                // code 300.
                                if (AndPermission.hasAlwaysDeniedPermission(DepartmentRankActivity.this, deniedPermissions)) {
                                    AndPermission.defaultSettingDialog(DepartmentRankActivity.this, 300)
                                            .show();
                                }
                            }
                        })
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                // Shown when the library reports that the user should be told why
                                // storage access is needed before being asked again.
                                AndPermission.rationaleDialog(DepartmentRankActivity.this, rationale)
                                        .show();
                            }
                        })
                        .start();

                break;
            case R.id.tv_share_btn:
                alertDialog.dismiss();
                // Each target shares the same saved path and then closes the inherited
                // selectSharePlatformPopWin. The two wechatPicShare calls differ only in their
                // first argument, 0 or 1.
                showPopuWindow(DepartmentRankActivity.this, mView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_share_to_qq:
                                sharePicToQQ(path);
                                selectSharePlatformPopWin.dismiss();
                                break;
                            case R.id.iv_share_to_haoyou:
                                wechatPicShare(0, path);
                                selectSharePlatformPopWin.dismiss();
                                break;
                            case R.id.iv_share_to_pengyouquan:
                                wechatPicShare(1, path);
                                selectSharePlatformPopWin.dismiss();
                                break;
                            case R.id.iv_share_to_kongjian:
                                sharePicToQZone(path);
                                selectSharePlatformPopWin.dismiss();
                                break;
                        }
                    }
                });
                break;
        }
    }

    private void setDefaultFragment(){
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
        // The fragment and its arguments are built only once. A second call reuses the existing
        // instance with the extras read the first time. The department name is not passed on.
        if(mDepartmentRankFragment == null){
            mDepartmentRankFragment = new DepartmentRankFragment();
            Bundle bundle =new Bundle();
            Log.e("ranklog",mYyyy_mm_dd+","+mYyyy_mm+",");
            bundle.putString("yyyy_mm_dd",mYyyy_mm_dd);
            bundle.putString("yyyy_mm",mYyyy_mm);
            bundle.putString("type",mType);
            bundle.putString("department_id",mDepartment_id);
            mDepartmentRankFragment.setArguments(bundle);
        }
        // Replace, rather than add, keeps only one fragment in ll_rank_content if this runs again.
        transaction.replace(R.id.ll_rank_content,mDepartmentRankFragment);
        transaction.commit();
    }
}
