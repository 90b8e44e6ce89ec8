package com.evtenix.ousi.othersdks.jiankong;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evtenix.ousi.R;

/**
 * Live view of one Dahua camera channel (extras channelName, channelId): the channel name over
 * the video surface.
 */
public class RealPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_play);
        TextView tvTitle = (TextView) findViewById(R.id.tvRealPlayTitle);
        tvTitle.setText(getIntent().getStringExtra("channelName"));
    }
}
