/*
 * Exercises the older resume-editing screens and the city, industry, position, education and
 * quality pickers under Robolectric against a ServerStandIn store. Setup inserts a person with a
 * password, builds that person's resume with ResumeActions, signs the person in through
 * WholeObject and grants storage and camera permissions. Parent and child screens are driven
 * separately: next captures the intent a screen started, open builds the child from it and waits
 * for its requests, and back delivers the finished child's result to the parent. Dialog, list and
 * photo helpers simulate the user's picks, and assertions read the resume map and store tables
 * after each save.
 */
package cn.belbevia.myjjoobb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import cn.belbevia.Db.Model.UserDbModel;
import cn.belbevia.Db.db.MyDbUtils;
import cn.belbevia.activity.ChangeAddActivity;
import cn.belbevia.activity.ChangeAddAddItemActivity;
import cn.belbevia.activity.ChangeAddItemContentActivity;
import cn.belbevia.activity.ChangeAddItemImageActivity;
import cn.belbevia.activity.ChangeAnonymityActivity;
import cn.belbevia.activity.ChangeBaseActivity;
import cn.belbevia.activity.ChangeEducationActivity;
import cn.belbevia.activity.ChangeEducationItemActivity;
import cn.belbevia.activity.ChangeJobHopeActivity;
import cn.belbevia.activity.ChangePersonActivity;
import cn.belbevia.activity.ChangeResumeActivity;
import cn.belbevia.activity.ChangeTagListActivity;
import cn.belbevia.activity.ChangeTrainActivity;
import cn.belbevia.activity.ChangeTrainItemActivity;
import cn.belbevia.activity.ChangeWorkActivity;
import cn.belbevia.activity.ChangeWorkItemActivity;
import cn.belbevia.activity.ChangeZwActivity;
import cn.belbevia.activity.CitySelectActivity;
import cn.belbevia.activity.CreateResumeActivity;
import cn.belbevia.activity.IndustrySelectActivity;
import cn.belbevia.activity.MainActivity;
import cn.belbevia.activity.PositionSelectActivity;
import cn.belbevia.activity.ProvinsSelectActivity;
import cn.belbevia.activity.ResumeSelectCityActivity;
import cn.belbevia.activity.ResumeSelectCityInActivity;
import cn.belbevia.activity.SelectCityActivity;
import cn.belbevia.activity.SelectCityInActivity;
import cn.belbevia.activity.SelectEducationActivity;
import cn.belbevia.activity.SelectHNcityActivity;
import cn.belbevia.activity.SelectIndustryActivity;
import cn.belbevia.activity.SelectPositionActivity;
import cn.belbevia.activity.SelectQualityActivity;
import cn.belbevia.common.WholeObject;
import cn.belbevia.utils.xUtils;
import server.ResumeActions;
import server.ServerStandIn;

