/*
 * Logs into a video-surveillance platform through the DPSDK on a worker thread, then loads the
 * organisation tree through GroupListManager. It then opens RealPlayActivity for the first channel
 * under the root child whose text is "yxtest". The login thread reports back through handler with
 * DAHUA_SIGN_ON, and success calls getGroupList. The tree load ends in mIOnSuccessListener, which
 * runs on baseHandler and caches the matching node in evtenix_tree. Later taps skip login and
 * loading and play from that cached node. The root node lives in the GroupListManager singleton,
 * and onDestroy clears it.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Login_Info_t;
import com.evtenix.ousi.MyApplication;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivityOld;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.othersdks.jiankong.ChannelInfoExt;
import com.evtenix.ousi.othersdks.jiankong.GroupListGetTask;
import com.evtenix.ousi.othersdks.jiankong.GroupListManager;
import com.evtenix.ousi.othersdks.jiankong.RealPlayActivity;
import com.evtenix.ousi.othersdks.jiankong.TreeNode;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Description: 大华监控
 *
 */
public class YGZJiankongActivity extends BaseActivityOld implements View.OnClickListener{

	private MyApplication mApp = MyApplication.getInstance();
	/**
	 * Return code of DPSDK_Login, written by the login thread before it sends DAHUA_SIGN_ON and
	 * read in handler; 0 means success, and any other value is shown in the failure toast.
	 */
	private int dahuaSignOnStatus;
	public final static int DAHUA_SIGN_ON = 100;
	public final static int DAHUA_GET_GROUP_LIST = 101;
	
	private String DAHUA_IP = "203.0.113.10";
    private String DAHUA_PORT = "9000";
    private String DAHUA_USERNAME = "YOUR_USERNAME";
    private String DAHUA_PASSWORD = "YOUR_PASSWORD";
    
	private TextView tvJiankong;
	
