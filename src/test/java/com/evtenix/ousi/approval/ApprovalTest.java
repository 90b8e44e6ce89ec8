/*
 * Drives the request and approval screens end to end against a running back end whose address
 * comes from the "ousi.server" system property. Each test signs in as one of three accounts, walks
 * screens by tapping views and opening the activities they start, and reads lists, detail screens,
 * home cards and banners. Picker screens hand their results back through answer, and screens that
 * relaunch an existing activity with CLEAR_TOP are delivered through returnTo. Some tests confirm
 * the stored state with read, which queries the server over HTTP under another account's session.
 * Submitting, refusing, approving and dismissing cards all change server data.
 */
package com.evtenix.ousi.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.ApprovalActivity;
import com.evtenix.ousi.activity.MyAskActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Requests and approvals: leave and overtime requests, my requests, the home cards, approving, the record. */
public class ApprovalTest extends BackendTest {

    @Test
    public void leaveRequestWithTypeHandoverColleagueDaysAndTimesIsListedAsPending() throws IOException {
        // The leave type is chosen in a separate picker activity; the form shows it only after
        // answer delivers the picker's result.
        Activity form = open(approvals("13800000001"), R.id.ll_qinjia);
        Activity picker = open(form, form.findViewById(R.id.rlLeaveType));
        tap(picker.findViewById(R.id.tvMarryLeave));
        answer(form, picker);
        picker = open(form, form.findViewById(R.id.rlWorkAgent));
        ((EditText) picker.findViewById(R.id.etLeaveName)).setText("王");
        PopupWindow before = latestPopup();
        tap(picker.findViewById(R.id.tvLeaveNameTure));
        waitFor(() -> latestPopup() != before);
        tap(row(popup(), R.id.pupList, 0).findViewById(R.id.tvLeaveName));
        answer(form, picker);
        // pickTime(2, 9) means two days from today at 09:00, which the stored startdate check
        // below expects.
        tap(form.findViewById(R.id.rlStartTime));
        pickTime(2, 9);
        tap(form.findViewById(R.id.rlEndTime));
        pickTime(3, 18);
        picker = open(form, form.findViewById(R.id.rlLeaveDayNum));
        ((EditText) picker.findViewById(R.id.etLeaveName)).setText("2");
        tap(picker.findViewById(R.id.tvLeaveNameTure));
        answer(form, picker);
        ((EditText) form.findViewById(R.id.etLeave)).setText("回老家办婚礼");
        assertEquals("婚假", text(form, R.id.tvLeaveType));
        assertEquals("王五", text(form, R.id.tvLeaveName));

        // Submitting opens the my-requests screen directly, where the new request must appear as
        // pending.
        Activity mine = open(form, form.findViewById(R.id.tvSubmit));

        assertTrue(mine instanceof MyAskActivity);
        View row = rowWithTitle(mine, R.id.rv_approval, "张三的婚假");
        assertEquals("审批中", text(row, R.id.tv_condition));
        assertEquals("2天", text(row, R.id.tv_duration));
        // Reads the approver's list of applications from the server and takes the first leave of
        // type 婚假 to check the stored fields.
        JSONObject stored = (JSONObject) read("13800000002", "/app/kaoqin/showUserApplications")
                .getJSONObject("data").getJSONArray("appLeavesManager").stream()
                .filter(l -> "婚假".equals(((JSONObject) l).getString("type"))).findFirst().get();
        assertEquals("王五", stored.getString("agent_name"));
        // LocalDate.toString gives yyyy-MM-dd, so the expected value is that date followed by "
        // 09:00:00".
        assertEquals(LocalDate.now().plusDays(2) + " 09:00:00", stored.getString("startdate"));
        assertEquals(LocalDate.now().plusDays(3) + " 18:00:00", stored.getString("enddate"));
        assertEquals("回老家办婚礼", stored.getString("remark"));
    }

