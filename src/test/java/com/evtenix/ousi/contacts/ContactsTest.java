package com.evtenix.ousi.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.YGZKehuDetailActivty;
import com.evtenix.ousi.activity.YGZKehuLogEditActivity;
import com.evtenix.ousi.activity.YGZPhotoPreviewActivity;
import com.evtenix.ousi.views.photoselect.MultiImageSelectorActivity;
import com.evtenix.ousi.views.pickerview.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Contacts (the 通讯录 tab) and customers: departments, calling, search, a customer's card, visit log and notes. */
public class ContactsTest extends BackendTest {

    /** A department's people, and calling them through the dialer: a 0 before numbers not from 东莞. */
    @Test
    public void opensADepartmentAndDialsAColleague() {
        MainActivity main = contactsTab("13800000001");
        assertEquals(Arrays.asList("研发部", "市场部"), departments(main));
        tap(department(main, "市场部"));
        settle();
        assertEquals("市场部", text(main, R.id.tvLgtTitle));
        assertEquals(Arrays.asList("王五"), names(main, R.id.rvLgtPeople));
        tap(main.findViewById(R.id.tvLgtBack));
        settle();
        assertEquals(Arrays.asList("研发部", "市场部"), departments(main));

        tap(department(main, "研发部"));
        settle();
        assertEquals(Arrays.asList("张三", "李四"), names(main, R.id.rvLgtPeople));
        Intent dial = call(main, R.id.rvLgtPeople, "李四");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getData().toString()); // a 东莞 number, as it is
        assertEquals("tel:013800000001", call(main, R.id.rvLgtPeople, "张三").getData().toString());
    }

    /** Colleagues and customers found by name; no match shows the empty state. */
    @Test
    public void searchesColleaguesAndCustomersByName() {
        MainActivity main = contactsTab("13800000001");
        search(main, "李");
        assertEquals("搜索结果", text(main, R.id.tvLgtTitle));
        assertEquals(Arrays.asList("李四"), names(main, R.id.rvLgtPeople));
        assertEquals(View.GONE, main.findViewById(R.id.rvLgtCustomer).getVisibility());

        search(main, "陈");
        assertEquals(Arrays.asList("陈先生"), names(main, R.id.rvLgtCustomer));
        assertEquals(View.GONE, main.findViewById(R.id.rvLgtPeople).getVisibility());

        search(main, "赵");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvLgtEmpty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rvLgtCustomer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llLgtDepartment).getVisibility());
    }

    /** A customer's card and visits of a month; the edited card is what the next read shows. */
    @Test
    public void showsACustomerAndSavesTheEditedCard() {
        MainActivity main = contactsTab("13800000001");
        YGZKehuDetailActivty detail = openCustomer(main, "林女士");
        assertEquals(Arrays.asList("林女士", "13700000002", "lin_ns", "张三"), card(detail));

        pickMonth(detail, "2024", 2);
        assertEquals("2次", text(detail, R.id.tvCishu));
        assertEquals(Arrays.asList("第1次来访时间", "第2次来访时间"), log(detail, R.id.tvAnyTimes));
        assertTrue(log(detail, R.id.tvTime).get(0).startsWith("2024年03月15日  11:30"));
        assertEquals("比较了两款开关", log(detail, R.id.tvContent).get(1));

        tap(detail.findViewById(R.id.tvEditInfo));
        assertEquals("保存", text(detail, R.id.tvEditInfo));
        ((EditText) detail.findViewById(R.id.etCustomName)).setText("林静");
        ((EditText) detail.findViewById(R.id.etPhoneNumber)).setText("13700000009");
        ((EditText) detail.findViewById(R.id.etWeixin)).setText("linjing");
        tap(detail.findViewById(R.id.tvEditInfo));
        settle();
        assertEquals("编辑", text(detail, R.id.tvEditInfo));
        assertEquals(Arrays.asList("林静", "13700000009", "linjing", "张三"), card(detail));

        search(main, "林");
        assertEquals(Arrays.asList("林静"), names(main, R.id.rvLgtCustomer));
        assertEquals(Arrays.asList("林静", "13700000009", "linjing", "张三"), card(openCustomer(main, "林静")));
    }

    /** A visit's note with 3 photos added (multipart), edited down to 2 photos, then deleted. */
    @Test
    public void addsEditsAndDeletesAVisitNoteWithPhotos() throws IOException {
        gallery(4);
        MainActivity main = contactsTab("13800000001");
        YGZKehuDetailActivty detail = openCustomer(main, "陈先生");
        pickMonth(detail, "2024", 2);
        assertEquals(View.VISIBLE, logRow(detail, 0).findViewById(R.id.ivAddPic).getVisibility());

        Intent editing = editNote(detail, 0, R.id.ivAddPic);
        YGZKehuLogEditActivity editor = buildEditor(editing);
        ImageView add = photoCells(editor).getChildAt(0).findViewById(R.id.ivShuoPic);
        assertEquals(R.drawable.icon_add, shadowOf(add.getDrawable()).getCreatedFromResId());
        ((EditText) editor.findViewById(R.id.etContent)).setText("第二次来，看了三个户型");
        pickPhotos(editor, 0, 1, 2);
        assertEquals(4, photoCells(editor).getCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View added = photoCells(editor).getChildAt(3).findViewById(R.id.ivShuoPic);
        assertEquals(added.getWidth(), added.getHeight());
        for (int i = 0; i < 3; i++) { // the photos and the add icon in one square size
            View photo = photoCells(editor).getChildAt(i).findViewById(R.id.ivShuoPic);
            assertEquals(Arrays.asList(added.getWidth(), added.getHeight()), Arrays.asList(photo.getWidth(), photo.getHeight()));
        }
        tap(editor.findViewById(R.id.tvHeadRightText));
        saved(detail, editing, editor);
        assertEquals("第二次来，看了三个户型", log(detail, R.id.tvContent).get(0));
        assertEquals(3, photos(detail, 0));

        editing = editNote(detail, 0, R.id.ivEdit);
        editor = buildEditor(editing);
        assertEquals("第二次来，看了三个户型", text(editor, R.id.etContent));
        deletePhoto(editor, 1);
        assertEquals(3, photoCells(editor).getCount());
        ((EditText) editor.findViewById(R.id.etContent)).setText("看了三个户型，倾向两房");
        tap(editor.findViewById(R.id.tvHeadRightText));
        saved(detail, editing, editor);
        assertEquals("看了三个户型，倾向两房", log(detail, R.id.tvContent).get(0));
        assertEquals(2, photos(detail, 0));

        tap(logRow(detail, 0).findViewById(R.id.ivDelete));
        waitFor(() -> logRow(detail, 0).findViewById(R.id.ivAddPic).getVisibility() == View.VISIBLE);
        pickMonth(detail, "2024", 2);
        assertEquals(View.VISIBLE, logRow(detail, 0).findViewById(R.id.ivAddPic).getVisibility());
        assertEquals(View.GONE, logRow(detail, 0).findViewById(R.id.llContent).getVisibility());
    }

    /**
     * Search matching: nicknames and mobile numbers match too, customers are only the user's own,
     * colleagues found are called with the 0 in front, a blank search goes back to the list.
     */
    @Test
    public void searchMatchesNicknamesAndMobilesAndOnlyTheUsersCustomers() {
        MainActivity main = contactsTab("13800000001");
        search(main, "老李");
        assertEquals(Arrays.asList("李四"), names(main, R.id.rvLgtPeople));
        search(main, "13800000003");
        assertEquals(Arrays.asList("王五"), names(main, R.id.rvLgtPeople));
        assertEquals("tel:013800000003", call(main, R.id.rvLgtPeople, "王五").getData().toString());
        search(main, "黄");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvLgtEmpty).getVisibility());
        search(main, "");
        assertEquals(Arrays.asList("研发部", "市场部"), departments(main));
        assertEquals("通讯录", text(main, R.id.tvLgtTitle));

        MainActivity manager = contactsTab("13800000002");
        search(manager, "黄");
        assertEquals(Arrays.asList("黄总"), names(manager, R.id.rvLgtCustomer));
    }

    /**
     * The 3-photo limit: the picker stops at what is left of 3, the editor's add cell says so when
     * 3 are there; a card's mobile must be a mobile number.
     */
    @Test
    public void aNoteTakesAtMostThreePhotosAndACardAMobileNumber() throws IOException {
        gallery(4);
        MainActivity main = contactsTab("13800000001");
        YGZKehuDetailActivty detail = openCustomer(main, "陈先生");
        pickMonth(detail, "2024", 2);
        YGZKehuLogEditActivity editor = buildEditor(editNote(detail, 1, R.id.ivEdit));
        assertEquals(2, photoCells(editor).getCount());

        MultiImageSelectorActivity picker = openPicker(editor);
        for (int i = 0; i < 3; i++) {
            tapCell(picker.findViewById(R.id.photoselectGrid), i + 1); // after the camera cell
        }
        assertEquals("已经达到最多可选图片数量", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", text(picker, R.id.photoselectCommit));
        returnPhotos(editor, picker);
        assertEquals(4, photoCells(editor).getCount());
        tapCell(photoCells(editor), 3);
        assertEquals("最多只能选3张照片", ShadowToast.getTextOfLatestToast());

        tap(detail.findViewById(R.id.tvEditInfo));
        ((EditText) detail.findViewById(R.id.etPhoneNumber)).setText("1370000001");
        tap(detail.findViewById(R.id.tvEditInfo));
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("保存", text(detail, R.id.tvEditInfo));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.etPhoneNumber).getVisibility());
    }

    private static MainActivity contactsTab(String mobile) {
        MainActivity main = signIn(mobile);
        tap(main.findViewById(R.id.ll_LGT_Radio));
        settle();
        return main;
    }

    private static void search(MainActivity main, String keyword) {
        ((EditText) main.findViewById(R.id.etLgtSearch)).setText(keyword);
        tap(main.findViewById(R.id.tvLgtSearch));
        settle();
    }

    private static List<String> departments(MainActivity main) {
        LinearLayout list = main.findViewById(R.id.llLgtDepartment);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static View department(MainActivity main, String name) {
        LinearLayout list = main.findViewById(R.id.llLgtDepartment);
        return list.getChildAt(departments(main).indexOf(name));
    }

    private static List<String> names(MainActivity main, int listId) {
        RecyclerView list = main.findViewById(listId);
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvCity)).getText().toString());
        }
        return names;
    }

    private static View person(MainActivity main, int listId, String name) {
        RecyclerView list = main.findViewById(listId);
        return list.getChildAt(names(main, listId).indexOf(name));
    }

    /** Taps the call icon of the person and returns the intent the dialer is started with. */
    private static Intent call(MainActivity main, int listId, String name) {
        tap(person(main, listId, name).findViewById(R.id.iv_call_phone));
        Intent[] dial = new Intent[1];
        waitFor(() -> (dial[0] = shadowOf(main).getNextStartedActivity()) != null);
        return dial[0];
    }

    private static YGZKehuDetailActivty openCustomer(MainActivity main, String name) {
        return (YGZKehuDetailActivty) open(main, person(main, R.id.rvLgtCustomer, name));
    }

    /** Name, mobile, WeChat and staff member as the card shows them. */
    private static List<String> card(Activity detail) {
        return Arrays.asList(text(detail, R.id.tvCustomName), text(detail, R.id.tvPhoneNumber),
                text(detail, R.id.tvWeixin), text(detail, R.id.tvYewuyuan));
    }

    private static void pickMonth(Activity detail, String year, int month) {
        tap(detail.findViewById(R.id.ivHeadRightImage));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View picker = popup.getContentView();
        ((WheelView) picker.findViewById(R.id.pwOptionsWheel1)).setCurrentItem(MainActivity.years.indexOf(year));
        ((WheelView) picker.findViewById(R.id.pwOptionsWheel2)).setCurrentItem(month);
        tap(picker.findViewById(R.id.pwOptionsSubmit));
        settle();
    }

    private static View logRow(Activity detail, int index) {
        ListView list = detail.findViewById(R.id.nslLaifang);
        return list.getChildAt(index);
    }

    /** The texts of one view of every visit row, top to bottom. */
    private static List<String> log(Activity detail, int id) {
        ListView list = detail.findViewById(R.id.nslLaifang);
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static int photos(Activity detail, int row) {
        View grid = logRow(detail, row).findViewById(R.id.gvPicList);
        return grid.getVisibility() == View.VISIBLE ? ((AdapterView<?>) grid).getAdapter().getCount() : 0;
    }

    /** Taps the add or edit icon of a visit and returns the intent of the note editor. */
    private static Intent editNote(Activity detail, int row, int icon) {
        tap(logRow(detail, row).findViewById(icon));
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(YGZKehuLogEditActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static YGZKehuLogEditActivity buildEditor(Intent editing) {
        YGZKehuLogEditActivity editor = Robolectric.buildActivity(YGZKehuLogEditActivity.class, handedOver(editing)).setup().get();
        settle();
        return editor;
    }

    /** Waits for the editor to close after the upload and gives its answer back to the customer screen. */
    private static void saved(Activity detail, Intent editing, Activity editor) {
        waitFor(editor::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        shadowOf(detail).receiveResult(editing, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        settle();
    }

    private static AdapterView<?> photoCells(Activity editor) {
        return editor.findViewById(R.id.gvSelectPhotos);
    }

    private static void tapCell(AdapterView<?> grid, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Taps the editor's add cell and returns the gallery picker it opens. */
    private static MultiImageSelectorActivity openPicker(Activity editor) {
        AdapterView<?> cells = photoCells(editor);
        tapCell(cells, cells.getCount() - 1);
        Intent started = shadowOf(editor).peekNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), started.getComponent().getClassName());
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, handedOver(started)).setup().get();
        settle();
        return picker;
    }

    private static void returnPhotos(Activity editor, MultiImageSelectorActivity picker) {
        tap(picker.findViewById(R.id.photoselectCommit));
        Intent started = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(started, shadowOf(picker).getResultCode(), handedOver(shadowOf(picker).getResultIntent()));
        settle();
    }

    /** Picks pictures of the gallery (by their place in it) in the picker opened from the add cell. */
    private static void pickPhotos(Activity editor, int... pictures) {
        MultiImageSelectorActivity picker = openPicker(editor);
        for (int picture : pictures) {
            tapCell(picker.findViewById(R.id.photoselectGrid), picture + 1); // after the camera cell
        }
        returnPhotos(editor, picker);
    }

    /** Opens the photo at the position in the preview, deletes it there and comes back. */
    private static void deletePhoto(Activity editor, int position) {
        tapCell(photoCells(editor), position);
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(YGZPhotoPreviewActivity.class.getName(), started.getComponent().getClassName());
        YGZPhotoPreviewActivity preview = Robolectric.buildActivity(YGZPhotoPreviewActivity.class, handedOver(started)).setup().get();
        assertEquals((position + 1) + "/3", text(preview, R.id.tvCurrentPhoto));
        tap(preview.findViewById(R.id.tvDeletePhoto));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tvDialogRightBtn));
        assertEquals((position + 1) + "/2", text(preview, R.id.tvCurrentPhoto));
        tap(preview.findViewById(R.id.ivBack));
        shadowOf(editor).receiveResult(started, shadowOf(preview).getResultCode(), handedOver(shadowOf(preview).getResultIntent()));
        settle();
    }

    /** Puts pictures on the device: files the media store lists newest first, readable by the app. */
    private static void gallery(int count) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        GalleryProvider.pictures.clear();
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) i});
            }
            GalleryProvider.pictures.add(file.getAbsolutePath());
        }
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
    }

    /** The device's media store: path, name and date of each picture. */
    public static class GalleryProvider extends ContentProvider {
        static final List<String> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < pictures.size(); i++) {
                cursor.addRow(new Object[] {pictures.get(i), new File(pictures.get(i)).getName(), (long) (pictures.size() - i)});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The intent as the system hands it to the other activity: a copy, extras included, not the sender's lists. */
    private static Intent handedOver(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
