package com.evtenix.ousi.legacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.YGZKehuDetailActivty;
import com.evtenix.ousi.activity.YGZKehuGuanliActivty;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The other version's customer pool and store inspection, started as their callers start them. */
public class LegacyShopsTest extends BackendTest {

    /** Starts the screen as the old home grid (fragment/MainYGZFragmentNew) does, with its extras. */
    private static <T extends Activity> T start(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The texts of the view with the id in each shown row of the list, once it shows count rows. */
    private static List<String> column(ListView list, int count, int id) {
        waitFor(() -> list.getAdapter().getCount() == count && list.getChildCount() == count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void refresh() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publicPoolGuestTakenAsMyCustomerMovesToMyList() {
        signIn("13800000001");
        YGZKehuGuanliActivty screen = start(YGZKehuGuanliActivty.class, null);
        ListView list = screen.findViewById(R.id.nslGonghai);
        assertEquals(List.of("13900000011", "13900000012", "13900000013"), column(list, 3, R.id.tvPhone));
        assertEquals(List.of("iPhone", "华为", "小米"), column(list, 3, R.id.tvShouji));

        tap(screen.findViewById(R.id.rbWode));
        assertEquals(List.of("陈先生", "林女士"), column(list, 2, R.id.tvName));
        assertEquals(List.of("4", "2"), column(list, 2, R.id.tvCishu));

        tap(screen.findViewById(R.id.rbGonghai));
        column(list, 3, R.id.tvPhone);
        Activity card = open(screen, list.getChildAt(2).findViewById(R.id.llOther));
        assertEquals(YGZKehuDetailActivty.class, card.getClass());
        tap(card.findViewById(R.id.tvEditInfo));
        ((EditText) card.findViewById(R.id.etCustomName)).setText("赵女士");
        tap(card.findViewById(R.id.tvEditInfo));
        waitFor(() -> "赵女士".contentEquals(((TextView) card.findViewById(R.id.tvCustomName)).getText()));

        tap(screen.findViewById(R.id.rbWode));
        assertEquals(List.of("陈先生", "林女士", "赵女士"), column(list, 3, R.id.tvName));
        tap(screen.findViewById(R.id.rbGonghai));
        assertEquals(List.of("13900000011", "13900000012"), column(list, 2, R.id.tvPhone));
    }

    /** The phones in the order given that the list shows (the claim test may have taken one of them). */
    private static List<String> present(ListView list, String... order) {
        waitFor(() -> list.getAdapter().getCount() > 0 && list.getChildCount() == list.getAdapter().getCount());
        List<String> shown = column(list, list.getAdapter().getCount(), R.id.tvPhone);
        List<String> expected = new ArrayList<>();
        for (String phone : order) {
            if (shown.contains(phone)) {
                expected.add(phone);
            }
        }
        return expected;
    }

    @Test
    public void poolSortsByFirstArrivalThenByMinutesOnlineAndFlipsOnASecondTap() {
        signIn("13800000001");
        YGZKehuGuanliActivty screen = start(YGZKehuGuanliActivty.class, null);
        ListView list = screen.findViewById(R.id.nslGonghai);
        List<String> byArrival = present(list, "13900000012", "13900000011", "13900000013");
        int n = byArrival.size();

        tap(screen.findViewById(R.id.tvFirstTime));
        waitFor(() -> byArrival.equals(column(list, n, R.id.tvPhone)));
        tap(screen.findViewById(R.id.tvFirstTime));
        List<String> byArrivalUp = present(list, "13900000013", "13900000011", "13900000012");
        waitFor(() -> byArrivalUp.equals(column(list, n, R.id.tvPhone)));

        // a new column keeps the direction (now ascending); online time is ordered by minutes, not by its text
        tap(screen.findViewById(R.id.tvOnlineTime));
        List<String> byMinutes = present(list, "13900000012", "13900000011", "13900000013");
        waitFor(() -> byMinutes.equals(column(list, n, R.id.tvPhone)));
        tap(screen.findViewById(R.id.tvOnlineTime));
        List<String> byMinutesDown = present(list, "13900000013", "13900000011", "13900000012");
        waitFor(() -> byMinutesDown.equals(column(list, n, R.id.tvPhone)));
    }
}
