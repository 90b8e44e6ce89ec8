/*
 * Builds and shows a three-wheel picker dialog at the bottom of the screen. The setters only store
 * values, and show() reads all of them while building a new dialog on each call, so settings must
 * be made before show(). Each wheel's value is an index into its label list. Submit turns the
 * three indexes back into labels and passes them to the listener. Cancel only closes the dialog.
 */
package com.evtenix.ousi.newtimedate.timepick;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A bottom dialog with three wheels (date, hour, minute; each a list of labels) under a bar with
 * cancel and submit. Submit reports the three selected labels to the OnAddressPickListener.
 */
public class MyTimePicker {
    private final Activity activity;
    private final ArrayList<String> firstList;
    private final ArrayList<String> secondList;
    private final ArrayList<String> thirdList;
    private OnAddressPickListener onAddressPickListener;

    /**
     * Defaults of 0 select the first label of each wheel.
     */
    private int selectedFirst;
    private int selectedSecond;
    private int selectedThird;
    private int titleTextSize = 16;
    private int textSize = 16;
    private int textColor = Color.BLACK;
    private int topBackgroundColor = Color.WHITE;
    private int lineColor = Color.LTGRAY;
    private int submitTextColor = Color.BLACK;
    private String cancelText = "取消";
    private String submitText = "确定";

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    public MyTimePicker(Activity activity, ArrayList<String> firstList, ArrayList<String> secondList,
                        ArrayList<String> thirdList) {
        this.activity = activity;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
    }

    public void setOnAddressPickListener(OnAddressPickListener onAddressPickListener) {
        this.onAddressPickListener = onAddressPickListener;
    }

    /** Indexes of the labels selected when the picker opens. */
    public void setSelectedItem(int first, int second, int third) {
        selectedFirst = first;
        selectedSecond = second;
        selectedThird = third;
    }

    /** Text size (sp) of the cancel and submit texts. */
    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setTopBackgroundColor(int topBackgroundColor) {
        this.topBackgroundColor = topBackgroundColor;
    }

    /** Text size (sp) of the wheels. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    /** Colour of the line between the bar and the wheels. */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /** Text colour of the wheels and of the cancel text. */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * A new dialog is built on each call. Changing a setting while it is open does not affect it.
     */
    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        // 12 dp in pixels: at density 3 the padding is 36 px.
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setBackgroundColor(topBackgroundColor);
        TextView cancel = barText(cancelText, textColor, padding);
        View space = new View(activity);
        TextView submit = barText(submitText, submitTextColor, padding);
        top.addView(cancel);
        // The zero-width space with weight 1 takes the free width, which keeps cancel at the left
        // edge and submit at the right.
        top.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        top.addView(submit);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(activity);
        line.setBackgroundColor(lineColor);
        // The line is at least 1 px high: density 0.75 gives 1 px, and density 2.5 gives 2 px.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker first = wheel(firstList, selectedFirst);
        final NumberPicker second = wheel(secondList, selectedSecond);
        final NumberPicker third = wheel(thirdList, selectedThird);
        // Weights 2:1:1 give the date wheel half the width. On a 1080 px wide window the wheels
        // are 540, 270 and 270 px.
        wheels.addView(first, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        wheels.addView(second, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(third, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel values are indexes from 0 to size-1, so get(value) returns the label
                // shown. With no listener set, submit only closes the dialog.
                dialog.dismiss();
                if (onAddressPickListener != null) {
                    onAddressPickListener.onAddressPicked(firstList.get(first.getValue()),
                            secondList.get(second.getValue()), thirdList.get(third.getValue()));
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Gravity and full width set on the window are what make the dialog a bottom sheet instead
        // of a centred box.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView barText(String text, int color, int padding) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * Each list needs at least one label: an empty list makes the maximum -1, which NumberPicker
     * rejects.
     */
    private NumberPicker wheel(ArrayList<String> labels, int selected) {
        NumberPicker picker = new NumberPicker(activity);
        // Keeps the wheel's inner text field from taking focus, so no keyboard appears and the
        // labels cannot be edited.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        picker.setMaxValue(labels.size() - 1);
        picker.setDisplayedValues(labels.toArray(new String[0]));
        // Wrapping is off before setValue, so an out-of-range index is clamped rather than
        // wrapped. Index 30 on a 24-label wheel selects 23.
        picker.setWrapSelectorWheel(false);
        picker.setValue(selected);
        // The text colour and size setters of NumberPicker exist only from API 29. Older devices
        // keep the theme's wheel look.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(textColor);
            // The sp size is converted to pixels because this setter takes pixels. At scale 3, 16
            // sp becomes 48 px.
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    activity.getResources().getDisplayMetrics()));
        }
        return picker;
    }
}
