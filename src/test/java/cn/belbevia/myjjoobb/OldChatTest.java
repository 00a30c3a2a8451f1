/*
 * Robolectric tests that drive the app's older chat, red packet, wallet and push receiver screens
 * from end to end. Each test seeds rows into the ServerStandIn store through the helpers and signs
 * a user in with signIn. It then builds each screen from the Intent the previous one started,
 * hands results back by hand with receiveResult, and checks rendered views, toasts and store rows.
 * awaitRequests pumps the main looper until xUtils reports no open request, and tap sleeps first
 * so xUtils does not drop the click. State that persists between tests (the store, the RongIM
 * login and the saved user) is reset in freshServer and signOut.
 */
package cn.belbevia.myjjoobb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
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

import cn.belbevia.Db.Model.UserDbModel;
import cn.belbevia.Db.db.MyDbUtils;
import cn.belbevia.Db.Utils.UserDbUtils;
import cn.belbevia.activity.IdentitySelectActivity;
import cn.belbevia.activity.LoginAndRegisterActivity;
import cn.belbevia.activity.MainActivity;
import cn.belbevia.activity.PostionDetailActivity;
import cn.belbevia.common.WholeObject;
import cn.belbevia.jpush.MyReceiver;
import cn.belbevia.rong.RongIMUtils;
import cn.belbevia.rong.activity.DetailinformationActivity;
import cn.belbevia.rong.activity.MywalletActivity;
import cn.belbevia.rong.activity.RedBinWXActivity;
import cn.belbevia.rong.activity.RedPacketActivity;
import cn.belbevia.rong.activity.RedPacketPayActivity;
import cn.belbevia.rong.activity.RedWithdrawDepositActivity;
import cn.belbevia.rong.activity.ResetPasswordActivity;
import cn.belbevia.rong.activity.SelectRedpaymentActivity;
import cn.belbevia.rong.activity.TransactiondetailsActivity;
import cn.belbevia.rong.activity.WithdrawDetailActivity;
import cn.belbevia.rong.message.RedPacketMessage;
import cn.belbevia.utils.xUtils;
import cn.belbevia.myjjoobb.ui.personal.activity.SplashActivity;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.belbevia.activity.LoginActivity;
import com.belbevia.activity.PositionShareActivity;
import com.belbevia.rong.ComRongIMUtils;
import com.belbevia.rong.activity.ComRedPacketDetailActivity;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import server.Positions;
import server.ServerStandIn;

