package com.evtenix.ousi.othersdks.jiankong;

/**
 * Loads the Dahua group tree on a worker thread into GroupListManager and reports the outcome
 * once: to the listener attached when it ends or, if none was attached yet, to the next one
 * attached. The camera SDK of this build (the DPSDK stand-in) holds no groups, so the tree is the
 * bare root.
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
