/*
 * Robolectric tests drive the older social screens against an in-process ServerStandIn. Each test
 * seeds the server's Store tables directly, works the screens through taps and typing, then checks
 * the rows the server wrote and what the screens show. Before every test, signedInUser clears the
 * Store, inserts one person and installs a matching UserDbModel in WholeObject, so screens send
 * requests as that user. After every test, signOut waits out requests and deletes the saved model.
 * Helpers open activities, tap views and read list rows, and after each action awaitRequests runs
 * the main looper until xUtils reports no open request, so assertions see both server writes and
 * screen callbacks. WebView pages are read back by fetching the last loaded URL's path from the
 * server again.
 */
package cn.belbevia.myjjoobb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import cn.belbevia.Db.Model.UserDbModel;
import cn.belbevia.Db.db.MyDbUtils;
import cn.belbevia.activity.AtPersonActivity;
import cn.belbevia.activity.BlackListActivity;
import cn.belbevia.activity.BlackSearchActivity;
import cn.belbevia.activity.ContactDetailsActivity;
import cn.belbevia.activity.ContactErduActivity;
import cn.belbevia.activity.ContactFenbuActivity;
import cn.belbevia.activity.ContactGengxinActivity;
import cn.belbevia.activity.ContactQuanActivity;
import cn.belbevia.activity.ContactYiduActivity;
import cn.belbevia.activity.DynamicDetailsActivity;
import cn.belbevia.activity.HongbaoActivity;
import cn.belbevia.activity.InviteFriendsActivity;
import cn.belbevia.activity.MyPublishActivity;
import cn.belbevia.activity.NetworkCircleActivity;
import cn.belbevia.activity.SchoolBeautyActivity;
import cn.belbevia.activity.VomitPublicationActivity;
import cn.belbevia.common.WholeObject;
import cn.belbevia.utils.xUtils;
import server.Positions;
import server.ResumeActions;
import server.ServerStandIn;
import server.Store;

