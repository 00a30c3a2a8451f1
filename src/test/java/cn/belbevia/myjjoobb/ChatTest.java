/*
 * Runs chat between the personal and company sides in Robolectric, together with push
 * notifications, the message service and the WeChat registration broadcast. person and company
 * write one side's identity into the UserManager singleton and then call ChatUtils.login; a test
 * can call them again partway through to switch sides, as
 * messageShowsInTheConversationListsOfBothSides does. Conversation ids follow the sides, as the
 * assertions show: a person's peer is "com" plus the company user id and a company's peer is "per"
 * plus the person's user id. open waits after setup, so lists loaded on start are filled before a
 * test reads them.
 */
package cn.belbevia.myjjoobb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hjq.base.BaseFragmentAdapter;
import com.hyphenate.chat.EMClient;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.belbevia.myjjoobb.chat.cache.ChatCache;
import cn.belbevia.myjjoobb.chat.ui.BlacklistActivity;
import cn.belbevia.myjjoobb.chat.ui.MyChatActivity;
import cn.belbevia.myjjoobb.chat.util.ChatUtils;
import cn.belbevia.myjjoobb.ui.company.activity.HomeComActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.HomeActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.PositionDetailActivity;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.utils.SharedPreferencesUtil;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import server.Positions;
import server.ServerStandIn;

