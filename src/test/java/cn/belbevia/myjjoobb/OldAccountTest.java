/*
 * Drives the app's login, registration, password, account-security, privacy, settings and home
 * screens under Robolectric against a server whose `store` the tests seed and then inspect.
 * `registeredUser` resets the store, the QQ sign-in, the local user table and the `WholeObject`
 * singleton before each test, then inserts one person row that the tests keep as `user`. Each test
 * builds a screen, fills it with `type`, clicks with `tap`, and calls `awaitRequests` so xUtils
 * responses land before it asserts on started activities, toasts, views or store rows. `signOut`
 * waits out late requests and clears the local user table afterwards.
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
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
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
import cn.belbevia.Db.Utils.UserDbUtils;
import cn.belbevia.Db.db.MyDbUtils;
import cn.belbevia.activity.AccountSecurityActivity;
import cn.belbevia.activity.BindPhoneActivity;
import cn.belbevia.activity.ChangePassWordActivity;
import cn.belbevia.activity.IdentitySelectActivity;
import cn.belbevia.activity.LoginAndRegisterActivity;
import cn.belbevia.activity.MainActivity;
import cn.belbevia.activity.OtherLoginAndRegisterActivity;
import cn.belbevia.activity.OtherRegisterActivity;
import cn.belbevia.activity.PrivacyActivity;
import cn.belbevia.activity.RetrieveActivity;
import cn.belbevia.activity.RetrieveThreeActivity;
import cn.belbevia.activity.RetrieveTwoActivity;
import cn.belbevia.activity.SetActivity;
import cn.belbevia.activity.VomitPublicationActivity;
import cn.belbevia.common.WholeObject;
import cn.belbevia.utils.xUtils;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import server.Positions;
import server.ServerStandIn;

/** The older personal layer's entry and account screens and its home, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {

    /**
     * Started afresh in `registeredUser` before every test; `code` and the assertions query its
     * `store`.
     */
    private ServerStandIn server;
    /**
     * The person row returned by `insert`; assertions read `password`, `phone` or `qqOpenId` from
     * it after a screen acts, so they depend on the store changing this same map.
     */
    private Map<String, Object> user;

    @Before
    public void registeredUser() throws Exception {
        server = ServerStandIn.start();
        // Cleared so rows left by an earlier test cannot match a later `find` on `phone` or `id`.
        server.store.clear();
        // With a null profile the QQ sign-in has no account, which the QQ sign-up test relies on
        // to see the failure toast before it signs in.
        ShareSDK.signIn(QQ.NAME, null);
        // xUtils keeps one database per process; a test starts with nobody signed in on it.
        MyDbUtils.getInstance().getManager().delete(UserDbModel.class);
        WholeObject.getInstance().setUserModel(null);
        // nor a city or place that an earlier test chose
        WholeObject.getInstance().setCityIdModel(null);
        WholeObject.getInstance().setLocationModel(null);
        // The phone and password typed by `logIn` and the retrieve test; `isCheckMobile` is the
        // flag the QQ sign-up test expects to become true once a phone is confirmed by code.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", "13800000001");
        row.put("password", "old123");
        row.put("name", "张三");
        row.put("isCheckMobile", true);
        // The returned map carries the `id` the store assigned, which tests compare with the
        // signed-in user's id.
        user = server.store.insert("persons", row);
    }

    /** Each test leaves no request open and nobody signed in, so the next app start sends none. */
    @After
    public void signOut() throws Exception {
        // Waiting first lets a response still in flight be handled before the table is cleared
        // rather than after it.
        awaitRequests();
        MyDbUtils.getInstance().getManager().delete(UserDbModel.class);
    }

    /** Signed in as the login screens leave it: in memory and in the local database. */
    private void signIn(Map<String, Object> account) {
        // Only id, phone and name are copied from the store row; the password is not, so screens
        // that need it must ask the server.
        UserDbModel model = new UserDbModel();
        model.setUser_id((String) account.get("id"));
        model.setUser_account((String) account.get("phone"));
        model.setUser_name((String) account.get("name"));
        model.setUser_isLogined(1);
        // Stored locally as well as set on `WholeObject`, so a screen that reloads the user from
        // the database finds the same account.
        UserDbUtils.getInstance().saveOrUpdate(model);
        WholeObject.getInstance().setUserModel(model);
    }

    /** Runs the main looper until no xUtils request is left open. */
    private static void awaitRequests() throws InterruptedException {
        // A 5000 ms deadline; if requests are still open when it passes, the assertion below fails
        // the test instead of letting it hang.
        long end = System.currentTimeMillis() + 5000;
        // Idling before the loop runs callbacks that are already queued even when no request is
        // pending; inside the loop the 5 ms sleep gives worker threads time to post responses,
        // which the next idle then runs.
        shadowOf(Looper.getMainLooper()).idle();
        while (xUtils.pending() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("xUtils requests left open", 0, xUtils.pending());
    }

    /**
     * Time of the previous tap, shared by all tests because it is static; it starts at 0, so the
     * first tap waits for nothing.
     */
    private static long lastTap;

    /** Taps a view; xUtils drops a tap that follows the previous one within 300 ms. */
    private static void tap(View view) throws InterruptedException {
        // For example, a previous tap 100 ms ago gives a gap of 100, a sleep of 210, and a click
        // 310 ms after the last one, 10 ms past the 300 ms window.
        long gap = System.currentTimeMillis() - lastTap;
        if (gap < 310) {
            Thread.sleep(310 - gap);
        }
        view.performClick();
        // Taken after the click returns, so the next gap is measured from the end of this click's
        // handling.
        lastTap = System.currentTimeMillis();
    }

    /**
     * Sets the text directly; no key events are sent, so only listeners that react to text changes
     * see it.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * The decor view covers the whole window, so `findViewById` on it reaches every view of the
     * screen.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Call only after the request that sends the code has finished, so that a `sms_codes` row
     * exists for the phone.
     */
    private String code(String phone) {
        return (String) server.store.find("sms_codes", "phone", phone).get("code");
    }

    private static String next(Activity activity) {
        // Robolectric removes the intent it returns, so a second call looks at the next started
        // activity rather than the same one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The login screen's page: 0 code login, 1 password login. */
    private static View page(Activity login, int index) {
        ((ViewPager) login.findViewById(R.id.login_viewPager)).setCurrentItem(index);
        // Idling lets the pager finish its fragment transaction, so the page's view exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on the fragment manager listing the pages in the same order as the pager's
        // indices.
        return ((FragmentActivity) login).getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Signs in as the account on the login screen's password page; returns the page. */
    private static View logIn(Activity login, String password) throws InterruptedException {
        tap(login.findViewById(R.id.login_text_register));
        View pwdLogin = page(login, 1);
        type(pwdLogin, R.id.login_acount_edit, "13800000001");
        type(pwdLogin, R.id.login_acount_password, password);
        // The phone is fixed to the registered account; only the password varies between callers.
        tap(pwdLogin.findViewById(R.id.login_login));
        awaitRequests();
        return pwdLogin;
    }

    /** Drags the captcha's slider onto its mark and lets go. */
    private static void passCaptcha(View root) {
        ViewGroup captcha = root.findViewById(R.id.captCha);
        ProgressBar mark = null;
        SeekBar slider = null;
        // If several SeekBars or ProgressBars are present, the last of each kind wins.
        for (int i = 0; i < captcha.getChildCount(); i++) {
            View child = captcha.getChildAt(i);
            // SeekBar extends ProgressBar, so it must be tested first; in the other order the
            // slider would be taken as the mark and `slider` would stay null.
            if (child instanceof SeekBar) {
                slider = (SeekBar) child;
            } else if (child instanceof ProgressBar) {
                mark = (ProgressBar) child;
            }
        }
        slider.setProgress(mark.getProgress());
        // `setProgress` does not report a finger lift, so the listener's stop callback is called
        // by hand to act as letting go of the slider.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    }

    @Test
    public void newPhoneRegistersWithTheCodeAndOpensTheHome() throws Exception {
        Activity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // Page 0 is the code login, and 13900000009 has no row in the store, so this code path has
        // to create the account.
        View codeLogin = page(login, 0);
        type(codeLogin, R.id.fragment_register_phone, "13900000009");
        tap(codeLogin.findViewById(R.id.fragment_login_getcode));
        // The captcha is passed after the get-code tap and before waiting, so the code request
        // only goes out once the slider is on its mark.
        passCaptcha(codeLogin);
        awaitRequests();
        type(codeLogin, R.id.fragment_register_code, code("13900000009"));
        tap(codeLogin.findViewById(R.id.fragment_login));
        awaitRequests();

        assertEquals(MainActivity.class.getName(), next(login));
        // Registration must have added a person row for the new phone, and the signed-in model
        // must carry that row's id.
        Map<String, Object> created = server.store.find("persons", "phone", "13900000009");
        assertNotNull(created);
        assertEquals(created.get("id"), WholeObject.getInstance().getUserModel().getUser_id());
    }

    @Test
    public void passwordLoginSignsInAndOpensTheHome() throws Exception {
        Activity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // A wrong password first: no user may be signed in after its response.
        View pwdLogin = logIn(login, "wrong");
        assertNull(WholeObject.getInstance().getUserModel());

        // The same page is reused; only the password field is retyped.
        type(pwdLogin, R.id.login_acount_password, "old123");
        tap(pwdLogin.findViewById(R.id.login_login));
        awaitRequests();
        assertEquals(MainActivity.class.getName(), next(login));
        // The signed-in user is kept in the local database, as the next start reads it.
        WholeObject.getInstance().updateUserModel();
        // The id and name are compared after the reload, so they show what the local database
        // holds rather than only what is in memory.
        assertEquals(user.get("id"), WholeObject.getInstance().getUserModel().getUser_id());
        assertEquals("张三", WholeObject.getInstance().getUserModel().getUser_name());
    }

    @Test
    public void passwordIsRetrievedInThreeSteps() throws Exception {
        Activity one = Robolectric.buildActivity(RetrieveActivity.class).setup().get();
        type(root(one), R.id.retrieve_phone, "13800000001");
        tap(one.findViewById(R.id.retrieve_find));
        awaitRequests();
        Intent toTwo = shadowOf(one).getNextStartedActivity();
        assertEquals(RetrieveTwoActivity.class.getName(), toTwo.getComponent().getClassName());

        // Built with the intent from step one, so whatever extras it carries reach step two, which
        // shows the registered person's name.
        Activity two = Robolectric.buildActivity(RetrieveTwoActivity.class, toTwo).setup().get();
        assertEquals("你的真实姓名：张三", text(two, R.id.retrieve_name_two));
        // The code goes to the phone entered in step one, and `code` reads it from the store under
        // that phone.
        tap(two.findViewById(R.id.retrieve_getcode_two));
        awaitRequests();
        type(root(two), R.id.retrieve_code_two, code("13800000001"));
        tap(two.findViewById(R.id.retrieve_ok_two));
        awaitRequests();
        Intent toThree = shadowOf(two).getNextStartedActivity();
        assertEquals(RetrieveThreeActivity.class.getName(), toThree.getComponent().getClassName());

        Activity three = Robolectric.buildActivity(RetrieveThreeActivity.class, toThree).setup().get();
        type(root(three), R.id.retrieve_mima_three, "new456");
        tap(three.findViewById(R.id.retrieve_ok_three));
        awaitRequests();
        // The new password is written to the server row, and the user ends signed in on the home
        // screen.
        assertEquals("new456", user.get("password"));
        assertEquals(MainActivity.class.getName(), next(three));
        assertEquals(user.get("id"), WholeObject.getInstance().getUserModel().getUser_id());
    }

    @Test
    public void nicknameChosenBeforeIsPostedUnderAfterSigningInAgain() throws Exception {
        // The 花名 chosen in an earlier session, as the server keeps it.
        user.put("AnonymousId", "2");
        // These fields are placed on the row before signing in, so only the login response can
        // bring them to the app.
        user.put("AnonymousName", "明月");
        user.put("AnonyCName", "照大江的明月");
        user.put("AnonyPhoto", "upload/anony2.png");
        logIn(Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get(), "old123");

        Activity publish = Robolectric.buildActivity(VomitPublicationActivity.class).setup().get();
        type(root(publish), R.id.publication_editText, "加班太多了");
        tap(publish.findViewById(R.id.titlebar_left_title_ok));
        awaitRequests();
        // The posted talk, found by the user's id, carries the nickname seeded on the person row,
        // showing the earlier choice came back with the login and was not chosen again.
        assertEquals("明月", server.store.find("talks", "MyUserID", user.get("id")).get("AnonyName"));
    }

    @Test
    public void newQqAccountSignsUpAndConfirmsItsPhone() throws Exception {
        // The profile the QQ sign-in hands back: an open id and a nickname.
        Map<String, String> qq = new HashMap<>();
        qq.put("userId", "qq-openid-1");
        qq.put("nickname", "小企鹅");
        Activity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // no QQ account on the device: the sign-in fails
        tap(page(login, 1).findViewById(R.id.login_other_qq));
        awaitRequests();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // Signing in with a profile makes the second QQ tap succeed.
        ShareSDK.signIn(QQ.NAME, qq);
        // `page` is called again so the button is looked up on the current fragment view.
        tap(page(login, 1).findViewById(R.id.login_other_qq));
        awaitRequests();
        Intent choose = shadowOf(login).getNextStartedActivity();
        assertEquals(OtherLoginAndRegisterActivity.class.getName(), choose.getComponent().getClassName());

        Activity other = Robolectric.buildActivity(OtherLoginAndRegisterActivity.class, choose).setup().get();
        // The greeting is built from the QQ nickname.
        assertEquals("恭喜小企鹅登录成功", text(other, R.id.other_name));
        tap(other.findViewById(R.id.other_register));
        awaitRequests();
        Intent confirm = shadowOf(other).getNextStartedActivity();
        assertEquals(OtherRegisterActivity.class.getName(), confirm.getComponent().getClassName());
        // Signing up through QQ creates a person row keyed by the open id with `isThirdReg` set;
        // the later assertions read this same map after the phone is confirmed.
        Map<String, Object> created = server.store.find("persons", "qqOpenId", "qq-openid-1");
        assertEquals(true, created.get("isThirdReg"));

        Activity phone = Robolectric.buildActivity(OtherRegisterActivity.class, confirm).setup().get();
        type(root(phone), R.id.other_register_acount, "13900000002");
        tap(phone.findViewById(R.id.other_register_getcode));
        awaitRequests();
        type(root(phone), R.id.other_register_code, code("13900000002"));
        tap(phone.findViewById(R.id.other_register_ok));
        awaitRequests();
        // Confirming the code writes the phone onto the QQ row and sets `isCheckMobile`, then
        // opens the home.
        assertEquals("13900000002", created.get("phone"));
        assertEquals(true, created.get("isCheckMobile"));
        assertEquals(MainActivity.class.getName(), next(phone));
    }

    @Test
    public void personalIdentityOpensTheOlderHome() throws Exception {
        Activity select = Robolectric.buildActivity(IdentitySelectActivity.class).setup().get();
        select.findViewById(R.id.button1).performClick();
        assertEquals(MainActivity.class.getName(), next(select));
        // The choice is kept in the `selectidentity` preferences as the string "true" under
        // `personal`.
        assertEquals("true", RuntimeEnvironment.getApplication()
                .getSharedPreferences("selectidentity", Context.MODE_PRIVATE).getString("personal", null));
        assertTrue(select.isFinishing());
    }

    @Test
    public void phoneIsBoundFromAccountSecurity() throws Exception {
        // An empty phone makes the security screen show the bind icon instead of a number.
        user.put("phone", "");
        signIn(user);
        Activity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // Waits for the requests the screen sends when it opens, so the icon's visibility reflects
        // the loaded account.
        awaitRequests();
        assertEquals(View.VISIBLE, security.findViewById(R.id.acoout_phone_icon).getVisibility());
        tap(security.findViewById(R.id.acoout_phone_icon));
        Intent bind = shadowOf(security).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());

        Activity phone = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        assertEquals("绑定手机号", text(phone, R.id.title));
        type(root(phone), R.id.bind_phone, "13900000003");
        tap(phone.findViewById(R.id.bind_getcode));
        awaitRequests();
        // Confirming with no code entered must leave the screen open and the phone unchanged.
        tap(phone.findViewById(R.id.bind_ok));
        awaitRequests();
        assertFalse(phone.isFinishing());
        type(root(phone), R.id.bind_code, code("13900000003"));
        tap(phone.findViewById(R.id.bind_ok));
        awaitRequests();
        assertTrue(phone.isFinishing());
        assertEquals("13900000003", user.get("phone"));
        // Robolectric does not pass a finished activity's result back by itself, so the bind
        // screen's result code and intent are delivered to the security screen by hand before its
        // phone text is checked.
        shadowOf(security).receiveResult(bind, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("13900000003", text(security, R.id.acoout_phone));
    }

    @Test
    public void changePasswordSavesTheNewOneAndCloses() throws Exception {
        signIn(user);
        Activity screen = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
        // A wrong old password must leave the stored password as it was and keep the screen open.
        type(root(screen), R.id.change_mima_old, "wrong");
        type(root(screen), R.id.change_mima_new, "new456");
        tap(screen.findViewById(R.id.change_ok));
        awaitRequests();
        assertEquals("old123", user.get("password"));
        assertFalse(screen.isFinishing());

        // Only the old password is retyped; the new field still holds "new456" from the first
        // attempt.
        type(root(screen), R.id.change_mima_old, "old123");
        tap(screen.findViewById(R.id.change_ok));
        awaitRequests();
        assertEquals("new456", user.get("password"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void accountSecurityShowsThePhoneAndBindsQq() throws Exception {
        signIn(user);
        Map<String, String> qq = new HashMap<>();
        qq.put("userId", "qq-openid-2");
        qq.put("nickname", "企鹅二号");
        // QQ is signed in before the screen opens, so tapping the QQ icon can bind without a
        // failure.
        ShareSDK.signIn(QQ.NAME, qq);
        Activity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        awaitRequests();
        assertEquals("13800000001", text(security, R.id.acoout_phone));

        tap(security.findViewById(R.id.acoout_qq_icon));
        awaitRequests();
        // Binding stores the QQ open id on the person row, and the screen then shows the QQ
        // nickname.
        assertEquals("qq-openid-2", user.get("qqOpenId"));
        assertEquals("企鹅二号", text(security, R.id.acoout_qq));

        // The password row leads to the password change.
        tap(security.findViewById(R.id.acoout_mima_re));
        assertEquals(ChangePassWordActivity.class.getName(), next(security));
    }

    @Test
    public void privacySwitchesAndAutoDeliveryReachTheServer() throws Exception {
        signIn(user);
        Activity screen = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        awaitRequests();
        tap(screen.findViewById(R.id.privacy_open_icon));
        awaitRequests();
        // The resume row shares the user's id and is read once; the next assertions see the same
        // map after the second toggle.
        Map<String, Object> resume = server.store.find("resumes", "id", user.get("id"));
        // Tapping the open switch turns the resume's openness off on the server.
        assertEquals(false, resume.get("IsOpenResume"));

        // Auto delivery starts with 1 day and 10 copies.
        tap(screen.findViewById(R.id.privacy_zd_icon));
        awaitRequests();
        assertEquals(true, resume.get("IsAutoDelivery"));
        // The days and number are compared as strings because that is how they reach the server
        // row.
        assertEquals("1", resume.get("DeliveryDays"));
        assertEquals("10", resume.get("DeliveryNumber"));
    }

    @Test
    public void settingsLogOutForgetsTheUser() throws Exception {
        signIn(user);
        Activity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        tap(settings.findViewById(R.id.set_unlogin));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Logging out goes through a confirmation dialog, whose OK button is clicked directly.
        confirm.findViewById(R.id.pop_ok).performClick();
        assertNull(WholeObject.getInstance().getUserModel());
        // Reloading from the local database still gives no user, so logging out also cleared the
        // stored row, not only the in-memory model.
        WholeObject.getInstance().updateUserModel();
        assertNull(WholeObject.getInstance().getUserModel());
        assertEquals(MainActivity.class.getName(), next(settings));
    }

    @Test
    public void olderHomeListsPositionsAndTheSignedInName() throws Exception {
        signIn(user);
        Map<String, String> position = new HashMap<>();
        position.put("PosName", "Java开发工程师");
        position.put("ComName", "示例科技");
        position.put("Flag", "1");
        // `Positions.insert` adds the listing to the store with the given fields; the home is
        // opened afterwards so it loads this row.
        Positions.insert(server.store, position);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitRequests();
        ListView list = home.findViewById(R.id.home_listview);
        // Header and footer rows are taken out of the adapter count, so the single inserted
        // position must give exactly one data row.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // The personal-center tab shows the signed-in name, which comes from the model saved by
        // `signIn`.
        tap(home.findViewById(R.id.main_tab_myself));
        awaitRequests();
        assertTrue(text(home, R.id.my_center_Name).contains("张三"));
    }
}