    @Test
    public void overtimeRequestWithTypeTimesAndHoursIsListedAsPending() {
        Activity form = open(approvals("13800000001"), R.id.ll_jiaban);
        Activity picker = open(form, form.findViewById(R.id.rlOvertimeJobs));
        tap(picker.findViewById(R.id.tvHolidayOvertime));
        answer(form, picker);
        tap(form.findViewById(R.id.rlStartTime));
        // Both times fall on day 1 (tomorrow), 18:00 to 21:00, matching the 3 hours entered below.
        pickTime(1, 18);
        tap(form.findViewById(R.id.rlEndTime));
        pickTime(1, 21);
        picker = open(form, form.findViewById(R.id.rlOvertimeHour));
        ((EditText) picker.findViewById(R.id.etOvertime)).setText("3");
        tap(picker.findViewById(R.id.tvOvertimeTure));
        answer(form, picker);
        ((EditText) form.findViewById(R.id.etOvertime)).setText("周末搬机房");

        Activity mine = open(form, form.findViewById(R.id.tvSubmit));

        assertTrue(mine instanceof MyAskActivity);
        View row = rowWithTitle(mine, R.id.rv_approval, "张三的休息日加班");
        assertEquals("审批中", text(row, R.id.tv_condition));
        assertEquals("3小时", text(row, R.id.tv_duration));
    }

    @Test
    public void myRequestsAreFilteredByTypeAndStatusAndOneOpensInDetail() {
        Activity approval = approvals("13800000001");
        Activity mine = open(approval, R.id.ll_my_ask);
        // Type and status filter together: leave plus withdrawn leaves exactly one row.
        filter(mine, R.id.tv_qinjia, R.id.tv_repeal);
        assertEquals(Arrays.asList("张三的年假"), titles(mine, R.id.rv_approval));
        filter(mine, R.id.tv_jiaban, R.id.tv_not_pass);
        assertEquals(Arrays.asList("张三的节假日加班"), titles(mine, R.id.rv_approval));

        Activity detail = open(mine, rowWithTitle(mine, R.id.rv_approval, "张三的节假日加班"));

        assertEquals("JB20240515001", text(detail, R.id.tv_number));
        assertEquals("审批驳回", text(detail, R.id.tv_isShenpi));
        assertEquals("驳回理由:", text(detail, R.id.tv_jiaban));
        assertEquals("上线推迟到下周，无需加班", text(detail, R.id.tv_jiaban_reason));
        assertEquals("李四", text(detail, R.id.tv_approver_name));
        assertEquals("2024-05-15 18:30:00", text(detail, R.id.tv_approval_time));
        // Buttons to approve or refuse stay hidden on the applicant's own request.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_btn).getVisibility());
        tap(approval.findViewById(R.id.ll_col));
        // The back view on the approvals screen finishes it.
        assertTrue(approval.isFinishing());
    }

    @Test
    public void remindingOnTheHomeCardLeavesTheApproverAMessage() throws IOException {
        MainActivity main = signIn("13800000001");
        View card = cards(main).get("张三的事假");
        assertEquals("提醒审批", text(card, R.id.tv_call_shenpi));

        // Tapping 提醒审批 asks the server to message the approver; the approver's message list is
        // then read to find the reminder body.
        tap(card.findViewById(R.id.tv_call_shenpi));

        waitFor(() -> "提醒成功，请耐心等候审核".equals(banner(main)));
        JSONArray messages = read("13800000002", "/appsession/msg/getUserMsgs?limit=20&page=1").getJSONArray("rows");
        assertTrue(messages.toString(), messages.stream().anyMatch(
                m -> "张三提醒您审批事假申请".equals(((JSONObject) m).getString("body"))));
    }

