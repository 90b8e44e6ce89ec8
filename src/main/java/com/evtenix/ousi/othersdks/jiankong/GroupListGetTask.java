package com.evtenix.ousi.othersdks.jiankong;

import com.dh.DpsdkCore.IDpsdkCore;
import com.evtenix.ousi.MyApplication;

/**
 * Loads the Dahua group tree on a worker thread into GroupListManager and reports the outcome
 * once: to the listener attached when it ends or, if none was attached yet, to the next one
 * attached. The tree is the root, one node per group of the platform and, under each group, its
 * channels, as the camera SDK hands them over after the login.
 */
public class GroupListGetTask {

    public interface IOnSuccessListener {
        void onSuccess(boolean success, int dwRet);
    }

    private final GroupListManager mManager;
    private IOnSuccessListener mListener;
    private boolean mDone;
    private boolean mTold;
    private boolean mSuccess;
    private int mRet;

    public GroupListGetTask(GroupListManager manager) {
        this.mManager = manager;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TreeNode root = new TreeNode("root", null);
                for (String[] channel : IDpsdkCore.DPSDK_GetChannels(MyApplication.getInstance().getDpsdkCreatHandle())) {
                    TreeNode group = null;
                    for (TreeNode node : root.getChildren()) {
                        if (node.getText().equals(channel[0])) {
                            group = node;
                        }
                    }
                    if (group == null) {
                        group = new TreeNode(channel[0], null);
                        root.getChildren().add(group);
                    }
                    group.getChildren().add(new TreeNode(channel[2], new ChannelInfoExt(channel[1], channel[2])));
                }
                mManager.onTaskLoaded(root);
                finish(true, 0);
            }
        }).start();
    }

    public void setListener(IOnSuccessListener listener) {
        boolean tellNow;
        synchronized (this) {
            mListener = listener;
            tellNow = mDone && !mTold && listener != null;
            if (tellNow) {
                mTold = true;
            }
        }
        if (tellNow) {
            listener.onSuccess(mSuccess, mRet);
        }
    }

    private void finish(boolean success, int dwRet) {
        IOnSuccessListener listener;
        synchronized (this) {
            mDone = true;
            mSuccess = success;
            mRet = dwRet;
            listener = mListener;
            mTold = listener != null;
        }
        if (listener != null) {
            listener.onSuccess(success, dwRet);
        }
    }
}
