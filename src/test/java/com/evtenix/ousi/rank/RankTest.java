package com.evtenix.ousi.rank;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.GoalRecordActivity;
import com.evtenix.ousi.activity.WeeklyGoalsActivity;
import com.evtenix.ousi.activity.WeeklyGoalsSettingActivity;
import com.evtenix.ousi.module.rank.DepartmentRankActivity;
import com.evtenix.ousi.module.rank.RankActivity;
import com.evtenix.ousi.module.rank.SingleRankDetail;
import com.evtenix.ousi.module.rank.TeamRankDetail;
import com.photopicker.activity.AlbumsActivity;
import com.yanzhenjie.permission.PermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Rankings, honour boards, goals and sharing, from the home screen's rank card, goal
 * card and the manager's statistics.
 */
@Config(qualifiers = "w360dp-h1280dp")
public class RankTest extends BackendTest {

    private static final LocalDate TODAY = LocalDate.now();
    private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /**
     * Sign-ins earlier than any the attendance data makes (the shift starts at 09:00). Today: 李四
     * 50 minutes early, 张三 and 王五 30 (a tie), so 研发部 (张三, 李四) averages 40 and 市场部 (王五) 30.
     * Yesterday's work: 李四 16 hours, 张三 and 王五 14. 张三's goal week (3 days, 10 minutes, begun
     * two days ago) has him early the day before yesterday too.
     */
    @BeforeClass
    public static void signIns() throws Exception {
        punch("1002", TODAY, "08:10");
        punch("1001", TODAY, "08:30");
        punch("1003", TODAY, "08:30");
        punch("1002", TODAY.minusDays(1), "06:00", "22:00");
        punch("1001", TODAY.minusDays(1), "08:00", "22:00");
        punch("1003", TODAY.minusDays(1), "08:00", "22:00");
        punch("1001", TODAY.minusDays(2), "08:20");
    }

    /** The manager's statistics > 勤奋榜: the department's board of the day, a like for a colleague, and sharing it. */
    @Test
    public void departmentBoardFromTheStatisticsTakesALikeAndIsShared() {
        MainActivity main = signIn("13800000002");
        Activity statistics = open(main, main.findViewById(R.id.ll_kaoqin_module));
        DepartmentRankActivity board = (DepartmentRankActivity) open(statistics, statistics.findViewById(R.id.ll_qinfen));
        assertEquals("研发部", text(board, R.id.tv_department_rank));
        RecyclerView list = board.findViewById(R.id.recyleview_single_rank);
        assertEquals(asList("李四", "张三"), column(list, R.id.name));
        assertEquals(asList("第1名", "第2名"), column(list, R.id.tv_ranking));
        assertEquals(asList(TODAY + " 早到", TODAY + " 早到"), column(list, R.id.tv_early_text));
        assertEquals(asList("50分钟", "30分钟"), column(list, R.id.tv_early_time));

        String liked = String.valueOf(Integer.parseInt(column(list, R.id.tv_zang_num).get(1)) + 1);
        tap(rows(list).get(1).findViewById(R.id.cb_zang));
        assertEquals(liked, column(list, R.id.tv_zang_num).get(1));
        settle();
        tap(board.findViewById(R.id.ll_qinfen_tag));
        settle();
        assertEquals(liked, column(list, R.id.tv_zang_num).get(1));
        tap(rows(list).get(1).findViewById(R.id.cb_zang));
        assertEquals("你今天已经点过赞了！~", ShadowToast.getTextOfLatestToast());

        PopupWindow platforms = shareScreenshot(board);
        tap(platforms.getContentView().findViewById(R.id.iv_share_to_qq));
        waitFor(() -> banner(board) != null && banner(board).startsWith("分享失败"));
    }