/** The older layers' chat, red packets, wallet and push receivers against the IM and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OldChatTest {

    /**
     * shadowOf(app) records every activity started through the application, which is how the tests
     * pick up the chat screens opened by StartPrivateChat.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ServerStandIn server;

    @Before
    public void freshServer() {
        // The store is cleared after start so rows and ids from an earlier test cannot match this
        // test's lookups.
        server = ServerStandIn.start();
        server.store.clear();
        // Logging out here keeps getCurrentUserId from carrying over an earlier test's user.
        RongIM.getInstance().logout();
    }

    /** Each test leaves no request open and nobody signed in, so the next app start sends none. */
    @After
    public void signOut() throws Exception {
        // awaitRequests asserts that no request is pending, so a test that leaves one hanging
        // fails here rather than in the next test.
        awaitRequests();
        // Removing every UserDbModel row drops the stored login that a fresh app start would
        // otherwise reuse.
        MyDbUtils.getInstance().getManager().delete(UserDbModel.class);
    }

    // ---- jobs ----

    @Test
    public void textAndRedPacketAreSentAndDrawnByTheAppsProviders() throws Exception {
        // The store assigns each person an id, and every later lookup and chat id is built from
        // that id.
        Map<String, Object> me = person("13800000011", "张三");
        Map<String, Object> friend = person("13800000012", "李四");
        // A 20.00 balance with a pay password lets the 5 yuan packet below be paid from the
        // wallet, leaving 15.00.
        wallet(me, "20.00", "123456");
        signIn(me);
        // Personal users connect to chat as "job" plus their id, while companies use "com" plus
        // their id.
        assertEquals("job" + me.get("id"), RongIM.getInstance().getCurrentUserId());

        // StartPrivateChat starts ConversationActivity through the application, so the app shadow
        // holds its Intent.
        RongIMUtils.getInstance().StartPrivateChat(app, "job", (String) friend.get("id"), "李四", "");
        Activity chat = build(ConversationActivity.class, shadowOf(app).getNextStartedActivity());
        ((EditText) chat.findViewById(android.R.id.edit)).setText("你好");
        chat.findViewById(android.R.id.button1).performClick();
        // Idling runs the send that was posted to the main looper, so the message row exists
        // before it is read.
        idle();
        assertEquals("你好", texts(row(chat, 0)).get(0));

        // 红包：金额页 → 选支付方式（钱包）→ 输密码 → 发到会话
        withText(chat, "红包").performClick();
        // The amount screen is started for a result, so its Intent is kept to pass the packet back
        // to the chat later.
        Intent toAmount = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity amount = build(RedPacketActivity.class, toAmount);
        // An amount of "." alone is rejected with a toast and does not move on to the payment
        // step.
        type(amount, R.id.red_packet_money, ".");
        tap(amount, R.id.red_packet_operation);
        assertEquals("请输入红包金额", ShadowToast.getTextOfLatestToast());
        type(amount, R.id.red_packet_money, "5");
        type(amount, R.id.et_red_packect_message, "新年快乐");
        tap(amount, R.id.red_packet_operation);
        // The payment screen is also started for a result, so that result is handed back down the
        // chain at the end.
        Intent toPay = shadowOf(amount).getNextStartedActivityForResult().intent;
        Activity pay = build(SelectRedpaymentActivity.class, toPay);
        // The payment screen loads the wallet from the server, and that request must finish before
        // pay_send can act on it.
        awaitRequests();
        tap(pay, R.id.pay_send);
        typePassword(ShadowDialog.getLatestDialog(), R.id.pop_input_pwd, "123456");
        awaitRequests();
        assertTrue(pay.isFinishing());
        // Robolectric does not deliver results between built activities, so they are forwarded by
        // hand from the innermost screen out: payment to amount, then amount to chat.
        shadowOf(amount).receiveResult(toPay, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        shadowOf(chat).receiveResult(toAmount, Activity.RESULT_OK, shadowOf(amount).getResultIntent());
        // The packet message is sent from a worker thread, so the row is polled for instead of
        // appearing after a single idle.
        waitForRows(chat, 2);

        List<String> packet = texts(row(chat, 1));
        assertTrue(packet.toString(), packet.contains("新年快乐") && packet.contains("企业红包"));
        // 20.00 minus the 5 yuan packet gives 15.00. Passing nulls only reads the row, because
        // wallet returns the existing row when there is one.
        assertEquals("15.00", wallet(me, null, null).get("balance"));
        // "recieverId" is spelled as the store's column name.
        assertEquals(friend.get("id"), server.store.table("red_packets").get(0).get("recieverId"));
    }

    @Test
    public void aSignedInCompanySendsAPositionCardThatThePersonOpens() throws Exception {
        // UserName and Password are added to the company row so that LoginActivity can match the
        // typed credentials.
        Map<String, Object> company = company("示例科技");
        company.put("UserName", "acme");
        company.put("Password", "pw1");
        Map<String, String> job = new LinkedHashMap<>();
        job.put("ComId", (String) company.get("id"));
        job.put("PosName", "Java工程师");
        job.put("JobLocation", "北京朝阳");
        job.put("PosTags", "1");
        // Positions.insert returns the stored row, and its id is what the opened card must pass to
        // the detail screen.
        String posId = (String) Positions.insert(server.store, job).get("id");
        Map<String, Object> person = person("13800000021", "王五");

        build(IdentitySelectActivity.class, new Intent()).findViewById(R.id.button2).performClick(); // 我是招聘方
        Activity login = build(LoginActivity.class, new Intent());
        type(login, R.id.login_acount_edit, "acme");
        type(login, R.id.login_acount_password, "pw1");
        tap(login, R.id.login_login);
        awaitRequests();
        // A company login connects to chat as "com" plus the company id.
        assertEquals("com" + company.get("id"), RongIM.getInstance().getCurrentUserId());

        // ComRongIMUtils takes both the bare id and the "job"-prefixed chat id of the person being
        // messaged.
        ComRongIMUtils.getInstance().StartPrivateChat(app, (String) person.get("id"), "job" + person.get("id"), "王五", "");
        Activity chat = build(ConversationActivity.class, shadowOf(app).getNextStartedActivity());
        withText(chat, "职位").performClick();
        // The position picker is started for a result, and that result carries the chosen position
        // back to the chat as a card.
        Intent toPick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity pick = build(PositionShareActivity.class, toPick);
        awaitRequests();
        ListView positions = pick.findViewById(R.id.command_listview);
        // The row is built fresh from the adapter and clicked directly, which makes the picker set
        // its result for that position.
        positions.getAdapter().getView(0, null, positions).performClick();
        shadowOf(chat).receiveResult(toPick, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        waitForRows(chat, 1);

        // 王五 在同一台手机上换成求职者，用密码登录
        build(IdentitySelectActivity.class, new Intent()).findViewById(R.id.button1).performClick();
        FragmentActivity personal = (FragmentActivity) build(LoginAndRegisterActivity.class, new Intent());
        ((ViewPager) personal.findViewById(R.id.login_viewPager)).setCurrentItem(1);
        // Idling lets the page switch attach the fragment, so its view exists before it is looked
        // up.
        idle();
        // The fragment at index 1 of the manager's list is taken to be the form on page 1.
        View form = personal.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) form.findViewById(R.id.login_acount_edit)).setText("13800000021");
        ((EditText) form.findViewById(R.id.login_acount_password)).setText("pwd123");
        // The same 300 ms xUtils tap window that tap waits out applies to this click.
        Thread.sleep(310);
        // The password "pwd123" matches the one the person helper stores for every person.
        form.findViewById(R.id.login_login).performClick();
        awaitRequests();
        // To reach the company's conversation, the person side passes "com" and the company id.
        RongIMUtils.getInstance().StartPrivateChat(app, "com", (String) company.get("id"), "示例科技", "");
        Activity seen = build(ConversationActivity.class, shadowOf(app).getNextStartedActivity());
        waitForRows(seen, 1);
        List<String> card = texts(row(seen, 0));
        assertTrue(card.toString(), card.containsAll(java.util.Arrays.asList("Java工程师", "示例科技", "北京朝阳")));
        // clickRow fires the list's item listener, and here the card starts the position detail
        // screen.
        clickRow(seen, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(PostionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The card carries the position id inserted above, proving the message kept it from picker
        // to receiver.
        assertEquals(posId, detail.getStringExtra("posId"));
    }

    @Test
    public void openingAReceivedRedPacketCreditsTheWalletAndShowsItsDetail() throws Exception {
        Map<String, Object> sender = person("13800000031", "张三");
        Map<String, Object> me = person("13800000032", "李四");
        // The packet starts unopened with paystate 1. The sender's wallet is never read in this
        // test.
        Map<String, Object> packet = packet(sender, me, "5.00", "恭喜发财");
        signIn(sender);
        // Sending as the sender puts the packet message in the conversation the receiver opens
        // after switching user.
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "job" + me.get("id"),
                RedPacketMessage.obtain("job" + sender.get("id"), "张三", "", "job" + me.get("id"), "李四", "",
                        "恭喜发财", (String) packet.get("id"), "5.00", "企业红包", "0", "1001"), null, null, null);
        idle();
        // signIn logs out of chat first, so the sender's connection is replaced by the receiver's.
        signIn(me);

        RongIMUtils.getInstance().StartPrivateChat(app, "job", (String) sender.get("id"), "张三", "");
        Activity chat = build(ConversationActivity.class, shadowOf(app).getNextStartedActivity());
        clickRow(chat, 0);
        awaitRequests();
        // Opening the packet from the dialog credits the wallet and then starts the detail screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_open).performClick();
        awaitRequests();

        Intent toDetail = shadowOf(app).getNextStartedActivity();
        Activity detail = build(ComRedPacketDetailActivity.class, toDetail);
        assertEquals("张三的红包", text(detail, R.id.tv_red_type));
        assertEquals("红包金额5.00元", text(detail, R.id.tv_red_money));
        // Reading straight from the map that insert returned shows that opening moved the packet
        // to paystate 2.
        assertEquals(2, packet.get("paystate"));
        // The receiver had no wallet row before. If opening did not create one, wallet would
        // insert a row with a null balance and this check would fail.
        assertEquals("5.00", wallet(me, null, null).get("balance"));
        waitForRows(chat, 2);
        // Opening the packet also adds a notice as the second row of the conversation.
        assertEquals("你领取了张三的红包", texts(row(chat, 1)).get(0));

        // 同一个红包不能再领
        clickRow(chat, 0);
        // A second click on an opened packet goes straight to its detail screen, and the balance
        // stays at 5.00.
        awaitRequests();
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(ComRedPacketDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("5.00", wallet(me, null, null).get("balance"));
    }

    @Test
    public void walletShowsItsBalanceAndTransactionDetails() throws Exception {
        Map<String, Object> me = person("13800000041", "李四");
        Map<String, Object> sender = person("13800000042", "张三");
        // Signing in first makes the wallet screens load this person's rows.
        signIn(me);
        wallet(me, "12.50", null);
        Map<String, Object> packet = packet(sender, me, "5.00", "恭喜发财");
        // The record links to the packet through redPacketId, which is where the detail screen
        // gets the receiver and message shown below.
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("utype", "1");
        record.put("uid", me.get("id"));
        record.put("PayNO", "P100");
        record.put("typeid", "3");
        record.put("PayType", "1");
        record.put("Name", "收红包");
        record.put("Money", "5.00");
        record.put("AfterMoney", "12.50");
        record.put("PayDate", "2024-05-01 10:00");
        record.put("redPacketId", packet.get("id"));
        server.store.insert("wallet_records", record);

        // A null Intent is enough because the wallet screen reads the signed-in user itself.
        Activity wallet = build(MywalletActivity.class, null);
        awaitRequests();
        // The screen shows the balance with a "￥" prefix.
        assertEquals("￥12.50", text(wallet, R.id.text_my_money));
        tap(wallet, R.id.my_wallet_details);
        Activity list = build(TransactiondetailsActivity.class, shadowOf(wallet).getNextStartedActivity());
        awaitRequests();
        ListView rows = list.findViewById(R.id.listview_details);
        View item = null;
        // Every row is built and checked, and the last row showing "+5.00" is the one kept.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View v = rows.getAdapter().getView(i, null, rows);
            if (texts(v).contains("+5.00")) {
                item = v;
            }
        }
        assertNotNull("the received packet is listed", item);
        item.performClick();
        Activity detail = build(DetailinformationActivity.class, shadowOf(list).getNextStartedActivity());
        awaitRequests();
        assertEquals("5.00", text(detail, R.id.text_info_sum));
        assertEquals("李四", text(detail, R.id.text_info_receiver));
        assertEquals("恭喜发财", text(detail, R.id.text_info_msg));
    }

    @Test
    public void rechargeOrderStaysUnpaidWithoutWeChat() throws Exception {
        Map<String, Object> me = person("13800000051", "李四");
        signIn(me);
        wallet(me, "1.00", null);
        Activity wallet = build(MywalletActivity.class, null);
        awaitRequests();
        // The recharge button on the wallet starts the recharge screen, which is then built from
        // that Intent.
        tap(wallet, R.id.my_wallet_pay);
        Activity recharge = build(RedPacketPayActivity.class, shadowOf(wallet).getNextStartedActivity());
        type(recharge, R.id.et_recharge_money, "10");
        tap(recharge, R.id.btn_recharge);
        awaitRequests();

        // A recharge needs the WeChat client, which is absent under Robolectric, so the order is
        // created but never paid.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        Map<String, Object> order = server.store.table("recharges").get(0);
        // The typed amount of "10" is stored as "10.00".
        assertEquals("10.00", order.get("rechargeMoney"));
        assertEquals("0", order.get("payState"));
        // The balance stays at 1.00 because an unpaid order credits nothing.
        assertEquals("1.00", wallet(me, null, null).get("balance"));
    }

    @Test
    public void withdrawBindsWeChatAndRefusesMoreThanTheBalance() throws Exception {
        Map<String, Object> me = person("13800000061", "李四");
        signIn(me);
        // A 12.50 balance makes a 20 withdrawal fail and a 10 withdrawal succeed, leaving 2.50.
        wallet(me, "12.50", "123456");
        Activity wallet = build(MywalletActivity.class, null);
        awaitRequests();
        tap(wallet, R.id.my_wallet_withdraw_deposit);
        Activity withdraw = build(RedWithdrawDepositActivity.class, shadowOf(wallet).getNextStartedActivity());
        awaitRequests();

        // 没绑定微信：先绑定，回来后接着输密码
        type(withdraw, R.id.et_withdraw_money, "20");
        // With no WeChat binding on the wallet, the withdraw button starts the bind screen for a
        // result instead of asking for the password.
        tap(withdraw, R.id.btn_withdraw);
        Intent toBind = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        Activity bind = build(RedBinWXActivity.class, toBind);
        Map<String, String> account = new LinkedHashMap<>();
        account.put("userId", "wx-open-1");
        account.put("userName", "李四");
        account.put("userIcon", "");
        account.put("nickname", "小李");
        account.put("unionid", "wx-union-1");
        // This hands ShareSDK the WeChat account details, and the bind screen then saves its
        // userId as the wallet's wxOpenId.
        ShareSDK.signIn(Wechat.NAME, account);
        tap(bind, R.id.btn_bind_wx);
        awaitRequests();
        assertEquals("wx-open-1", wallet(me, null, null).get("wxOpenId"));
        // Once the bind result comes back with code 102, the withdraw screen goes on to the
        // password dialog for the pending 20.
        shadowOf(withdraw).receiveResult(toBind, 102, shadowOf(bind).getResultIntent());
        typePassword(ShadowDialog.getLatestDialog(), R.id.pop_input_pwd, "123456");
        awaitRequests();
        // 20 is more than the 12.50 balance, so the screen refuses with a toast and stays open.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());

        type(withdraw, R.id.et_withdraw_money, "10");
        tap(withdraw, R.id.btn_withdraw);
        typePassword(ShadowDialog.getLatestDialog(), R.id.pop_input_pwd, "123456");
        awaitRequests();
        // 12.50 minus 10 leaves 2.50, and the result screen then shows the withdrawn sum.
        assertEquals("2.50", wallet(me, null, null).get("balance"));
        Activity result = build(WithdrawDetailActivity.class, shadowOf(withdraw).getNextStartedActivity());
        awaitRequests();
        assertEquals("10.00元", text(result, R.id.text_money_tx));
    }

    @Test
    public void payPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
        Map<String, Object> me = person("13800000071", "李四");
        signIn(me);
        // The wallet map is kept so that payPwd can be read straight from the stored row after
        // each reset.
        Map<String, Object> wallet = wallet(me, "0.00", "111111");
        Activity reset = build(ResetPasswordActivity.class, null);
        awaitRequests();
        // The phone shown is the signed-in user's account, which signIn sets from the person's
        // phone.
        assertEquals("13800000071", text(reset, R.id.tv_phone));
        tap(reset, R.id.btn_send);
        awaitRequests();
        // The code sent to the phone is read back from the sms_codes table.
        String code = (String) server.store.find("sms_codes", "phone", "13800000071").get("code");
        type(reset, R.id.et_inputCode, code);
        type(reset, R.id.et_inputPwd, "654321");
        tap(reset, R.id.btn_confirm);
        awaitRequests();
        assertEquals("654321", wallet.get("payPwd"));
        assertTrue(reset.isFinishing());

        // 验证码不对时不改密码
        Activity again = build(ResetPasswordActivity.class, null);
        awaitRequests();
        // This picks a code that is sure to differ from the one sent: "1111" if the real code is
        // "0000", otherwise "0000".
        type(again, R.id.et_inputCode, "0000".equals(code) ? "1111" : "0000");
        type(again, R.id.et_inputPwd, "222222");
        tap(again, R.id.btn_confirm);
        awaitRequests();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the password from the first reset in place.
        assertEquals("654321", wallet.get("payPwd"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void openedPushGoesToTheScreenItsContentNames() {
        // The receivers read this identity flag, and here it is set to the personal side.
        identity(true);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        // MainActivity is made the top task, so MyReceiver sees the app already running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        // jumpType "0" opens MainActivity.
        new MyReceiver().onReceive(app, opened("{\"jumpType\":\"0\"}"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // jumpType "2" opens an Intent whose data is the jumpUrl from the extras.
        new MyReceiver().onReceive(app, opened("{\"jumpType\":\"2\",\"jumpUrl\":\"https://jobapp.example/news\"}"));
        assertEquals("https://jobapp.example/news", shadowOf(app).getNextStartedActivity().getDataString());

        // 旧版个人端和企业端的 JPush 接收器：打开应用的启动页
        new cn.belbevia.jpush.JPushReceiver().onReceive(app, opened("{}"));
        // Both JPushReceiver classes open SplashActivity, even when the extras are empty.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        new com.belbevia.jpush.JPushReceiver().onReceive(app, opened("{}"));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    private Map<String, Object> person(String phone, String name) {
        // Every person gets the same login password, "pwd123".
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", phone);
        row.put("password", "pwd123");
        row.put("name", name);
        // insert assigns the row's id and returns the row, which tests then read and sometimes
        // check again later.
        return server.store.insert("persons", row);
    }

    private Map<String, Object> company(String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        // One id from nextId fills id, ComId and ComUserID. The row is added to the table
        // directly, so insert never sees it.
        String id = String.valueOf(server.store.nextId());
        row.put("id", id);
        row.put("ComId", id);
        row.put("ComUserID", id);
        row.put("ComName", name);
        row.put("Mobile", "13900000001");
        server.store.table("companies").add(row);
        return row;
    }

    /** The wallet row of a person, made with a balance and pay password when given. */
    private Map<String, Object> wallet(Map<String, Object> person, String balance, String payPwd) {
        // Only the first wallet found for the person is returned, and the balance and password
        // given are ignored then. A call with nulls therefore reads the row.
        for (Map<String, Object> w : server.store.findAll("wallets", "uid", person.get("id"))) {
            return w;
        }
        // With no existing wallet, a new row is stored, keeping null balance or password as they
        // are.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("utype", "1");
        row.put("uid", person.get("id"));
        row.put("balance", balance);
        row.put("payPwd", payPwd);
        return server.store.insert("wallets", row);
    }

    /** A red packet paid from the sender's wallet, not yet opened. */
    private Map<String, Object> packet(Map<String, Object> sender, Map<String, Object> receiver, String money, String msg) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("senderId", sender.get("id"));
        row.put("senderType", "1");
        row.put("senderName", sender.get("name"));
        row.put("recieverId", receiver.get("id"));
        row.put("recieverType", "1");
        row.put("recieverName", receiver.get("name"));
        row.put("money", money);
        row.put("leaveMsg", msg);
        // paymethod and paystate are Integers, not Strings, which is why the test compares
        // paystate with the int 2.
        row.put("paymethod", 1);
        row.put("paystate", 1);
        row.put("sendDate", "2024-05-01 09:00");
        row.put("recieveDate", "");
        return server.store.insert("red_packets", row);
    }

    private void identity(boolean personal) {
        // Both flags are stored as the strings "true" or "false". commit writes synchronously, so
        // the flags are set before the next screen reads them.
        app.getSharedPreferences("selectidentity", Context.MODE_PRIVATE).edit()
                .putString("personal", String.valueOf(personal)).putString("company", String.valueOf(!personal)).commit();
    }

    /** Signs a person in as the older personal layer's login does: user model, then the chat token and connection. */
    private void signIn(Map<String, Object> person) throws InterruptedException {
        // Logging out first lets the token request below connect the new user.
        RongIM.getInstance().logout();
        identity(true);
        // The previous user's database row is deleted before a new model takes its place.
        if (WholeObject.getInstance().getUserModel() != null) {
            UserDbUtils.getInstance().delectDb(WholeObject.getInstance().getUserModel());
        }
        UserDbModel model = new UserDbModel();
        model.setUser_isLogined(1);
        model.setUser_id((String) person.get("id"));
        model.setUser_account((String) person.get("phone"));
        model.setUser_name((String) person.get("name"));
        model.setUser_imurl("");
        WholeObject.getInstance().setUserModel(model);
        // GetRongCloudToken fetches the chat token for the model just set and connects.
        // awaitRequests then waits for that request.
        RongIMUtils.getInstance().GetRongCloudToken(app, null, null, false);
        awaitRequests();
    }

    private static Intent opened(String extras) {
        // The payload goes in JPush's extra field, which is where the receivers read jumpType and
        // jumpUrl.
        return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extras);
    }

    private static <T extends Activity> Activity build(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views are ready when
        // it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle() {
        // Idling runs only the tasks already posted to the main looper, and it does not wait for
        // worker threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until no xUtils request is left open. */
    private static void awaitRequests() throws InterruptedException {
        // The wait is capped at 5 seconds, after which the assertion below reports the requests
        // still open.
        long end = System.currentTimeMillis() + 5000;
        // The first idle starts requests that were only queued on the looper, so pending() counts
        // them.
        idle();
        while (xUtils.pending() > 0 && System.currentTimeMillis() < end) {
            // The 5 ms sleep lets worker threads finish before the looper delivers their
            // callbacks.
            Thread.sleep(5);
            idle();
        }
        // A final idle runs callbacks posted by the last request to complete.
        idle();
        assertEquals("xUtils requests left open", 0, xUtils.pending());
    }

    /** Waits until the conversation screen shows this many messages (a red packet is sent from a worker thread). */
    private static void waitForRows(Activity chat, int count) throws InterruptedException {
        // This polls on the same 5 second budget as awaitRequests, then asserts the exact count,
        // so extra rows fail too.
        ListView list = chat.findViewById(android.R.id.list);
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getCount() < count && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            idle();
        }
        assertEquals(count, list.getAdapter().getCount());
    }

    private static View row(Activity chat, int position) {
        ListView list = chat.findViewById(android.R.id.list);
        // A null convertView makes the adapter build a fresh, detached row for reading or
        // clicking.
        return list.getAdapter().getView(position, null, list);
    }

    private static void clickRow(Activity chat, int position) {
        ListView list = chat.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        // performItemClick fires the ListView's item listener, which a performClick on the row
        // view would bypass.
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
    }

    /** The texts a view shows, in order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only visible TextViews with non-empty text are collected, in depth-first order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static View withText(Activity activity, String text) {
        // The search starts at the decor view, so it covers every view in the window, not just the
        // content layout.
        View found = find(activity.getWindow().getDecorView(), text);
        assertNotNull("a view showing " + text, found);
        return found;
    }

    private static View find(View view, String text) {
        // contentEquals compares characters, so styled text still matches a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types into the password grid of a dialog. */
    private static void typePassword(Dialog dialog, int id, String password) {
        // The grid's first child is the EditText that takes the whole password at once.
        ViewGroup grid = dialog.findViewById(id);
        ((EditText) grid.getChildAt(0)).setText(password);
    }

    /** Taps a view; xUtils drops a tap that follows the previous one within 300 ms. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        // 310 ms is just over xUtils' 300 ms window, so each tap counts even right after the one
        // before it.
        Thread.sleep(310);
        activity.findViewById(id).performClick();
    }
}
