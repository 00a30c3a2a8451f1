/*
 * Exercises the company side in Robolectric against a server started by ServerStandIn:
 * registration and login, the home tabs, company info and certification, posting, pausing and
 * refreshing positions, received and searched resumes, favourites, VIP purchase and records, and
 * logout. Test data is made without screens, either by posting form actions through call or by
 * inserting rows with Positions.insert; company() then copies the new company's id and token into
 * the UserManager singleton so screens open as signed in. The UI helpers drive screens and follow
 * every action with idle, and assertions read the store's rows, the same maps the server updates
 * when screens save. Before each test the store is emptied and the user is set to the company type
 * in city 401.
 */
package cn.belbevia.myjjoobb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belbevia.myjjoobb.aop.SingleClickAspect;
import cn.belbevia.myjjoobb.http.response.JobFunBean;
import cn.belbevia.myjjoobb.ui.company.activity.AddNewPosActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ComBaseInfoActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ComRzActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ComSearchActivity;
import cn.belbevia.myjjoobb.ui.company.activity.DetailChildActivity;
import cn.belbevia.myjjoobb.ui.company.activity.HomeComActivity;
import cn.belbevia.myjjoobb.ui.company.activity.LoginComActivity;
import cn.belbevia.myjjoobb.ui.company.activity.MyVipActivity;
import cn.belbevia.myjjoobb.ui.company.activity.RegComActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ResumeDetailActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ResumeListActivity;
import cn.belbevia.myjjoobb.ui.company.activity.SettingComActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ViPActivity;
import cn.belbevia.myjjoobb.ui.company.activity.VipPayActivity;
import cn.belbevia.myjjoobb.ui.company.activity.VipRecordActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.LocationActivity;
import cn.belbevia.myjjoobb.uitls.UserManager;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseFragmentAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import server.CompanyActions;
import server.Positions;
import server.ServerStandIn;
import server.Store;

