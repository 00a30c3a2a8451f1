/*
 * Robolectric tests that drive the company screens end to end against ServerStandIn: each test
 * builds activities, types into fields, taps views, waits for the xUtils requests they send, then
 * checks rows in server.store, toasts, and the intents the screens start. Setup clears the store,
 * inserts one company and one person's resume, and signs the company in through MyUserUtils, so
 * most screens open already logged in. The helpers follow a fixed order: start sets the activity
 * up and waits for its first requests, tap sleeps before clicking, and awaitRequests follows each
 * tap that sends a request. Tests read fields of the maps returned by insert and the Positions
 * helpers after actions, so those maps are expected to be the very rows the screens change.
 * Results from other screens are fed in with receiveResult instead of running those screens.
 */
package cn.belbevia.myjjoobb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belbevia.utils.xUtils;
import com.belbevia.activity.AddredgiftActivity;
import com.belbevia.activity.CMainActivity;
import com.belbevia.activity.CollectActivity;
import com.belbevia.activity.CollectResumeActivity;
import com.belbevia.activity.ComInfoActivity;
import com.belbevia.activity.DownResumeActivity;
import com.belbevia.activity.IntentResumeActivity;
import com.belbevia.activity.InterviewGiftActivity;
import com.belbevia.activity.InvitedActivity;
import com.belbevia.activity.LoginActivity;
import com.belbevia.activity.MemberServicesActivity;
import com.belbevia.activity.OpenImmediateActivity;
import com.belbevia.activity.PayActivity;
import com.belbevia.activity.PublicPositionActivity;
import com.belbevia.activity.RedpostActivity;
import com.belbevia.activity.RegisterActivity;
import com.belbevia.activity.ResumeDetailActivity;
import com.belbevia.activity.RetrieveActivity;
import com.belbevia.activity.RetrieveThreeActivity;
import com.belbevia.activity.RetrieveTwoActivity;
import com.belbevia.activity.SearchActivity;
import com.belbevia.activity.SearchResultActivitys;
import com.belbevia.activity.SelectIndustryActivity;
import com.belbevia.activity.SelectNatureActivity;
import com.belbevia.activity.SetActivity;
import com.belbevia.activity.SetStateActivity;
import com.belbevia.activity.TagActivity;
import com.belbevia.activity.UpLogoActivity;
import com.belbevia.activity.WXOpenResultActivity;
import com.belbevia.model.LoginGsonModel;
import com.belbevia.utils.MyUserUtils;
import server.CompanyActions;
import server.OldCompanyActions;
import server.Positions;
import server.ResumeActions;
import server.ServerStandIn;