	private TreeNode root = null;
	private TreeNode evtenix_tree = null;
    private GroupListManager mGroupListManager = null;
    /**
     * tryLock lets only one login thread run at a time; a thread that fails to get the lock does
     * nothing and sends no message.
     */
    private Lock lock = new ReentrantLock();
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ygz_jiankong_activity);
		setTitleOnText("大华监控");
		initViews();
		initData();
	}
	
	private void initData() {
		mGroupListManager = GroupListManager.getInstance();
	}
	
	private void initViews() {
		tvJiankong = (TextView) findViewById(R.id.tvJiankong);
		tvJiankong.setOnClickListener(this);
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvJiankong:
				// isFastClick drops rapid repeat taps, so a double tap does not start two logins
				// or two players.
				if (!CommonUtils.isFastClick()) {
					if (evtenix_tree != null) {
						openJiankongPlay();
					} else{
						openJiankong();
					}
				}
				break;
			default:
				break;
		}
	}
	
	private void openJiankongPlay() {
		// Needs the cached node to have at least one child with channel info; only child 0 is ever
		// played.
		ChannelInfoExt chnlInfoExt = evtenix_tree.getChildren().get(0).getChannelInfo();
        String channelName = chnlInfoExt.getSzName();
        String channelId = chnlInfoExt.getSzId();
        Intent intent = new Intent(mContext, RealPlayActivity.class);
        intent.putExtra("channelName", channelName);
        intent.putExtra("channelId", channelId);
        startActivity(intent);
	}

	
	/**
	 * Created during field initialisation of the activity, so messages are handled on the main
	 * thread and may touch the loading dialog.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case DAHUA_SIGN_ON:
	            // On success, this sets compress type 0 on the SDK handle and records login state
	            // 1 in MyApplication. It keeps the loading dialog up, with new text, while the
	            // tree loads. On failure it records 0 and closes the dialog.
	            if(dahuaSignOnStatus == 0)
	            {
	                IDpsdkCore.DPSDK_SetCompressType(mApp.getDpsdkCreatHandle(), 0);
	                mApp.setLoginHandler(1);

	                showLoading("登录成功，获取节点列表...");
	                getGroupList();
	            }
	            else
	            {
	                ToastUtil.showToast("登录失败：" + dahuaSignOnStatus);
	                mApp.setLoginHandler(0);
	                dismissLoading();
	            }
	            break;
	        // Sent by getGroupList when the manager has already finished; here the listener is
	        // attached through setOnSuccessListener rather than setGroupListGetListener.
	        case DAHUA_GET_GROUP_LIST:
	            root = mGroupListManager.getRootNode();
	        	
	        	mGroupListManager.setOnSuccessListener(mIOnSuccessListener);
        	break;
			default:
				break;
			}
		};
	};
	
	/**
	 * The result is posted to baseHandler so that the dialog and the activity start run on the
	 * main thread. Clearing the task first lets the next getGroupList start a fresh load. Only the
	 * first child named "yxtest" is used. If none matches, evtenix_tree stays null and the next
	 * tap logs in again. The dialog is closed on every path.
	 */
	GroupListGetTask.IOnSuccessListener mIOnSuccessListener = new GroupListGetTask.IOnSuccessListener() {
        @Override
        public void onSuccess(final boolean success, final int dwRet) {
        	baseHandler.post(new Runnable() {
        		@Override
                public void run() {
        			mGroupListManager.setTask(null);
                    if (success) {
                    	root = mGroupListManager.getRootNode();
                    	if (root != null) {
                    		showLoading("正在查询星河节点...");
                    		// 根据树节点查询
                    		for (int i = 0; i < root.getChildren().size(); i++) {
                    			String text = root.getChildren().get(i).getText();
                    			if (text.equals("yxtest")) {
                    				evtenix_tree = root.getChildren().get(i);
                    				openJiankongPlay();
                    				break;
                    			}                          			
                    		}
                    	} else {
                    		ToastUtil.showToast("获取组织列表成功，没有数据");
                        }
                    }  else {
                    	ToastUtil.showToast("获取组织列表失败，异常代码：" + dwRet);
                    }
                    dismissLoading();
                }
        	});
        }
	};
	
	/**
	 * Three cases are handled. A running task only gets the listener attached. A finished manager
	 * with a root restarts the load when the root has no children, then posts
	 * DAHUA_GET_GROUP_LIST. No root and no task starts a load and attaches the listener.
	 */
	private void getGroupList() {
        root = mGroupListManager.getRootNode();
        if (mGroupListManager.getTask() != null) {
        	mGroupListManager.setGroupListGetListener(mIOnSuccessListener);
        }
        if (mGroupListManager.isFinish() && root != null) {
                if (root.getChildren().size() == 0) {
                	mGroupListManager.startGroupListGetTask();
                }

                Message msg = handler.obtainMessage();
                msg.what = DAHUA_GET_GROUP_LIST;
                msg.arg1 = 0;
                msg.arg2 = 0;
                handler.sendMessage(msg);
        } else if ((root == null) && (mGroupListManager.getTask() == null)) {
        	mGroupListManager.startGroupListGetTask();
        	mGroupListManager.setGroupListGetListener(mIOnSuccessListener);
        }
    }
	
	private void openJiankong() {
		showLoading("正在登录...");
		new JiankongSignOnThread().start();
	}

	//大华Login
    public class JiankongSignOnThread extends Thread
    {
        @Override
        public void run()
        {
            if(lock.tryLock())
            {
                Login_Info_t loginInfo = new Login_Info_t();
                loginInfo.szIp = DAHUA_IP.getBytes();
                loginInfo.nPort = Integer.parseInt(DAHUA_PORT);
                loginInfo.szUsername = DAHUA_USERNAME.getBytes();
                loginInfo.szPassword = DAHUA_PASSWORD.getBytes();
                loginInfo.nProtocol = 2;

                // The blocking login runs here, off the main thread; the result is handed over
                // through the field plus a message.
                dahuaSignOnStatus = IDpsdkCore.DPSDK_Login(mApp.getDpsdkCreatHandle(), loginInfo, 30000);
                handler.sendEmptyMessage(DAHUA_SIGN_ON);
                // The lock is released only after the message is queued, so a second tap during
                // login is ignored.
                lock.unlock();
            }
        }
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Dropping the shared root makes the next visit's getGroupList start a new load.
    	if (mGroupListManager.getRootNode() != null) {
        	mGroupListManager.setRootNode(null);
        }
    }
	
}
