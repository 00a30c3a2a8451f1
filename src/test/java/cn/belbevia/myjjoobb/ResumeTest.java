/*
 * Drives the resume screens under Robolectric against the server that ServerStandIn starts. Each
 * change is checked both on screen and in the resume map that ResumeActions reads from that
 * server's store. Every test begins from an emptied store holding one person with id 7, and
 * UserManager is logged in as that id, so the screens and resume() see the same record. Screens
 * are opened with open(), usually with the intent that next() takes from the screen before. User
 * actions go through small helpers for popups, dialogs, the title-bar save and list taps, and each
 * helper ends by letting pending work settle through idle().
 */
package cn.belbevia.myjjoobb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belbevia.myjjoobb.http.response.IndustryBean;
import cn.belbevia.myjjoobb.http.response.JobFunBean;
import cn.belbevia.myjjoobb.ui.personal.activity.AddResumeTagActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.BrowserActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.ChanggeBaseInfoActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.EditResumeActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.HopeJobActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MePicActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MyJNtagActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.YinSiActivity;
import cn.belbevia.myjjoobb.uitls.UserManager;
import com.hjq.bar.TitleBar;
import com.hjq.widget.view.SwitchButton;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import server.ResumeActions;
import server.ServerStandIn;
import server.Store;

