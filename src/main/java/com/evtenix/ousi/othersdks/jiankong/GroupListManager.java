package com.evtenix.ousi.othersdks.jiankong;

/**
 * Holds the Dahua group tree and the task that loads it, for the whole app.
 */
public class GroupListManager {

    private static final GroupListManager INSTANCE = new GroupListManager();

    private TreeNode mRootNode;
    private GroupListGetTask mTask;
    private boolean mFinish;

    public static GroupListManager getInstance() {
        return INSTANCE;
    }

    public synchronized TreeNode getRootNode() {
        return mRootNode;
    }

    public synchronized void setRootNode(TreeNode rootNode) {
        this.mRootNode = rootNode;
        if (rootNode == null) {
            mFinish = false;
        }
    }

    public synchronized GroupListGetTask getTask() {
        return mTask;
    }

    public synchronized void setTask(GroupListGetTask task) {
        this.mTask = task;
    }

    /**
     * True once a load has put a tree in place.
     */
    public synchronized boolean isFinish() {
        return mFinish;
    }

    /**
     * Starts a new load; it becomes the current task that listeners attach to.
     */
    public void startGroupListGetTask() {
        GroupListGetTask task = new GroupListGetTask(this);
        synchronized (this) {
            mTask = task;
        }
        task.start();
    }

    /**
     * Attaches the listener to the current load (told at once if it has already ended).
     */
    public void setGroupListGetListener(GroupListGetTask.IOnSuccessListener listener) {
        GroupListGetTask task = getTask();
        if (task != null) {
            task.setListener(listener);
        }
    }

    /**
     * Same as setGroupListGetListener.
     */
    public void setOnSuccessListener(GroupListGetTask.IOnSuccessListener listener) {
        setGroupListGetListener(listener);
    }

    synchronized void onTaskLoaded(TreeNode root) {
        mRootNode = root;
        mFinish = true;
    }
}