/** The older personal layer's circle, anonymous posts and contacts against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldSocialTest {

    /**
     * Replaced for every test in signedInUser; me holds the id the Store gave the signed-in
     * person, and tests compare the user columns of rows against it.
     */
    private ServerStandIn server;
    private Store store;
    private String me;

    @Before
    public void signedInUser() {
        server = ServerStandIn.start();
        store = server.store;
        // Clearing comes before the person is inserted, so the Store holds only this test's rows;
        // the refusal test later asserts the talks table is empty, which depends on it.
        store.clear();
        me = person("13800000001", "张三");
        // Kept equal to the model's User_AnonymousId set below, so the server's person row and the
        // client's saved user carry the same anonymous id.
        store.find("persons", "id", me).put("AnonymousId", "2");
        // The local model mirrors the server row, with the same id and name, a login token and an
        // anonymous nickname; the anonymous-post test expects only the nickname's last two
        // characters as the stored AnonyName.
        UserDbModel model = new UserDbModel();
        model.setUser_id(me);
        model.setUser_name("张三");
        model.setUser_LoginMd5("token");
        model.setUser_AnonymousId("2");
        model.setUser_AnonyCName("照大江的明月");
        WholeObject.getInstance().setUserModel(model);
    }

    /** Each test leaves no request open and nobody signed in, so the next app start sends none. */
    @After
    public void signOut() throws Exception {
        awaitRequests();
        // Deleting every UserDbModel row removes the user the app saved as signed in; awaiting
        // first lets in-flight callbacks finish before that row disappears.
        MyDbUtils.getInstance().getManager().delete(UserDbModel.class);
    }

    /**
     * Inserts a person with a fixed password and returns the id the Store assigned; the phone is
     * what phone book and contact entries use to match this person.
     */
    private String person(String phone, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", phone);
        row.put("password", "123456");
        row.put("name", name);
        return (String) store.insert("persons", row).get("id");
    }

    /** A person's uploaded phone book holds this number. */
    private void knows(String userId, String name, String mobile) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", userId);
        row.put("ContactName", name);
        row.put("Mobile", mobile);
        store.insert("phone_books", row);
    }

    /**
     * Inserts a post with TalkStatus 1, as opposed to the 2 that an anonymous publication stores
     * in anonymousPostShowsUnderTheNicknameOnly.
     */
    private void talk(String userId, String contents) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("MyUserID", userId);
        row.put("TalkStatus", "1");
        row.put("Contents", contents);
        row.put("AddTime", "2024/05/01 10:00:00");
        store.insert("talks", row);
    }

    /** Runs the main looper until no xUtils request is left open. */
    private static void awaitRequests() throws InterruptedException {
        // Polls against a five-second deadline: idle the looper, then, while xUtils still counts
        // open requests, sleep 5 ms and idle again, because responses arrive off the main thread
        // and their callbacks run only when the looper is idled. A final idle runs callbacks
        // posted by the last response; if the deadline passes with requests still open, the
        // assertion fails the test rather than letting it check half-finished state.
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (xUtils.pending() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("xUtils requests left open", 0, xUtils.pending());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible, so requests fired
        // in onCreate or onResume are awaited before the caller inspects the screen.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        awaitRequests();
        return activity;
    }

    /** Taps a view; xUtils drops a tap that follows the previous one within 300 ms. */
    private static void tap(View view) throws InterruptedException {
        // Sleeping 310 ms first keeps consecutive taps outside that 300 ms window; without it a
        // second tap in the same test would be dropped and nothing sent.
        Thread.sleep(310);
        view.performClick();
        awaitRequests();
    }

    private static void type(EditText edit, String text) {
        // Setting text runs the EditText's text watchers at once, which is how typing an @ on a
        // publish screen starts the mention picker without any tap.
        edit.setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static BaseAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        // A list with header views wraps its adapter in HeaderViewListAdapter; unwrapping gives
        // the screen's own BaseAdapter, so position 0 is the first data row.
        return (BaseAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view with no convertView; it is not the view on screen, yet controls
        // inside it still reach the adapter's listeners, which is how the tests tap row buttons
        // such as like.
        return adapter(list).getView(position, null, list);
    }

    /** The texts one view of each row shows. */
    private static List<String> column(ListView list, int id) {
        List<String> out = new ArrayList<>();
        // The null check ends the loop when the list has no adapter yet, giving an empty list
        // instead of a NullPointerException.
        for (int i = 0; list.getAdapter() != null && i < adapter(list).getCount(); i++) {
            out.add(text(row(list, i), id));
        }
        return out;
    }

    private static void clickRow(ListView list, int position) throws InterruptedException {
        // performItemClick counts positions including header rows, so the header count is added
        // back; the row view passed is freshly built, as in row.
        list.performItemClick(row(list, position), position + list.getHeaderViewsCount(), 0);
        awaitRequests();
    }

    /**
     * Depth-first search that includes the root itself, returns the first view of the type it
     * meets, and returns null when none exists.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page a web view loaded, read from the stand-in (the host's part of the WebView). */
    private String page(WebView view) throws Exception {
        // Only the path and query of the last loaded URL (URL.getFile) are kept and requested
        // again from server.url(), so the page comes from the running server whatever host the
        // screen used.
        URL url = new URL(shadowOf(view).getLastLoadedUrl());
        try (InputStream in = new URL(server.url() + url.getFile()).openStream()) {
            // The \A delimiter makes the whole body a single token; an empty body gives an empty
            // string instead of an exception.
            Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        }
    }

    /** Taps the link of the page whose text contains the words, as the WebView hands it on. */
    private void tapLink(WebView view, String words) throws Exception {
        // Matches only plain anchors of the form <a href="...">text</a>, with no other attributes
        // or nested tags; group 1 is the href and group 2 the text searched for the words.
        Matcher m = Pattern.compile("<a href=\"([^\"]+)\">([^<]*)</a>").matcher(page(view));
        while (m.find()) {
            if (m.group(2).contains(words)) {
                // A relative href is resolved against the loaded URL and passed straight to the
                // screen's WebViewClient, because Robolectric's WebView neither renders pages nor
                // follows clicks.
                URL base = new URL(shadowOf(view).getLastLoadedUrl());
                shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new URL(base, m.group(1)).toString());
                return;
            }
        }
        // Reached when no anchor text contains the words, so a missing link fails the test at
        // once.
        throw new AssertionError("no link " + words);
    }

    private static Intent next(Activity from) {
        // Consumes the next intent the activity started; a second call returns the one after it,
        // or null when none is left.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void publishedPostShowsInTheCircleAndAnEmptyOneIsRefused() throws Exception {
        ContactQuanActivity circle = open(ContactQuanActivity.class, new Intent());
        // The share button in the circle's title bar starts the publish screen; its intent is kept
        // so the result can be delivered back to the circle later.
        tap(circle.findViewById(R.id.my_titlebar_share));
        Intent publishIntent = next(circle);
        assertEquals(MyPublishActivity.class.getName(), publishIntent.getComponent().getClassName());
        MyPublishActivity publish = open(MyPublishActivity.class, publishIntent);

        // Submitting with no text must only show a toast and send nothing, so the talks table
        // stays empty.
        tap(publish.findViewById(R.id.titlebar_left_title_ok));
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("talks").isEmpty());

        type(publish.findViewById(R.id.publication_editText), "今天入职新公司");
        tap(publish.findViewById(R.id.titlebar_left_title_ok));
        assertEquals("今天入职新公司", store.find("talks", "MyUserID", me).get("Contents"));
        assertTrue(publish.isFinishing());

        // The circle shows the new post at once, as mine (with the delete control), and after a reload.
        shadowOf(circle).receiveResult(publishIntent, Activity.RESULT_OK, shadowOf(publish).getResultIntent());
        ListView list = circle.findViewById(R.id.xlistview_renmaiquan);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.realname_list_item_del).getVisibility());
        assertEquals("今天入职新公司", text(row(list, 0), R.id.realname_list_item_content));
        // A freshly opened circle reloads posts from the server, so the author's name shown comes
        // from the person row.
        ListView reloaded = open(ContactQuanActivity.class, new Intent()).findViewById(R.id.xlistview_renmaiquan);
        assertEquals("张三", text(row(reloaded, 0), R.id.realname_list_item_name));

        // The network circle renders posts in a WebView, where author and content are joined by a
        // full-width colon.
        NetworkCircleActivity network = open(NetworkCircleActivity.class, new Intent());
        assertTrue(page(network.findViewById(R.id.oldsocial_dynamic_web)).contains("张三：今天入职新公司"));
    }

    @Test
    public void aFriendsPostIsOpenedCommentedAndLiked() throws Exception {
        String li = person("13900000002", "李四");
        // The friend's number in this user's phone book links the two, and the friend's post is
        // expected as the first circle row.
        knows(me, "李四", "13900000002");
        talk(li, "周末去爬山");

        ContactQuanActivity circle = open(ContactQuanActivity.class, new Intent());
        View post = row(circle.findViewById(R.id.xlistview_renmaiquan), 0);
        // Tapping like on the detached row view stores a praise keyed by the post's id and updates
        // that same view's count to 1.
        tap(post.findViewById(R.id.realname_list_item_zan));
        assertEquals(me, store.find("talk_praises", "DynamicID", store.find("talks", "MyUserID", li).get("id")).get("MyUserID"));
        assertEquals("1", text(post, R.id.realname_list_item_zan_num));

        NetworkCircleActivity network = open(NetworkCircleActivity.class, new Intent());
        // The detail screen is reached only through a link in the network page; the intent's user
        // extra carries the post author's id.
        tapLink(network.findViewById(R.id.oldsocial_dynamic_web), "周末去爬山");
        Intent detailIntent = next(network);
        assertEquals(DynamicDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(li, detailIntent.getStringExtra("user"));
        DynamicDetailsActivity detail = open(DynamicDetailsActivity.class, detailIntent);
        // The comment input inside FaceRelativeLayout is reached by type, taking the first
        // EditText and the first Button in depth-first order.
        View input = detail.findViewById(R.id.FaceRelativeLayout);
        type(find(input, EditText.class), "风景真好");
        tap(find(input, Button.class));
        assertEquals("风景真好", store.find("talk_comments", "MyUserID", me).get("Contents"));
        // The detail page is fetched after the comment and must show both the new comment and the
        // like made earlier in this test.
        String html = page(detail.findViewById(R.id.webview));
        assertTrue(html.contains("张三：风景真好"));
        assertTrue(html.contains("张三 觉得很赞"));
    }

    @Test
    public void anonymousPostShowsUnderTheNicknameOnly() throws Exception {
        // The anonymous publish screen stores TalkStatus 2 and, as AnonyName, only the last two
        // characters of the model's nickname.
        VomitPublicationActivity publish = open(VomitPublicationActivity.class, new Intent());
        type(publish.findViewById(R.id.publication_editText), "加班太多了");
        tap(publish.findViewById(R.id.titlebar_left_title_ok));
        Map<String, Object> talk = store.find("talks", "MyUserID", me);
        assertEquals("2", talk.get("TalkStatus"));
        assertEquals("明月", talk.get("AnonyName"));

        NetworkCircleActivity network = open(NetworkCircleActivity.class, new Intent());
        // The title bar switch shows the anonymous feed in a separate WebView, whose page must
        // never contain the real name.
        tap(network.findViewById(R.id.titlebar_tv_BG));
        String html = page(network.findViewById(R.id.webview_tucao));
        assertTrue(html.contains("明月：加班太多了"));
        assertFalse(html.contains("张三"));
    }

    @Test
    public void hiddenNicknamePostsAsStars() throws Exception {
        VomitPublicationActivity publish = open(VomitPublicationActivity.class, new Intent());
        // Tapping the nickname label opens a popup, taken as the latest one the application shadow
        // recorded; its hide option relabels the nickname, and the post then stores four stars as
        // AnonyName.
        tap(publish.findViewById(R.id.Nochat_text_huaming));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(R.id.view_vomit_pub_pop_yincang));
        assertEquals("隐藏花名", text(publish.getWindow().getDecorView(), R.id.Nochat_text_huaming));
        type(publish.findViewById(R.id.publication_editText), "不想留名");
        tap(publish.findViewById(R.id.titlebar_left_title_ok));
        assertEquals("****", store.find("talks", "MyUserID", me).get("AnonyName"));
    }

    @Test
    public void mentionedFriendIsPickedAndTold() throws Exception {
        String li = person("13900000002", "李四");
        knows(me, "李四", "13900000002");
        MyPublishActivity publish = open(MyPublishActivity.class, new Intent());
        // Text ending in @ starts the mention picker straight away, and next reads that intent
        // back.
        type(publish.findViewById(R.id.publication_editText), "欢迎@");
        Intent atIntent = next(publish);
        assertEquals(AtPersonActivity.class.getName(), atIntent.getComponent().getClassName());

        AtPersonActivity at = open(AtPersonActivity.class, atIntent);
        ListView friends = at.findViewById(R.id.listview_haoyou);
        // Rows are grouped by initial, so the first row shows the section letter L; filtering by
        // the pinyin li leaves just that friend.
        assertEquals("L", text(row(friends, 0), R.id.oldsocial_sort_catalog));
        type(at.findViewById(R.id.filter_edit), "li");
        assertEquals(Arrays.asList("李四"), column(friends, R.id.oldsocial_sort_name));
        clickRow(friends, 0);
        assertTrue(at.isFinishing());

        // The picker's result comes back with request code 1, and the publish screen appends the
        // chosen name and a space after the @.
        shadowOf(publish).receiveResult(atIntent, 1, shadowOf(at).getResultIntent());
        assertEquals("欢迎@李四 ", text(publish.getWindow().getDecorView(), R.id.publication_editText));
        // the same friend @-ed once more: each mention carries the id once
        type(publish.findViewById(R.id.publication_editText), "欢迎@李四 和@");
        Intent again = next(publish);
        AtPersonActivity atAgain = open(AtPersonActivity.class, again);
        clickRow(atAgain.findViewById(R.id.listview_haoyou), 0);
        shadowOf(publish).receiveResult(again, 1, shadowOf(atAgain).getResultIntent());
        assertEquals("欢迎@李四 和@李四 ", text(publish.getWindow().getDecorView(), R.id.publication_editText));
        tap(publish.findViewById(R.id.titlebar_left_title_ok));
        Map<String, Object> talk = store.find("talks", "MyUserID", me);
        // Each mention is stored as @name:id: followed by the space, so two mentions of one friend
        // give the id twice, once per mention; a notice row for the friend records this user as
        // its sender.
        assertEquals("欢迎@李四:" + li + ": 和@李四:" + li + ": ", talk.get("Contents"));
        assertEquals(me, store.find("talk_notices", "userId", li).get("FromUserID"));
    }

    /** The phone's contacts (the host's contacts provider): the phone numbers inserted, as rows of Phone. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * One cursor holds every inserted row for the provider's life, with the columns of the
         * Phone data kind; CONTACT_ID counts from 1 and PHOTO_URI is always null.
         */
        private final MatrixCursor rows = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets this same cursor whatever the uri, projection or selection, so it
            // is rewound first; otherwise a second reader would start past the last row and see
            // nothing.
            rows.moveToPosition(-1);
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The id is the row count plus one, so the first insert gets 1 and the second 2; only
            // the name and number are taken from the values.
            rows.addRow(new Object[]{rows.getCount() + 1, values.get(Phone.DISPLAY_NAME), values.get(Phone.NUMBER), null});
            // The returned uri ends with the new row count, which equals the id just given.
            return Uri.withAppendedPath(uri, String.valueOf(rows.getCount()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deleting and updating change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static ContentValues contact(String name, String number) {
        // Carries only the two fields PhoneContacts.insert reads.
        ContentValues values = new ContentValues();
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        return values;
    }

    @Test
    public void phoneContactsMakeTheContactListsAndTheDetail() throws Exception {
        String li = person("13900000002", "李四");
        String zhao = person("13600000004", "赵六");
        // A person the first contact knows but the signed-in user does not, expected among
        // second-degree contacts with one common friend.
        knows(li, "赵六", "13600000004");
        // Registering under ContactsContract.AUTHORITY routes the app's queries of
        // Phone.CONTENT_URI to PhoneContacts; the numbers are written with dashes and spaces, yet
        // the first must still match the person row whose phone has neither.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneContacts());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.insert(Phone.CONTENT_URI, contact("李四", "139-0000-0002"));
        resolver.insert(Phone.CONTENT_URI, contact("王五", "137 0000 0003"));

        ContactGengxinActivity update = open(ContactGengxinActivity.class, new Intent());
        // Uploading the phone book writes one phone_books row per contact for this user, two here.
        tap(update.findViewById(R.id.tv_up_tongxunlu));
        assertEquals(2, store.findAll("phone_books", "userId", me).size());

        ContactYiduActivity first = open(ContactYiduActivity.class, new Intent());
        ListView firstList = first.findViewById(R.id.xlistview_renmai);
        assertEquals(Arrays.asList("李四", "王五"), column(firstList, R.id.tv_contacts_Name));
        // Only the first contact has a person row; the second shows a not-joined label, and
        // clicking it shows a toast, while clicking the first starts a detail intent with that
        // person's id as ToUserID.
        assertEquals("还未加入九博", text(row(firstList, 1), R.id.tv_contacts_Comm));
        clickRow(firstList, 1);
        assertEquals("王五还未加入示例平台", ShadowToast.getTextOfLatestToast());
        clickRow(firstList, 0);
        Intent detailIntent = next(first);
        assertEquals(li, detailIntent.getStringExtra("ToUserID"));

        ListView second = open(ContactErduActivity.class, new Intent()).findViewById(R.id.xlistview_renmai);
        assertEquals(Arrays.asList("赵六"), column(second, R.id.tv_contacts_Name));
        assertEquals("1个共同好友", text(row(second, 0), R.id.tv_contacts_Comm));

        // The distribution screen's title uses the signed-in name, and its page counts one contact
        // under the not-filled heading.
        ContactFenbuActivity map = open(ContactFenbuActivity.class, new Intent());
        assertEquals("张三的人脉分布", text(map.getWindow().getDecorView(), R.id.my_titlebar_title_tv));
        assertTrue(page(map.findViewById(R.id.webview_renmaifenbu)).contains("未填写：1人"));

        ContactDetailsActivity detail = open(ContactDetailsActivity.class, detailIntent);
        String html = page(detail.findViewById(R.id.webview_contact_details));
        assertTrue(html.contains("李四"));
        assertTrue(html.contains("一度人脉"));
        // zhao is only checked for a non-null id; the second-degree list is matched by name.
        assertNotNull(zhao);
    }

    @Test
    public void schoolBeautiesAreTheWomenWithASchool() throws Exception {
        // Only the resume with Sex 2 and a school is expected in the list; the other resume gets a
        // copy of the same education list but no sex, so it is left out.
        Map<String, Object> her = ResumeActions.resume(store, person("13500000005", "小美"));
        her.put("Sex", 2);
        her.put("BirthdayDate", "2003/01/01");
        List<Map<String, Object>> edu = new ArrayList<>();
        Map<String, Object> school = new LinkedHashMap<>();
        school.put("School", "浙江大学");
        school.put("Speciality", "英语");
        edu.add(school);
        her.put("EducationList", edu);
        Map<String, Object> him = ResumeActions.resume(store, person("13500000006", "小明"));
        him.put("EducationList", new ArrayList<>(edu));

        ListView list = open(SchoolBeautyActivity.class, new Intent()).findViewById(R.id.zph_listview);
        assertEquals(Arrays.asList("小美"), column(list, R.id.item_school_name));
        // The item's degree field shows the school entry's speciality.
        assertEquals("英语", text(row(list, 0), R.id.item_school_degree));
    }

    @Test
    public void interviewRedPacketIsListedAndConfirmed() throws Exception {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("ComId", "50");
        f.put("ComName", "星辰科技");
        f.put("PosName", "测试工程师");
        // The position's id links the red packet row and the application, and all three carry the
        // same ComId.
        String posId = (String) Positions.insert(store, f).get("id");
        Map<String, Object> red = new LinkedHashMap<>();
        red.put("ComId", "50");
        red.put("PosID", posId);
        red.put("OneRedMonery", "50");
        store.insert("red_positions", red);
        Map<String, Object> app = new LinkedHashMap<>();
        app.put("PosID", posId);
        app.put("ComId", "50");
        app.put("userId", me);
        app.put("ApplyDate", "2024-05-01");
        // With RedDoFlag 4 the record shows an interview-invitation label and a confirm button;
        // confirming must change the flag to 8.
        app.put("RedDoFlag", "4");
        app = store.insert(Positions.APPLICATIONS, app);

        ListView list = open(HongbaoActivity.class, new Intent()).findViewById(R.id.xlistview_hongbao);
        View record = row(list, 0);
        assertEquals("测试工程师", text(record, R.id.tv_PosName));
        assertEquals("App面试邀请", text(record, R.id.tv_FlagStr));
        assertEquals("我已面试", text(record, R.id.tv_ok));
        tap(record.findViewById(R.id.tv_ok));
        assertEquals("8", app.get("RedDoFlag"));
    }

    @Test
    public void invitationGoesToAContactNotYetJoined() throws Exception {
        // An empty UserID extra goes with a contact who has no account; sending shows a toast and
        // stores an invitations row for the phone, owned by this user.
        Intent intent = new Intent().putExtra("Name", "王五").putExtra("Phone", "13700000003").putExtra("UserID", "");
        InviteFriendsActivity invite = open(InviteFriendsActivity.class, intent);
        assertEquals("王五", text(invite.getWindow().getDecorView(), R.id.tv_invite_name));
        tap(invite.findViewById(R.id.btn_invited_send_message));
        assertEquals("邀请短信已发送", ShadowToast.getTextOfLatestToast());
        assertEquals(me, store.find("invitations", "Phone", "13700000003").get("userId"));
    }

    @Test
    public void blockedCompanyIsFoundAndListed() throws Exception {
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("ComName", "星辰科技");
        String comId = (String) store.insert("companies", company).get("id");

        BlackListActivity blacklist = open(BlackListActivity.class, new Intent());
        // Adding opens the search screen; typing starts the search, and since type does not wait,
        // requests are awaited explicitly afterwards.
        tap(blacklist.findViewById(R.id.blacklist_add));
        Intent searchIntent = next(blacklist);
        BlackSearchActivity search = open(BlackSearchActivity.class, searchIntent);
        type(search.findViewById(R.id.blacklist_search_edit), "星辰");
        awaitRequests();
        ListView found = search.findViewById(R.id.blacklist_search_list);
        assertEquals(Arrays.asList("星辰科技"), column(found, R.id.blacklist_item_name));
        // The icon is clicked directly, with no tap delay or waiting, to mark the company; the
        // back button then sends the block and finishes the screen.
        row(found, 0).findViewById(R.id.blacklist_item_icon).performClick();
        tap(search.findViewById(R.id.back_lin));
        assertEquals(comId, store.find("blacklist", "userId", me).get("ComId"));
        assertTrue(search.isFinishing());

        // The search result comes back with request code 1, and the blacklist then lists the
        // blocked company.
        shadowOf(blacklist).receiveResult(searchIntent, 1, shadowOf(search).getResultIntent());
        assertEquals(Arrays.asList("星辰科技"), column(blacklist.findViewById(R.id.blacklist_list), R.id.blacklist_item_name));
    }
}
