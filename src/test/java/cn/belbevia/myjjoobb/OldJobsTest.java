/*
 * Drives the older job-seeker screens under Robolectric against a ServerStandIn instance whose
 * store each test fills directly, then checks what the screens show and which rows the store holds
 * afterwards. Setup signs a user in through the WholeObject singleton, selects city 401, clears
 * any device location and inserts one company that owns every position the helper creates.
 * Responses arrive through xUtils on the main looper, so awaitRequests follows each screen build
 * or tap that sends a request, before any assertion. Taps go through tap, which waits past the 300
 * ms window in which xUtils drops a repeated tap.
 */
package cn.belbevia.myjjoobb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.belbevia.Db.Model.UserDbModel;
import cn.belbevia.Db.db.MyDbUtils;
import cn.belbevia.activity.CompanyDetailActivity;
import cn.belbevia.activity.ILiuLanActivity;
import cn.belbevia.activity.JConvercationActivity;
import cn.belbevia.activity.JobFairActivity;
import cn.belbevia.activity.JobFairDetailsActivity;
import cn.belbevia.activity.JobServiceNumberActivity;
import cn.belbevia.activity.MainActivity;
import cn.belbevia.activity.MyTrackActivity;
import cn.belbevia.activity.NearJobActivity;
import cn.belbevia.activity.PostionDetailActivity;
import cn.belbevia.activity.RecommendedworkActivity;
import cn.belbevia.activity.SearchActivity;
import cn.belbevia.activity.SearchMorePosActivity;
import cn.belbevia.activity.SearchResultActivity;
import cn.belbevia.activity.SearchSalaryActivity;
import cn.belbevia.activity.SearchSalaryHtmlActivity;
import cn.belbevia.activity.SelectHNcityActivity;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.CityIdModel;
import cn.belbevia.utils.xUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import server.Positions;
import server.ServerStandIn;

