package com.evtenix.ousi.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Photo grid of the customer-note editor: the report editor's grid, whose entries are the
 * "addImage" marker, an http: URL of a photo already on the server, or a local file path to upload.
 */
public class YGZSendPicAdapter extends YGZXJReportPicAdapter {

    public YGZSendPicAdapter(Context context, ArrayList<String> data) {
        super(context, data);
    }
}