    @Test
    public void iKnowOnAFinishedCardHidesItFromTheNextRead() {
        MainActivity main = signIn("13800000001");
        View card = cards(main).get("张三的节假日加班");
        assertEquals("我知道了", text(card, R.id.tv_call_shenpi));
        // The home builds a new adapter after reloading, so a different adapter instance signals
        // the cards were read again.
        PagerAdapter before = ((ViewPager) main.findViewById(R.id.vp_shenpi)).getAdapter();

        tap(card.findViewById(R.id.tv_call_shenpi));

        waitFor(() -> ((ViewPager) main.findViewById(R.id.vp_shenpi)).getAdapter() != before);
        Map<String, View> after = cards(main);
        assertFalse(after.containsKey("张三的节假日加班"));
        assertTrue(after.containsKey("张三的事假"));
        // A fresh sign-in reads the cards from the server, so the dismissed card staying absent
        // shows the dismissal was stored.
        assertFalse(cards(signIn("13800000001")).containsKey("张三的节假日加班"));
    }

    @Test
    public void approverRefusesWithAReasonAndTheApplicantSeesStatusDealerAndDate() {
        MainActivity manager = signIn("13800000002");
        Activity detail = open(manager, cards(manager).get("王五的调休").findViewById(R.id.rl_detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_btn).getVisibility());
        // A refusal needs a reason: confirming with an empty field shows a banner and keeps the
        // opinion screen open.
        Activity opinion = open(detail, detail.findViewById(R.id.bt_refuse));
        tap(opinion.findViewById(R.id.ll_confirm));
        assertEquals("请填写拒绝理由！", banner(opinion));
        assertFalse(opinion.isFinishing());
        ((EditText) opinion.findViewById(R.id.et_opinion)).setText("月底项目上线，请改期");

        tap(opinion.findViewById(R.id.ll_confirm));

        waitFor(opinion::isFinishing);
        assertEquals("已拒绝该申请", banner(opinion));
        // Delivers the opinion result to the detail screen, which finishes on receiving it.
        answer(detail, opinion);
        assertTrue(detail.isFinishing());
        // The third account owns this request, and its list and detail must now show the refusal,
        // its reason, the approver and today's date.
        Activity mine = open(approvals("13800000003"), R.id.ll_my_ask);
        assertEquals("审批驳回", text(rowWithTitle(mine, R.id.rv_approval, "王五的调休"), R.id.tv_condition));
        Activity seen = open(mine, rowWithTitle(mine, R.id.rv_approval, "王五的调休"));
        assertEquals("审批驳回", text(seen, R.id.tv_isShenpi));
        assertEquals("驳回理由:", text(seen, R.id.tv_qingjia));
        assertEquals("月底项目上线，请改期", text(seen, R.id.tv_qinjia_reason));
        assertEquals("李四", text(seen, R.id.tv_approver_name));
        assertTrue(text(seen, R.id.tv_approval_time).startsWith(LocalDate.now().toString()));
    }

