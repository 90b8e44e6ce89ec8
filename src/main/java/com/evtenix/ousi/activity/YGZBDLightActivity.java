/*
 * Controls a networked light whose address arrives as the curl extra. A color from GjColorPicker
 * is sent once the user lets go, with each 0-255 channel scaled into the light's value range. Each
 * of the two seek bars sends its value when released. Every send creates a fresh HttpDdcont on the
 * calling thread, and an encoding failure is only logged.
 */
package com.evtenix.ousi.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.HttpDdcont;
import com.evtenix.ousi.views.GjColorPicker;

import java.io.UnsupportedEncodingException;

public class YGZBDLightActivity extends Activity implements View.OnClickListener,
        GjColorPicker.OnColorChangedListener,SeekBar.OnSeekBarChangeListener {
    private ImageView btn_back;
    private GjColorPicker mColorPicker;
    /**
     * Top of the light value range; parseRGBtoLightValue maps channel value 255 to exactly this
     * number.
     */
    private int mRGBMax = 22222;
    private TextView g_light_name;
    public String dname;
    public String curl;
    private SeekBar bd_len_bai, bd_luan_bai;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only works before setContentView, so it has to run ahead of the
        // layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ygz_bd_light_activity);
        init();
        Bundle bundle = getIntent().getExtras();
        // Without extras, curl stays null and the name label keeps its layout text.
        if (bundle != null) {
            curl = bundle.getString("curl");
            dname = bundle.getString("dname");
            g_light_name.setText(dname);
        }

    }

    private void init() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        mColorPicker = (GjColorPicker) findViewById(R.id.light_color_picker);
        mColorPicker.setOnColorChangeListener(this);
        g_light_name = (TextView) findViewById(R.id.g_light_name);
        bd_len_bai = (SeekBar) findViewById(R.id.bd_len_bai);
        bd_luan_bai = (SeekBar) findViewById(R.id.bd_luan_bai);
        bd_len_bai.setOnSeekBarChangeListener(this);
        bd_luan_bai.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            // When CommonUtils.isFastClick reports a rapid repeat, the tap is dropped without
            // finishing.
            if (CommonUtils.isFastClick()) {
                return;
            }
            finish();
        }
    }

    @Override
    public void onColorChangeStart(View v, int color) {

    }

    @Override
    public void onColorChanged(View v, int color) {

    }

    @Override
    public void onColorChangeEnd(View v, int color) {
        // The start and in-progress callbacks are empty, so a drag across the picker sends only
        // the final color.
        int r, g, b;
        r = parseRGBtoLightValue(Color.red(color));
        g = parseRGBtoLightValue(Color.green(color));
        b = parseRGBtoLightValue(Color.blue(color));
        HttpDdcont bdDdcont = new HttpDdcont();
        try {
            bdDdcont.PostLight(r, g, b, curl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Scales a 0-255 color channel to the light value range.
     * @param color
     * @return 0-22222
     */
    private int parseRGBtoLightValue(int color) {
        // Multiplying before dividing keeps precision: 128 gives 22222*128/255 = 11154 after
        // integer division, and 255 gives 22222. The largest product, 22222*255 = 5666610, fits in
        // an int.
        return mRGBMax * color / 255;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only a release sends anything, since onProgressChanged is empty. Each bar puts its
        // progress in its own slot of PostLights and 0 in the other: bd_len_bai uses the first
        // slot and bd_luan_bai the second.
        HttpDdcont bdconn = new HttpDdcont();
        if (seekBar == bd_len_bai) {
            int k = bd_len_bai.getProgress();
            Log.i("deng", k + "");
            try {
                bdconn.PostLights(k, 0, curl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (seekBar == bd_luan_bai) {
            int l = bd_luan_bai.getProgress();
            Log.i("deng", l + "");
            try {
                bdconn.PostLights(0, l, curl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