    /**
     * Today's 勤奋榜 in order (a tie shares the place), the week and month by tab, a like
     * that counts once and stays; the home card agrees with the week board.
     */
    @Test
    public void personalBoardsShowTheOrderAndALikeCountsOncePerPerson() {
        RankActivity rank = openRanks("13800000001");
        RecyclerView list = rank.findViewById(R.id.recyleview_single_rank);
        assertEquals(asList("李四", "张三", "王五"), column(list, R.id.name));
        assertEquals(asList("第1名", "第2名", "第2名"), column(list, R.id.tv_ranking));
        assertEquals(asList("50分钟", "30分钟", "30分钟"), column(list, R.id.tv_early_time));
        assertEquals("第2名", text(header(list), R.id.tv_ranking));
        assertEquals("李四占据了今天的封面", text(header(list), R.id.tv_fist_rank_text));

        tap(header(list).findViewById(R.id.rl_rank_week));
        settle();
        assertEquals("本周平均早到", column(list, R.id.tv_early_text).get(0));
        tap(header(list).findViewById(R.id.rl_rank_month));
        settle();
        assertEquals("本月平均早到", column(list, R.id.tv_early_text).get(0));
        tap(header(list).findViewById(R.id.rl_rank_day));
        settle();

        assertEquals("0", column(list, R.id.tv_zang_num).get(2));
        tap(rows(list).get(2).findViewById(R.id.cb_zang));
        assertEquals("1", column(list, R.id.tv_zang_num).get(2));
        settle();
        RankActivity again = openRanks("13800000001");
        list = again.findViewById(R.id.recyleview_single_rank);
        assertEquals("1", column(list, R.id.tv_zang_num).get(2));
        tap(rows(list).get(2).findViewById(R.id.cb_zang));
        assertEquals("你今天已经点过赞了！~", banner(again));
        assertEquals("1", column(list, R.id.tv_zang_num).get(2));

        // the home card's 本周平均早到 and 早到排名 are the week board's
        MainActivity wang = signIn("13800000003");
        RecyclerView week = ((RankActivity) open(wang, wang.findViewById(R.id.fl_rank))).findViewById(R.id.recyleview_single_rank);
        tap(header(week).findViewById(R.id.rl_rank_week));
        settle();
        assertEquals(text(header(week), R.id.tv_early_time), text(wang, R.id.tv_zaodaohours_on_week));
        assertEquals(text(header(week), R.id.tv_ranking), "第" + text(wang, R.id.tv_rank) + "名");
    }

    /** The team board by average early minutes, my department's row, and a like for a team. */
    @Test
    public void teamBoardRanksDepartmentsAndTakesALike() {
        RecyclerView list = openTeams("13800000001");
        assertEquals(asList("研发部", "市场部"), column(list, R.id.name));
        assertEquals(asList("第1名", "第2名"), column(list, R.id.tv_ranking));
        assertEquals(asList("40分钟", "30分钟"), column(list, R.id.tv_early_time));
        assertEquals("研发部", text(header(list), R.id.name));

        assertEquals("0", column(list, R.id.tv_zang_num).get(1));
        tap(rows(list).get(1).findViewById(R.id.cb_zang));
        assertEquals("1", column(list, R.id.tv_zang_num).get(1));
        settle();
        assertEquals("1", column(openTeams("13800000001"), R.id.tv_zang_num).get(1));
    }

