/*
 * Hosts a full-screen layout and looks up its LandLayoutVideo player view; the player is not
 * configured or started here.
 */
package com.norvafen.jietu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.norvafen.LandLayoutVideo;
import com.evtenix.ousi.R;

public class FullScreenActivity extends AppCompatActivity {
    private LandLayoutVideo mShowPlayer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_activity);
        mShowPlayer=(LandLayoutVideo) findViewById(R.id.mShowPlayer);
    }

}
