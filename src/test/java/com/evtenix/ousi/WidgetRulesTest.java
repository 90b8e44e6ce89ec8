/*
 * Checks two shared helpers under Robolectric: the linked three-wheel OptionsPopupWindow picker
 * and CommonUtils.getImageUrl. The picker test feeds nested year, month and day lists, presets a
 * selection, clicks the submit and toggle views in the popup's content view and reads what the
 * listeners captured. The URL test sets the picture server and passes absolute, relative and null
 * paths.
 */
package com.evtenix.ousi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the shared widgets and helpers that many screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * Builds a mutable ArrayList, the type setPicker takes, instead of the fixed-size list
     * Arrays.asList returns.
     */
    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void linkedPickerReportsTheChosenIndicesAndTheMonthToggleHidesTheThirdWheel() {
        OptionsPopupWindow picker = new OptionsPopupWindow(RuntimeEnvironment.getApplication());
        // Month lists are indexed by year position: year 0 ("2025") has one month, year 1 ("2026")
        // has three.
        ArrayList<ArrayList<String>> months = new ArrayList<>();
        months.add(list("01月"));
        months.add(list("01月", "02月", "03月"));
        // Day lists are indexed by year, then month; year 1, month 2 ("03月") holds two days, so
        // setSelectOptions(1, 2, 1) lands on day "2".
        ArrayList<ArrayList<ArrayList<String>>> days = new ArrayList<>();
        days.add(new ArrayList<>(Arrays.asList(list("1"))));
        days.add(new ArrayList<>(Arrays.asList(list("1"), list("1"), list("1", "2"))));
        picker.setPicker(list("2025", "2026"), months, days, true);
        // One-slot arrays act as mutable holders because the lambdas can only capture effectively
        // final locals.
        int[] chosen = new int[3];
        boolean[] monthMode = new boolean[1];
        picker.setOnoptionsSelectListener((o1, o2, o3) -> {
            chosen[0] = o1;
            chosen[1] = o2;
            chosen[2] = o3;
        });
        picker.setOnoptionsOpenMonthsListener(checked -> monthMode[0] = checked);
        picker.setSelectOptions(1, 2, 1);

        View root = picker.getContentView();
        root.findViewById(R.id.pwOptionsSubmit).performClick();
        assertArrayEquals(new int[] {1, 2, 1}, chosen);

        root.findViewById(R.id.pwOptionsToggle).performClick();
        // The toggle reports true to the months listener and hides the third (day) wheel.
        assertEquals(true, monthMode[0]);
        assertEquals(View.GONE, root.findViewById(R.id.pwOptionsWheel3).getVisibility());
    }

    @Test
    public void imageUrlsKeepFullAddressesAndPrefixRelativePaths() {
        SharePreUser.getInstance().setServerPicUrl("http://127.0.0.1:1");
        assertEquals("https://cdn.example/a.png", CommonUtils.getImageUrl("https://cdn.example/a.png"));
        assertEquals("http://127.0.0.1:1/upload/a.png", CommonUtils.getImageUrl("/upload/a.png"));
        assertEquals("", CommonUtils.getImageUrl(null));
    }
}
