/*
 * Drives the personal job-seeking screens one activity at a time under Robolectric, against a
 * server store that logIn clears before each test, with user "7" logged in through UserManager.
 * Screens are chained by taking the intent an activity started and building the target activity
 * with it; results return through receiveResult. Lists are read by laying out their RecyclerViews.
 * Web-backed screens are read by fetching the path of the WebView's last URL from the running
 * server, and link taps go through the WebViewClient. Each asynchronous step is followed by
 * idle().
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
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belbevia.myjjoobb.aop.SingleClickAspect;
import cn.belbevia.myjjoobb.http.response.IndustryBean;
import cn.belbevia.myjjoobb.http.response.JobFunBean;
import cn.belbevia.myjjoobb.ui.personal.activity.AddBlackComActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.BlackComActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.ComDetailActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.LocationActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MianShiYqActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MyMoneyActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MyShouCActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MyZuJiActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.PositionDetailActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.SearchActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.SelectHyActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.SelectZwActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.YingPInJLActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.posMapActivity;
import cn.belbevia.myjjoobb.uitls.UserManager;
import com.hjq.bar.TitleBar;
import server.Positions;
import server.ServerStandIn;
import server.Store;

/** Finding jobs: search, position detail and apply, company, map, favourites, footprints, records, blocked companies, money. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * This is the store of the server started in logIn. Tests insert rows into it and read
     * applications, visits and blacklist rows back from it.
     */
    private Store store;

    @Before
    public void logIn() {
        // Clearing the store before each test keeps the list counts and table sizes below down to
        // that test's rows. User id "7" is the id the tests later look up in applications, visits
        // and the blacklist.
        store = ServerStandIn.start().store;
        store.clear();
        UserManager user = UserManager.getInstance();
        user.setUserType(1);
        user.setUserId("7");
        user.setLoginMd5("token");
    }

    /** A position as the company side posts it (Positions.insert with PostJob's fields). */
    private Map<String, Object> post(String name, String comId, String comName, String salary, String cityId, String city) {
        Map<String, String> f = new HashMap<>();
        f.put("ComId", comId);
        // ComUserID is derived from comId; for example, comId "2" gives "com2", which the
        // footprints test expects as the extra on the company intent.
        f.put("ComUserID", "com" + comId);
        f.put("ComName", comName);
        f.put("PosName", name);
        f.put("Salary", salary);
        f.put("ReqDegree", "5");
        f.put("ReqWorkYear", "3");
        f.put("JobFunctionID", "101");
        f.put("JobFunction", "Java开发");
        f.put("JobLocationID", cityId);
        f.put("JobLocation", city);
        f.put("IndustryID", "1");
        f.put("PosNumber", "2");
        f.put("PosIntro", "负责后台开发");
        f.put("ContactPhone", "0571-1234567");
        return Positions.insert(store, f);
    }

    /**
     * Runs five rounds of waiting up to 5000 on d.f.a.b.i() and then draining the main looper, so
     * that chained loads started by one round finish in a later one.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            d.f.a.b.i().awaitIdle(5000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Like idle(), this lets the screen's first loads finish before the test looks at it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent next(Activity from) {
        // Each call takes the next started intent off the queue, so a second call returns a later
        // start rather than the same one.
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row views of a list, laid out. */
    private static View item(RecyclerView list, int position) {
        // Width is exact and height is at most 5000, and the list is laid out at its measured
        // height. Only rows that fit are bound, so position must fall among them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row of a list that shows this text. */
    private static void tapText(RecyclerView list, String words) {
        // Loops over adapter positions and clicks the first row whose tv_text equals the words
        // exactly. An AssertionError is thrown when no row matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = item(list, i);
            if (text(row, R.id.tv_text).equals(words)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + words);
    }

    /** The position names the result list shows. */
    private static List<String> shown(Activity search) {
        RecyclerView list = search.findViewById(R.id.rv_list);
        List<String> names = new ArrayList<>();
        // Reads every adapter position rather than only attached children, so the size equals the
        // adapter's item count.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(item(list, i), R.id.tv_name));
        }
        return names;
    }

    private static void rightTitle(Activity activity) {
        // Child 2 of the TitleBar is taken as its right-hand view; child 1 holds the title text,
        // as myMoneyShowsTheWallet reads it.
        findTitleBar(activity.getWindow().getDecorView()).getChildAt(2).performClick();
        idle();
    }

    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        // The ViewGroup check in the loop condition makes a leaf view skip the loop and return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TitleBar bar = findTitleBar(((ViewGroup) view).getChildAt(i));
            if (bar != null) {
                return bar;
            }
        }
        return null;
    }

    /** The page a web view of the screen loaded, read from the stand-in (the host's part of the WebView). */
    private static String page(WebView view) throws Exception {
        // Only the path and query of the loaded URL are kept and joined to the current server URL,
        // so the page comes from the running server whatever host the screen used.
        URL url = new URL(shadowOf(view).getLastLoadedUrl());
        try (InputStream in = new URL(ServerStandIn.get().url() + url.getFile()).openStream()) {
            // The \A delimiter makes the whole stream one token; an empty body has no token and
            // gives "".
            Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        }
    }

    /** Taps the first link of the page whose text contains the given words, as the WebView hands it on. */
    private static void tapLink(WebView view, String html, String words) throws Exception {
        // The pattern only matches anchors with a double-quoted href and plain text with no nested
        // tags.
        Matcher m = Pattern.compile("<a href=\"([^\"]+)\">([^<]*)</a>").matcher(html);
        while (m.find()) {
            if (m.group(2).contains(words)) {
                // A relative href is resolved against the page's own URL, then handed to
                // shouldOverrideUrlLoading, where the screen decides what to start; tests read
                // that back with next().
                URL base = new URL(shadowOf(view).getLastLoadedUrl());
                shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new URL(base, m.group(1)).toString());
                return;
            }
        }
        throw new AssertionError("no link " + words + " in " + html);
    }

    /** A later tap on a detail screen's button (the screen drops a second tap on one button within a second). */
    private static void tap(View view) {
        // Setting the aspect's last time to 0 makes any earlier tap look long past, so this click
        // is not dropped.
        SingleClickAspect.setLastTime(SingleClickAspect.aspectOf(), 0);
        view.performClick();
    }

    private static void confirmDialog() {
        // Idling first lets the dialog the tap opens be shown before it is looked up as the latest
        // dialog.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        idle();
    }

    /** The detail screen of a position, opened as the result list opens it. */
    private PositionDetailActivity openPosition(Map<String, Object> pos) {
        // Carries the position id, ComUserID and ComName of the row as extras.
        Intent intent = new Intent().putExtra("posId", (String) pos.get("id"))
                .putExtra("ComUserID", (String) pos.get("ComUserID")).putExtra("ComName", (String) pos.get("ComName"));
        return open(PositionDetailActivity.class, intent);
    }

    @Test
    public void searchByKeywordAndFiltersThenOpenOne() {
        // Four positions are posted. "Java" matches three names, the 销售代表 row has its JobFunction
        // changed as well, and only Java实习生 is in city 501.
        post("Java开发工程师", "1", "杭州云帆科技", "4", "401", "杭州");
        Map<String, Object> wanted = post("Java高级工程师", "2", "杭州星河网络", "5", "401", "杭州");
        wanted.put("PosTags", "1,3");
        post("Java实习生", "3", "南京青禾软件", "5", "501", "南京");
        post("销售代表", "1", "杭州云帆科技", "5", "401", "杭州").put("JobFunction", "销售代表");

        SearchActivity search = open(SearchActivity.class, new Intent());
        EditText input = search.findViewById(R.id.et_search);
        input.setText("Java");
        idle();
        // Simulates the keyboard's search key after the text has settled.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(3, shown(search).size());

        // 城市：从城市选择里点热门城市"杭州"
        search.findViewById(R.id.ll_city).performClick();
        // The intent is kept so the same object can be passed to receiveResult, which matches it
        // to the request the activity made.
        Intent pick = next(search);
        LocationActivity location = open(LocationActivity.class, pick);
        tapText(location.findViewById(R.id.rv_hot), "杭州");
        // Result code 9 is what the city screen finishes with when a city is picked, and the pick
        // is also written to UserManager.
        assertEquals(9, shadowOf(location).getResultCode());
        assertEquals("401", UserManager.getInstance().getCityId());
        shadowOf(search).receiveResult(pick, 9, shadowOf(location).getResultIntent());
        idle();
        assertEquals("杭州", text(search.getWindow().getDecorView(), R.id.tv_city));
        // Choosing 杭州 drops Java实习生, which was posted in city 501, leaving 2.
        assertEquals(2, shown(search).size());

        // 筛选：薪资、福利、行业
        search.findViewById(R.id.tv_sx).performClick();
        idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapText(popup.findViewById(R.id.rv_xinzi), "12000-20000");
        tapText(popup.findViewById(R.id.rv_baioqian), "五险一金");
        tapText(popup.findViewById(R.id.rv_hangye), "互联网/IT");
        popup.findViewById(R.id.btn_ok).performClick();
        idle();
        // The button's count 3 is the number of filter choices made: one salary, one welfare tag
        // and one industry.
        assertEquals("筛选 3", text(search.getWindow().getDecorView(), R.id.tv_sx));
        // Of the two 杭州 Java rows, the remaining one is Java高级工程师, the row with Salary "5" and
        // PosTags set.
        assertEquals(1, shown(search).size());

        // 职位类型：兼职没有，全职有
        search.findViewById(R.id.tv_jz).performClick();
        idle();
        assertEquals(0, shown(search).size());
        search.findViewById(R.id.tv_qz).performClick();
        idle();
        assertEquals("[Java高级工程师]", shown(search).toString());

        // The detail intent must carry the remaining row's id, and the detail screen loads
        // PositionInfo.aspx for that id in its WebView.
        item(search.findViewById(R.id.rv_list), 0).performClick();
        Intent detail = next(search);
        assertEquals(PositionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(wanted.get("id"), detail.getStringExtra("posId"));
        PositionDetailActivity screen = open(PositionDetailActivity.class, detail);
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.wv_browser_view)).getLastLoadedUrl()
                .contains("PositionInfo.aspx?posId=" + wanted.get("id")));
    }

    @Test
    public void aCityIsPickedThroughItsProvince() {
        LocationActivity location = open(LocationActivity.class, new Intent());
        // Tapping a province opens a popup headed by its name. Picking 宁波 there finishes with code
        // 9 and stores city id "402".
        tapText(location.findViewById(R.id.rv_province), "浙江");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("浙江", text(popup, R.id.tv_text));
        tapText(popup.findViewById(R.id.rv_list), "宁波");
        assertEquals(9, shadowOf(location).getResultCode());
        assertEquals("宁波", shadowOf(location).getResultIntent().getStringExtra("city"));
        assertEquals("402", UserManager.getInstance().getCityId());
    }

    @Test
    public void theLocatedCityShowsAndIsPicked() {
        // Longitude 120.16, latitude 30.27, and the geocoder names the place "杭州市". The screen
        // shows the city without the trailing 市, and tapping it stores city id 401 and the
        // longitude as the string "120.16".
        HostLocation.fixAt(120.16, 30.27, "杭州市");
        SearchActivity search = open(SearchActivity.class, new Intent());
        search.findViewById(R.id.ll_city).performClick();
        LocationActivity location = open(LocationActivity.class, next(search));
        assertEquals("杭州", text(location.getWindow().getDecorView(), R.id.tv_city));
        tap(location.findViewById(R.id.tv_city));
        assertEquals("杭州", shadowOf(location).getResultIntent().getStringExtra("city"));
        assertEquals("401", UserManager.getInstance().getCityId());
        assertEquals("120.16", UserManager.getInstance().getLongitude());

        // 定位到城市表里没有的城市：选择页照常打开，点它不存下对不上的城市
        HostLocation.fixAt(91.13, 29.65, "拉萨市");
        // tap() is used because ll_city was already clicked earlier in this test.
        tap(search.findViewById(R.id.ll_city));
        location = open(LocationActivity.class, next(search));
        assertEquals("拉萨", text(location.getWindow().getDecorView(), R.id.tv_city));
        tap(location.findViewById(R.id.tv_city));
        assertFalse(location.isFinishing());
        assertEquals("401", UserManager.getInstance().getCityId());
    }

    @Test
    public void industriesAndJobTypesArePicked() {
        SelectHyActivity industries = open(SelectHyActivity.class, new Intent().putExtra("from", "hope"));
        RecyclerView list = industries.findViewById(R.id.rv_list);
        // Four industries are tapped while the limit is 3, so the fourth is refused with the
        // max-hint toast.
        for (String name : new String[]{"互联网/IT", "金融", "教育培训", "制造业"}) {
            tapText(list, name);
        }
        assertEquals(String.format(industries.getString(R.string.select_max_hint), 3), ShadowToast.getTextOfLatestToast());
        rightTitle(industries);
        assertEquals(10, shadowOf(industries).getResultCode());
        List<?> picked = (List<?>) shadowOf(industries).getResultIntent().getSerializableExtra("industryList");
        // Index 1 is 金融, the second one tapped, so the result keeps tap order. The three accepted
        // industries return with code 10.
        assertEquals("金融", ((IndustryBean) picked.get(1)).getIndustryName());
        assertEquals(3, picked.size());

        SelectZwActivity jobs = open(SelectZwActivity.class, new Intent());
        // Tapping a category opens a popup of its functions. Picking one sets the category row's
        // count to "1", and the right title returns code 11 with the picked function, expected to
        // have id "102".
        tapText(jobs.findViewById(R.id.rv_list), "技术");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapText(popup.findViewById(R.id.rv_list), "Android开发");
        assertEquals("1", text(item(jobs.findViewById(R.id.rv_list), 0), R.id.tv_text_count));
        rightTitle(jobs);
        assertEquals(11, shadowOf(jobs).getResultCode());
        List<?> funcs = (List<?>) shadowOf(jobs).getResultIntent().getSerializableExtra("JobFuncName");
        assertEquals("102", ((JobFunBean.JobFuncName) funcs.get(0)).getJobFuncID());
    }

    @Test
    public void applyOnceThenTheSecondIsRefused() {
        Map<String, Object> pos = post("Android开发", "1", "杭州云帆科技", "4", "401", "杭州");
        PositionDetailActivity detail = openPosition(pos);
        // The bottom bar with the apply button is visible for a position that has not expired.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());

        // Both applies go through tap() because the second comes within a second of the first.
        tap(detail.findViewById(R.id.btn_td));
        confirmDialog();
        assertEquals("投递成功", ShadowToast.getTextOfLatestToast());
        // The application is looked up by position id and user "7", and it must carry the
        // position's ComId "1".
        Map<String, Object> application = Positions.application(store, (String) pos.get("id"), "7");
        assertNotNull(application);
        assertEquals("1", application.get("ComId"));

        tap(detail.findViewById(R.id.btn_td));
        confirmDialog();
        assertEquals("您已投递过该职位，请勿重复投递", ShadowToast.getTextOfLatestToast());
        // The refused second apply must not add a row, so the table still holds one.
        assertEquals(1, store.table(Positions.APPLICATIONS).size());
    }

    @Test
    public void anExpiredPositionShowsTheNoticeAndIsNotApplied() {
        Map<String, Object> pos = post("Android开发", "1", "杭州云帆科技", "4", "401", "杭州");
        // An EndDate in the past makes the detail screen show the expired notice on open.
        pos.put("EndDate", "2000-01-01");
        PositionDetailActivity detail = openPosition(pos);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("该职位已过期", text(notice.getWindow().getDecorView(), R.id.tv_dialog_title));
        notice.dismiss();

        // After the notice is dismissed, tapping apply shows the notice again instead of the
        // confirm dialog, and no application row is written.
        tap(detail.findViewById(R.id.btn_td));
        idle();
        assertEquals("该职位已过期", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_title));
        assertTrue(store.table(Positions.APPLICATIONS).isEmpty());
    }

    @Test
    public void favouriteAPositionAndSeeItInFavourites() throws Exception {
        Map<String, Object> pos = post("Java开发工程师", "1", "杭州云帆科技", "4", "401", "杭州");
        PositionDetailActivity detail = openPosition(pos);
        tap(detail.findViewById(R.id.iv_sc));
        idle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        MyShouCActivity favourites = open(MyShouCActivity.class, new Intent());
        WebView web = favourites.findViewById(R.id.wv_browser_view);
        // page() fetches from the server on every call, so it reflects the store at that moment
        // without the WebView reloading.
        String html = page(web);
        assertTrue(html, html.contains("Java开发工程师"));
        tapLink(web, html, "Java开发工程师");
        // The favourites link hands on the favourited position's id, which opens its detail
        // screen.
        assertEquals(pos.get("id"), next(favourites).getStringExtra("posId"));

        // Tapping the detail's favourite icon again removes the favourite, and a fresh fetch of
        // the favourites page no longer lists it.
        tap(detail.findViewById(R.id.iv_sc));
        idle();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(page(web).contains("Java开发工程师"));
    }

    @Test
    public void favouriteTappedAfterTheDetailFailedToLoad() {
        Map<String, Object> pos = post("Java开发工程师", "1", "杭州云帆科技", "4", "401", "杭州");
        // Without this system property the detail screen's loads cannot reach the server. The
        // finally block restores it from the running server's URL so the rest of this test and
        // later tests work.
        System.clearProperty(ServerStandIn.PROPERTY);
        PositionDetailActivity detail;
        try {
            detail = openPosition(pos);
        } finally {
            System.setProperty(ServerStandIn.PROPERTY, ServerStandIn.get().url());
        }
        // The favourite tap after the failed load must still succeed once the property is back.
        tap(detail.findViewById(R.id.iv_sc));
        idle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewTheCompanyOfAPosition() throws Exception {
        Map<String, Object> pos = post("Java开发工程师", "1", "杭州云帆科技", "4", "401", "杭州");
        post("测试工程师", "1", "杭州云帆科技", "3", "401", "杭州");
        PositionDetailActivity detail = openPosition(pos);
        WebView web = detail.findViewById(R.id.wv_browser_view);
        // The company-name link on the position page opens ComDetailActivity for that company.
        tapLink(web, page(web), "杭州云帆科技");
        Intent intent = next(detail);
        assertEquals(ComDetailActivity.class.getName(), intent.getComponent().getClassName());

        ComDetailActivity company = open(ComDetailActivity.class, intent);
        assertEquals("杭州云帆科技", text(company.getWindow().getDecorView(), R.id.tv_title));
        WebView companyWeb = company.findViewById(R.id.wv_browser_view);
        String html = page(companyWeb);
        // The company page lists the company's other position, and its link must carry the id that
        // store.find gives for 测试工程师.
        assertTrue(html, html.contains("测试工程师"));
        tapLink(companyWeb, html, "测试工程师");
        Intent other = next(company);
        assertEquals(PositionDetailActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(store.find(Positions.TABLE, "PosName", "测试工程师").get("id"), other.getStringExtra("posId"));
    }

    @Test
    public void seeThePositionOnTheMap() throws Exception {
        Map<String, Object> pos = post("Java开发工程师", "1", "杭州云帆科技", "4", "401", "杭州");
        PositionDetailActivity detail = openPosition(pos);
        WebView web = detail.findViewById(R.id.wv_browser_view);
        // The 工作地点 link opens posMapActivity, and its page must show the city and the longitude
        // 120.16.
        tapLink(web, page(web), "工作地点");
        Intent intent = next(detail);
        assertEquals(posMapActivity.class.getName(), intent.getComponent().getClassName());

        posMapActivity map = open(posMapActivity.class, intent);
        String html = page(map.findViewById(R.id.wv_browser_view));
        assertTrue(html, html.contains("杭州") && html.contains("经度 120.16"));
    }

    @Test
    public void footprintsShowWhoViewedMeAndWhatIViewed() throws Exception {
        Map<String, Object> pos = post("Java开发工程师", "1", "杭州云帆科技", "4", "401", "杭州");
        // Opening the detail records that user "7" viewed this position. Positions.visit then
        // records a visit between "7" and company "2".
        openPosition(pos);
        Positions.visit(store, "7", "2");
        // This post is the only one that ties company 2 to the name 杭州星河网络, which the
        // who-viewed-me page is expected to show.
        post("前台", "2", "杭州星河网络", "2", "401", "杭州");

        MyZuJiActivity footprints = open(MyZuJiActivity.class, new Intent());
        List<WebView> pages = new ArrayList<>();
        collect(footprints.getWindow().getDecorView(), pages);
        // collect walks the view tree in order, so the first WebView is the who-viewed-me page and
        // the second is the what-I-viewed page.
        assertEquals(2, pages.size());
        String lookedAtMe = page(pages.get(0));
        String iLooked = page(pages.get(1));
        assertTrue(lookedAtMe, lookedAtMe.contains("杭州星河网络"));
        assertTrue(iLooked, iLooked.contains("Java开发工程师"));

        tapLink(pages.get(0), lookedAtMe, "杭州星河网络");
        Intent company = next(footprints);
        assertEquals(ComDetailActivity.class.getName(), company.getComponent().getClassName());
        // The link hands on the visiting company's ComUserID, "com2" for ComId "2".
        assertEquals("com2", company.getStringExtra("ComUserID"));
    }

    /**
     * Pre-order depth-first walk: a view is added before its children, so WebViews come out in
     * layout order.
     */
    private static void collect(View view, List<WebView> out) {
        if (view instanceof WebView) {
            out.add((WebView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void interviewInvitationsListTheInvitedPosition() throws Exception {
        Map<String, Object> pos = post("Java开发工程师", "1", "杭州云帆科技", "4", "401", "杭州");
        Map<String, String> invite = new HashMap<>();
        invite.put("InviteDate", "2030-05-06");
        invite.put("InviteHour", "14:00");
        invite.put("Inviteplace", "文一西路 1 号");
        invite.put("Linkman", "王经理");
        // An application by user "7" is created and then given the invite fields. The invitation
        // page must show the InviteDate and InviteHour joined by a space, and the Linkman.
        Positions.invite(Positions.apply(store, pos, "7"), invite);

        MianShiYqActivity invites = open(MianShiYqActivity.class, new Intent());
        WebView web = invites.findViewById(R.id.wv_browser_view);
        String html = page(web);
        assertTrue(html, html.contains("2030-05-06 14:00") && html.contains("王经理"));
        tapLink(web, html, "Java开发工程师");
        assertEquals(pos.get("id"), next(invites).getStringExtra("posId"));
    }

    @Test
    public void applicationRecordsListWhatIApplied() throws Exception {
        Map<String, Object> pos = post("Java开发工程师", "1", "杭州云帆科技", "4", "401", "杭州");
        post("测试工程师", "1", "杭州云帆科技", "3", "401", "杭州");
        // Applying only to Java开发工程师 means the records page must list it as 已投递 and leave out
        // 测试工程师.
        tap(openPosition(pos).findViewById(R.id.btn_td));
        confirmDialog();

        YingPInJLActivity records = open(YingPInJLActivity.class, new Intent());
        WebView web = records.findViewById(R.id.wv_browser_view);
        String html = page(web);
        assertTrue(html, html.contains("Java开发工程师") && html.contains("已投递"));
        assertFalse(html.contains("测试工程师"));
        tapLink(web, html, "Java开发工程师");
        assertEquals(pos.get("id"), next(records).getStringExtra("posId"));
    }

    @Test
    public void blockACompanyAndUnblockIt() {
        post("Java开发工程师", "1", "杭州云帆科技", "4", "401", "杭州");
        BlackComActivity black = open(BlackComActivity.class, new Intent());
        black.findViewById(R.id.btn_add).performClick();
        Intent addIntent = next(black);
        AddBlackComActivity add = open(AddBlackComActivity.class, addIntent);
        ((EditText) add.findViewById(R.id.et_search)).setText("云帆");
        idle();
        RecyclerView found = add.findViewById(R.id.rv_list);
        assertEquals("杭州云帆科技", text(item(found, 0), R.id.tv_text));
        item(found, 0).performClick();
        // The right title saves the selected company, toasts 添加成功 and finishes with result 1.
        rightTitle(add);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(add).getResultCode());

        // The result is delivered with no data, and the blacklist screen reloads its list, which
        // now shows the blocked company.
        shadowOf(black).receiveResult(addIntent, 1, null);
        idle();
        RecyclerView list = black.findViewById(R.id.rv_list);
        assertEquals("杭州云帆科技", text(item(list, 0), R.id.tv_text));
        // The store holds a blacklist row for user "7" with the company's ComId "1".
        assertEquals("1", store.find(Positions.BLACKLIST, "userId", "7").get("ComId"));

        // The iv_pic icon on a blacklist row removes that company, emptying both the list and the
        // store row.
        item(list, 0).findViewById(R.id.iv_pic).performClick();
        idle();
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(store.find(Positions.BLACKLIST, "userId", "7"));
    }

    @Test
    public void myMoneyShowsTheWallet() {
        MyMoneyActivity money = open(MyMoneyActivity.class, new Intent());
        View root = money.getWindow().getDecorView();
        assertEquals("我的钱包", ((TextView) findTitleBar(root).getChildAt(1)).getText().toString());
        ArrayList<View> balance = new ArrayList<>();
        // findViewsWithText matches views whose text contains the words, and exactly one such view
        // must exist.
        root.findViewsWithText(balance, "账户余额", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, balance.size());
    }
}
