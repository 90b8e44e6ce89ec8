/*
 * Base callback for requests: subclasses must handle success, while failure by default wraps the
 * result under "resultData" in a what=0 message for the shared activity handler.
 */
package com.evtenix.ousi.utils;

import android.os.Bundle;
import android.os.Message;

import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;

public abstract class OnRequestComplete {

    public abstract void onRequestSuccess(SimpleJsonResult resultDate);

    public void onRequestFailed(SimpleJsonResult resultDate) {
        Bundle b = new Bundle();
        b.putSerializable("resultData",resultDate);
        Message m = new Message();
        m.what = 0;
        m.setData(b);
        // With no handler registered the failure message is dropped.
        if (BaseActivity.handler != null){
            BaseActivity.handler.sendMessage(m);
        }
    }
}