    @Test
    public void approvalRecordListsPendingAndDoneAndSearchesByNameTypeAndResult() {
        Activity record = open(approvals("13800000002"), R.id.ll_approval_record);
        List<String> pending = titles(record, R.id.rv_approval_content);
        assertTrue(pending.toString(), pending.contains("张三的事假"));
        // The pending tab's label carries the row count, e.g. "待审批(3)" for three rows.
        assertEquals("待审批(" + pending.size() + ")", text(record, R.id.rb_not_approval));
        tap(record.findViewById(R.id.rb_already_approval));
        // The done tab's label changes once its list has loaded, which is what this waits for.
        waitFor(() -> text(record, R.id.rb_already_approval).startsWith("已审批("));
        List<String> done = titles(record, R.id.rv_approval_content);
        assertTrue(done.toString(), done.containsAll(Arrays.asList("张三的病假", "张三的节假日加班")));

        Activity search = open(record, record.findViewById(R.id.tv_search));
        ((EditText) search.findViewById(R.id.et_search)).setText("张三");
        // Enter in the search field submits; the search screen then relaunches the record screen
        // with CLEAR_TOP.
        search.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        returnTo(record, search);
        List<String> byName = titles(record, R.id.rv_approval_content);
        assertTrue(byName.toString(), byName.containsAll(Arrays.asList("张三的病假", "张三的节假日加班")));
        assertTrue(byName.toString(), byName.stream().allMatch(t -> t.startsWith("张三的")));

        search = open(record, record.findViewById(R.id.tv_search));
        // Filters the done tab to refused results only.
        tap(search.findViewById(R.id.tv_shenpi_disagree));
        returnTo(record, search);
        List<String> refused = titles(record, R.id.rv_approval_content);
        assertTrue(refused.toString(), refused.contains("张三的节假日加班"));
        assertFalse(refused.toString(), refused.contains("张三的病假"));
        // The tab label count follows the filtered list, not the unfiltered total.
        assertEquals("已审批(" + refused.size() + ")", text(record, R.id.rb_already_approval));

        tap(record.findViewById(R.id.rb_not_approval));
        waitFor(() -> text(record, R.id.rb_not_approval).startsWith("待审批("));
        // a name typed, then 取消: the list keeps to that name
        search = open(record, record.findViewById(R.id.tv_search));
        ((EditText) search.findViewById(R.id.et_search)).setText("王五");
        tap(search.findViewById(R.id.ll_cancel));
        returnTo(record, search);
        // After the hand-over the record screen's intent carries the typed name in the "name"
        // extra.
        assertEquals("王五", record.getIntent().getStringExtra("name"));
        waitFor(() -> titles(record, R.id.rv_approval_content).stream().allMatch(t -> t.startsWith("王五的")));
        search = open(record, record.findViewById(R.id.tv_search));
        // On the pending tab the search screen hides the status choices.
        assertEquals(View.GONE, search.findViewById(R.id.rl_status).getVisibility());
        tap(search.findViewById(R.id.tv_qingjia));
        returnTo(record, search);
        RecyclerView list = record.findViewById(R.id.rv_approval_content);
        assertTrue(titles(record, R.id.rv_approval_content).contains("张三的事假"));
        // Every row of the leave-filtered pending list must show the leave label and the pending
        // status.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(record.getWindow().getDecorView(), R.id.rv_approval_content, i);
            assertEquals("请假类型:", text(row, R.id.tv_type_situation));
            assertEquals("审批中", text(row, R.id.tv_condition));
        }
    }

    @Test
    public void onlyTheApproverMayDecideAndADecidedRequestOffersNoButtons() {
        Activity mine = open(approvals("13800000001"), R.id.ll_my_ask);
        // The applicant's own pending request offers no approve or refuse buttons.
        Activity own = open(mine, rowWithTitle(mine, R.id.rv_approval, "张三的考勤异常申诉"));
        assertEquals("审批中", text(own, R.id.tv_isShenpi));
        assertEquals(View.GONE, own.findViewById(R.id.ll_btn).getVisibility());

        Activity record = open(approvals("13800000002"), R.id.ll_approval_record);
        Activity detail = open(record, rowWithTitle(record, R.id.rv_approval_content, "张三的考勤异常申诉"));
        assertEquals("17分钟", text(detail, R.id.tv_yichang_minutues));
        // The approver sees the buttons on the same request, along with its 17 minutes of
        // exception.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_btn).getVisibility());
        Activity opinion = open(detail, detail.findViewById(R.id.bt_agreed));
        // The agree reason is optional, so confirming with an empty field succeeds.
        assertEquals("请输入同意理由(非必填)", ((EditText) opinion.findViewById(R.id.et_opinion)).getHint().toString());
        tap(opinion.findViewById(R.id.ll_confirm));
        waitFor(opinion::isFinishing);
        assertEquals("已同意该申请", banner(opinion));

        tap(record.findViewById(R.id.rb_already_approval));
        waitFor(() -> text(record, R.id.rb_already_approval).startsWith("已审批("));
        assertFalse(titles(record, R.id.rv_approval_content).isEmpty());
        // Once agreed, the request is on the done tab with 审批通过, today's date and no buttons.
        Activity decided = open(record, rowWithTitle(record, R.id.rv_approval_content, "张三的考勤异常申诉"));
        assertEquals("审批通过", text(decided, R.id.tv_isShenpi));
        assertTrue(text(decided, R.id.tv_approval_time).startsWith(LocalDate.now().toString()));
        assertEquals(View.GONE, decided.findViewById(R.id.ll_btn).getVisibility());
    }

    @Test
    public void oneTapAgreeOnTheManagersCardApprovesAndBothCardsThenOfferIKnow() {
        MainActivity manager = signIn("13800000002");
        View card = cards(manager).get("张三的工作日加班");
        // On the approver's home, a pending card offers one-tap agreement.
        assertEquals("一键同意", text(card, R.id.tv_call_shenpi));
        PagerAdapter before = ((ViewPager) manager.findViewById(R.id.vp_shenpi)).getAdapter();

        tap(card.findViewById(R.id.tv_call_shenpi));

        waitFor(() -> ((ViewPager) manager.findViewById(R.id.vp_shenpi)).getAdapter() != before);
        assertEquals("已同意该申请", banner(manager));
        assertEquals("我知道了", text(cards(manager).get("张三的工作日加班"), R.id.tv_call_shenpi));
        // After agreeing, both the approver's and the applicant's cards offer only 我知道了.
        assertEquals("我知道了", text(cards(signIn("13800000001")).get("张三的工作日加班"), R.id.tv_call_shenpi));
    }

    @Test
    public void leaveFormAndItsPickersGiveTheirOwnMessages() {
        Activity form = open(approvals("13800000001"), R.id.ll_qinjia);
        // An empty form is rejected with 请完善信息 before any other check.
        tap(form.findViewById(R.id.tvSubmit));
        assertEquals("请完善信息", banner(form));
        tap(form.findViewById(R.id.rlStartTime));
        // End 10:00 before start 14:00 on the same day; with no hours entered the length check
        // fires first, and the order check only after 4 hours are given.
        pickTime(1, 14);
        tap(form.findViewById(R.id.rlEndTime));
        pickTime(1, 10);
        tap(form.findViewById(R.id.tvSubmit));
        assertEquals("请填写假时长", banner(form));

        Activity picker = open(form, form.findViewById(R.id.rlLeaveHourNum));
        tap(picker.findViewById(R.id.tvLeaveNameTure));
        // Confirming the picker with nothing typed shows 请输入相关信息 and keeps it open.
        assertEquals("请输入相关信息", banner(picker));
        ((EditText) picker.findViewById(R.id.etLeaveName)).setText("4");
        tap(picker.findViewById(R.id.tvLeaveNameTure));
        answer(form, picker);
        assertEquals("4小时", text(form, R.id.tvLeaveHour));
        tap(form.findViewById(R.id.tvSubmit));
        waitFor(() -> "结束时间不能早于开始时间".equals(banner(form)));
        // A rejected submit starts no other screen.
        assertNull(shadowOf(form).getNextStartedActivity());

        picker = open(form, form.findViewById(R.id.rlWorkAgent));
        EditText name = picker.findViewById(R.id.etLeaveName);
        name.setText("赵");
        tap(picker.findViewById(R.id.tvLeaveNameTure));
        // Copied into a separate local because picker is reassigned and the lambda needs an
        // effectively final variable.
        Activity agentPicker = picker;
        waitFor(() -> "未找到该员工信息".equals(banner(agentPicker)));
        PopupWindow before = latestPopup();
        name.setText("王");
        tap(picker.findViewById(R.id.tvLeaveNameTure));
        waitFor(() -> latestPopup() != before);
        assertEquals("王五", text(row(popup(), R.id.pupList, 0), R.id.tvLeaveName));
        tap(name);
        name.setText("李");
        tap(picker.findViewById(R.id.tvLeaveNameTure));
        // Searching again may reuse the same popup, so this waits for it to be showing instead of
        // for a new instance.
        waitFor(() -> latestPopup().isShowing());
        assertEquals("李四", text(row(popup(), R.id.pupList, 0), R.id.tvLeaveName));
    }

    @Test
    public void overtimeFormGivesItsOwnMessages() {
        Activity form = open(approvals("13800000001"), R.id.ll_jiaban);
        tap(form.findViewById(R.id.tvSubmit));
        assertEquals("请完善信息", banner(form));
        tap(form.findViewById(R.id.rlStartTime));
        // Day 0 is today, 19:00 to 21:00; submitting without hours gives the form's own message
        // 请请假时长.
        pickTime(0, 19);
        tap(form.findViewById(R.id.rlEndTime));
        pickTime(0, 21);
        tap(form.findViewById(R.id.tvSubmit));
        assertEquals("请请假时长", banner(form));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in and goes home > 考勤 > ⚙ > 审批, returning the 审批 screen. */
    private static Activity approvals(String mobile) {
        MainActivity main = signIn(mobile);
        Activity kaoqin = open(main, main.findViewById(R.id.btn_checking));
        // The header's right image opens a popup whose tvKaoqinShenpi item starts the approval
        // screen.
        tap(kaoqin.findViewById(R.id.ivHeadRightImage));
        Activity approval = open(kaoqin, popup().findViewById(R.id.tvKaoqinShenpi));
        assertTrue(approval instanceof ApprovalActivity);
        return approval;
    }

    private static PopupWindow latestPopup() {
        // Robolectric records the most recent popup on the application; comparing instances tells
        // when a new one appears.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The content of the latest popup window. */
    private static View popup() {
        return latestPopup().getContentView();
    }

    private static Activity open(Activity from, int viewId) {
        return open(from, from.findViewById(viewId));
    }

    /** Hands the finished picker's result to the screen that started it, as Android does. */
    private static void answer(Activity from, Activity picker) {
        // The picker must already have finished; its result code and intent are replayed onto the
        // opener through receiveResult, as the system would do for onActivityResult.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** In the open time picker: the day (0 = today) and the hour, minute 00, then 完成. */
    private static void pickTime(int day, int hour) {
        // The wheels are found in layout order: day, hour, minute.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        List<TextView> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels, texts);
        wheels.get(0).setValue(day);
        // Wheel values sit one above the time they show: pickTime(2, 9) sets day 2, hour wheel 10
        // and minute wheel 1, read as 09:00.
        wheels.get(1).setValue(hour + 1);
        wheels.get(2).setValue(1);
        // Taps every TextView whose text is 完成.
        for (TextView text : texts) {
            if ("完成".contentEquals(text.getText())) {
                tap(text);
            }
        }
    }

    /**
     * Walks depth-first in child order; NumberPicker is tested before ViewGroup, so a wheel is
     * collected whole and its inner views are not.
     */
    private static void collect(View view, List<NumberPicker> wheels, List<TextView> texts) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels, texts);
            }
        }
    }

    /** Opens the filter of 我的申请, picks the type and the status, confirms, and waits for the new list. */
    private static void filter(Activity mine, int typeId, int statusId) {
        tap(mine.findViewById(R.id.ll_shaixuan));
        View choices = popup();
        tap(choices.findViewById(typeId));
        tap(choices.findViewById(statusId));
        RecyclerView.Adapter<?> adapter = ((RecyclerView) mine.findViewById(R.id.rv_approval)).getAdapter();
        int[] changes = new int[1];
        // Registered before confirming so the onChanged from the reload is counted; registering
        // afterwards could miss it.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        tap(choices.findViewById(R.id.tv_confirm));
        waitFor(() -> changes[0] > 0);
    }

    /** The titles of the list's rows, in order. */
    private static List<String> titles(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row goes through row, which scrolls it into view, because a RecyclerView only
            // lays out rows on screen.
            titles.add(text(row(activity.getWindow().getDecorView(), listId, i), R.id.tv_title));
        }
        return titles;
    }

    /** The row of the list with the title. */
    private static View rowWithTitle(Activity activity, int listId, String title) {
        List<String> titles = titles(activity, listId);
        assertTrue(titles + " has no " + title, titles.contains(title));
        // Takes the first row with that title, as indexOf does.
        return row(activity.getWindow().getDecorView(), listId, titles.indexOf(title));
    }

    /** The home's application cards by title, once they have come (each page is shown in turn). */
    private static Map<String, View> cards(Activity main) {
        ViewPager pager = main.findViewById(R.id.vp_shenpi);
        waitFor(() -> pager.getAdapter() != null);
        Map<String, View> cards = new LinkedHashMap<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Makes each page current and idles the main looper so the pager lays it out.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The pager also keeps neighbouring pages as children, so the current page is picked
            // by its progress label, e.g. "(2/5)" for index 1 of five cards.
            String progress = "(" + (i + 1) + "/" + pager.getAdapter().getCount() + ")";
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                if (progress.equals(text(page, R.id.tv_shenpi_jindu))) {
                    cards.put(text(page, R.id.tv_apply_event), page);
                }
            }
        }
        return cards;
    }

    /**
     * The screen below gets the intent that the top one starts with CLEAR_TOP, as Android delivers
     * it: the top one closes and the one below receives it in onNewIntent.
     */
    private static void returnTo(Activity below, Activity top) {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes and returns the next started intent, so this polls until
        // the top screen has started one.
        waitFor(() -> (intent[0] = shadowOf(top).getNextStartedActivity()) != null);
        assertEquals(below.getClass().getName(), intent[0].getComponent().getClassName());
        assertTrue((intent[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(top.isFinishing());
        // Calls onNewIntent on the lower screen directly, standing in for the system's CLEAR_TOP
        // hand-over, then settles.
        new Instrumentation().callActivityOnNewIntent(below, intent[0]);
        settle();
    }

    /** What the server answers the user at the path now, asked over HTTP with a session of his own. */
    private static JSONObject read(String mobile, String path) throws IOException {
        String base = System.getProperty("ousi.server");
        HttpURLConnection signin = (HttpURLConnection) new URL(base + "/app/signin?mobile=" + mobile
                + "&password=123456").openConnection();
        // Keeps only the name=value part of the first Set-Cookie header and sends it back as the
        // Cookie; every account signs in with password 123456.
        String session = signin.getHeaderField("Set-Cookie").split(";")[0];
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestProperty("Cookie", session);
        try (InputStream in = connection.getInputStream()) {
            // Parses the whole body as UTF-8 JSON.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The row at the position of the list (RecyclerView or ListView) with the id, scrolled into view. */
    private static View row(View root, int listId, int position) {
        View list = root.findViewById(listId);
        // A RecyclerView is scrolled and its layout manager asked for the row; any other list
        // returns its child at that index.
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
        }
        View[] row = new View[1];
        waitFor(() -> (row[0] = list instanceof RecyclerView
                ? ((RecyclerView) list).getLayoutManager().findViewByPosition(position)
                : ((ViewGroup) list).getChildAt(position)) != null);
        return row[0];
    }

    /** The text of the banner the screen shows (ToastUtil's messages on a screen), null if none. */
    private static String banner(Activity activity) {
        // The banner is found by its "alerter_banner" tag anywhere in the window's decor view.
        TextView banner = activity.getWindow().getDecorView().findViewWithTag("alerter_banner");
        return banner == null ? null : banner.getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
