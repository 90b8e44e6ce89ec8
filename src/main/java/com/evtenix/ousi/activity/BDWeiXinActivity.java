/*
 * Fetches a QR code URL from the server, draws it as a 500×500 bitmap and lets the user share that
 * image through WeChat. onCreate registers with the WeChat API first, then requests the code
 * through UserBusiness under task 10500. The reply reaches reqeustSuccess, which draws the bitmap
 * and only then wires the share button, so bitmap is set before shareWeiXin can read it.
 */
package com.evtenix.ousi.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.BDWeiXinData;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.utils.Util;
import com.evtenix.ousi.utils.ZXingUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 绑定微信二维码
 */
public class BDWeiXinActivity extends BaseActivity {

    /**
     * The same ID is passed to both createWXAPI and registerApp.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private ImageView imgView;// 二维码图像
    private PopupWindow popupWindow;// 弹窗
    private LinearLayout wechatmomentsLL;// 朋友圈LL
    private LinearLayout wechatLL;// 微信LL
    private TextView cancelShareTV;// 取消分享
    /**
     * Stays null until a non-null reply arrives. shareWeiXin reads it for both the image and its
     * thumbnail.
     */
    private Bitmap bitmap;
    private Button shareBtn;
    /**
     * Edge length in pixels of the square thumbnail attached to the shared message.
     */
    private final int THUMB_SIZE = 200;
    private UserBusiness mUserBusiness;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erweima);
        setTitleTextBig("绑定微信");
        // Must run before any share, because shareWeiXin calls api.
        registerToWx();
        mUserBusiness = new UserBusiness(this);
        imgView = (ImageView) findViewById(R.id.imgView);
        shareBtn = (Button) findViewById(R.id.shareBtn);
        getWeiXinInfo();

    }

    /**
     * 获取二维码图片
     */
    private void getWeiXinInfo() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getResources().getString(
                    R.string.has_no_net));
            return;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Sends an empty parameter list. The ID 10500 selects the matching case in reqeustSuccess.
        mUserBusiness.bangdingWeiXinZxing(10500, params, baseHandler);
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond count to the type, e.g. "img" at 1234 ms gives
        // "img1234". A null type yields only the number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 分享二维码图片到微信好友或朋友圈
     */
    private void shareWeiXin(int i) {

        // 判断是否安装微信客户端
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(BDWeiXinActivity.this, "您还未安装微信客户端");
        } else {
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // Scales to 200×200 whatever the source's aspect ratio, with filtering enabled.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // 分享(0为朋友圈，其他为好友)
            if (i == 0) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }

            api.sendReq(req);
        }
    }

    /**
     * 微信分享注册一下
     */
    private void registerToWx() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void reqeustSuccess(int taskID, SimpleJsonResult result) {
        switch (taskID) {
            case 10500:
                // If parsing yields null, nothing is drawn and the share button is never wired, so
                // tapping it does nothing.
                BDWeiXinData bdWeiXinData = JSONObject.parseObject(result.getData(), BDWeiXinData.class);
                if(bdWeiXinData != null){

                    url = bdWeiXinData.getQrcode();
                    bitmap = ZXingUtils.createQRImage(url, 500, 500);
                    imgView.setImageBitmap(bitmap);

                    shareBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareWeiXin(1);

                        }
                    });
                    // The break sits inside the null check. A null result simply leaves the
                    // switch, since there is no other case.
                    break;
                }


        }

    }

    @Override
    protected void reqeustFailure(int taskID, SimpleJsonResult result) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
