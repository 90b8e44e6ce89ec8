package com.evtenix.ousi.views.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.evtenix.ousi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with up to three linked wheels, a day/month toggle and a confirm button. Confirm
 * closes the popup and reports the three selected indexes. With linkage on, the second wheel
 * shows the list belonging to the first wheel's item and the third the list belonging to the
 * first two; with linkage off they show the lists at index 0. Ticking the toggle (month mode)
 * hides the third wheel, unticking shows it again, and the month listener is told either way.
 */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {

    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private final WheelView wvOption3;
    private final CheckBox cbToggle;

    private ArrayList<ArrayList<String>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;
    private boolean linkage;
    private boolean thirdHidden;

    private OnOptionsSelectListener optionsSelectListener;
    private OnoptionsOpenMonthsListener openMonthsListener;

    public OptionsPopupWindow(Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.pw_options, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        wvOption1 = (WheelView) rootView.findViewById(R.id.pwOptionsWheel1);
        wvOption2 = (WheelView) rootView.findViewById(R.id.pwOptionsWheel2);
        wvOption3 = (WheelView) rootView.findViewById(R.id.pwOptionsWheel3);
        cbToggle = (CheckBox) rootView.findViewById(R.id.pwOptionsToggle);
        rootView.findViewById(R.id.pwOptionsSubmit).setOnClickListener(this);
        cbToggle.setOnClickListener(this);

        wvOption1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (linkage) {
                    showSecondList();
                    showThirdList();
                }
            }
        });
        wvOption2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (linkage) {
                    showThirdList();
                }
            }
        });
    }

    public void setPicker(ArrayList<String> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<String> options1Items,
            ArrayList<ArrayList<String>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    public void setPicker(ArrayList<String> options1Items,
            ArrayList<ArrayList<String>> options2Items,
            ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
        this.mOptions2Items = options2Items;
        this.mOptions3Items = options3Items;
        this.linkage = linkage;
        wvOption1.setAdapter(new ListWheelAdapter(options1Items));
        showSecondList();
        showThirdList();
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        updateThirdVisibility();
    }

    /**
     * Selects the items of the first two wheels.
     */
    public void setSelectOptions(int option1, int option2) {
        wvOption1.setCurrentItem(option1);
        wvOption2.setCurrentItem(option2);
    }

    /**
     * Selects the items of all three wheels.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        setSelectOptions(option1, option2);
        wvOption3.setCurrentItem(option3);
    }

    /**
     * Hides (true) or shows (false) the third wheel. It only shows when a third list was set.
     */
    public void hiddenThird(boolean hidden) {
        thirdHidden = hidden;
        updateThirdVisibility();
    }

    /**
     * Hides (true) or shows (false) the month toggle.
     */
    public void hiddenAnyueBtn(boolean hidden) {
        cbToggle.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the toggle (ticked = month mode) without telling the month listener.
     */
    public void setToogleBtn(boolean checked) {
        cbToggle.setChecked(checked);
    }

    public void setToggleText(String text) {
        cbToggle.setText(text);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void setOnoptionsOpenMonthsListener(OnoptionsOpenMonthsListener openMonthsListener) {
        this.openMonthsListener = openMonthsListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pwOptionsToggle) {
            boolean checked = cbToggle.isChecked();
            hiddenThird(checked);
            if (openMonthsListener != null) {
                openMonthsListener.onOptionsOpenMonths(checked);
            }
        } else if (v.getId() == R.id.pwOptionsSubmit) {
            dismiss();
            if (optionsSelectListener != null) {
                optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(),
                        wvOption2.getCurrentItem(), wvOption3.getCurrentItem());
            }
        }
    }

    private void showSecondList() {
        if (mOptions2Items == null) {
            return;
        }
        int index = linkage ? wvOption1.getCurrentItem() : 0;
        wvOption2.setAdapter(new ListWheelAdapter(itemAt(mOptions2Items, index)));
    }

    private void showThirdList() {
        if (mOptions3Items == null) {
            return;
        }
        ArrayList<String> list = null;
        if (linkage) {
            list = itemAt(itemAt(mOptions3Items, wvOption1.getCurrentItem()), wvOption2.getCurrentItem());
        } else {
            list = itemAt(itemAt(mOptions3Items, 0), 0);
        }
        wvOption3.setAdapter(new ListWheelAdapter(list));
    }

    private void updateThirdVisibility() {
        wvOption3.setVisibility(mOptions3Items == null || thirdHidden ? View.GONE : View.VISIBLE);
    }

    private static <T> T itemAt(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * Wheel adapter over a list of strings (an empty wheel for null).
     */
    private static class ListWheelAdapter implements WheelAdapter {
        private final List<String> items;

        ListWheelAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public String getItem(int index) {
            if (items == null || index < 0 || index >= items.size()) {
                return null;
            }
            return items.get(index);
        }

        @Override
        public int getItemsCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getMaximumLength() {
            int max = 0;
            if (items != null) {
                for (String item : items) {
                    if (item != null) {
                        max = Math.max(max, item.length());
                    }
                }
            }
            return max;
        }
    }

    /**
     * Told the selected indexes when the confirm button is pressed.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    /**
     * Told when the user ticks (month mode) or unticks the toggle.
     */
    public interface OnoptionsOpenMonthsListener {
        void onOptionsOpenMonths(boolean checked);
    }
}