/** The older personal layer's resume screens and pickers against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldResumeTest {

    /**
     * Restarted and cleared for each test, so only the rows made in setup exist at the start.
     */
    private ServerStandIn server;
    /**
     * The resume returned by ResumeActions.resume; tests read its fields and nested lists after a
     * save to check what the screens sent.
     */
    private Map<String, Object> resume;

    @Before
    public void signedInUserWithAResume() {
        server = ServerStandIn.start();
        server.store.clear();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", "13800000001");
        // A password on the person row, as an account created through registration has.
        row.put("password", "old123");
        row.put("name", "张三");
        String id = (String) server.store.insert("persons", row).get("id");
        // The resume's "id" equals the person id, which the anonymous-name test uses to find the
        // person row.
        resume = ResumeActions.resume(server.store, id);
        UserDbModel model = new UserDbModel();
        model.setUser_id(id);
        // The account is the phone number the person row was stored with.
        model.setUser_account("13800000001");
        WholeObject.getInstance().setUserModel(model);
        // Granted up front, so photo and storage steps run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Each test leaves no request open and nobody signed in, so the next app start sends none. */
    @After
    public void signOut() throws Exception {
        // Any response still in flight is delivered before the local user is removed.
        awaitRequests();
        // Every local UserDbModel row is deleted, so the next test starts signed out.
        MyDbUtils.getInstance().getManager().delete(UserDbModel.class);
    }

    // ---- helpers

    /** Runs the main looper until no xUtils request is left open. */
    private static void awaitRequests() throws InterruptedException {
        // Requests get 5 seconds to finish before the assertion below fails the test.
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        // Polling every 5 ms with an idle in between lets completed responses run their callbacks
        // on the main looper.
        while (xUtils.pending() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs callbacks posted by the last request to finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("xUtils requests left open", 0, xUtils.pending());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        // setup() runs create, start and resume, then requests sent while starting are drained.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        awaitRequests();
        return activity;
    }

    /** Taps a view; xUtils drops a tap that follows the previous one within 300 ms. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        // The 310 ms wait clears xUtils' 300 ms drop window, so a tap right after another still
        // counts.
        Thread.sleep(310);
        activity.findViewById(id).performClick();
        // Idling after the click lets posted work such as an opened dialog appear before the next
        // helper looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText runs the field's text watchers, which is how the account label mirrors the phone
     * field in the create test.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The view must be a TextView or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Only the most recent toast is read, so each check must come right after the step that
        // shows it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the activity started last, checked by class. */
    private static Intent next(Activity activity, Class<?> expected) {
        // Started intents are consumed in order; when nothing was started this is null and the
        // next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Comparing class names confirms which screen was started before its intent is used.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands a finished child screen's result to the screen that started it. */
    private static void back(Activity parent, Intent started, Activity child) throws InterruptedException {
        // The child must have finished, so the result it set is final.
        assertTrue(child.isFinishing());
        // The child's result code and data go back to the parent under the intent that started it,
        // as the system would deliver them.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // The parent may send requests when it receives a result, so they are drained here.
        awaitRequests();
    }

    /** Picks row i of the option picker that is open and confirms it. */
    private static void pickOption(int i) {
        // The option picker is taken to be the most recently shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(android.R.id.list)).performItemClick(null, i, i);
        // button1 is the dialog's positive button, which confirms the selection.
        dialog.findViewById(android.R.id.button1).performClick();
    }

    /** Sets the date picker that is open (month from 0) and confirms it. */
    private static void pickDate(int year, int month, int day) {
        // Months count from 0, so pickDate(1995, 4, 20) is stored as "1995/05/20".
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) find(dialog.getWindow().getDecorView(), DatePicker.class)).updateDate(year, month, day);
        // Confirming with the positive button applies the picked date.
        dialog.findViewById(android.R.id.button1).performClick();
    }

    /**
     * Depth-first search that returns the first view of the given type in child order, the view
     * itself if it matches, or null when none does.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Row (or cell) i of a list or grid, laid out. */
    private static View row(Activity activity, int listId, int i) {
        // The list, or grid, creates its child views only when laid out, so each call measures and
        // lays it out first.
        AbsListView list = activity.findViewById(listId);
        // Idling first lets a pending adapter update reach the list before layout.
        shadowOf(Looper.getMainLooper()).idle();
        // 1080 wide exactly and up to 4000 tall, so a few rows are laid out; getChildAt counts
        // from the first laid-out row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(i);
    }

    /** Long-presses row i into delete mode, ticks it and taps delete. */
    private static void deleteRow(Activity activity, int listId, int i) throws InterruptedException {
        // The long press switches the list into delete mode; the row is fetched and laid out again
        // before the click ticks it.
        row(activity, listId, i).performLongClick();
        row(activity, listId, i).performClick();
        // Delete is the right-hand title button; its request is drained so the resume reflects the
        // deletion.
        tap(activity, R.id.right_text_three);
        awaitRequests();
    }

    /** Chooses "from the album" in the photo menu and answers the photo wall with one picture. */
    private static void pickPhoto(Activity activity) throws Exception {
        // The popup opened by the previous tap holds the photo choices; this button leads to the
        // photo wall.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_take_photo).performClick();
        Intent wall = shadowOf(activity).getNextStartedActivity();
        // A temporary file receives the embedded image bytes as a real picture on disk.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC"));
        }
        // The photo wall answers with code 100 and a "paths" list holding the one file path.
        shadowOf(activity).receiveResult(wall, Activity.RESULT_OK, new Intent().putExtra("code", 100)
                .putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(photo.getAbsolutePath()))));
        // Picking a photo triggers its upload, which is drained here.
        awaitRequests();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String name) {
        // Unchecked cast of a nested list in the resume; null when the key is absent.
        return (List<Map<String, Object>>) resume.get(name);
    }

    private static ArrayList<String> strings(String... values) {
        // A mutable ArrayList, as putStringArrayListExtra requires.
        return new ArrayList<>(Arrays.asList(values));
    }

    // ---- the jobs

    @Test
    public void createResumeChecksTheRequiredFieldsThenRegistersAndSignsIn() throws Exception {
        // Starting signed out, so a successful save must register and sign the new person in.
        WholeObject.getInstance().setUserModel(null);
        Activity screen = open(CreateResumeActivity.class, new Intent());
        // Each submit stops at the first missing or invalid field, in order: name, birth date,
        // phone, password, then expected city.
        tap(screen, R.id.oldresume_create_btn);
        assertEquals("请填写姓名", toast());
        type(screen, R.id.edit_true_Name, "李四");
        tap(screen, R.id.oldresume_create_btn);
        assertEquals("请选择出生日期", toast());
        tap(screen, R.id.textview_birthday);
        pickDate(1995, 4, 20);
        // Seven digits is rejected as an invalid phone.
        type(screen, R.id.edit_cellphone, "1390000");
        tap(screen, R.id.oldresume_create_btn);
        assertEquals("手机格式不合法", toast());
        type(screen, R.id.edit_cellphone, "13900000009");
        // The account label follows the phone field as it is typed.
        assertEquals("13900000009", text(screen, R.id.TextView_account));
        // Three characters are rejected as too short; "secret1" with seven is accepted below.
        type(screen, R.id.edit_password, "123");
        tap(screen, R.id.oldresume_create_btn);
        assertEquals("密码过长或过短", toast());
        type(screen, R.id.edit_password, "secret1");
        type(screen, R.id.edit_school, "浙江大学");
        type(screen, R.id.edit_zhuanye, "计算机");
        tap(screen, R.id.oldresume_create_btn);
        assertEquals("请选择期望城市", toast());

        tap(screen, R.id.oldresume_create_city);
        // The city picker answers with result code 1.
        shadowOf(screen).receiveResult(next(screen, SelectCityActivity.class), 1,
                new Intent().putExtra("CityName", "杭州").putExtra("CityId", "401"));
        tap(screen, R.id.oldresume_create_position);
        Intent position = next(screen, SelectPositionActivity.class);
        // The job picker is opened with Tag "SALARY", the same extra the picker test uses.
        assertEquals("SALARY", position.getStringExtra("Tag"));
        // The job picker answers with result code 3.
        shadowOf(screen).receiveResult(position, 3, new Intent().putExtra("JobFuncID", "101").putExtra("JobFuncName", "Java开发"));
        tap(screen, R.id.oldresume_create_btn);
        // The final submit sends registration and resume requests, drained before the store is
        // checked.
        awaitRequests();

        // Registration stored a person with the typed phone and password.
        Map<String, Object> person = server.store.find("persons", "phone", "13900000009");
        assertEquals("secret1", person.get("password"));
        // The new resume is keyed by the new person's id.
        Map<String, Object> created = server.store.find("resumes", "id", person.get("id"));
        assertEquals("李四", created.get("MyName"));
        assertEquals("1995/05/20", created.get("BirthdayDate"));
        assertEquals("杭州", created.get("HopeCity"));
        assertEquals("Java开发", created.get("HopePosName"));
        // The signed-in user is now the newly registered person.
        assertEquals(person.get("id"), WholeObject.getInstance().getUserModel().getUser_id());
        next(screen, MainActivity.class);
    }

    @Test
    public void baseInfoEvaluationAndPhotosAreSavedAndShown() throws Exception {
        ChangeResumeActivity screen = open(ChangeResumeActivity.class, new Intent());
        assertEquals("张三", text(screen, R.id.resume_name));

        tap(screen, R.id.change_base);
        Intent started = next(screen, ChangeBaseActivity.class);
        Activity base = open(ChangeBaseActivity.class, started);
        // Emptying the name makes saving fail with the name toast.
        type(base, R.id.change_base_name, "");
        tap(base, R.id.right_text_three);
        assertEquals("请填写姓名", toast());
        type(base, R.id.change_base_name, "张三丰");
        tap(base, R.id.change_base_sex);
        // Option 1 of the sex picker is stored as Sex 2.
        pickOption(1);
        tap(base, R.id.change_base_birth);
        // Month 0 is January, stored as "1990/01/15".
        pickDate(1990, 0, 15);
        tap(base, R.id.change_base_work);
        // Option 3 of the work-years picker is stored as "1-3年".
        pickOption(3);
        tap(base, R.id.change_base_qiuzhi);
        pickOption(0);
        tap(base, R.id.change_base_addr);
        // The address picker also returns the province, so Address joins province and city with a
        // space and Location_P holds the province id.
        shadowOf(base).receiveResult(next(base, SelectCityActivity.class), 1, new Intent().putExtra("CityName", "杭州")
                .putExtra("CityId", "401").putExtra("ProviceName", "浙江").putExtra("ProviceId", "4"));
        tap(base, R.id.right_text_three);
        awaitRequests();
        assertEquals("张三丰", resume.get("MyName"));
        assertEquals(2, resume.get("Sex"));
        assertEquals("1990/01/15", resume.get("BirthdayDate"));
        assertEquals("浙江 杭州", resume.get("Address"));
        assertEquals("4", resume.get("Location_P"));
        assertEquals("1-3年", resume.get("WorkName"));
        // After the child's result arrives, the resume screen shows the new name.
        back(screen, started, base);
        assertEquals("张三丰", text(screen, R.id.resume_name));

        tap(screen, R.id.change_zwjs);
        started = next(screen, ChangeZwActivity.class);
        Activity evaluation = open(ChangeZwActivity.class, started);
        type(evaluation, R.id.zw_change_edit, "踏实肯干");
        tap(evaluation, R.id.right_text_three);
        awaitRequests();
        assertEquals("踏实肯干", resume.get("Evaluation"));
        back(screen, started, evaluation);
        assertEquals("踏实肯干", text(screen, R.id.resume_zw));

        tap(screen, R.id.change_grfc);
        started = next(screen, ChangePersonActivity.class);
        Activity photos = open(ChangePersonActivity.class, started);
        // The title button opens the photo menu that pickPhoto answers.
        tap(photos, R.id.right_text_three);
        pickPhoto(photos);
        assertEquals(1, list("AlbumList").size());
        // The uploaded picture is stored under "/" plus the album entry's ImageUrl.
        assertTrue(server.store.files.containsKey("/" + list("AlbumList").get(0).get("ImageUrl")));
        deleteRow(photos, R.id.change_person_grid, 0);
        assertEquals(0, list("AlbumList").size());
    }

    @Test
    public void educationWorkAndTrainingAreAddedChangedAndDeleted() throws Exception {
        // Per row: the resume screen entry, the list screen, its add button, the item screen, the
        // list id, the resume list key, the text field the test edits, and the resume field that
        // text is saved to.
        Object[][] kinds = {
                {R.id.change_jybj, ChangeEducationActivity.class, R.id.change_education_add, ChangeEducationItemActivity.class,
                        R.id.change_education_list, "EducationList", R.id.change_education_item_city, "School"},
                {R.id.change_gzjl, ChangeWorkActivity.class, R.id.change_work_add, ChangeWorkItemActivity.class,
                        R.id.change_work_list, "WorkList", R.id.change_work_item_city, "CompanyName"},
                {R.id.change_pxjl, ChangeTrainActivity.class, R.id.change_train_add, ChangeTrainItemActivity.class,
                        R.id.change_train_list, "TrainList", R.id.change_train_item_city, "Organization"}};
        ChangeResumeActivity screen = open(ChangeResumeActivity.class, new Intent());
        for (Object[] kind : kinds) {
            // Unchecked casts read the table's untyped columns.
            Class<? extends Activity> itemScreen = (Class<? extends Activity>) kind[3];
            int listId = (Integer) kind[4];
            String name = (String) kind[5];
            int field = (Integer) kind[6];
            tap(screen, (Integer) kind[0]);
            Intent started = next(screen, (Class<?>) kind[1]);
            Activity entries = open((Class<? extends Activity>) kind[1], started);

            tap(entries, (Integer) kind[2]);
            Intent add = next(entries, itemScreen);
            Activity item = open(itemScreen, add);
            // The edited field gets the list key plus "-1", such as "EducationList-1", and "-2"
            // when changed later.
            type(item, field, name + "-1");
            if (itemScreen == ChangeEducationItemActivity.class) {
                type(item, R.id.change_education_item_salary, "计算机");
                tap(item, R.id.change_jobhope_salary_re);
                // An education entry also needs an option from its degree picker.
                pickOption(5);
            } else if (itemScreen == ChangeWorkItemActivity.class) {
                type(item, R.id.change_work_item_salary, "工程师");
                type(item, R.id.change_work_item_position_gzms, "写程序");
                tap(item, R.id.view_change_starttime_text_re);
                pickDate(2016, 6, 1);
                // A work entry ends now instead of on a date.
                tap(item, R.id.change_item_time_end_now);
            } else {
                type(item, R.id.change_train_item_salary, "Java");
                type(item, R.id.change_train_item_position_gzms, "面向对象");
                tap(item, R.id.view_change_starttime_text_re);
                // A start of March 2018 with an end of March 2017 is rejected with the
                // start-before-end toast.
                pickDate(2018, 2, 1);
                tap(item, R.id.view_change_endtime_text_re);
                pickDate(2017, 2, 1);
                tap(item, R.id.right_text_three);
                assertEquals("开始时间必须小于结束时间", toast());
                tap(item, R.id.view_change_endtime_text_re);
                // An end of June 2018 then passes.
                pickDate(2018, 5, 1);
            }
            tap(item, R.id.right_text_three);
            awaitRequests();
            // The list key is the assertion message, so a failure names which list broke.
            assertEquals(name, 1, list(name).size());
            back(entries, add, item);
            if (itemScreen == ChangeWorkItemActivity.class) {
                // An entry that ends now is stored with "至今" as its end text.
                assertEquals("至今", list(name).get(0).get("GetEndDateNew"));
            }

            // Clicking the saved row opens the same item screen to change it.
            row(entries, listId, 0).performClick();
            Intent change = next(entries, itemScreen);
            Activity changed = open(itemScreen, change);
            type(changed, field, name + "-2");
            tap(changed, R.id.right_text_three);
            awaitRequests();
            // The changed text is saved under the field named in column 7.
            assertEquals(name + "-2", list(name).get(0).get(kind[7]));
            back(entries, change, changed);

            // Deleting the one row empties the list again.
            deleteRow(entries, listId, 0);
            assertEquals(name, 0, list(name).size());
        }
    }

    @Test
    public void addedTextAndImageItemsAreAddedChangedAndDeleted() throws Exception {
        ChangeResumeActivity screen = open(ChangeResumeActivity.class, new Intent());
        tap(screen, R.id.change_fjxx);
        Activity added = open(ChangeAddActivity.class, next(screen, ChangeAddActivity.class));

        tap(added, R.id.change_add_add);
        Intent started = next(added, ChangeAddAddItemActivity.class);
        Activity item = open(ChangeAddAddItemActivity.class, started);
        type(item, R.id.list_change_item_add_content, "爱好");
        // A title without content is rejected with the content toast.
        tap(item, R.id.right_text_three);
        assertEquals("请填写附加信息内容", toast());
        type(item, R.id.list_change_item_add_content_edit, "围棋");
        tap(item, R.id.right_text_three);
        awaitRequests();
        back(added, started, item);

        tap(added, R.id.change_add_add);
        started = next(added, ChangeAddAddItemActivity.class);
        item = open(ChangeAddAddItemActivity.class, started);
        tap(item, R.id.change_add_item_title);
        // Option 1 of the title picker gives the item name "证书".
        pickOption(1);
        tap(item, R.id.change_add_item_im);
        pickPhoto(item);
        type(item, R.id.list_change_item_add_content_edit, "英语六级");
        tap(item, R.id.right_text_three);
        awaitRequests();
        back(added, started, item);
        // The text item and the image item are both stored, in that order.
        assertEquals(2, list("AddedList").size());
        Map<String, Object> image = list("AddedList").get(1);
        assertEquals("证书", image.get("ItemName"));
        // The image item's picture was uploaded and stored under "/" plus its ImageUrl.
        assertTrue(server.store.files.containsKey("/" + image.get("ImageUrl")));

        // Row 0, the text item, opens the content editor.
        row(added, R.id.change_add_list, 0).performClick();
        started = next(added, ChangeAddItemContentActivity.class);
        Activity text = open(ChangeAddItemContentActivity.class, started);
        type(text, R.id.list_change_item_content_content, "围棋、象棋");
        tap(text, R.id.right_text_three);
        awaitRequests();
        assertEquals("围棋、象棋", list("AddedList").get(0).get("AddedContent"));
        back(added, started, text);

        // Row 1, the image item, opens the image grid instead.
        row(added, R.id.change_add_list, 1).performClick();
        Activity images = open(ChangeAddItemImageActivity.class, next(added, ChangeAddItemImageActivity.class));
        // Deleting the grid's one picture drops the list to one item.
        deleteRow(images, R.id.list_change_item_content_gridview, 0);
        assertEquals(1, list("AddedList").size());

        deleteRow(added, R.id.change_add_list, 0);
        assertEquals(0, list("AddedList").size());
    }

    @Test
    public void jobHopeAndSkillTagsAreSaved() throws Exception {
        ChangeResumeActivity screen = open(ChangeResumeActivity.class, new Intent());
        tap(screen, R.id.change_qzyx);
        Intent started = next(screen, ChangeJobHopeActivity.class);
        Activity hope = open(ChangeJobHopeActivity.class, started);
        // An empty form fails first on the expected city.
        tap(hope, R.id.right_text_three);
        assertEquals("请选择期望城市", toast());
        tap(hope, R.id.change_jobhope_city);
        // The multi-city picker returns parallel name and id lists, saved joined by commas in
        // order as "401,402".
        shadowOf(hope).receiveResult(next(hope, ResumeSelectCityActivity.class), 1, new Intent()
                .putStringArrayListExtra("CityName", strings("杭州", "宁波")).putStringArrayListExtra("CityId", strings("401", "402")));
        tap(hope, R.id.change_jobhope_salary);
        // Option 3 of the salary picker is stored as "5000-8000".
        pickOption(3);
        tap(hope, R.id.change_jobhope_position);
        shadowOf(hope).receiveResult(next(hope, PositionSelectActivity.class), 3, new Intent()
                .putStringArrayListExtra("names", strings("Java开发")).putStringArrayListExtra("ids", strings("101")));
        tap(hope, R.id.change_jobhope_industry);
        shadowOf(hope).receiveResult(next(hope, IndustrySelectActivity.class), 4, new Intent()
                .putStringArrayListExtra("names", strings("互联网/IT")).putStringArrayListExtra("ids", strings("1")));
        tap(hope, R.id.right_text_three);
        awaitRequests();
        assertEquals("401,402", resume.get("HopeCityID"));
        assertEquals("杭州,宁波", resume.get("HopeCity"));
        assertEquals("5000-8000", resume.get("HopeSalary"));
        assertEquals("Java开发", resume.get("HopePosName"));
        assertEquals("互联网/IT", resume.get("IndustrysName"));
        back(screen, started, hope);
        // The summary line on the resume screen includes the joined cities.
        assertTrue(text(screen, R.id.resume_salary).contains("杭州,宁波"));

        tap(screen, R.id.change_grjn);
        Activity tags = open(ChangeTagListActivity.class, next(screen, ChangeTagListActivity.class));
        type(tags, R.id.change_add_teg, "Java");
        // Adding the typed tag stores it as the first entry of TagsList.
        tap(tags, R.id.change_add_add);
        awaitRequests();
        assertEquals("Java", list("TagsList").get(0).get("TagName"));
        deleteRow(tags, R.id.change_tag_list, 0);
        assertEquals(0, list("TagsList").size());
    }

    @Test
    public void shakingOffersANewAnonymousNameThatCanBeTaken() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is registered before the screen is built, so the screen finds one.
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<ChangeAnonymityActivity> controller = Robolectric.buildActivity(ChangeAnonymityActivity.class, new Intent()).setup();
        awaitRequests();
        Activity screen = controller.get();
        // the user leaves the screen and comes back before shaking
        controller.pause().resume();
        // the shake sounds load on the shared executor; a user's shake comes after that
        ThreadPoolExecutor loader = (ThreadPoolExecutor) WholeObject.getInstance().getExecutorService();
        long end = System.currentTimeMillis() + 5000;
        // Spins until every submitted task has completed, for at most 5 seconds.
        while (loader.getCompletedTaskCount() < loader.getTaskCount() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        // A still reading first, then after 150 ms one that differs by 400 on every axis.
        shadowOf(sensors).sendSensorEventToListeners(new SensorEvent(accelerometer, 3, 0, new float[]{0, 0, 0}));
        Thread.sleep(150);
        shadowOf(sensors).sendSensorEventToListeners(new SensorEvent(accelerometer, 3, 0, new float[]{400, 400, 400}));
        awaitRequests();
        // The shake fetched a new name and revealed the option to take it.
        assertEquals("清风", text(screen, R.id.tv_Name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_update_name).getVisibility());

        // Taking the offered name saves it and toasts success.
        tap(screen, R.id.tv_new_name);
        awaitRequests();
        assertEquals("修改花名成功", toast());
        // The person row found by the resume's id now carries AnonymousId "1".
        assertEquals("1", server.store.find("persons", "id", resume.get("id")).get("AnonymousId"));
    }

    @Test
    public void cityPickersReturnTheChosenCities() throws Exception {
        Activity city = open(SelectCityActivity.class, new Intent());
        ((AbsListView) city.findViewById(R.id.customListView)).performItemClick(null, 3, 3);
        Intent started = next(city, SelectCityInActivity.class);
        Activity inProvince = open(SelectCityInActivity.class, started);
        ((AbsListView) inProvince.findViewById(R.id.city_listview)).performItemClick(null, 0, 0);
        back(city, started, inProvince);
        // The picker finished with result code 1 and the city and province names.
        assertEquals(1, shadowOf(city).getResultCode());
        assertEquals("杭州", shadowOf(city).getResultIntent().getStringExtra("CityName"));
        assertEquals("浙江", shadowOf(city).getResultIntent().getStringExtra("ProviceName"));

        Activity fixedProvince = open(SelectHNcityActivity.class, new Intent());
        ((AbsListView) fixedProvince.findViewById(R.id.city_listview)).performItemClick(null, 1, 1);
        assertEquals("深圳", shadowOf(fixedProvince).getResultIntent().getStringExtra("CityName"));

        // Opened with type 1 and resultCode 5; row 4 opens that province's city list.
        Activity provinces = open(ProvinsSelectActivity.class, new Intent().putExtra("type", 1).putExtra("resultCode", 5));
        ((AbsListView) provinces.findViewById(R.id.industry_listview)).performItemClick(null, 4, 4);
        started = next(provinces, CitySelectActivity.class);
        Activity cities = open(CitySelectActivity.class, started);
        ((AbsListView) cities.findViewById(R.id.industry_listview)).performItemClick(null, 1, 1);
        back(provinces, started, cities);
        // Row 1 of that city list returns id "502".
        assertEquals("502", shadowOf(provinces).getResultIntent().getStringExtra("id"));

        Activity hope = open(ResumeSelectCityActivity.class, new Intent());
        // Tapping grid cells 0 and 1 selects two cities before a province is opened.
        row(hope, R.id.sel_gridView, 0).performClick();
        row(hope, R.id.sel_gridView, 1).performClick();
        ((AbsListView) hope.findViewById(R.id.customListView)).performItemClick(null, 2, 2);
        started = next(hope, ResumeSelectCityInActivity.class);
        Activity guangdong = open(ResumeSelectCityInActivity.class, started);
        // Row 2 of that province's cities is ticked, then confirmed with the title button.
        row(guangdong, R.id.city_listview, 2).performClick();
        tap(guangdong, R.id.my_titlebar_right_three);
        back(hope, started, guangdong);
        tap(hope, R.id.my_titlebar_right_three);
        // The final list keeps the grid picks first, then the province pick.
        assertEquals(strings("北京", "上海", "东莞"), shadowOf(hope).getResultIntent().getStringArrayListExtra("CityName"));
    }

    @Test
    public void listPickersReturnTheChosenIndustryPositionEducationAndQuality() throws Exception {
        Activity industry = open(SelectIndustryActivity.class, new Intent());
        ((AbsListView) industry.findViewById(R.id.city_listview)).performItemClick(null, 1, 1);
        // Each single-choice picker finishes with its own result code: 101 industry, 102
        // education, 103 quality.
        assertEquals(101, shadowOf(industry).getResultCode());
        assertEquals("金融", shadowOf(industry).getResultIntent().getStringExtra("IndustryName"));

        Activity industries = open(IndustrySelectActivity.class, new Intent().putExtra("type", 2).putExtra("resultCode", 4));
        row(industries, R.id.industry_listview, 0).performClick();
        // Rows 0 and 2 are ticked, so confirming returns ids "1" and "3".
        row(industries, R.id.industry_listview, 2).performClick();
        tap(industries, R.id.right_text_three);
        assertEquals(strings("1", "3"), shadowOf(industries).getResultIntent().getStringArrayListExtra("ids"));

        Activity jobs = open(SelectPositionActivity.class, new Intent().putExtra("Tag", "SALARY"));
        // Row 1 of the expandable list is a grid of jobs; its cell 1 is picked.
        ViewGroup grid = (ViewGroup) row(jobs, R.id.select_pos_expandableListView, 1);
        grid.getChildAt(1).performClick();
        // The picker opened with Tag "SALARY" returns with result code 3.
        assertEquals(3, shadowOf(jobs).getResultCode());
        assertEquals("Android开发", shadowOf(jobs).getResultIntent().getStringExtra("JobFuncName"));

        Activity positions = open(PositionSelectActivity.class, new Intent().putExtra("type", 1).putExtra("resultCode", 3));
        ExpandableListView groups = positions.findViewById(R.id.pos_select_expandableListView);
        groups.expandGroup(1);
        // With group 0 collapsed and group 1 expanded, flat position 2 is the first child of group
        // 1: group 0 is at 0, group 1 at 1, its first child at 2.
        groups.performItemClick(row(positions, R.id.pos_select_expandableListView, 2), 2, 0);
        assertEquals("销售代表", shadowOf(positions).getResultIntent().getStringExtra("name"));

        Activity education = open(SelectEducationActivity.class, new Intent());
        ((AbsListView) education.findViewById(R.id.city_listview)).performItemClick(null, 5, 5);
        assertEquals(102, shadowOf(education).getResultCode());
        assertEquals("本科", shadowOf(education).getResultIntent().getStringExtra("EducationName"));

        Activity quality = open(SelectQualityActivity.class, new Intent());
        ((AbsListView) quality.findViewById(R.id.city_listview)).performItemClick(null, 1, 1);
        assertEquals(103, shadowOf(quality).getResultCode());
        // The quality name comes back under the key "qulityName", spelled as the picker sets it.
        assertEquals("兼职", shadowOf(quality).getResultIntent().getStringExtra("qulityName"));
    }
}