/** Chat between the personal and company sides, push notifications, the reminder service. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // Only the store is kept here; tests that need the server later reach it through
        // ServerStandIn.get().
        ServerStandIn.start().store.clear();
    }

    private static void idle() {
        // Five rounds of waiting, each with a limit of 5000, followed by draining the main looper
        // let a reply's callback start a further request that the next round then waits for.
        for (int i = 0; i < 5; i++) {
            d.f.a.b.i().awaitIdle(5000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Waiting here means a screen's start-up loads are done when open returns.
        idle();
        return activity;
    }

    /** Logs in to chat as the person with this user id (as the login screens do). */
    private static void person(String userId) {
        UserManager user = UserManager.getInstance();
        // User type 1 is the personal side, the same value AccountTest sets for personal screens.
        user.setUserType(1);
        user.setUserId(userId);
        user.setLoginMd5("token");
        // ChatUtils.login comes last, after the identity fields are in place; calling person or
        // company again switches the chat identity for the rest of the test.
        ChatUtils.login();
    }

    /** Logs in to chat as the company with this company user id (as the company login does). */
    private static void company(String comUserId) {
        UserManager user = UserManager.getInstance();
        user.setUserType(2);
        // Both company ids take the same value, so a company logged in as "5" talks as com5, the
        // peer the position test expects.
        user.setComId(comUserId);
        user.setComUserId(comUserId);
        user.setCompanyToken("token");
        ChatUtils.login();
    }

    /** Types a message into the chat screen and sends it. */
    private static void send(MyChatActivity chat, String text) {
        ((EditText) chat.findViewById(android.R.id.edit)).setText(text);
        // button1 sends; the idle then lets the send and the list refresh run before assertions.
        chat.findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** The texts of the message rows of a chat screen, or of the rows of a conversation list. */
    private static String row(View list, int index, int child) {
        // The list's child at index must be a ViewGroup whose child-th child is a TextView; in a
        // conversation list, child 0 is the peer label and child 1 the last message.
        return ((TextView) ((ViewGroup) ((ViewGroup) list).getChildAt(index)).getChildAt(child)).getText().toString();
    }

    /**
     * Tabs are chosen by clicking their view in the tab strip rather than by setting the pager, so
     * the home's own tab handling runs.
     */
    private static View comTab(HomeComActivity home, int index) {
        ((ViewGroup) home.findViewById(R.id.ll_home_com_tabs)).getChildAt(index).performClick();
        idle();
        ViewPager pager = home.findViewById(R.id.vp_home_com_pager);
        // getItem(index) is the fragment the adapter holds for that tab; its view exists only once
        // the fragment has been shown, which the click and idle bring about.
        return ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(index).getView();
    }

    private static TextView titleRight(View page) {
        View bar = page;
        // Descends through first children only until it meets a TitleBar; if a view that is not a
        // group comes first, the cast to ViewGroup throws ClassCastException.
        while (!(bar instanceof com.hjq.bar.TitleBar)) {
            bar = ((ViewGroup) bar).getChildAt(0);
        }
        // Child 2 of the TitleBar is its right-hand view.
        return (TextView) ((ViewGroup) bar).getChildAt(2);
    }

    @Test
    public void personChatsWithTheCompanyFromAPosition() {
        Map<String, String> f = new HashMap<>();
        f.put("ComId", "5");
        f.put("ComUserID", "5");
        f.put("ComName", "星河科技");
        f.put("PosName", "Java工程师");
        f.put("JobLocationID", "401");
        // The position is put straight into the store with the company's fields; ComUserID 5 is
        // what makes the chat peer com5.
        Map<String, Object> pos = Positions.insert(ServerStandIn.get().store, f);
        person("7");

        PositionDetailActivity detail = open(PositionDetailActivity.class, new Intent()
                .putExtra("posId", (String) pos.get("id")).putExtra("ComUserID", "5").putExtra("ComName", "星河科技"));
        // btn_gt starts the chat, and its intent carries the peer in a "conversation" bundle.
        detail.findViewById(R.id.btn_gt).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com5", intent.getBundleExtra("conversation").getString("userId"));

        MyChatActivity chat = open(MyChatActivity.class, intent);
        // Title bar child 1 is the title, which shows the company name passed in the intent.
        assertEquals("星河科技", ((TextView) chat.getTitleBar().getChildAt(1)).getText().toString());
        send(chat, "您好，这个职位还招人吗？");
        assertEquals("您好，这个职位还招人吗？", row(chat.findViewById(android.R.id.list), 0, 0));
        // A sent message clears the input field.
        assertEquals("", ((EditText) chat.findViewById(android.R.id.edit)).getText().toString());
    }

    @Test
    public void messageShowsInTheConversationListsOfBothSides() {
        person("8");
        HomeActivity personHome = open(HomeActivity.class, new Intent());
        // startChat with company user id 6 starts MyChatActivity from the home screen; that
        // started intent is what the next line opens.
        CommonUtils.startChat(personHome, "6", "青禾软件", "");
        MyChatActivity chat = open(MyChatActivity.class, shadowOf(personHome).getNextStartedActivity());
        send(chat, "我想了解一下面试安排");
        // The chat is finished before the message tab is shown, so the list is built after the
        // message was sent.
        chat.finish();
        personHome.findViewById(R.id.tv_home_tab_message).performClick();
        idle();
        View personList = personHome.findViewById(android.R.id.list);
        // The person's list labels the peer by its id, com6.
        assertEquals("com6", row(personList, 0, 0));
        assertEquals("我想了解一下面试安排", row(personList, 0, 1));

        // The same process now logs in as company 6, the receiver of the message.
        company("6");
        HomeComActivity comHome = open(HomeComActivity.class, new Intent());
        View list = comTab(comHome, 2).findViewById(android.R.id.list);
        // The company's row shows per8 with a (1) suffix and the person's text as its last
        // message.
        assertEquals("per8 (1)", row(list, 0, 0));
        assertEquals("我想了解一下面试安排", row(list, 0, 1));

        ((ViewGroup) list).getChildAt(0).performClick();
        // Tapping the row started the conversation with per8, whose list already holds the
        // person's message.
        MyChatActivity reply = open(MyChatActivity.class, shadowOf(comHome).getNextStartedActivity());
        assertEquals("我想了解一下面试安排", row(reply.findViewById(android.R.id.list), 0, 1));
        send(reply, "明天上午十点可以吗？");

        person("8");
        // Back as person 8, a fresh chat screen opens from a copy of the finished screen's intent,
        // and the company's reply is the second row, after the person's own message.
        chat = open(MyChatActivity.class, new Intent(chat.getIntent()));
        assertEquals("明天上午十点可以吗？", row(chat.findViewById(android.R.id.list), 1, 1));
    }

    @Test
    public void blacklistListsABlockedContact() {
        company("9");
        // saveUserInfo gives per12 a display name in the chat cache, so the blacklist row can show
        // a name instead of the id.
        ChatCache.saveUserInfo("per12", "张三", "");
        // The contact is blocked directly through the chat client before any screen opens.
        EMClient.getInstance().contactManager().addUserToBlackList("per12", false);

        HomeComActivity home = open(HomeComActivity.class, new Intent());
        // The right-hand title control of the company's message tab opens the blacklist.
        titleRight(comTab(home, 2)).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BlacklistActivity.class.getName(), intent.getComponent().getClassName());

        BlacklistActivity blacklist = open(BlacklistActivity.class, intent);
        ViewGroup rows = blacklist.findViewById(R.id.ll_blacklist);
        assertEquals("张三", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_blacklist_name)).getText().toString());
        // Removing the only row empties the list and shows the empty-state text.
        rows.getChildAt(0).findViewById(R.id.btn_blacklist_remove).performClick();
        assertEquals(0, rows.getChildCount());
        assertEquals(View.VISIBLE, blacklist.findViewById(R.id.tv_blacklist_empty).getVisibility());
    }

    @Test
    public void pushNotificationTapOpensTheConversationItNames() throws Exception {
        PushNotificationMessage message = new PushNotificationMessage();
        message.setPushContent("您好，方便聊聊吗？");
        message.setConversationType("PRIVATE");
        message.setTargetId("com31");
        message.setTargetUserName("星河科技");
        // The explicit class delivers the broadcast to JobNotificationReceiver alone, with the
        // message as its extra.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED)
                .setClass(app, JobNotificationReceiver.class).putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        // Draining the looper lets the receiver post its notification before the manager is
        // queried.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("您好，方便聊聊吗？", shadowOf(notification).getContentText().toString());
        // Sending the content PendingIntent does what tapping the notification would.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager gives the activity the intent would reach, whether
        // or not it names a class.
        assertEquals(MyChatActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        // A person is logged in before the chat screen opens; its title then shows the target user
        // name from the push message.
        person("3");
        MyChatActivity chat = open(MyChatActivity.class, opened);
        assertEquals("星河科技", ((TextView) chat.getTitleBar().getChildAt(1)).getText().toString());
    }

    @Test
    public void messageServiceStarts() throws Exception {
        Class<?> service;
        try {
            // Loading the class by name lets this file compile whether or not MessageService is
            // present.
            service = Class.forName("cn.belbevia.myjjoobb.MessageService");
        } catch (ClassNotFoundException e) {
            // MessageService is out of the build while cn.belbevia.activity.SearchResultActivity is.
            Assume.assumeNoException(e);
            // assumeNoException always throws for a non-null exception and marks the test skipped;
            // the return only satisfies the compiler, which cannot see that and would otherwise
            // treat service as possibly unassigned.
            return;
        }
        // create() runs the service's onCreate, after which the service flag in
        // SharedPreferencesUtil must be set.
        Robolectric.buildService(service.asSubclass(android.app.Service.class)).create();
        assertTrue(SharedPreferencesUtil.getService(app));
    }

    @Test
    public void appRegisterRegistersWithWeChatOnBroadcast() {
        // The receiver for this broadcast must register the app id with WXAPIFactory, which
        // registeredAppIds then lists.
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WXAPIFactory.registeredAppIds().contains("YOUR_WECHAT_APP_ID"));
    }
}