/** The company side: account, home and tabs, company info and certification, positions, resumes, VIP, settings. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {

    private Store store;

    @Before
    public void startServer() {
        store = ServerStandIn.start().store;
        store.clear();
        UserManager user = UserManager.getInstance();
        // Type 2 is the company side; the city set here is what registration stores, which is why
        // a company registered through RegComActivity ends up with Address_C 401 without choosing
        // a city.
        user.setUserType(2);
        user.setCityId("401");
        user.setCityName("杭州");
    }

    // ---- helpers ----

    /** Sends one action to the stand-in as the app's HTTP client does (form post). */
    private static void call(String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        // Params are read as key, value pairs: ("action", "UserLogin", "uName", "xinghe") becomes
        // action=UserLogin&uName=xinghe. Only values are URL-encoded, and a trailing key with no
        // value is dropped because i + 1 must stay below the length.
        for (int i = 0; i + 1 < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // The base URL comes from ServerStandIn.get(), so call works only after @Before has
        // started the server.
        HttpURLConnection c = (HttpURLConnection) new URL(ServerStandIn.get().url() + "/" + path).openConnection();
        // Writing a body through an HttpURLConnection with output enabled sends the request as a
        // POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // A setup action that fails stops the test here, before any screen depends on its data.
        assertEquals(200, c.getResponseCode());
        // Closing the response stream completes the exchange.
        c.getInputStream().close();
    }

    /** A registered company, logged in as the login screen leaves it. */
    private Map<String, Object> company() throws Exception {
        // Registering with addressC 401 places the company in the city set in @Before.
        call("Company/CompanyHandler.ashx", "action", "ComRegister", "uName", "xinghe", "pwd", "secret1",
                "comName", "星河科技", "linkman", "王经理", "mobile", "13800000001", "addressC", "401");
        call("Company/CompanyHandler.ashx", "action", "UserLogin", "uName", "xinghe", "pwd", "secret1");
        // The id and token are read back from the stored row after both calls, not from their
        // responses.
        Map<String, Object> row = store.find(CompanyActions.COMPANIES, "UserName", "xinghe");
        UserManager user = UserManager.getInstance();
        // ComId and ComUserId both take the row id, so company screens and chat identify this
        // company by the same value.
        user.setComId((String) row.get("id"));
        user.setComUserId((String) row.get("id"));
        user.setComName("星河科技");
        user.setCompanyToken((String) row.get("token"));
        return row;
    }

    /** A position of the company, as PostJob stores it. */
    private Map<String, Object> position(Map<String, Object> company, String name) {
        // ComId ties the position to the company; JobFunctionID 101 and JobLocationID 401 match
        // the hope job that person() stores.
        Map<String, String> f = new HashMap<>();
        f.put("ComId", (String) company.get("id"));
        f.put("PosName", name);
        f.put("Salary", "4");
        f.put("JobFunctionID", "101");
        f.put("JobFunction", "Java开发");
        f.put("JobLocationID", "401");
        f.put("PosNumber", "2");
        f.put("PosIntro", "负责后台开发");
        return Positions.insert(store, f);
    }

    /** A person with a resume (as the resume screens save it). */
    private void person(String userId, String name) throws Exception {
        // Two actions build the resume: base info with name and phone, then the hope job with
        // function 101 and location 401.
        call("Person/MyResumeCenter.ashx", "action", "UpdateMyBaseInfo", "userId", userId, "MyName", name,
                "Sex", "1", "WorkYearID", "3", "MobilePhone", "13900000009");
        call("Person/MyResumeCenter.ashx", "action", "UpdateHopeJob", "userId", userId, "jobFunction", "101", "jobLocation", "401");
    }

    private static void idle() {
        // Six rounds, each waiting with a limit of 5000 and then draining the main looper, let
        // chains of requests started by callbacks finish.
        for (int i = 0; i < 6; i++) {
            d.f.a.b.i().awaitIdle(5000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume; the idle that follows lets start-up loads
        // complete before the test reads the screen.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent next(Activity from) {
        // Returns the started Intent itself, consumed on reading, or null when nothing was
        // started.
        return shadowOf(from).getNextStartedActivity();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static void click(Activity activity, int id) {
        // The Activity overloads search from the window's decor view, so one View-based helper
        // serves activities and fragment pages alike.
        click(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types into the input popup that the screen opened, then taps its OK. */
    private static void inputPopup(String value) {
        // Reads whichever popup window was shown last, so it must directly follow the click that
        // opens the input popup; otherwise it would type into an older one.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_text)).setText(value);
        // tv_ok confirms the popup, and the idle lets any request it sends finish.
        popup.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    private static void confirmDialog() {
        // The first idle lets the dialog appear; the second lets the confirmed action's request
        // and its callback finish.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        idle();
    }

    /** Picks an entry of the list dialog that is showing. */
    private static void pick(int position) {
        // Same waiting as confirmDialog; position indexes the rows of ll_dialog_list in order.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.ll_dialog_list)).getChildAt(position).performClick();
        idle();
    }

    /** The laid-out row of a list. */
    private static View item(RecyclerView list, int position) {
        // A forced measure and layout, 1080 wide and at most 5000 high, makes the list bind its
        // rows; only rows that fit get view holders, and findViewHolderForAdapterPosition returns
        // null for any other, so reading itemView would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V findOf(View view, Class<V> type) {
        // Depth-first and pre-order: the view itself is tested before its children, and the first
        // match in child order wins; null when the subtree holds none.
        if (type.isInstance(view)) {
            return (V) view;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view, before
        // any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = findOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void rightTitle(View root) {
        // Child 2 of the first TitleBar found is its right-hand control, which these screens use
        // to save or publish.
        findOf(root, TitleBar.class).getChildAt(2).performClick();
        idle();
    }

    /** The page of the company home for a tab. */
    private static View tab(HomeComActivity home, int index) {
        ViewPager pager = home.findViewById(R.id.vp_home_com_pager);
        ((ViewGroup) home.findViewById(R.id.ll_home_com_tabs)).getChildAt(index).performClick();
        idle();
        // The assertion proves the tab click really switched the pager before its page is
        // returned.
        assertEquals(index, pager.getCurrentItem());
        return ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(index).getView();
    }

    // ---- jobs ----

    @Test
    public void registerThenLogInAndWrongPasswordIsRefused() {
        // Logging out first makes registration start from a signed-out user.
        UserManager.getInstance().logout();
        RegComActivity reg = open(RegComActivity.class, new Intent());
        ((EditText) reg.findViewById(R.id.et_account)).setText("xinghe");
        // Each field row opens an input popup; the value typed there is what registration sends.
        click(reg, R.id.ll_pwd);
        inputPopup("secret1");
        click(reg, R.id.ll_name);
        inputPopup("星河科技");
        click(reg, R.id.ll_lxr);
        inputPopup("王经理");
        click(reg, R.id.ll_phone);
        inputPopup("13800000001");
        // tv_ok submits the registration to the server.
        click(reg, R.id.tv_ok);

        Map<String, Object> row = store.find(CompanyActions.COMPANIES, "UserName", "xinghe");
        assertEquals("星河科技", row.get("ComName"));
        assertEquals("401", row.get("Address_C"));
        Intent home = next(reg);
        assertEquals(HomeComActivity.class.getName(), home.getComponent().getClassName());
        // The "isReg" type extra marks the home as opened right after registration.
        assertEquals("isReg", home.getStringExtra("type"));
        // the company that has just registered stays signed in and its home shows its data
        assertEquals("星河科技", text(tab(open(HomeComActivity.class, home), 3), R.id.tv_name));
        assertTrue(UserManager.getInstance().isCompanyLogin());

        LoginComActivity login = open(LoginComActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_login_com_account)).setText("xinghe");
        ((EditText) login.findViewById(R.id.et_login_com_password)).setText("wrong");
        // A wrong password brings the error toast and starts nothing.
        click(login, R.id.btn_login_com_commit);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(next(login));

        ((EditText) login.findViewById(R.id.et_login_com_password)).setText("secret1");
        click(login, R.id.btn_login_com_commit);
        assertEquals(HomeComActivity.class.getName(), next(login).getComponent().getClassName());
        // The login screen stores the registered row's id as ComId.
        assertEquals(row.get("id"), UserManager.getInstance().getComId());
        assertTrue(UserManager.getInstance().isCompanyLogin());
    }

    @Test
    public void homeAndItsTabs() throws Exception {
        Map<String, Object> company = company();
        // One position and one person with a matching resume give tabs 0 and 1 a row each.
        position(company, "Java工程师");
        person("21", "张三");

        HomeComActivity home = open(HomeComActivity.class, new Intent());
        RecyclerView talents = tab(home, 0).findViewById(R.id.rv_list);
        assertEquals("张三", text(item(talents, 0), R.id.tv_name));

        View pos = tab(home, 1);
        // Tab 1 holds its own ViewPager; page 0 is the recruiting list.
        Fragment recruiting = ((BaseFragmentAdapter<?>) ((ViewPager) pos.findViewById(R.id.view_pager)).getAdapter()).getItem(0);
        // The inner fragment loads after the outer tab opens, so another idle is needed before its
        // list is read.
        idle();
        RecyclerView positions = recruiting.getView().findViewById(R.id.rv_list);
        assertEquals("Java工程师", text(item(positions, 0), R.id.tv_name));

        assertNotNull(tab(home, 2).findViewById(R.id.my_conversation_list));

        View me = tab(home, 3);
        assertEquals("星河科技", text(me, R.id.tv_name));
        // A company without VIP shows 非正式会员, the same ComFlag value the VIP test checks after an
        // unpaid order.
        assertTrue(text(me, R.id.tv_bs).startsWith("非正式会员"));
    }

    @Test
    public void fillInCompanyInfoAndUploadCertification() throws Exception {
        Map<String, Object> company = company();
        ComBaseInfoActivity info = open(ComBaseInfoActivity.class, new Intent());
        // The contact comes from the linkman sent at registration.
        assertEquals("王经理", text(info, R.id.tv_lxr));
        click(info, R.id.ll_gsxz);
        // Entry 2 of the company property dialog is saved as 外资企业.
        pick(2);
        click(info, R.id.ll_loc);
        inputPopup("文三路100号");
        click(info, R.id.ll_dh);
        inputPopup("057188886666");
        ((EditText) info.findViewById(R.id.et_emal)).setText("hr@xinghe.example");
        // The industry picker is not run for real: the click starts it, and receiveResult answers
        // that request with result code 101 and the name and id extras a pick would return.
        Intent industry = new Intent().putExtra("name", "互联网/IT").putExtra("id", "1");
        info.findViewById(R.id.ll_hangye).performClick();
        shadowOf(info).receiveResult(next(info), 101, industry);
        idle();
        // The title bar's right control saves all fields at once; the checks after it read the
        // saved values from the live row.
        rightTitle(info.getWindow().getDecorView());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("外资企业", company.get("PropertyName"));
        assertEquals("互联网/IT", company.get("IndustryName"));
        assertEquals("文三路100号", company.get("Address"));
        assertEquals("hr@xinghe.example", company.get("Email"));

        ComRzActivity rz = open(ComRzActivity.class, new Intent());
        click(rz, R.id.tv_ok);
        // Submitting with no business license is refused with a toast.
        assertEquals("请添加营业执照", ShadowToast.getTextOfLatestToast());
        File license = File.createTempFile("license", ".jpg");
        Files.write(license.toPath(), new byte[]{1, 2, 3});
        // The three pick clicks run while myjjoobb.pick names a three-byte temp file; the finally
        // clears the property even if a click fails.
        System.setProperty("myjjoobb.pick", license.getPath());
        try {
            click(rz, R.id.ll_zhizhao);
            click(rz, R.id.ll_id);
            click(rz, R.id.ll_sqs);
        } finally {
            System.clearProperty("myjjoobb.pick");
        }
        click(rz, R.id.tv_ok);
        // After submission the company's AuditStatus is "1" and its License value is a key in
        // store.files.
        assertEquals("1", company.get("AuditStatus"));
        assertTrue(store.files.containsKey(company.get("License")));
        assertTrue(rz.isFinishing());
    }

    @Test
    public void postPositionThenPauseIt() throws Exception {
        Map<String, Object> company = company();
        // from=release with id 0 opens the editor for a new position.
        AddNewPosActivity add = open(AddNewPosActivity.class, new Intent().putExtra("from", "release").putExtra("id", "0"));
        click(add, R.id.ll_name);
        inputPopup("Android工程师");
        // The job function picker's result is fed back under result code 11: a one-entry list of
        // JobFuncName under the JobFuncName extra.
        add.findViewById(R.id.ll_zwlb).performClick();
        JobFunBean.JobFuncName func = new JobFunBean.JobFuncName();
        func.JobFuncID = "102";
        func.JobFuncName = "Android开发";
        ArrayList<JobFunBean.JobFuncName> funcs = new ArrayList<>();
        funcs.add(func);
        shadowOf(add).receiveResult(next(add), 11, new Intent().putExtra("JobFuncName", funcs));
        idle();
        click(add, R.id.ll_ads);
        // The location picker is run for real: its hot list's second row is 上海, and its result
        // intent goes back to the editor under result code 9.
        Intent pick = next(add);
        LocationActivity location = open(LocationActivity.class, pick);
        View shanghai = item(location.findViewById(R.id.rv_hot), 1);
        assertEquals("上海", text(shanghai, R.id.tv_text));
        shanghai.performClick();
        shadowOf(add).receiveResult(pick, 9, shadowOf(location).getResultIntent());
        idle();
        click(add, R.id.ll_zprs);
        inputPopup("3");
        click(add, R.id.ll_phone);
        inputPopup("057188886666");
        ((EditText) add.findViewById(R.id.et_emal)).setText("hr@xinghe.example");
        // Publishing goes through the title bar's right control.
        rightTitle(add.getWindow().getDecorView());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> posted = store.find(Positions.TABLE, "PosName", "Android工程师");
        assertEquals(company.get("id"), posted.get("ComId"));
        assertEquals("102", posted.get("JobFunctionID"));
        // Choosing 上海 stored location id 201.
        assertEquals("201", posted.get("JobLocationID"));

        HomeComActivity home = open(HomeComActivity.class, new Intent());
        ViewPager pages = tab(home, 1).findViewById(R.id.view_pager);
        BaseFragmentAdapter<?> adapter = (BaseFragmentAdapter<?>) pages.getAdapter();
        RecyclerView recruiting = adapter.getItem(0).getView().findViewById(R.id.rv_list);
        // The pause control of the first recruiting row asks for confirmation before pausing.
        item(recruiting, 0).findViewById(R.id.ll_pause).performClick();
        confirmDialog();
        // showedToast looks through all toasts shown, so the check holds even if another toast
        // followed the pause message.
        assertTrue(ShadowToast.showedToast("职位已暂停"));
        // A paused position has Flag "2" in the store.
        assertEquals("2", posted.get("Flag"));

        // The paused page was built before the pause, so it is refreshed by hand before its list
        // is read.
        pages.setCurrentItem(1);
        View pausedPage = adapter.getItem(1).getView();
        ((SmartRefreshLayout) pausedPage.findViewById(R.id.rl_refresh)).autoRefresh();
        idle();
        RecyclerView paused = pausedPage.findViewById(R.id.rv_list);
        View row = item(paused, 0);
        assertEquals("Android工程师", text(row, R.id.tv_name));
        // The paused row shows its tv_zt marker.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_zt).getVisibility());
    }

    @Test
    public void refreshPosition() throws Exception {
        Map<String, Object> company = company();
        Map<String, Object> pos = position(company, "Java工程师");
        HomeComActivity home = open(HomeComActivity.class, new Intent());
        View page = ((BaseFragmentAdapter<?>) ((ViewPager) tab(home, 1).findViewById(R.id.view_pager)).getAdapter()).getItem(0).getView();
        // Worked count: tv_re_count reads 20 before the refresh and 19 after it, while the
        // position's RefreshCount goes from unset to "1".
        assertEquals("20", text(page, R.id.tv_re_count));
        item(page.findViewById(R.id.rv_list), 0).findViewById(R.id.ll_refresh).performClick();
        confirmDialog();
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", pos.get("RefreshCount"));
        assertEquals("19", text(page, R.id.tv_re_count));
    }

    @Test
    public void receivedResumeFromPersonalSideOpens() throws Exception {
        Map<String, Object> company = company();
        Map<String, Object> pos = position(company, "Java工程师");
        person("21", "张三");
        // The application is made as the personal side would, by posting AddApply for person 21 on
        // the company's position.
        call("Person/PositionHandler.ashx", "action", "AddApply", "posId", (String) pos.get("id"), "userId", "21");

        ResumeListActivity list = open(ResumeListActivity.class, new Intent().putExtra("from", "2").putExtra("id", "").putExtra("status", "0"));
        View row = item(list.findViewById(R.id.rv_list), 0);
        assertEquals("张三", text(row, R.id.tv_name));
        assertEquals("Java工程师", text(row, R.id.tv_zw));
        // Tapping the row opens the resume detail for that application.
        row.performClick();
        Intent detail = next(list);
        assertEquals(ResumeDetailActivity.class.getName(), detail.getComponent().getClassName());

        ResumeDetailActivity resume = open(ResumeDetailActivity.class, detail);
        String url = shadowOf((android.webkit.WebView) resume.findViewById(R.id.wv_browser_view)).getLastLoadedUrl();
        // The loaded page's URL carries the application row's id as ResumeID.
        assertTrue(url.contains("ResumeID=" + store.find(Positions.APPLICATIONS, "userId", "21").get("id")));
        assertEquals(View.VISIBLE, resume.findViewById(R.id.ll_menu).getVisibility());
        // Opening the detail marks the application read and shows the action menu.
        assertEquals("1", store.find(Positions.APPLICATIONS, "userId", "21").get("IsRead"));
    }

    @Test
    public void searchResumes() throws Exception {
        company();
        person("21", "张三");
        person("22", "李四");
        // Person 22's hope job moves to function 201, so the keyword Java matches person 21 only.
        call("Person/MyResumeCenter.ashx", "action", "UpdateHopeJob", "userId", "22", "jobFunction", "201", "jobLocation", "401");

        ComSearchActivity search = open(ComSearchActivity.class, new Intent());
        EditText input = search.findViewById(R.id.et_search);
        input.setText("Java");
        idle();
        // onEditorAction with IME_ACTION_SEARCH runs the same listener as the keyboard's search
        // key.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
        RecyclerView list = search.findViewById(R.id.rv_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("张三", text(item(list, 0), R.id.tv_name));

        // 区域：输入关键词后弹窗仍列出各区；选了街道再换关键词，标签回到"全城"，弹窗也不再标着旧街道
        click(search, R.id.tv_location);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView govs = popup.findViewById(R.id.rv_list);
        // The area popup lists two districts for the city even after a keyword was entered.
        assertEquals(2, govs.getAdapter().getItemCount());
        item(govs, 1).performClick();
        // District 1, then its first street, sets the location label to that street.
        item(popup.findViewById(R.id.rv_list_child), 0).performClick();
        idle();
        assertEquals("杭州新区1街道", text(search, R.id.tv_location));
        input.setText("张三");
        idle();
        // A new keyword resets the label to the whole city.
        assertEquals("全城", text(search, R.id.tv_location));
        // Resetting SingleClickAspect's last click time to 0 keeps the second tv_location click
        // from being treated as a repeat of the first.
        SingleClickAspect.setLastTime(SingleClickAspect.aspectOf(), 0);
        click(search, R.id.tv_location);
        assertEquals(2, govs.getAdapter().getItemCount());
        // The reopened popup still lists both districts and no streets, so the old street is no
        // longer marked.
        assertEquals(0, ((RecyclerView) popup.findViewById(R.id.rv_list_child)).getAdapter().getItemCount());

        // 搜索历史：在公司资料里用输入框改一项并确定，回到搜索页历史还在
        ComBaseInfoActivity info = open(ComBaseInfoActivity.class, new Intent());
        // Confirming an input popup on another screen must leave the search history intact; the
        // new search screen still lists Java first.
        click(info, R.id.ll_loc);
        inputPopup("文三路100号");
        ComSearchActivity again = open(ComSearchActivity.class, new Intent());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_lishi).getVisibility());
        assertEquals("Java", text(item(again.findViewById(R.id.rv_ls), 0), R.id.tv_text));
    }

    @Test
    public void favouriteResume() throws Exception {
        Map<String, Object> company = company();
        Map<String, Object> pos = position(company, "Java工程师");
        person("21", "张三");
        call("Person/PositionHandler.ashx", "action", "AddApply", "posId", (String) pos.get("id"), "userId", "21");
        String record = (String) store.find(Positions.APPLICATIONS, "userId", "21").get("id");

        // The Apply flag with the application id opens the resume as received through that
        // application.
        ResumeDetailActivity resume = open(ResumeDetailActivity.class, new Intent().putExtra("Fromflag", "Apply").putExtra("id", record));
        click(resume, R.id.iv_sc);
        // Entry 0 of the favourite dialog is the company's only position, whose id the favourite
        // row stores as PosID.
        pick(0);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> favorite = store.find(CompanyActions.FAVORITES, "userId", "21");
        assertEquals(pos.get("id"), favorite.get("PosID"));

        // from 4 opens the favourites list.
        ResumeListActivity favorites = open(ResumeListActivity.class, new Intent().putExtra("from", "4"));
        assertEquals("张三", text(item(favorites.findViewById(R.id.rv_list), 0), R.id.tv_name));
    }

    @Test
    public void invitePositionRowTappedAfterTheInviteInfoFailedToLoad() throws Exception {
        company();
        // Clearing ServerStandIn.PROPERTY while the screen opens makes its load of the invite info
        // fail; the finally restores the server URL for the rest of the test.
        System.clearProperty(ServerStandIn.PROPERTY);
        DetailChildActivity invite;
        try {
            invite = open(DetailChildActivity.class, new Intent().putExtra("from", 1).putExtra("Fromflag", "Default").putExtra("id", "1"));
        } finally {
            System.setProperty(ServerStandIn.PROPERTY, ServerStandIn.get().url());
        }
        // Tapping the position row after that failure must not throw, and tv_pos is left with no
        // text.
        click(invite, R.id.ll_pos);
        assertEquals("", text(invite.getWindow().getDecorView(), R.id.tv_pos));
    }

    @Test
    public void vipPackagesShowAndPurchaseStaysUnpaid() throws Exception {
        Map<String, Object> company = company();
        ViPActivity vip = open(ViPActivity.class, new Intent());
        RecyclerView packages = vip.findViewById(R.id.rv_list);
        // The VIP screen lists four packages; the first is 置顶, which costs 300元 on the pay screen.
        assertEquals(4, packages.getAdapter().getItemCount());
        View first = item(packages, 0);
        assertEquals("置顶", text(first, R.id.tv_name));
        first.performClick();
        Intent payIntent = next(vip);
        assertEquals(VipPayActivity.class.getName(), payIntent.getComponent().getClassName());

        VipPayActivity pay = open(VipPayActivity.class, payIntent);
        assertEquals("300元", text(pay, R.id.tv_price));
        click(pay, R.id.tv_pay);
        // 支付在子线程里交给支付宝，结果回到主线程
        for (int i = 0; i < 200 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment leaves the pay screen open, the order stored with Paid "0" and the
        // company's ComFlag unchanged.
        assertFalse(pay.isFinishing());
        Map<String, Object> order = store.find(CompanyActions.ORDERS, "ComId", company.get("id"));
        assertEquals("0", order.get("Paid"));
        assertEquals("非正式会员", company.get("ComFlag"));

        // 只有测试能把订单标成已付（这里没有能付款的途径）：已付的订单出现在开通记录里
        CompanyActions.paid(store, order);
        Activity records = open(VipRecordActivity.class, new Intent());
        assertEquals("300.00元", text(item(records.findViewById(R.id.rv_list), 0), R.id.tv_price));

        // 记录多于一页时，上拉加载接着显示下一页
        for (int i = 0; i < 10; i++) {
            // Copies are taken after paid and without their id, so each insert adds another paid
            // order with a new id: 11 in all.
            Map<String, Object> more = new HashMap<>(order);
            more.remove("id");
            store.insert(CompanyActions.ORDERS, more);
        }
        records = open(VipRecordActivity.class, new Intent());
        RecyclerView list = records.findViewById(R.id.rv_list);
        // The first page shows 10 records; loading more adds the 11th.
        assertEquals(10, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) records.findViewById(R.id.rl_refresh)).autoLoadMore();
        idle();
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void vipTitleBarShowsItsControls() throws Exception {
        company();
        ViPActivity vip = open(ViPActivity.class, new Intent());
        ArrayList<View> mine = new ArrayList<>(), back = new ArrayList<>();
        // Controls are found by their visible text: 我的会员 opens MyVipActivity and 返回 finishes the
        // VIP screen.
        vip.getWindow().getDecorView().findViewsWithText(mine, "我的会员", View.FIND_VIEWS_WITH_TEXT);
        vip.getWindow().getDecorView().findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_TEXT);
        mine.get(0).performClick();
        assertEquals(MyVipActivity.class.getName(), next(vip).getComponent().getClassName());
        back.get(0).performClick();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void releaseNeedsCertificationOrMembership() throws Exception {
        Map<String, Object> company = company();
        HomeComActivity home = open(HomeComActivity.class, new Intent());
        // Releasing from tab 0 with neither certification nor membership shows the prompt instead
        // of the editor.
        click(tab(home, 0), R.id.ll_release);
        Dialog prompt = ShadowDialog.getLatestDialog();
        TextView message = (TextView) ((ViewGroup) prompt.findViewById(R.id.fl_dialog_content)).getChildAt(0);
        assertEquals("企业认证通过可免费发布10个职位", message.getText().toString());
        // Confirming the prompt leads to certification.
        confirmDialog();
        assertEquals(ComRzActivity.class.getName(), next(home).getComponent().getClassName());

        // AuditStatus is changed straight on the live row, with no certification flow.
        company.put("AuditStatus", "2");
        // Tab 3 is visited before the retry; release then opens the editor in release mode.
        tab(home, 3);
        click(tab(home, 0), R.id.ll_release);
        Intent editor = next(home);
        assertEquals(AddNewPosActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("release", editor.getStringExtra("from"));
    }

    @Test
    public void settingsLogOut() throws Exception {
        company();
        SettingComActivity settings = open(SettingComActivity.class, new Intent());
        // Logging out needs confirmation; afterwards the company login opens and the company login
        // state has ended.
        click(settings, R.id.btn_tc);
        confirmDialog();
        assertEquals(LoginComActivity.class.getName(), next(settings).getComponent().getClassName());
        assertFalse(UserManager.getInstance().isCompanyLogin());
    }
}