/** The resume: base info, job hope, entries, tags, photos, the browser pages. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    /**
     * Data of the running server, fetched again before each test; tests seed and read it directly
     * instead of going through the screens.
     */
    private Store store;

    @Before
    public void logIn() {
        // start() runs before every test, and the returned store is emptied at once so no record
        // survives from an earlier test.
        store = ServerStandIn.start().store;
        store.clear();
        Map<String, Object> person = new java.util.HashMap<>();
        person.put("id", "7");
        person.put("phone", "13800000000");
        person.put("name", "张三");
        store.insert("persons", person);
        // The user id set here must match the inserted person's id and the id resume() looks up,
        // or the screens would load another record.
        UserManager user = UserManager.getInstance();
        user.setUserType(1);
        user.setUserId("7");
        user.setLoginMd5("token");
    }

    /**
     * Alternates the awaitIdle call, capped at 5000 per round, with draining the main looper, five
     * rounds in all, so work that one side hands to the other and that hands work back again still
     * settles before the caller goes on.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            d.f.a.b.i().awaitIdle(5000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * setup() takes the activity through create, start and resume, and idle() then lets its first
     * loads finish, so callers see filled views.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Robolectric removes the intent it returns, so a second call for the same start yields null.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into the shown input popup and taps its OK. */
    private static void input(String text) {
        idle();
        // The application's latest popup window is used, so it must be the one opened by the click
        // just before.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_text)).setText(text);
        popup.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    /**
     * Idles first so that a dialog opened by the previous click exists before the latest one is
     * fetched.
     */
    private static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps entry i of the shown list or choice dialog. */
    private static void pick(int i) {
        ((ViewGroup) dialog().findViewById(R.id.ll_dialog_list)).getChildAt(i).performClick();
        idle();
    }

    private static void confirm() {
        // Used after pick() on dialogs that need confirming, such as the sex choice, and after
        // setting the date pickers.
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        idle();
    }

    private static void save(Activity activity) {
        // Taps child 2 of the first TitleBar in the window, the view every test uses as save; the
        // browser test reads child 1 as the title.
        TitleBar bar = findTitleBar(activity.getWindow().getDecorView());
        bar.getChildAt(2).performClick();
        idle();
    }

    /**
     * Searches depth-first in child order and returns the first TitleBar it meets, or null when
     * the tree has none.
     */
    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TitleBar bar = findTitleBar(((ViewGroup) view).getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    private static void clickItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView creates no view holders until it is measured and laid out, so the list
        // first gets an exact width of 1080 and at most 1920 of height; only rows that fit into
        // that height get a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Reads the stored resume of person 7 through ResumeActions; tests put values into the
     * returned map to seed a case before opening a screen.
     */
    private Map<String, Object> resume() {
        return ResumeActions.resume(store, "7");
    }

    /**
     * The named entry of the resume is expected to hold a list of row maps, as EducationList or
     * TagsList do.
     */
    private List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) resume().get(name);
    }

    @Test
    public void baseInfoIsEditedAndReadBack() {
        // Seeds the remaining base fields before the resume screen loads them.
        resume().put("Address", "杭州");
        resume().put("CurrentStateID", "1");
        resume().put("CurrentStateName", "离职-随时到岗");
        resume().put("Email", "a@b.example");
        EditResumeActivity edit = open(EditResumeActivity.class, new Intent());
        assertEquals("张三", text(edit, R.id.tv_name));
        edit.findViewById(R.id.ll_base_info).performClick();
        ChanggeBaseInfoActivity base = open(ChanggeBaseInfoActivity.class, next(edit));

        base.findViewById(R.id.ll_name).performClick();
        // An empty name is refused with a toast, and the next input() again types into the latest
        // popup, since no other one was opened.
        input("");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        input("李四");
        base.findViewById(R.id.ll_sex).performClick();
        // Entry 1 of the sex list is expected to be stored as 2, as asserted below.
        pick(1);
        confirm();
        base.findViewById(R.id.ll_time).performClick();
        // The three pickers are set to 1990, 5 and 12; the stored BirthdayDate pads the month,
        // giving 1990/05/12.
        Dialog date = dialog();
        ((NumberPicker) date.findViewById(R.id.np_date_year)).setValue(1990);
        ((NumberPicker) date.findViewById(R.id.np_date_month)).setValue(5);
        ((NumberPicker) date.findViewById(R.id.np_date_day)).setValue(12);
        confirm();
        base.findViewById(R.id.ll_work_year).performClick();
        // Entry 4 of the work-year list takes effect without confirm() and is read back from
        // tv_info below.
        pick(4);
        save(base);

        assertTrue(base.isFinishing());
        // Result code 11 is what the resume screen is expected to receive after a base-info save.
        assertEquals(11, shadowOf(base).getResultCode());
        assertEquals("李四", resume().get("MyName"));
        assertEquals(2, resume().get("Sex"));
        assertEquals("1990/05/12", resume().get("BirthdayDate"));
        // A fresh resume screen reloads from the server, so the new name shows only if the save
        // reached the store.
        edit = open(EditResumeActivity.class, new Intent());
        assertEquals("李四", text(edit, R.id.tv_name));
        assertTrue(text(edit, R.id.tv_info).contains("3-5年"));
    }

    @Test
    public void resumeThatFailedToLoadShowsAfterPullToRefresh() {
        // With the property cleared, the first load cannot reach the server and the hint layout is
        // shown; the finally block restores the URL even if opening throws, so the refresh below
        // and later tests reach the server again.
        System.clearProperty(ServerStandIn.PROPERTY);
        EditResumeActivity edit;
        try {
            edit = open(EditResumeActivity.class, new Intent());
        } finally {
            System.setProperty(ServerStandIn.PROPERTY, ServerStandIn.get().url());
        }
        assertTrue(edit.getHintLayout().isShow());
        ((SmartRefreshLayout) edit.findViewById(R.id.rl_refresh)).autoRefresh();
        idle();
        assertEquals("张三", text(edit, R.id.tv_name));
        assertFalse(edit.getHintLayout().isShow());
    }

    @Test
    public void emptyNameIsRefusedOnSubmit() {
        // An empty stored name is loaded into the form, so saving unchanged runs into the name
        // check.
        resume().put("MyName", "");
        EditResumeActivity edit = open(EditResumeActivity.class, new Intent());
        edit.findViewById(R.id.ll_base_info).performClick();
        ChanggeBaseInfoActivity base = open(ChanggeBaseInfoActivity.class, next(edit));
        save(base);
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        // The screen must stay open after a refused save.
        assertFalse(base.isFinishing());
    }

    @Test
    public void hopeJobIsSaved() {
        HopeJobActivity hope = open(HopeJobActivity.class, new Intent().putExtra("type", "BJ"));
        // Saving before any position is chosen is refused with a toast.
        save(hope);
        assertEquals("请选择期望职位", ShadowToast.getTextOfLatestToast());

        hope.findViewById(R.id.rl_zhiwei).performClick();
        JobFunBean.JobFuncName job = new JobFunBean.JobFuncName();
        job.setJobFuncID("101");
        job.setJobFuncName("Java开发");
        // receiveResult hands back the picked job as if a picker screen had returned it; 11 here
        // and 10 below are the request codes the hope screen is expected to match.
        shadowOf(hope).receiveResult(next(hope), 11,
                new Intent().putExtra("JobFuncName", new ArrayList<>(Collections.singletonList(job))));
        hope.findViewById(R.id.rl_hangye).performClick();
        IndustryBean industry = new IndustryBean();
        industry.IndustryId = "1";
        industry.IndustryName = "互联网/IT";
        shadowOf(hope).receiveResult(next(hope), 10,
                new Intent().putExtra("industryList", new ArrayList<>(Collections.singletonList(industry))));
        hope.findViewById(R.id.rl_xinzi).performClick();
        // Salary entry 3 is expected to be the 5000-8000 range asserted below.
        pick(3);
        save(hope);

        // Result code 1 carries the chosen salary back to the caller in the xz extra.
        assertEquals(1, shadowOf(hope).getResultCode());
        assertEquals("5000-8000", shadowOf(hope).getResultIntent().getStringExtra("xz"));
        assertEquals("Java开发", resume().get("HopePosName"));
        assertEquals("互联网/IT", resume().get("IndustrysName"));
        assertEquals("5000-8000", resume().get("HopeSalary"));
    }

    @Test
    public void entriesAreAddedChangedAndDeleted() {
        // from, list on the resume screen, stored list, result codes for added/changed/deleted
        Object[][] kinds = {{"education", R.id.rv_jybj_list, "EducationList", 13},
                {"work", R.id.rv_gzjl_list, "WorkList", 12}, {"train", R.id.rv_pxjl_list, "TrainList", 14}};
        // Each kind runs add, change and delete in turn against its own stored list, so that list
        // is empty again when its kind ends.
        for (Object[] kind : kinds) {
            String from = (String) kind[0];
            int code = (Integer) kind[3];
            // type true opens the form for a new entry; the change pass below reuses the intent
            // the resume screen builds instead.
            AddResumeTagActivity add = open(AddResumeTagActivity.class,
                    new Intent().putExtra("from", from).putExtra("type", true));
            add.findViewById(R.id.ll_1).performClick();
            input(from + "-1");
            add.findViewById(R.id.ll_2).performClick();
            input(from + "-2");
            add.findViewById(R.id.ll_3).performClick();
            // Field 3 differs by kind: a choice list for education and a typed number for work,
            // while training does nothing more after the click.
            if (from.equals("education")) {
                pick(5);
            } else if (from.equals("work")) {
                input("8000");
            }
            add.findViewById(R.id.tv_start).performClick();
            // The start date is confirmed as the dialog opens it, and tv_now makes the end date
            // the present, stored as 至今 as asserted below.
            confirm();
            add.findViewById(R.id.tv_now).performClick();
            // Education has no fifth field.
            if (!from.equals("education")) {
                add.findViewById(R.id.ll_5).performClick();
                input(from + "-5");
            }
            save(add);
            // Result codes step by ten per action: work adds with 12, changes with 22 and deletes
            // with 32.
            assertEquals(code, shadowOf(add).getResultCode());
            assertEquals(1, list((String) kind[2]).size());

            // Reopening the resume screen loads the new entry into its list so that its first row
            // can be tapped.
            EditResumeActivity edit = open(EditResumeActivity.class, new Intent());
            clickItem(edit, (Integer) kind[1], 0);
            Intent change = next(edit);
            AddResumeTagActivity changed = open(AddResumeTagActivity.class, change);
            changed.findViewById(R.id.ll_1).performClick();
            input(from + "-changed");
            save(changed);
            assertEquals(code + 10, shadowOf(changed).getResultCode());
            Map<String, Object> entry = list((String) kind[2]).get(0);
            assertTrue(entry.containsValue(from + "-changed"));
            assertEquals("至今", entry.get("GetEndDateNew"));

            // The same change intent opens the entry again, this time for deleting; confirm()
            // answers the delete prompt.
            AddResumeTagActivity delete = open(AddResumeTagActivity.class, change);
            delete.findViewById(R.id.tv_delete).performClick();
            confirm();
            assertEquals(code + 20, shadowOf(delete).getResultCode());
            assertEquals(0, list((String) kind[2]).size());
        }
    }

    @Test
    public void skillTagsAreAddedAndRemoved() {
        // Starts with an empty tag list passed as resumeBean.
        MyJNtagActivity tags = open(MyJNtagActivity.class, new Intent().putExtra("from", "person")
                .putExtra("resumeBean", (Serializable) new ArrayList<>()));
        tags.findViewById(R.id.ll_add).performClick();
        input("Java");
        // Tapping hot tag 0 adds it after the typed Java tag, giving two stored tags with the hot
        // one second.
        clickItem(tags, R.id.rv_hot_list, 0);
        assertEquals(2, list("TagsList").size());
        assertEquals("吃苦耐劳", list("TagsList").get(1).get("TagName"));

        // Tapping my tag 0 removes the first tag and leaves one.
        clickItem(tags, R.id.rv_my_list, 0);
        assertEquals(1, list("TagsList").size());
        // Going back returns result 40, with the current tag list in resumeBean.
        tags.onBackPressed();
        assertEquals(40, shadowOf(tags).getResultCode());
        assertEquals(1, ((List<?>) shadowOf(tags).getResultIntent().getSerializableExtra("resumeBean")).size());
    }

    @Test
    public void avatarAndAlbumPhotosAreUploadedAndViewedFullScreen() throws Exception {
        // The bytes written here are compared with the uploaded ones; the myjjoobb.pick property
        // points the app's image pick at this file.
        File png = File.createTempFile("photo", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 0};
        Files.write(png.toPath(), bytes);
        System.setProperty("myjjoobb.pick", png.getAbsolutePath());
        try {
            EditResumeActivity edit = open(EditResumeActivity.class, new Intent());
            edit.findViewById(R.id.ll_base_info).performClick();
            ChanggeBaseInfoActivity base = open(ChanggeBaseInfoActivity.class, next(edit));
            // Tapping the head picks the file and uploads it; the stored PhotoName, prefixed with
            // a slash, is the key under which the store holds the bytes, and UserManager keeps the
            // same name.
            base.findViewById(R.id.ll_head).performClick();
            idle();
            String photo = (String) resume().get("PhotoName");
            assertArrayEquals(bytes, store.files.get("/" + photo));
            assertEquals(photo, UserManager.getInstance().getPhotoName());

            MePicActivity pics = open(MePicActivity.class, new Intent().putExtra("from", "person")
                    .putExtra("resumeBean", (Serializable) new ArrayList<>()));
            // 选了一张又删掉再保存：不崩溃，提示至少添加一张
            clickItem(pics, R.id.rv_list, 0);
            // The close icon sits inside the first row, so the list is laid out again the way
            // clickItem does before that row's holder is looked up.
            RecyclerView album = pics.findViewById(R.id.rv_list);
            album.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            album.layout(0, 0, 1080, album.getMeasuredHeight());
            album.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_close).performClick();
            save(pics);
            assertEquals("至少添加一张照片", ShadowToast.getTextOfLatestToast());
            assertFalse(pics.isFinishing());
            // Picking again leaves one photo, so the save goes through with result 50, and the
            // first ImageUrl of the album names the uploaded bytes.
            clickItem(pics, R.id.rv_list, 0);
            save(pics);
            assertEquals(50, shadowOf(pics).getResultCode());
            String image = (String) list("AlbumList").get(0).get("ImageUrl");
            assertArrayEquals(bytes, store.files.get("/" + image));

            // Tapping the first album row on the resume screen opens the full-screen preview of
            // that image.
            edit = open(EditResumeActivity.class, new Intent());
            clickItem(edit, R.id.rv_grfc_list, 0);
            PictureExternalPreviewActivity preview = open(PictureExternalPreviewActivity.class, next(edit));
            assertTrue(preview.getShownPath().endsWith(image));
        } finally {
            // Cleared in finally so that later tests do not pick this file, which is deleted as
            // well.
            System.clearProperty("myjjoobb.pick");
            png.delete();
        }
    }

    @Test
    public void resumeIsHiddenAndOpenedAgain() {
        // Each tap on sb_gkjl flips IsOpenResume in the stored resume, first to false and then
        // back to true.
        YinSiActivity privacy = open(YinSiActivity.class, new Intent());
        SwitchButton open = privacy.findViewById(R.id.btn_gkjl);
        assertTrue(open.a());
        privacy.findViewById(R.id.sb_gkjl).performClick();
        idle();
        assertEquals(false, resume().get("IsOpenResume"));
        privacy.findViewById(R.id.sb_gkjl).performClick();
        idle();
        assertEquals(true, resume().get("IsOpenResume"));
    }

    @Test
    public void browserPagesOpenInTheApp() {
        // Built without idle(), since it only serves as the caller of BrowserActivity.start.
        Activity from = Robolectric.buildActivity(EditResumeActivity.class).setup().get();
        // The key sb is expected to set the page title asserted below, and the URL is loaded in
        // the app's WebView.
        BrowserActivity.start(from, "http://m.insurance.example/", "sb");
        BrowserActivity page = open(BrowserActivity.class, next(from));
        // Child 1 of the title bar holds its title text.
        TextView title = (TextView) findTitleBar(page.getWindow().getDecorView()).getChildAt(1);
        assertEquals("社保查询", title.getText().toString());
        assertEquals("http://m.insurance.example/",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_browser_view)).getLastLoadedUrl());
    }
}