/** The older company layer (com.belbevia) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldCompanyTest {

    /**
     * Created fresh for each test in setup; every helper and test reaches the data through its
     * store.
     */
    private ServerStandIn server;
    /**
     * The company's row as returned by insert; tests assert on its fields after screens act, such
     * as Password, MaxResume and LogoName.
     */
    private Map<String, Object> company;
    /**
     * The resume row for the one person present at start; its id is what ResumeDetailActivity and
     * the other resume screens receive as ResumeID.
     */
    private Map<String, Object> person;

    /**
     * Runs before each test, so every test starts with exactly one company and one resume in the
     * store.
     */
    @Before
    public void signedInCompanyAndOnePerson() {
        server = ServerStandIn.start();
        // Cleared so that rows left by an earlier test cannot satisfy this test's find and findAll
        // calls.
        server.store.clear();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("UserName", "acme");
        c.put("Password", "pw1");
        c.put("ComName", "示例科技");
        c.put("Mobile", "13800000009");
        c.put("Linkman", "王经理");
        c.put("IndustryID", "1");
        c.put("IndustryName", "互联网/IT");
        c.put("PropertyID", "1");
        c.put("PropertyName", "私营企业");
        c.put("Address_C", "401");
        c.put("AddressCName", "杭州");
        c.put("Address", "文三路1号");
        c.put("Phone", "0571-1234567");
        c.put("Email", "hr@example.com");
        // A download quota of 5: one resume download brings it to "4", as the download test
        // asserts.
        c.put("MaxResume", "5");
        // A positive refresh count; the position test sets it to "0" to make a refresh fail.
        c.put("RefreshLeft", "20");
        c.put("ComFlag", "非正式会员");
        // insert assigns the row's "id"; ComUserID is then copied from it, so both hold the same
        // value.
        company = server.store.insert(CompanyActions.COMPANIES, c);
        company.put("ComUserID", company.get("id"));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("name", "李四");
        p.put("phone", "13700000007");
        // The person is inserted first to get an id, and ResumeActions.resume builds the resume
        // for that id.
        person = ResumeActions.resume(server.store, (String) server.store.insert("persons", p).get("id"));
        // Gives the resume a position name containing "Java", the keyword the search test types.
        person.put("HopePosName", "Java开发");
        // OldCompanyActions.login yields the comUserId, ComName and LoginMd5 values that are
        // copied into a LoginGsonModel, as a real login response would carry them.
        Map<String, Object> user = OldCompanyActions.login(company);
        LoginGsonModel model = new LoginGsonModel();
        model.RetrunValue = new LoginGsonModel.LoginRetrunValues();
        model.RetrunValue.comUserId = (String) user.get("comUserId");
        model.RetrunValue.ComName = (String) user.get("ComName");
        model.RetrunValue.LoginMd5 = (String) user.get("LoginMd5");
        model.RetrunValue.account = "acme";
        // LoginAfter stores the model as the signed-in user, so screens started later see a
        // logged-in company without going through LoginActivity.
        MyUserUtils.getInstance().LoginAfter(RuntimeEnvironment.getApplication(), model, false);
    }

    /** Runs the main looper until no xUtils request is left open. */
    private static void awaitRequests() throws InterruptedException {
        // A 5 second deadline keeps a request that never finishes from hanging the test; the
        // assertion below reports it instead.
        long end = System.currentTimeMillis() + 5000;
        // One idle first runs anything already posted to the main thread, which may be what sends
        // the requests.
        shadowOf(Looper.getMainLooper()).idle();
        // Each pass sleeps briefly so background work can finish, then idles the looper so the
        // result callbacks run on the main thread.
        while (xUtils.pending() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs callbacks posted by the request that finished just before the loop
        // ended.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails when the deadline passed with a request still open.
        assertEquals("xUtils requests left open", 0, xUtils.pending());
    }

    /** Each test leaves no request open. */
    @After
    public void finishRequests() throws Exception {
        // Keeps a late response from landing in the next test, whose setup clears the store those
        // callbacks would touch.
        awaitRequests();
    }

    /** Taps a view; xUtils drops a tap that follows the previous one within 300 ms. */
    private static void tap(View view) throws InterruptedException {
        // Sleeping 310 ms puts every tap just outside the 300 ms window; two taps sent back to
        // back would be 0 ms apart and the second would be dropped.
        Thread.sleep(310);
        view.performClick();
    }

    /**
     * Looks the view up by id in the activity's layout; an id that is not in the layout gives null
     * and the click fails.
     */
    private static void tap(Activity activity, int id) throws InterruptedException {
        tap(activity.findViewById(id));
    }

    /**
     * Sets the text directly, without key events, so text watchers run but no keyboard is
     * involved.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * setup drives the activity through create, start and resume; waiting afterwards lets the
     * screen's first load fill its lists before the test reads them.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        awaitRequests();
        return activity;
    }

    private static <T extends Activity> T start(Class<T> screen) throws InterruptedException {
        // An empty intent, so the screen sees no extras.
        return start(screen, new Intent());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next started
     * screen; null means nothing was started since the last call.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Signs the company in through the login screen; returns the company home that it opens. */
    private static CMainActivity logIn() throws InterruptedException {
        // Uses the same account and password that setup stored for the company.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_acount_edit, "acme");
        type(login, R.id.login_acount_password, "pw1");
        tap(login, R.id.login_login);
        // The login request must finish before LoginActivity starts the company home.
        awaitRequests();
        // The home is built from the very intent the login screen started, so any extras it passed
        // reach the home.
        return start(CMainActivity.class, shadowOf(login).getNextStartedActivity());
    }

    /** The rows of a list (headers and footers left out), each built by the list's adapter. */
    private static List<View> rows(AbsListView list) {
        // A list with headers or footers hands out a HeaderViewListAdapter; unwrapping it leaves
        // only the data rows, so index 0 is the first item.
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<View> rows = new ArrayList<>();
        // A list with no adapter yields an empty list rather than failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a new row each call, so
            // the returned views are detached from the list but still carry the adapter's click
            // listeners.
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** Drags the fully shown list up past its footer and lets go, as a finger asks for the next page. */
    private static void pullUp(ListView list) {
        // Laying the list out 20000 px tall lets every row fit at once, so the footer is on screen
        // when the drag starts.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        long t = SystemClock.uptimeMillis();
        // A drag from y 1000 up to 700 is 300 px of upward movement; the up event ends it as a
        // release would.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 700, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500, 700, 0));
    }

    /** All texts shown in a view. */
    private static String texts(View view) {
        // Buttons and edit fields are TextViews too, so their text counts; each text gets a
        // trailing space to keep words apart.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        // Nested lists are skipped because their children are only the rows laid out on screen;
        // listText reads list rows through the adapter instead.
        if (view instanceof ViewGroup && !(view instanceof AbsListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Joins every adapter row's texts, ending each row with '|', so a contains check can look for
     * text in any row.
     */
    private static String listText(Activity activity, int listId) {
        StringBuilder out = new StringBuilder();
        for (View row : rows((AbsListView) activity.findViewById(listId))) {
            out.append(texts(row)).append('|');
        }
        return out.toString();
    }

    /** Confirms the open picker dialog (its "确定" is android.R.id.button1). */
    private static void confirmPicker() throws InterruptedException {
        // Goes through tap, so it also waits past the click guard; the picker's default choice is
        // taken as shown.
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    }

    /**
     * Builds an open position owned by the signed-in company through Positions.insert and returns
     * its row, whose Flag the tests watch.
     */
    private Map<String, Object> position(String name) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("ComId", (String) company.get("id"));
        fields.put("PosName", name);
        fields.put("ContactPerson", "王经理");
        fields.put("ContactPhone", "13800000009");
        return Positions.insert(server.store, fields);
    }

    /**
     * Registers a new company through the form, then checks a failed and a successful login with
     * the setup account.
     */
    @Test
    public void registeringAndLoggingInOpenTheCompanyHome() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.login_acount_edit, "newco");
        type(register, R.id.login_acount_password, "pw2");
        type(register, R.id.change_position_comname_e, "新公司");
        // The landline is split into an area-code field and a number field.
        type(register, R.id.change_position_phone_e, "0371");
        type(register, R.id.change_position_phone_e2, "1234567");
        type(register, R.id.change_position_phonename_e, "张经理");
        type(register, R.id.change_position_mobile_e, "13900000003");
        tap(register, R.id.login_login);
        awaitRequests();
        // The new company row is found by its user name, which proves the request reached the
        // store.
        Map<String, Object> created = server.store.find(CompanyActions.COMPANIES, "UserName", "newco");
        assertEquals("新公司", created.get("ComName"));
        assertEquals(CMainActivity.class.getName(), next(register));
        // Registration leaves the new company signed in, replacing the one setup signed in.
        assertEquals("新公司", MyUserUtils.getInstance().getUserModel().getUser_name());

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_acount_edit, "acme");
        type(login, R.id.login_acount_password, "wrong");
        tap(login, R.id.login_login);
        awaitRequests();
        // A wrong password shows the server's error as a toast and starts no screen.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(next(login));
        // The same login screen is reused; only the password is retyped.
        type(login, R.id.login_acount_password, "pw1");
        tap(login, R.id.login_login);
        awaitRequests();
        assertEquals(CMainActivity.class.getName(), next(login));
        assertEquals("示例科技", MyUserUtils.getInstance().getUserModel().getUser_name());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCode() throws Exception {
        // Steps through three recovery screens, each started from the intent the previous one
        // sent.
        RetrieveActivity find = start(RetrieveActivity.class);
        ((EditText) find.findViewById(R.id.retrieve_phone)).setText("13800000009");
        tap(find, R.id.oldcom_retrieve_find_btn);
        awaitRequests();
        // "是"：this is my company, go on with a code
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_cancle));
        Intent toTwo = shadowOf(find).getNextStartedActivity();
        assertEquals(RetrieveTwoActivity.class.getName(), toTwo.getComponent().getClassName());

        RetrieveTwoActivity two = start(RetrieveTwoActivity.class, toTwo);
        tap(two, R.id.retrieve_getcode_two);
        awaitRequests();
        // The code is read back from the CODES table by the company's id, so the test need not
        // know how codes are made.
        String code = (String) server.store.find(CompanyActions.CODES, "comUserId", company.get("id")).get("code");
        type(two, R.id.retrieve_code_two, code);
        tap(two, R.id.retrieve_ok_two);
        awaitRequests();
        Intent toThree = shadowOf(two).getNextStartedActivity();
        assertEquals(RetrieveThreeActivity.class.getName(), toThree.getComponent().getClassName());

        RetrieveThreeActivity three = start(RetrieveThreeActivity.class, toThree);
        type(three, R.id.retrieve_mima_three, "newpw");
        tap(three, R.id.retrieve_ok_three);
        awaitRequests();
        // The password is changed on the company row itself.
        assertEquals("newpw", company.get("Password"));
        assertEquals(CMainActivity.class.getName(), next(three));
    }

    @Test
    public void theHomeListsTalentsAndTheLeftMenuOpensTheCompanyData() throws Exception {
        // With setup's login in place the home lists the setup resume and shows the company name
        // in the drawer.
        CMainActivity home = start(CMainActivity.class);
        assertTrue(listText(home, R.id.com_home_listview).contains("李四"));
        TextView name = home.findViewById(R.id.drawerlayout_comname);
        assertEquals("示例科技", name.getText().toString());

        tap(home, R.id.wo_qiyeziliao);
        Intent data = shadowOf(home).getNextStartedActivity();
        assertEquals(ComInfoActivity.class.getName(), data.getComponent().getClassName());
        // The company data screen is opened with flag "YES", the same extra the data test passes
        // directly.
        assertEquals("YES", data.getStringExtra("flag"));
    }

    @Test
    public void aPublishedPositionIsListedOpenAndAfterStoppingAsStopped() throws Exception {
        // Publishes a position through the form, then checks refresh and pause on the position
        // tab.
        PublicPositionActivity publish = start(PublicPositionActivity.class, new Intent().putExtra("resultCode", 1));
        type(publish, R.id.change_position_name_e, "Android开发");
        // Tapping a row opens a picker dialog; confirming it keeps its default choice.
        tap(publish, R.id.change_position_salary_lin);
        confirmPicker();
        tap(publish, R.id.change_position_type_lin);
        // The type picker's result is fed in directly as lists of ids and names with one entry
        // each.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList("102")))
                .putStringArrayListExtra("names", new ArrayList<>(Arrays.asList("Android开发"))));
        awaitRequests();
        tap(publish, R.id.change_position_city_lin);
        // The city comes back under result code 4, carrying an id and a name.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), 4,
                new Intent().putExtra("CityId", "401").putExtra("CityName", "杭州"));
        tap(publish, R.id.change_position_dagree_lin);
        confirmPicker();
        tap(publish, R.id.change_position_work_lin);
        confirmPicker();
        type(publish, R.id.change_position_num_e, "2");
        type(publish, R.id.change_position_phonename_e, "王经理");
        type(publish, R.id.change_position_phone_e, "13800000009");
        type(publish, R.id.change_position_email_e, "hr@example.com");
        tap(publish, R.id.view_titlebar_right);
        awaitRequests();
        Map<String, Object> row = server.store.find(Positions.TABLE, "PosName", "Android开发");
        // A new position is stored with Flag "1", the open state, and the form closes after
        // saving.
        assertEquals("1", row.get("Flag"));
        assertEquals("杭州", row.get("JobLocation"));
        assertTrue(publish.isFinishing());

        Map<String, Object> other = position("测试工程师");
        // With no refreshes left, refreshing a row must fail.
        company.put("RefreshLeft", "0");
        CMainActivity home = start(CMainActivity.class);
        // Switches the home to the position tab, which loads the open positions.
        home.showMain(1);
        awaitRequests();
        ListView open = home.findViewById(R.id.my_listviewTwo);
        // The position just published comes first, so the second row is the one added below.
        assertTrue(texts(rows(open).get(0)).contains("Android开发"));
        tap(rows(open).get(1).findViewById(R.id.item_position_refresh));
        awaitRequests();
        // A refresh with a count of zero is refused with this toast.
        assertEquals("刷新次数不足", ShadowToast.getTextOfLatestToast());
        tap(rows(open).get(0).findViewById(R.id.item_position_pause));
        awaitRequests();
        // Pausing sets Flag to "2".
        assertEquals("2", row.get("Flag"));
        assertEquals("1", other.get("Flag")); // the row whose refresh failed is not paused along
    }

    @Test
    public void aFirstPageRowIsPausedAfterTheNextPageLoaded() throws Exception {
        // Eleven open positions are more than the first page shows, so reaching the last one takes
        // a second page.
        Map<String, Object> first = position("职位0");
        for (int i = 1; i <= 10; i++) {
            position("职位" + i);
        }
        CMainActivity home = start(CMainActivity.class);
        home.showMain(1);
        awaitRequests();
        ListView open = home.findViewById(R.id.my_listviewTwo);
        pullUp(open);
        awaitRequests();
        // After the pull-up loads the next page, the list holds all 11 rows.
        assertEquals(11, rows(open).size());
        tap(rows(open).get(0).findViewById(R.id.item_position_pause));
        awaitRequests();
        // The pause on row 0 must still reach the first page's row after the next page was
        // appended.
        assertEquals("2", first.get("Flag"));
    }

    @Test
    public void aSearchedResumeOpensItsDetail() throws Exception {
        SearchActivity search = start(SearchActivity.class);
        type(search, R.id.search_edittext_titlebar, "Java");
        // The search button starts the result screen, passing the typed text as "keywords".
        tap(search, R.id.job_search_Text);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("Java", results.getStringExtra("keywords"));

        SearchResultActivitys list = start(SearchResultActivitys.class, results);
        View row = rows((ListView) list.findViewById(R.id.search_res_wholeCity_listview)).get(0);
        assertTrue(texts(row).contains("李四"));
        // Tapping a result row opens the resume detail with that resume's id.
        tap(row);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ResumeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(person.get("id"), detail.getStringExtra("ResumeID"));

        ResumeDetailActivity resume = start(ResumeDetailActivity.class, detail);
        // The download button is shown, since the company has not yet downloaded this resume.
        assertEquals(View.VISIBLE, resume.findViewById(R.id.TV_resume_look).getVisibility());
    }

    @Test
    public void aDownloadedResumeIsListedAmongTheDownloads() throws Exception {
        // Fromflag "Default" is the value every direct resume test passes.
        ResumeDetailActivity resume = start(ResumeDetailActivity.class, new Intent()
                .putExtra("ResumeID", (String) person.get("id")).putExtra("Fromflag", "Default"));
        tap(resume, R.id.TV_resume_look);
        awaitRequests();
        // One download costs one unit of quota: 5 becomes "4".
        assertEquals("4", company.get("MaxResume"));
        // The download is recorded under the company's id with the person's id as userId.
        assertEquals(person.get("id"), server.store.find(CompanyActions.DOWNLOADS, "ComId", company.get("id")).get("userId"));

        DownResumeActivity downloads = start(DownResumeActivity.class);
        assertTrue(listText(downloads, R.id.my_listview).contains("李四"));
    }

    @Test
    public void collectedAndInvitedResumesAreListed() throws Exception {
        // Favorites a resume under a chosen position, then checks that saving with none chosen
        // stores an empty PosID, and that invited resumes are listed.
        Map<String, Object> pos = position("测试工程师");
        CollectActivity collect = start(CollectActivity.class, new Intent()
                .putExtra("ResumeID", (String) person.get("id")).putExtra("Fromflag", "Default"));
        ListView choices = collect.findViewById(R.id.listview_collect_pos);
        // Clicking the first row selects that position for the favorite.
        choices.performItemClick(rows(choices).get(0), 0, 0);
        tap(collect, R.id.view_titlebar_right);
        awaitRequests();
        assertEquals(pos.get("id"), server.store.find(CompanyActions.FAVORITES, "userId", person.get("id")).get("PosID"));
        // The favorites list shows the resume just saved.
        assertTrue(listText(start(CollectResumeActivity.class), R.id.my_listview).contains("李四"));

        Map<String, Object> p = new LinkedHashMap<>();
        p.put("name", "王五");
        Map<String, Object> other = ResumeActions.resume(server.store, (String) server.store.insert("persons", p).get("id"));
        CollectActivity unchosen = start(CollectActivity.class, new Intent()
                .putExtra("ResumeID", (String) other.get("id")).putExtra("Fromflag", "Default"));
        ListView again = unchosen.findViewById(R.id.listview_collect_pos);
        again.performItemClick(rows(again).get(0), 0, 0);
        again.performItemClick(rows(again).get(0), 0, 0); // tapped again: deselected
        tap(unchosen, R.id.view_titlebar_right);
        awaitRequests();
        // With the only choice toggled off, the favorite is still saved, with PosID "".
        assertEquals("", server.store.find(CompanyActions.FAVORITES, "userId", other.get("id")).get("PosID"));

        Map<String, String> invite = new LinkedHashMap<>();
        invite.put("InviteDate", "2030-01-02");
        // The application is made directly in the store, then marked invited and given an invite
        // time so the invited list includes it.
        Map<String, Object> application = Positions.apply(server.store, pos, (String) person.get("id"));
        Positions.invite(application, invite);
        application.put("InviteTime", "2030-01-02");
        assertTrue(listText(start(IntentResumeActivity.class), R.id.my_listview).contains("李四"));
    }

    @Test
    public void anApplicantIsInvitedAndGetsTheInterviewGift() throws Exception {
        Map<String, Object> pos = position("销售代表");
        Map<String, Object> application = Positions.apply(server.store, pos, (String) person.get("id"));
        InvitedActivity invited = start(InvitedActivity.class, new Intent()
                .putExtra("Fromflag", "Apply").putExtra("ResumeID", (String) application.get("id")));
        tap(invited, R.id.view_titlebar_right);
        awaitRequests();
        // Sending the invite sets InviteFlag to "1" and stores the contact person from the
        // company.
        assertEquals("1", application.get("InviteFlag"));
        assertEquals("王经理", application.get("Linkman"));
        assertTrue(invited.isFinishing());

        // A running gift on the same position: 20 per gift, 3 gifts, IsEnd "0".
        Map<String, Object> red = new LinkedHashMap<>();
        red.put("ComId", company.get("id"));
        red.put("PosID", pos.get("id"));
        red.put("PosName", "销售代表");
        red.put("OneRedMonery", "20");
        red.put("RedAllCount", "3");
        red.put("IsEnd", "0");
        server.store.insert(OldCompanyActions.RED_POSITIONS, red);
        InterviewGiftActivity gifts = start(InterviewGiftActivity.class);
        View row = rows((ListView) gifts.findViewById(R.id.listview_interview)).get(0);
        assertTrue(texts(row).contains("李四"));
        tap(row.findViewById(R.id.text_gift_one)); // 已面试
        awaitRequests();
        // Marking the interview done sets RedDoFlag to "12" and copies the gift amount, 20, into
        // RedMoney.
        assertEquals("12", application.get("RedDoFlag"));
        assertEquals("20", application.get("RedMoney"));
        // The same row's last button now offers deletion.
        assertEquals("删除", ((TextView) row.findViewById(R.id.text_gift_four)).getText().toString());
        tap(row.findViewById(R.id.text_gift_four)); // 删除
        awaitRequests();
        // Deleting only hides the application: RedHidden becomes "1" while RedDoFlag stays "12",
        // and the list is left empty.
        assertEquals("1", application.get("RedHidden"));
        assertEquals("12", application.get("RedDoFlag"));
        assertTrue(rows((ListView) gifts.findViewById(R.id.listview_interview)).isEmpty());
    }

    @Test
    public void companyDataIsSavedAndANewLogoUploaded() throws Exception {
        ComInfoActivity data = start(ComInfoActivity.class, new Intent().putExtra("flag", "YES"));
        // The form is filled from the company row, here its contact person.
        assertEquals("王经理", ((TextView) data.findViewById(R.id.text_com_people)).getText().toString());
        tap(data, R.id.view_titlebar_right);
        awaitRequests();
        // Saving the unchanged form closes the screen.
        assertTrue(data.isFinishing());

        // Granted first so the logo screen can open the camera and photo choices.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpLogoActivity logo = start(UpLogoActivity.class);
        tap(logo, R.id.logo);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_take_photo));
        // A canceled camera result leaves no picture chosen.
        shadowOf(logo).receiveResult(shadowOf(logo).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        tap(logo, R.id.view_titlebar_right); // 保存 with no picture chosen
        awaitRequests();
        assertEquals("本地图片不存在!", ShadowToast.getTextOfLatestToast());
        // Nothing was uploaded: no logo name on the company and no stored file.
        assertNull(company.get("LogoName"));
        assertTrue(server.store.files.isEmpty());
        tap(logo, R.id.logo);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_take_photo)); // this sheet's first button opens the photo wall
        // A small file in the app's cache stands for the chosen photo; only its path is handed
        // back.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // The photo wall's result is result code 100 with a list holding one path; the screen then
        // starts a crop.
        shadowOf(logo).receiveResult(shadowOf(logo).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("code", 100).putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(picked.getPath()))));
        Intent crop = shadowOf(logo).getNextStartedActivity();
        // The crop intent names its output file; writing bytes there gives the upload a file to
        // send.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(cropped.getPath()))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6});
        }
        shadowOf(logo).receiveResult(crop, Activity.RESULT_OK, null);
        tap(logo, R.id.view_titlebar_right);
        awaitRequests();
        String stored = (String) company.get("LogoName");
        // The server keeps the upload under "/" plus the stored logo name, which is also saved as
        // the signed-in user's image address.
        assertTrue(server.store.files.containsKey("/" + stored));
        assertEquals(stored, MyUserUtils.getInstance().getUserModel().getUser_imurl());
    }

    @Test
    public void tagsAreSavedAndThePickersHandBackTheirChoice() throws Exception {
        TagActivity tags = start(TagActivity.class);
        // Tapping the first tag selects it; saving stores a one-entry tag list on the company.
        tap(rows((AbsListView) tags.findViewById(R.id.tag_gridview)).get(0));
        tap(tags, R.id.view_titlebar_right);
        awaitRequests();
        assertEquals(1, ((List<?>) company.get("Tags")).size());

        SelectNatureActivity nature = start(SelectNatureActivity.class);
        ListView natures = nature.findViewById(R.id.command_listview);
        // Choosing row 1 sets the result to that row's nature name without another screen.
        natures.performItemClick(rows(natures).get(1), 1, 1);
        assertEquals("国有企业", shadowOf(nature).getResultIntent().getStringExtra("NatureName"));

        SelectIndustryActivity industry = start(SelectIndustryActivity.class);
        ListView industries = industry.findViewById(R.id.command_listview);
        // Row 0 of the industry list matches the industry stored on the company in setup.
        industries.performItemClick(rows(industries).get(0), 0, 0);
        assertEquals("互联网/IT", shadowOf(industry).getResultIntent().getStringExtra("IndustryName"));
    }

    @Test
    public void buyingAMemberServiceLeavesTheOrderUnpaid() throws Exception {
        // Signs in through the login screen instead of relying only on setup's login.
        CMainActivity home = logIn();
        tap(home, R.id.buy_member);
        MemberServicesActivity services = start(MemberServicesActivity.class, shadowOf(home).getNextStartedActivity());
        // Row 1 of the services list is the yearly membership.
        View yearly = rows((ListView) services.findViewById(R.id.member_services)).get(1);
        assertTrue(texts(yearly).contains("年会员"));
        tap(yearly.findViewById(R.id.btn_member_services));
        OpenImmediateActivity open = start(OpenImmediateActivity.class, shadowOf(services).getNextStartedActivity());
        assertEquals("1000", ((TextView) open.findViewById(R.id.servicesMoney)).getText().toString());
        tap(open, R.id.btn_open);
        awaitRequests();
        Map<String, Object> order = server.store.find(CompanyActions.ORDERS, "ComId", company.get("id"));
        assertEquals("年会员", order.get("Name"));
        // The order stores the price with two decimals: 1000 becomes "1000.00".
        assertEquals("1000.00", order.get("PayMoney"));
        assertEquals("0", order.get("Paid"));
        Intent pay = shadowOf(open).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());

        PayActivity payment = start(PayActivity.class, pay);
        // Paying starts the result screen; the order stays unpaid and the company keeps its member
        // flag.
        tap(payment, R.id.pay_wx);
        awaitRequests();
        Intent result = shadowOf(payment).getNextStartedActivity();
        assertEquals(WXOpenResultActivity.class.getName(), result.getComponent().getClassName());
        WXOpenResultActivity shown = start(WXOpenResultActivity.class, result);
        assertEquals("订单未支付", ((TextView) shown.findViewById(R.id.open_immediate)).getText().toString());
        assertEquals("0", order.get("Paid"));
        assertEquals("非正式会员", company.get("ComFlag"));
    }

    @Test
    public void aRedGiftIsAddedToAPositionAndListedRunning() throws Exception {
        // Adds a gift to a position through the form, then checks the gift list.
        Map<String, Object> pos = position("厨师");
        AddredgiftActivity add = start(AddredgiftActivity.class);
        tap(add, R.id.ll_red_position);
        // The position picker's result comes back under result code 9 with the position's id and
        // name.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 9,
                new Intent().putExtra("PosID", (String) pos.get("id")).putExtra("PosName", "厨师"));
        type(add, R.id.et_red_money, "10");
        type(add, R.id.et_red_number, "5");
        tap(add, R.id.ll_red_begin_time);
        // Both dates keep the pickers' defaults.
        confirmPicker();
        tap(add, R.id.ll_red_end_time);
        confirmPicker();
        tap(add, R.id.view_titlebar_right);
        awaitRequests();
        Map<String, Object> red = server.store.find(OldCompanyActions.RED_POSITIONS, "PosID", pos.get("id"));
        // The per-gift amount typed in is stored as given.
        assertEquals("10", red.get("OneRedMonery"));

        RedpostActivity list = start(RedpostActivity.class);
        String shown = listText(list, R.id.listview_interview);
        // The message shows the list text when the position name or its status label is missing.
        assertTrue(shown, shown.contains("厨师") && shown.contains("进行中"));
    }

    @Test
    public void anApplicationIsMarkedAndLoggingOutForgetsTheCompany() throws Exception {
        Map<String, Object> application = Positions.apply(server.store, position("前台"), (String) person.get("id"));
        // Doflag "0" and Fromflag "Apply" open the state screen for an application, named by the
        // application's id.
        SetStateActivity state = start(SetStateActivity.class, new Intent().putExtra("Fromflag", "Apply")
                .putExtra("ResumeID", (String) application.get("id")).putExtra("Doflag", "0"));
        AbsListView grid = state.findViewById(R.id.setstate_gridview);
        // Choosing grid item 3 stores ApplyState "3".
        grid.performItemClick(rows(grid).get(3), 3, 3);
        tap(state, R.id.view_titlebar_right);
        awaitRequests();
        assertEquals("3", application.get("ApplyState"));

        SetActivity settings = start(SetActivity.class);
        tap(settings, R.id.set_unlogin);
        // Confirming the logout dialog clears the user model and returns to the company home.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_ok));
        assertNull(MyUserUtils.getInstance().getUserModel());
        assertEquals(CMainActivity.class.getName(), next(settings));
    }

    @Test
    public void afterLogOutSwitchingToTheCompanyOpensItsHomeAndItsLogin() throws Exception {
        // Logs out, switches identity from the personal settings screen, then checks the resume
        // tab before and after a new login.
        SetActivity settings = start(SetActivity.class);
        tap(settings, R.id.set_unlogin);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_ok));
        assertEquals(CMainActivity.class.getName(), next(settings));
        // The personal SetActivity is named in full because the company SetActivity is imported
        // under the same simple name.
        cn.belbevia.activity.SetActivity personal = start(cn.belbevia.activity.SetActivity.class);
        tap(personal, R.id.set_change_company); // 切换身份
        CMainActivity home = start(CMainActivity.class, shadowOf(personal).getNextStartedActivity());
        tap(home, R.id.com_main_tab_resume);
        // While logged out, the resume tab sends the user to the login screen.
        assertEquals(LoginActivity.class.getName(), next(home));
        CMainActivity signedIn = logIn();
        tap(signedIn, R.id.com_main_tab_resume);
        // Once signed in, the tab changes in place and starts no screen.
        assertNull(next(signedIn));
    }

    @Test
    public void aNewApplicantShowsInTheHomesResumeTab() throws Exception {
        // The application exists before login, so the resume tab must load it after signing in.
        Positions.apply(server.store, position("前台"), (String) person.get("id"));
        CMainActivity home = logIn();
        tap(home, R.id.com_main_tab_resume);
        awaitRequests();
        assertTrue(listText(home, R.id.university_listview).contains("李四"));
    }

    @Test
    public void aResumeIsPaidForOnceAndNoneIsDownloadedWhenTheQuotaIsUsedUp() throws Exception {
        // With a quota of 1, downloading the same resume twice costs one unit, and a second resume
        // finds none left.
        company.put("MaxResume", "1");
        Intent first = new Intent().putExtra("ResumeID", (String) person.get("id")).putExtra("Fromflag", "Default");
        tap(start(ResumeDetailActivity.class, first), R.id.TV_resume_look);
        awaitRequests();
        tap(start(ResumeDetailActivity.class, first), R.id.TV_resume_look);
        awaitRequests();
        // The repeat download of the same resume leaves the quota at "0" instead of going below
        // it.
        assertEquals("0", company.get("MaxResume"));

        Map<String, Object> p = new LinkedHashMap<>();
        p.put("name", "王五");
        Map<String, Object> other = ResumeActions.resume(server.store, (String) server.store.insert("persons", p).get("id"));
        tap(start(ResumeDetailActivity.class, new Intent().putExtra("ResumeID", (String) other.get("id"))
                .putExtra("Fromflag", "Default")), R.id.TV_resume_look);
        awaitRequests();
        assertEquals("您的简历下载数已用完", ShadowToast.getTextOfLatestToast());
        // Only the first resume is recorded as downloaded.
        assertEquals(1, server.store.findAll(CompanyActions.DOWNLOADS, "ComId", company.get("id")).size());
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightOldOne() throws Exception {
        com.belbevia.activity.ChangePassWordActivity change = start(com.belbevia.activity.ChangePassWordActivity.class);
        // A wrong old password is refused and the stored password stays "pw1".
        type(change, R.id.change_mima_old, "nope");
        type(change, R.id.change_mima_new, "pw9");
        tap(change, R.id.change_ok);
        awaitRequests();
        assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("pw1", company.get("Password"));

        // Only the old password is retyped; the new field still holds "pw9" from the first try.
        type(change, R.id.change_mima_old, "pw1");
        tap(change, R.id.change_ok);
        awaitRequests();
        assertEquals("pw9", company.get("Password"));
        assertTrue(change.isFinishing());
    }
}