    /**
     * My own page from my row (place, likes, my records page); a new avatar from the album
     * and a new cover from the camera, each after the permissions are asked for and allowed, both
     * uploaded and shown when the page is opened again.
     */
    @Test
    public void myRankPageTakesANewAvatarFromTheAlbumAndANewCoverFromTheCamera() throws Exception {
        RankActivity rank = openRanks("13800000001");
        SingleRankDetail page = (SingleRankDetail) open(rank, header(rank.findViewById(R.id.recyleview_single_rank)).findViewById(R.id.rl_item));
        assertEquals("No.2", text(page, R.id.tv_rank_no));
        String records = shadowOf((WebView) page.findViewById(R.id.WebView)).getLastLoadedUrl();
        assertEquals(server.url() + "/app/kaoqin/listpage?user_id=1001&type=1", records);
        assertTrue(download(records).contains("<td>" + TODAY + "</td><td>" + WEEKDAYS[TODAY.getDayOfWeek().getValue() - 1] + "</td><td>08:30</td>"));

        ImageView avatar = page.findViewById(R.id.civ_vatar);
        avatar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_my_photo));
        allow(page);
        pickFromAlbum(page);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        File newAvatar = latestSaved(page);
        assertEquals(newAvatar.getPath(), shownFile(avatar));

        ShadowToast.reset();
        ImageView cover = page.findViewById(R.id.iv_background);
        tap(cover);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_take_photo));
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.evtenix.ousi.fileProvider", output.getAuthority());
        takePhoto(output);
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        File newCover = latestSaved(page);
        assertEquals(newCover.getPath(), shownFile(cover));

        rank = openRanks("13800000001");
        page = (SingleRankDetail) open(rank, header(rank.findViewById(R.id.recyleview_single_rank)).findViewById(R.id.rl_item));
        assertSameContent(newAvatar, shownUrl(page.findViewById(R.id.civ_vatar)));
        assertSameContent(newCover, shownUrl(page.findViewById(R.id.iv_background)));
    }

    /** A team's page from the team board (members by early minutes, the week by the page's link); our team's cover changes by upload. */
    @Test
    public void teamPageListsMembersAndTakesANewCover() throws Exception {
        RecyclerView teams = openTeams("13800000001");
        Activity rank = (Activity) teams.getContext();
        TeamRankDetail page = (TeamRankDetail) open(rank, rows(teams).get(0));
        assertEquals("研发部", text(page, R.id.tv_team_name));
        WebView web = page.findViewById(R.id.WebView);
        assertEquals(server.url() + "/app/kaoqin/listpage?department_id=11", shadowOf(web).getLastLoadedUrl());
        // a link to another site opens in the browser, not in this page with its bridge
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://outside.example/"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        assertEquals(server.url() + "/app/kaoqin/listpage?department_id=11", shadowOf(web).getLastLoadedUrl());
        RecyclerView members = page.findViewById(R.id.rv_department_list);
        assertEquals(asList("李四", "张三"), column(members, R.id.name));
        assertEquals(asList("第1名", "第2名"), column(members, R.id.tv_ranking));
        assertEquals(asList("50分钟", "30分钟"), column(members, R.id.tv_early_time));
        callPage(page, "2");
        assertEquals("周排行榜", text(page, R.id.tv_rank_text));

        ImageView cover = page.findViewById(R.id.iv_background);
        tap(cover);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_my_photo));
        pickFromAlbum(page);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        File picked = new File(page.getCacheDir(), "albums_picked.png");
        assertEquals(picked.getPath(), shownFile(cover));

        assertSameContent(picked, shownUrl(header(openTeams("13800000001")).findViewById(R.id.iv_cover)));
    }

    /** 分享 on the rankings: storage asked for and allowed, the screenshot saved and previewed, then handed to WeChat and to QQ. */
    @Test
    public void sharesAScreenshotOfTheRankingsToWeChatAndQQ() {
        RankActivity rank = openRanks("13800000003");
        PopupWindow platforms = shareScreenshot(rank);
        ShadowLog.clear();
        tap(platforms.getContentView().findViewById(R.id.iv_share_to_haoyou));
        assertFalse(platforms.isShowing());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));

        platforms = shareScreenshot(rank);
        tap(platforms.getContentView().findViewById(R.id.iv_share_to_qq));
        assertEquals("分享失败：QQ is not installed (app YOUR_QQ_APP_ID)", banner(rank));
    }

    /** 李四 has no goal; 去设定 on the home card, 4 days 20 minutes early, and the home card shows this week. */
    @Test
    public void setsAWeeklyGoalThatTheHomeCardThenShows() {
        MainActivity main = signIn("13800000002");
        View card = main.findViewById(R.id.ll_set_goal_module);
        assertEquals("还没有设定每周目标", text(card, R.id.tv_set_goal_text));
        WeeklyGoalsActivity goal = (WeeklyGoalsActivity) open(main, card.findViewById(R.id.tv_goto_set_goal));
        ((SeekBar) goal.findViewById(R.id.sb_data)).setProgress(4);
        ((SeekBar) goal.findViewById(R.id.sb_time)).setProgress(20);
        assertEquals(asList("4", "20"), asList(text(goal, R.id.tv_data_num),
                text(goal, R.id.tv_data_time)));

        MainActivity home = (MainActivity) open(goal, goal.findViewById(R.id.tv_true));
        assertEquals("设定成功", banner(goal));
        card = home.findViewById(R.id.ll_set_goal_module);
        assertEquals("已达成1天，还差3天", text(card, R.id.tv_set_goal_text));
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_day_goal).getVisibility());
        assertEquals(asList("今天", "第2天", "第7天"), asList(text(card, R.id.tv_day1), text(card, R.id.tv_day2), text(card, R.id.tv_day7)));
    }

    /** 张三's goal card > this week's days judged from his sign-ins; 目标记录 lists his goals' weeks; deleting ends the goal. */
    @Test
    public void goalWeekFromTheSignInsItsRecordsAndDeletingIt() {
        MainActivity main = signIn("13800000001");
        View card = main.findViewById(R.id.ll_set_goal_module);
        assertEquals("本周目标已达成", text(card, R.id.tv_set_goal_text));
        WeeklyGoalsSettingActivity setting = (WeeklyGoalsSettingActivity) open(main, card.findViewById(R.id.ll_day_goal));
        assertEquals("每周早到3天，每天提前10分钟到岗", text(setting, R.id.tv_goal_text));
        assertEquals("3/3天", text(setting, R.id.tv_get_on_date));
        RecyclerView days = setting.findViewById(R.id.rv_goal_record);
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals(asList("上班打卡 08:20 早到40分钟", "上班打卡 08:00 早到60分钟", "上班打卡 08:30 早到30分钟"),
                column(days, R.id.tv_UserShangbanTime).subList(0, 3));

        GoalRecordActivity records = (GoalRecordActivity) open(setting, setting.findViewById(R.id.tv_goal_record));
        RecyclerView weeks = records.findViewById(R.id.rv_goal_record);
        assertEquals(asList(range(2), range(9), range(24)), column(weeks, R.id.tv_date_range));
        assertEquals(asList("每周早到3天，每天提前10分钟到岗", "每周早到3天，每天提前10分钟到岗", "每周早到5天，每天提前15分钟到岗"),
                column(weeks, R.id.tv_mubiao_text));
        assertEquals("已完成", column(weeks, R.id.tv_goal_state).get(0));

        tap(setting.findViewById(R.id.ivHeadRightImage));
        waitFor(setting::isFinishing);
        card = signIn("13800000001").findViewById(R.id.ll_set_goal_module);
        assertEquals("还没有设定每周目标", text(card, R.id.tv_set_goal_text));
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_goto_set_goal).getVisibility());
    }

    /** The boards' measures: 劳模榜 ranks yesterday's hours (a tie shares the place), 加油榜 only those late today. */
    @Test
    public void eachBoardRanksByItsOwnMeasure() {
        RankActivity rank = openRanks("13800000001");
        RecyclerView list = rank.findViewById(R.id.recyleview_single_rank);
        showModelBoard(list);
        assertEquals(asList("李四", "张三", "王五"), column(list, R.id.name));
        assertEquals(asList("第1名", "第2名", "第2名"), column(list, R.id.tv_ranking));
        assertEquals(asList("16.0小时", "14.0小时", "14.0小时"), column(list, R.id.tv_early_time));
        assertEquals(asList("昨日工作", "第2名"), asList(text(header(list), R.id.tv_early_text), text(header(list), R.id.tv_ranking)));

        tap(header(list).findViewById(R.id.ll_jiayou_tag));
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().isEmpty());
        assertEquals(0, rows(list).size());
    }

    /**
     * Likes: once per liker, board and day, also from a screen that is out of date; a person's
     * page likes on the board of the records it shows (勤勉记录 the 勤奋榜, 劳模记录 the 劳模榜).
     */
    @Test
    public void aLikeCountsOncePerBoardAndDayFromTheListOrThePage() {
        RankActivity rank = openRanks("13800000003");
        RecyclerView list = rank.findViewById(R.id.recyleview_single_rank);
        RecyclerView stale = openRanks("13800000003").findViewById(R.id.recyleview_single_rank);
        int first = Integer.parseInt(column(list, R.id.tv_zang_num).get(0));
        int diligent = Integer.parseInt(column(list, R.id.tv_zang_num).get(1));
        tap(rows(list).get(0).findViewById(R.id.cb_zang));
        settle();
        tap(rows(stale).get(0).findViewById(R.id.cb_zang));
        settle();

        showModelBoard(list);
        assertEquals("张三", column(list, R.id.name).get(1));
        int model = Integer.parseInt(column(list, R.id.tv_zang_num).get(1));
        SingleRankDetail page = (SingleRankDetail) open(rank, rows(list).get(1));
        tap(page.findViewById(R.id.ll_title));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_qinfen));
        assertEquals("勤勉记录", text(page, R.id.tv_title_rank));
        tap(page.findViewById(R.id.iv_like));
        settle();
        page = (SingleRankDetail) open(rank, rows(list).get(1));
        tap(page.findViewById(R.id.iv_like));
        assertEquals(String.valueOf(model + 1), text(page, R.id.tv_num));
        settle();

        rank = openRanks("13800000003");
        list = rank.findViewById(R.id.recyleview_single_rank);
        assertEquals(asList(String.valueOf(first + 1), String.valueOf(diligent + 1)), column(list, R.id.tv_zang_num).subList(0, 2));
        tap(rows(list).get(1).findViewById(R.id.cb_zang));
        assertEquals("你今天已经点过赞了！~", banner(rank));
        showModelBoard(list);
        assertEquals(String.valueOf(model + 1), column(list, R.id.tv_zang_num).get(1));
    }

    /**
     * Goal progress: a day counts when signed in at least the goal's minutes early (30 of 40 does
     * not, 30 of 30 does); a week that can no longer be reached says so; 0 days is refused.
     */
    @Test
    public void goalDaysCountFromTheMinutesEarlyAndAnUnreachableWeekSaysSo() {
        MainActivity main = signIn("13800000003");
        WeeklyGoalsActivity goal = (WeeklyGoalsActivity) open(main, main.findViewById(R.id.tv_goto_set_goal));
        ((SeekBar) goal.findViewById(R.id.sb_data)).setProgress(0);
        tap(goal.findViewById(R.id.tv_true));
        settle();
        assertEquals(null, shadowOf(goal).peekNextStartedActivity());

        ((SeekBar) goal.findViewById(R.id.sb_data)).setProgress(7);
        ((SeekBar) goal.findViewById(R.id.sb_time)).setProgress(40);
        View card = open(goal, goal.findViewById(R.id.tv_true)).findViewById(R.id.ll_set_goal_module);
        assertEquals("本周目标未达成", text(card, R.id.tv_set_goal_text));
        assertEquals(R.drawable.icon_mubiao_shibai, shownResource(card.findViewById(R.id.iv_day1)));

        WeeklyGoalsSettingActivity setting = (WeeklyGoalsSettingActivity) open((Activity) card.getContext(), card.findViewById(R.id.ll_day_goal));
        assertEquals("0/7天", text(setting, R.id.tv_get_on_date));
        goal = (WeeklyGoalsActivity) open(setting, setting.findViewById(R.id.tv_modifi_goal));
        assertEquals(asList("7", "40"), asList(text(goal, R.id.tv_data_num),
                text(goal, R.id.tv_data_time)));
        ((SeekBar) goal.findViewById(R.id.sb_time)).setProgress(30);
        card = open(goal, goal.findViewById(R.id.tv_true)).findViewById(R.id.ll_set_goal_module);
        assertEquals("已达成1天，还差6天", text(card, R.id.tv_set_goal_text));
        assertEquals(R.drawable.icon_mubiao_jintian, shownResource(card.findViewById(R.id.iv_day1)));
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in and taps the home screen's rank card. */
    private static RankActivity openRanks(String mobile) {
        MainActivity main = signIn(mobile);
        return (RankActivity) open(main, main.findViewById(R.id.fl_rank));
    }

    /** Signs in, opens the rankings and taps 战队排行; returns the team list. */
    /** Taps 劳模榜 and waits until its answer is shown (its 昨日工作 label), not the previous board's. */
    private static void showModelBoard(RecyclerView list) {
        tap(header(list).findViewById(R.id.ll_laomo_tag));
        waitFor(() -> "昨日工作".equals(text(header(list), R.id.tv_early_text)));
    }

    private static RecyclerView openTeams(String mobile) {
        RankActivity rank = openRanks(mobile);
        tap(rank.findViewById(R.id.tv_team_rank));
        // the header and at least one team's row
        waitFor(() -> rank.findViewById(R.id.rv_team_rank) != null
                && ((RecyclerView) rank.findViewById(R.id.rv_team_rank)).getChildCount() > 1);
        return rank.findViewById(R.id.rv_team_rank);
    }

    /** Taps 分享, allows storage when asked, checks the preview and taps its 分享; returns the platforms shown. */
    private static PopupWindow shareScreenshot(Activity screen) {
        tap(screen.findViewById(R.id.rl_share));
        allow(screen);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        File shot = latestSaved(screen);
        assertTrue(shot.length() > 0);
        assertEquals(shot.getPath(), shownFile(preview.findViewById(R.id.iv_share_picture)));
        tap(preview.findViewById(R.id.tv_share_btn));
        PopupWindow platforms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(platforms.isShowing());
        return platforms;
    }

    /** The newest picture the screen saved (ScreenShot.saveBitmap: screenshots, pictures to upload). */
    private static File latestSaved(Activity screen) {
        File[] shots = screen.getExternalCacheDir().listFiles((dir, name) -> name.startsWith("share_"));
        assertNotNull(shots);
        assertTrue(shots.length > 0);
        File latest = shots[0];
        for (File shot : shots) {
            latest = shot.lastModified() > latest.lastModified() ? shot : latest;
        }
        return latest;
    }

    /**
     * Answers AndPermission's request as a person who allows it: its screen may first look whether
     * to explain, then asks the system, whose dialog the person answers with allow.
     */
    private static void allow(Activity asking) {
        Intent ask;
        while ((ask = shadowOf(asking).peekNextStartedActivity()) != null && ask.getComponent() != null
                && PermissionActivity.class.getName().equals(ask.getComponent().getClassName())) {
            shadowOf(asking).getNextStartedActivity();
            PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            if (request != null) {
                Intent system = shadowOf(screen).getNextStartedActivity();
                assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", system.getAction());
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
            }
        }
        settle();
    }

    /** The album picker (stand-in) started by the screen picks its picture, which goes back to the screen. */
    private static void pickFromAlbum(Activity screen) {
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlbumsActivity.class.getName(), pick.getComponent().getClassName());
        AlbumsActivity albums = Robolectric.buildActivity(AlbumsActivity.class, pick).setup().get();
        shadowOf(screen).receiveResult(pick, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
    }

    /** The camera: writes a photo where the address points (the FileProvider's "external" path is the external storage). */
    private static void takePhoto(Uri output) throws Exception {
        assertEquals("external", output.getPathSegments().get(0));
        File file = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external".length()));
        Bitmap photo = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** What the page's link app.androidMethod(range) does: 1 day, 2 week, 3 month. */
    private static void callPage(Activity page, String range) throws Exception {
        Object bridge = shadowOf((WebView) page.findViewById(R.id.WebView)).getJavascriptInterface("app");
        Method method = bridge.getClass().getDeclaredMethod("androidMethod", String.class);
        method.setAccessible(true);
        method.invoke(bridge, range);
        settle();
    }

    /** The file the image view shows (a picture decoded from a file). */
    private static String shownFile(View image) {
        Drawable drawable = ((ImageView) image).getDrawable();
        assertTrue(drawable instanceof BitmapDrawable);
        return shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromPath();
    }

    /** The drawable resource the image view shows. */
    private static int shownResource(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The address the image view loads its picture from (PictureLoader marks the view with it). */
    private static String shownUrl(View image) {
        return (String) image.getTag();
    }

    /** The server serves at the address what the file holds. */
    private static void assertSameContent(File file, String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        } finally {
            connection.disconnect();
        }
    }

    /** The page at the address, as a web view gets it. */
    private static String download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** The goal week that began the given number of days ago, as 目标记录 writes it. */
    private static String range(int daysAgo) {
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd");
        return format.format(TODAY.minusDays(daysAgo)) + "-" + format.format(TODAY.minusDays(daysAgo - 6));
    }

    /** The list's header block (cover, tabs and the signed-in person's own row). */
    private static View header(RecyclerView list) {
        return list.getChildAt(0);
    }

    /** The rows below the header, top to bottom. */
    private static List<View> rows(RecyclerView list) {
        int headers = list.getAdapter() instanceof BaseQuickAdapter ? ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount() : 0;
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) >= headers) {
                rows.add(list.getChildAt(i));
            }
        }
        assertEquals(list.getAdapter().getItemCount() - headers, rows.size());
        return rows;
    }

    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The message banner the screen shows at its top, or null. */
    private static String banner(Activity screen) {
        View banner = screen.getWindow().getDecorView().findViewWithTag("alerter_banner");
        return banner == null ? null : ((TextView) banner).getText().toString();
    }

    /** Stores the user's punches of the day at the times, as the one-key sign stores one for now. */
    private static void punch(String userId, LocalDate day, String... times) throws Exception {
        Field field = BackendServer.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(server);
        Method list = store.getClass().getDeclaredMethod("list", String.class);
        list.setAccessible(true);
        for (String time : times) {
            JSONObject punch = new JSONObject(true);
            punch.put("user_id", userId);
            punch.put("time", day + " " + time + ":00");
            punch.put("source", "app");
            ((JSONArray) list.invoke(store, "attendancePunches")).add(punch);
        }
    }
}