/** The older personal layer's job screens (search, positions, fairs, track, assistant) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldJobsTest {

    /**
     * Started fresh for each test; its store is cleared in setup, so rows from an earlier test
     * never show up in counts here.
     */
    private ServerStandIn server;
    /**
     * The person row inserted in setup; its generated "id" is the user id that footprint,
     * favourite and application rows are looked up by.
     */
    private Map<String, Object> user;
    /**
     * The company every position made by position() belongs to; its ComUserID is set to its own id
     * after insertion.
     */
    private Map<String, Object> company;

    @Before
    public void signedInUserInHangzhou() {
        server = ServerStandIn.start();
        // Clearing before inserting leaves only this test's rows, so exact counts such as two Java
        // results can be asserted.
        server.store.clear();
        user = server.store.insert("persons", row("phone", "13800000001", "name", "张三"));
        UserDbModel model = new UserDbModel();
        // The local user model carries the store's generated id, so requests the screens send
        // refer to this person row.
        model.setUser_id((String) user.get("id"));
        model.setUser_name("张三");
        WholeObject.getInstance().setUserModel(model);
        CityIdModel city = new CityIdModel();
        city.setCityId("401");
        city.setCityName("杭州");
        WholeObject.getInstance().setCityIdModel(city);
        // With no location, a screen has no device position unless the test sets one, as
        // homeInHangzhou does.
        WholeObject.getInstance().setLocationModel(null);
        company = server.store.insert("companies", row("ComName", "星桥科技", "Phone", "0571-88886666", "ComFlag", "非正式会员"));
        // Set on the returned row after insert, the same way several tests add fields to position
        // rows after creating them.
        company.put("ComUserID", company.get("id"));
    }

    /** Each test leaves no request open and nobody signed in, so the next app start sends none. */
    @After
    public void signOut() throws Exception {
        // Draining first keeps a late response from running after the user row below is deleted.
        awaitRequests();
        // Removing every local UserDbModel row leaves nobody signed in when the next test starts
        // the app.
        MyDbUtils.getInstance().getManager().delete(UserDbModel.class);
    }

    @Test
    public void keywordSearchOpensResultsThatFiltersNarrow() throws Exception {
        // Two of the three names contain "Java", so the keyword search expects two results; their
        // salary ids 3 and 5 let the salary filter tell them apart.
        position("Java开发工程师", "3", "101", "Java开发");
        position("Java架构师", "5", "101", "Java开发");
        position("销售代表", "2", "201", "销售代表");
        // setup() runs create, start and resume, so requests sent during start stay pending until
        // awaitRequests runs.
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        awaitRequests();
        ((EditText) search.findViewById(R.id.search_edittext_titlebar)).setText("Java");
        awaitRequests();
        // The keyword reaches SearchResultActivity as the "keywords" extra, which is checked next.
        tap(search, R.id.job_search_Text);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Java", next.getStringExtra("keywords"));

        // Building the results screen from the captured intent gives it exactly the extras the
        // search screen sent.
        Activity results = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        awaitRequests();
        ListView list = results.findViewById(R.id.search_res_wholeCity_listview);
        // adapter() unwraps any header wrapper, so this counts position rows only.
        assertEquals(2, adapter(list).getCount());

        // 薪资筛选：选 12000-20000 后只剩架构师
        tap(results, R.id.layout_search_res_salarys);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = pop.getContentView().findViewById(R.id.view_search_res_pop_work_listview);
        // The option row is found by where id "5" sits in the salaryId array, and the same index
        // is read from the salary label array below, so the test keeps working if both arrays are
        // reordered together.
        int index = Arrays.asList(results.getResources().getStringArray(R.array.salaryId)).indexOf("5");
        // The row view at that index is clicked, with position and id both set to the index.
        options.performItemClick(options.getChildAt(index), index, index);
        awaitRequests();
        assertEquals(1, adapter(list).getCount());
        assertEquals("Java架构师", text(adapter(list).getView(0, null, list), R.id.item_position_name));
        // The filter bar shows the salary label at the chosen index.
        assertEquals(results.getResources().getStringArray(R.array.salary)[index],
                ((TextView) results.findViewById(R.id.text_res_salarys)).getText().toString());
    }

    @Test
    public void searchHistoryKeepsEachWordOnceUntilCleared() throws Exception {
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        awaitRequests();
        EditText box = search.findViewById(R.id.search_edittext_titlebar);
        // The same word is then submitted twice in a row.
        box.setText("Java");
        tap(search, R.id.job_search_Text);
        tap(search, R.id.job_search_Text);
        // History is kept in the "history_strs" preferences as comma-terminated words; after two
        // submissions of "Java" it holds "Java," once.
        assertEquals("Java,", search.getSharedPreferences("history_strs", 0).getString("history", ""));

        // A new search screen reads the stored history back, so its history list has one row.
        Activity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        awaitRequests();
        assertEquals(1, ((ListView) again.findViewById(R.id.search_history_list)).getAdapter().getCount());
        tap(again, R.id.clear_all_history);
        // Clearing empties the stored string and hides the clear button, checked on the next line.
        assertEquals("", again.getSharedPreferences("history_strs", 0).getString("history", ""));
        assertEquals(View.GONE, again.findViewById(R.id.clear_all_history).getVisibility());
    }

    @Test
    public void allPositionsListsCategoriesWhoseJobsStartASearch() throws Exception {
        // The category list is filled from a request, so the rows are only present after
        // awaitRequests.
        Activity screen = Robolectric.buildActivity(SearchMorePosActivity.class).setup().get();
        awaitRequests();
        ListView list = screen.findViewById(R.id.listView_more_position);
        // Each category shows under the title that the app gives its OrderID.
        String[][] shown = {{"热门职位", "Java开发"}, {"IT/通讯", "Java开发"}, {"商贸零售", "销售代表"}, {"餐饮酒店", "厨师"}};
        // One row per category, in the order the array lists them.
        assertEquals(shown.length, list.getAdapter().getCount());
        for (int i = 0; i < shown.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(shown[i][0], text(row, R.id.tv_more_pos_name));
            assertEquals(shown[i][1], text(row, R.id.tv_up_left));
        }
        // Row 1 is the IT/通讯 category, whose first job cell is tapped.
        View techRow = list.getAdapter().getView(1, null, list);
        assertEquals("Java开发", text(techRow, R.id.tv_up_left));
        // A job cell starts a keyword search with the job name as keywords.
        techRow.findViewById(R.id.tv_up_left).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Java开发", next.getStringExtra("keywords"));
        // IT/通讯 has three jobs: its empty fourth slot starts no search
        assertEquals("", text(techRow, R.id.tv_down_left));
        techRow.findViewById(R.id.tv_down_left).performClick();
        // No started activity is queued, so the blank cell did nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void positionDetailFavouritesAndAppliesAndLeavesAFootprint() throws Exception {
        Map<String, Object> pos = position("Java开发工程师", "3", "101", "Java开发");
        Activity detail = openPosition(pos);
        // Opening the detail alone records a footprint row for this user that points at the
        // position's id.
        assertEquals(pos.get("id"), server.store.find(Positions.FOOTPRINTS, "userId", user.get("id")).get("PosID"));

        // The title-bar heart stores a favourite row and switches the icon to the liked glyph.
        tap(detail, R.id.my_pos_titlebar_like);
        awaitRequests();
        assertEquals(pos.get("id"), server.store.find(Positions.FAVORITES, "userId", user.get("id")).get("PosID"));
        assertEquals(detail.getString(R.string.icon_like), text(detail.getWindow().getDecorView(), R.id.collect_pos_titlebar_like));

        // Applying shows the success toast and stores an application row for this user and
        // position.
        tap(detail, R.id.layout_pos_det_send_resume);
        awaitRequests();
        assertEquals("投递成功", ShadowToast.getTextOfLatestToast());
        assertEquals(pos.get("id"), server.store.find(Positions.APPLICATIONS, "userId", user.get("id")).get("PosID"));
    }

    @Test
    public void aScannedPositionCodeOpensThatPosition() throws Exception {
        Activity home = homeInHangzhou();
        // Camera permission is granted before the tap, so the scanner opens directly instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(home, R.id.tv_home_qrCode);
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // A scan result of type 1 whose text is a position page address with posId and comUserId
        // in its query.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result_type", 1)
                .putExtra("result_string", "https://jobapp.example/Mobile/PositionInfo.aspx?posId=12&comUserId=89"));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(PostionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The query values become extras: posId=12 gives "12", and comUserId=89 gives "89" under
        // the key "comuserId".
        assertEquals("12", detail.getStringExtra("posId"));
        assertEquals("89", detail.getStringExtra("comuserId"));
    }

    @Test
    public void expiredPositionShowsThePhoneInsteadOfApplying() throws Exception {
        Map<String, Object> pos = position("Java开发工程师", "3", "101", "Java开发");
        // The contact phone the expired-position tooltip is expected to show.
        pos.put("ContactPhone", "13700001111");
        // An end date of yesterday makes the position expired on whatever day the test runs.
        pos.put("EndDate", LocalDate.now().minusDays(1).toString());
        Activity detail = openPosition(pos);
        // The tooltip is the latest popup window the application opened.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(text(tip.getContentView(), R.id.tooltip_text).contains("13700001111"));
        tap(detail, R.id.layout_pos_det_send_resume);
        awaitRequests();
        // Tapping apply on the expired position stores no application row.
        assertTrue(server.store.table(Positions.APPLICATIONS).isEmpty());
    }

    @Test
    public void companyDetailShowsTheCompanyAndOpensItsPositions() throws Exception {
        Map<String, Object> pos = position("Java开发工程师", "3", "101", "Java开发");
        // Extras as a caller passes them: the company page address, the company id as comuserId,
        // and empty posId and Phone.
        Intent intent = new Intent().putExtra("url", "https://app.example/Mobile/CompanyInfo.aspx?comUserId=" + company.get("id"))
                .putExtra("comuserId", (String) company.get("id")).putExtra("posId", "").putExtra("Phone", "");
        Activity screen = Robolectric.buildActivity(CompanyDetailActivity.class, intent).setup().get();
        awaitRequests();
        // The title bar shows the company name from the store.
        assertEquals("星桥科技", text(screen.getWindow().getDecorView(), R.id.my_titlebar_title));

        WebView page = screen.findViewById(R.id.com_det_webView);
        // Calling the WebViewClient directly acts as the page following a link to a position; the
        // screen intercepts it and starts the position detail.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "https://jobapp.example/Mobile/PositionInfo.aspx?posId=" + pos.get("id") + "&comUserId=" + company.get("id"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pos.get("id"), next.getStringExtra("posId"));
        // only back leaves the page; a volume key keeps it open
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // A volume key event does not finish the screen.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void nearbyJobsListTheClosestFirst() throws Exception {
        // Xpoint and Ypoint carry the first and second numbers of the device fix set in
        // homeInHangzhou (120.16, 30.27).
        Map<String, Object> far = position("销售代表", "2", "201", "销售代表");
        far.put("Xpoint", "120.30");
        far.put("Ypoint", "30.40");
        Map<String, Object> near = position("前台", "1", "301", "前台");
        // This position sits 0.001 off the fix in each coordinate; the other is about 0.14 and
        // 0.13 off, so it should list second.
        near.put("Xpoint", "120.161");
        near.put("Ypoint", "30.271");
        Activity home = homeInHangzhou();
        // The nearby-jobs entry on the home screen starts NearJobActivity, whose intent is then
        // replayed.
        tap(home, R.id.my_fujin_job_);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NearJobActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(NearJobActivity.class, next).setup().get();
        awaitRequests();
        ListView list = screen.findViewById(R.id.listview_near_job);
        assertEquals(2, adapter(list).getCount());
        View first = adapter(list).getView(0, null, list);
        assertEquals("前台", text(first, R.id.item_position_name));
        // The near row's label is in metres and the far row's in kilometres.
        assertEquals("100.0米", text(first, R.id.item_position_time));
        assertEquals("19.7千米", text(adapter(list).getView(1, null, list), R.id.item_position_time));
        // Clicking a row opens that position's detail by its id.
        first.performClick();
        assertEquals(near.get("id"), shadowOf(screen).getNextStartedActivity().getStringExtra("posId"));

        // 搜索结果的"附近"一栏也从这个位置排
        Activity results = Robolectric.buildActivity(SearchResultActivity.class, new Intent().putExtra("keywords", "")).setup().get();
        awaitRequests();
        tap(results, R.id.layout_search_res_near);
        awaitRequests();
        ListView nearby = results.findViewById(R.id.search_res_Near_listview);
        assertEquals("前台", text(adapter(nearby).getView(0, null, nearby), R.id.item_position_name));

        // 工作经验 1-3年 narrows the nearby list too
        far.put("ReqWorkYearID", "3");
        near.put("ReqWorkYearID", "1");
        tap(results, R.id.layout_search_res_workExperience);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = pop.getContentView().findViewById(R.id.view_search_res_pop_work_listview);
        // The option row is located by where id "3" sits in the workYearId array.
        int index = Arrays.asList(results.getResources().getStringArray(R.array.workYearId)).indexOf("3");
        options.performItemClick(options.getChildAt(index), index, index);
        awaitRequests();
        // Only the far position has ReqWorkYearID "3", so one row remains.
        assertEquals(1, adapter(nearby).getCount());
        assertEquals("销售代表", text(adapter(nearby).getView(0, null, nearby), R.id.item_position_name));
    }

    @Test
    public void jobFairsListAndOpenAFairsDetail() throws Exception {
        // Two meetings with flags "5" and "1"; the screen opened with id 5 is expected to list one
        // row, the flag-5 meeting shown in the detail below.
        server.store.insert("meetings", row("meetingId", "m1", "meetingName", "秋季双选会", "meetingDate", "2030-10-01",
                "meetingAddress", "体育馆", "meetingDesc", "<p>百家企业到场</p>", "meetingType", "双选会", "flag", "5"));
        server.store.insert("meetings", row("meetingId", "m2", "meetingName", "宣讲会", "flag", "1"));
        // The title bar reads 招聘会 for id 5.
        Activity list = Robolectric.buildActivity(JobFairActivity.class, new Intent().putExtra("id", 5)).setup().get();
        awaitRequests();
        assertEquals("招聘会", text(list.getWindow().getDecorView(), R.id.title));
        ListView fairs = list.findViewById(R.id.zph_listview);
        assertEquals(1, adapter(fairs).getCount());
        adapter(fairs).getView(0, null, fairs).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(JobFairDetailsActivity.class.getName(), next.getComponent().getClassName());

        // The detail screen is built from the intent the list row click started.
        Activity detail = Robolectric.buildActivity(JobFairDetailsActivity.class, next).setup().get();
        awaitRequests();
        View root = detail.getWindow().getDecorView();
        assertEquals("秋季双选会", text(root, R.id.title));
        // Date and place are shown with fixed label prefixes.
        assertEquals("时间：2030-10-01", text(root, R.id.zph_details_time));
        assertEquals("地点：体育馆", text(root, R.id.zph_details_addr));
        // The description is stored as HTML; its rendered text is trimmed before comparing, since
        // rendering a paragraph adds line breaks.
        assertEquals("百家企业到场", text(root, R.id.zph_details_content).trim());
    }

    @Test
    public void recommendedWorkListsOpenPositions() throws Exception {
        position("Java开发工程师", "3", "101", "Java开发");
        Activity home = homeInHangzhou();
        tap(home, R.id.my_tuijian_job);
        // The intent the home tap started is handed straight to the new screen.
        Activity screen = Robolectric.buildActivity(RecommendedworkActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        awaitRequests();
        ListView list = screen.findViewById(R.id.listview_recommend);
        assertEquals(1, adapter(list).getCount());
        // Each row shows the owning company's name.
        assertEquals("星桥科技", text(adapter(list).getView(0, null, list), R.id.item_position_com));
    }

    @Test
    public void myTrackSwitchesPagesAndBrowsedHistoryClears() throws Exception {
        Activity track = Robolectric.buildActivity(MyTrackActivity.class).setup().get();
        // Selecting the second tab moves the pager to page 1 and swaps which underline is visible.
        tap(track, R.id.Layout_I_look);
        assertEquals(1, ((android.support.v4.view.ViewPager) track.findViewById(R.id.zuji_viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, track.findViewById(R.id.view22).getVisibility());
        assertEquals(View.INVISIBLE, track.findViewById(R.id.view11).getVisibility());

        Map<String, Object> pos = position("Java开发工程师", "3", "101", "Java开发");
        // A footprint row is inserted directly, without opening the position.
        server.store.insert(Positions.FOOTPRINTS, row("userId", user.get("id"), "PosID", pos.get("id")));
        Activity browsed = Robolectric.buildActivity(ILiuLanActivity.class).setup().get();
        WebView page = browsed.findViewById(R.id.webview_liulan);
        // The browsed-history screen is a web page addressed by this user's id.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("History.aspx?userId=" + user.get("id")));
        // A link to a position is intercepted and opens the native detail with that id.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://app.example/Mobile/PositionInfo.aspx?posId=" + pos.get("id"));
        assertEquals(pos.get("id"), shadowOf(browsed).getNextStartedActivity().getStringExtra("posId"));
        // The clear button removes every footprint row and toasts success.
        tap(browsed, R.id.my_title_clear);
        awaitRequests();
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table(Positions.FOOTPRINTS).isEmpty());
    }

    @Test
    public void serviceNumberShowsTheQrCodeAndOpensWeChat() throws Exception {
        // With the "result" extra true, the bind section is hidden.
        Activity screen = Robolectric.buildActivity(JobServiceNumberActivity.class,
                new Intent().putExtra("result", true)).setup().get();
        awaitRequests();
        assertEquals(View.GONE, screen.findViewById(R.id.layout_bind).getVisibility());
        // The QR code image view holds a real bitmap.
        assertNotNull(((BitmapDrawable) ((android.widget.ImageView) screen.findViewById(R.id.job_QRCode)).getDrawable()).getBitmap());
        tap(screen, R.id.tv_saveQRCode);
        // Tapping save starts an activity in the package named in the assertion.
        assertEquals("com.tencent.mm", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void assistantListsWhatHappenedToMyApplications() throws Exception {
        Map<String, Object> pos = position("Java开发工程师", "3", "101", "Java开发");
        // Applying and a company visit give this user two events to list.
        Positions.apply(server.store, pos, (String) user.get("id"));
        Positions.visit(server.store, (String) user.get("id"), (String) company.get("id"));
        Activity screen = Robolectric.buildActivity(JConvercationActivity.class).setup().get();
        awaitRequests();
        ListView list = screen.findViewById(R.id.Jconvercation_list);
        assertEquals(2, adapter(list).getCount());
        // Both rows are joined, so the checks hold whichever order the list uses.
        String all = text(adapter(list).getView(0, null, list), R.id.view_list_conversation_com)
                + text(adapter(list).getView(1, null, list), R.id.view_list_conversation_com);
        // The visit row has the company name and the message separated by a tab.
        assertTrue(all, all.contains("星桥科技\t查看了您的简历"));
        assertTrue(all, all.contains("您的简历已经投递成功") && all.contains("Java开发工程师"));
    }

    @Test
    public void salarySearchShowsTheSalariesOfThePickedCityAndJob() throws Exception {
        Map<String, Object> pos = position("前台", "2", "302", "前台");
        // Moved to city 301 after insert, so it falls in the city picked below.
        pos.put("JobLocationID", "301");
        pos.put("JobLocation", "广州");
        Activity screen = Robolectric.buildActivity(SearchSalaryActivity.class).setup().get();
        tap(screen, R.id.layout_search_city);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectHNcityActivity.class.getName(), picker.getComponent().getClassName());
        // Each picker result uses the code the screen listens for: 2 for the city, 3 for the job
        // and 101 for the industry.
        shadowOf(screen).receiveResult(picker, 2, new Intent().putExtra("CityId", "301").putExtra("CityName", "广州"));
        tap(screen, R.id.layout_search_position);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 3,
                new Intent().putExtra("JobFuncID", "302").putExtra("JobFuncName", "前台"));
        tap(screen, R.id.layout_search_industry);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 101,
                new Intent().putExtra("IndustryId", "1").putExtra("IndustryName", "互联网/IT"));
        assertEquals("广州", text(screen.getWindow().getDecorView(), R.id.tv_sar_City));
        tap(screen, R.id.btn_search);

        Intent next = shadowOf(screen).getNextStartedActivity();
        Activity result = Robolectric.buildActivity(SearchSalaryHtmlActivity.class, next).setup().get();
        String url = shadowOf((WebView) result.findViewById(R.id.search_salary_webView)).getLastLoadedUrl();
        // The loaded address carries the three picked ids in order: city 301, industry 1, job 302.
        assertTrue(url, url.endsWith("SalarySearch.aspx?cityId=301&industryId=1&fucId=302"));
        // The host is swapped for server.url(), so the page is fetched from the ServerStandIn
        // server.
        String page = get(url.replaceFirst("^https://[^/]+", server.url()));
        // The single matching position is counted once overall and once in its salary band.
        assertTrue(page, page.contains("在招岗位 1 个") && page.contains("3000-5000：1 个"));
    }

    // ---- helpers ----

    /** A recruiting position of the company in the city (JobLocationID) and job type. */
    private Map<String, Object> position(String name, String salaryId, String jobFunctionId, String jobFunction) {
        // Insertion order is kept in the field map passed to Positions.insert.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("ComId", (String) company.get("id"));
        fields.put("PosName", name);
        fields.put("SalaryID", salaryId);
        fields.put("JobFunctionID", jobFunctionId);
        fields.put("JobFunction", jobFunction);
        // City 401 matches the city chosen in setup; tests that need another city overwrite it on
        // the returned row.
        fields.put("JobLocationID", "401");
        fields.put("IndustryID", "1");
        // The returned row holds the generated "id" that tests use as posId.
        return Positions.insert(server.store, fields);
    }

    /** The older home, started where the device's last fix is in Hangzhou (120.16, 30.27). */
    private static Activity homeInHangzhou() throws InterruptedException {
        // The fix is set before MainActivity is built, so the home screen sees it while starting.
        HostLocation.fixAt(120.16, 30.27, "杭州市");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitRequests();
        return home;
    }

    private Activity openPosition(Map<String, Object> pos) throws InterruptedException {
        // The company id travels under the key "comuserId", spelled as the detail screen reads it.
        Intent intent = new Intent().putExtra("posId", (String) pos.get("id")).putExtra("comuserId", (String) company.get("id"));
        Activity detail = Robolectric.buildActivity(PostionDetailActivity.class, intent).setup().get();
        awaitRequests();
        return detail;
    }

    private static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        // A list with header or footer views wraps its adapter; unwrapping makes counts and
        // getView positions refer to data rows only.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static String text(View root, int id) {
        // The view must be a TextView or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Keys and values alternate; a trailing unpaired argument is dropped because the loop
        // needs i + 1 in range, so row("a", "b", "c") gives {a=b}.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static String get(String url) throws Exception {
        // The body is decoded as UTF-8 and both stream and scanner are closed on return.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // "\\A" matches only at the start of input, so next() returns the whole body as one
            // token; an empty body makes next() throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    /** Runs the main looper until no xUtils request is left open. */
    private static void awaitRequests() throws InterruptedException {
        // Waiting stops at a 5-second deadline, and then the assertion below fails the test.
        long end = System.currentTimeMillis() + 5000;
        // The first idle runs callbacks already queued, which can start new requests.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls every 5 ms, idling in between so completed responses can be delivered.
        while (xUtils.pending() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs callbacks posted when the final request finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("xUtils requests left open", 0, xUtils.pending());
    }

    /** Taps a view; xUtils drops a tap that follows the previous one within 300 ms. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        // 310 ms is 10 ms beyond the 300 ms window, so even back-to-back taps each register; every
        // tap costs this delay.
        Thread.sleep(310);
        activity.findViewById(id).performClick();
    }
}
