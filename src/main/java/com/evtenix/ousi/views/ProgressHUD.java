/*
 * A centred spinner dialog with an optional message is kept as one shared static instance. show
 * reuses that instance while it is showing and only updates its message. Otherwise it builds a new
 * dialog with the ProgressHUD theme, dims the background to 0.2 and shows it. The spinner drawable
 * is set and started when the window's focus changes. Calling dismiss on any instance also closes
 * the shared one.
 */
package com.evtenix.ousi.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenix.ousi.R;

public class ProgressHUD extends Dialog {
	/**
	 * Holds the dialog last built by show; it is replaced only when show runs while it is not
	 * showing, and dismiss does not clear it.
	 */
	private static ProgressHUD dialoghud;
	public ProgressHUD(Context context) {
		super(context);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		imageView.setBackgroundResource(R.drawable.progress_hud_spinner);

		AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
		spinner.start();
	}

	public void setMessage(CharSequence message) {
		// A null or empty message changes nothing, so a reused dialog keeps its earlier text.
		if (message != null && message.length() > 0) {
			findViewById(R.id.message).setVisibility(View.VISIBLE);
			TextView txt = (TextView) findViewById(R.id.message);
			txt.setText(message);
			txt.invalidate();
		}
	}

    public ProgressHUD(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressHUD show(Context context, int message) {
        String msg = context.getString(message).toString();
        return show(context, msg);
    }

    public static ProgressHUD show(Context context, String message) {
        // Shows from outside are always cancelable by the back key with no cancel listener;
        // outside touches are blocked further down.
        return show(context, message, true, true, null);
    }

    private static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Example: show with "Loading" and then show with "Saving" while the first is up gives one
        // dialog whose text becomes "Saving".
        if (dialoghud != null && dialoghud.isShowing()) {
            dialoghud.setMessage(message);
            return dialoghud;
        }
        
        dialoghud = new ProgressHUD(context, R.style.ProgressHUD);
        dialoghud.setTitle("");
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        dialoghud.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoghud.setContentView(R.layout.view_progress_hud);
        if (message == null || message.length() == 0) {
            dialoghud.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialoghud.findViewById(R.id.message);
            txt.setText(message);
        }
        dialoghud.setCancelable(cancelable);
        dialoghud.setOnCancelListener(cancelListener);
        dialoghud.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialoghud.setCanceledOnTouchOutside(false);
        // Gravity was written into the same attributes object above; setAttributes applies it
        // together with the dim amount.
        WindowManager.LayoutParams lp = dialoghud.getWindow().getAttributes();
        lp.dimAmount = 0.2f;//透明度
        dialoghud.getWindow().setAttributes(lp);
        dialoghud.show();
        return dialoghud;
    }

    @Override
    public void dismiss() {
        // Also closes the shared instance if it is another dialog. Skipping this instance stops the
        // call repeating on itself.
        super.dismiss();
        if (dialoghud != null && dialoghud != this && dialoghud.isShowing()) {
            dialoghud.dismiss();
        }
    }
}
