/*
 * Drives the personal side's account screens in Robolectric through their real views, with a
 * server started by ServerStandIn answering their requests. Each outcome is checked both on screen
 * (toasts, the next started activity, finishing) and in the server's store rows. Before each test
 * the store is emptied and the UserManager singleton is set to the personal user type with the
 * agreement prompt off. Actions go through click, which waits for the requests it triggers and
 * their callbacks before any assertion runs. Accounts come from person, which can mark one signed
 * in by writing its id and a token to UserManager, or from logIn, which signs in through the
 * password screen.
 */
package cn.belbevia.myjjoobb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belbevia.myjjoobb.popup.HuaDongYzPopup;
import cn.belbevia.myjjoobb.ui.personal.activity.AboutActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.AccountSafeActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.BindPhoneActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.BrowserActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.HomeActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.LoginCodeActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.LoginPhoneActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.LoginPwdActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.PasswordForgetActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.PasswordResetActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.SettingActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.StatusActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.UpPwdActivity;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.HintLayout;
import server.ServerStandIn;

/** The personal side's login, password, phone, account-safety, settings and status screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final ServerStandIn server = ServerStandIn.start();
    /**
     * This is the UserManager instance the screens read and write: values set here are what they
     * see, and what a login writes is what the tests read back.
     */
    private final UserManager user = UserManager.getInstance();

    @Before
    public void personalIdentity() {
        // Emptying the store leaves each test only the rows it inserts itself, so phone numbers
        // and codes from one test never match in another.
        server.store.clear();
        user.setUserType(1);
        // With the prompt off, a login commit goes straight to the server; logInByPassword
        // switches it back on to cover the agreement dialog.
        user.setShowAgreement(false);
    }

    /** Waits for the requests in flight and their callbacks (a callback may send the next one). */
    private static void await() {
        // Each round waits with a limit of 5000 and then drains the main looper, so a reply's
        // callback runs and any request it starts is caught by the next round; a chain longer than
        // four such hops would not settle.
        for (int i = 0; i < 4; i++) {
            d.f.a.b.i().awaitIdle(5000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * setup() carries the activity through create, start and resume, but nothing waits afterwards,
     * so tests that need the screen's initial load call await themselves.
     */
    private static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Only sets the text; no request goes out and nothing is awaited until a click.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Waiting here makes each click synchronous for the test: by the time it returns, the
        // server has answered and the screen has reacted.
        await();
    }

    private static String next(Activity screen) {
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // once; with nothing started it gives null, which lets assertNull prove a refused action
        // left the user where they were.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** An account on the server, signed in on the app when signIn. */
    private Map<String, Object> person(String phone, String password, boolean signIn) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", phone);
        row.put("password", password);
        // The name is built from the phone's last two digits: for 13800000012, substring(9) is
        // "12", giving 张12, which logInByPassword expects after logging in.
        row.put("name", "张" + phone.substring(9));
        row.put("isCheckMobile", true);
        // The row is replaced by what insert returns, which carries the id the store assigned;
        // tests keep this map and later read password or phone from it to see what the server
        // changed.
        row = server.store.insert("persons", row);
        if (signIn) {
            // Signing in this way touches only UserManager, with a fixed token and no server
            // request, so screens that need a logged-in user can be opened directly.
            user.setUserId((String) row.get("id"));
            user.setLoginMd5("token");
        }
        return row;
    }

    /** Signs in through the password login, as a user does. */
    private static void logIn(String phone, String password) {
        // Unlike person(..., true), this goes through LoginPwdActivity and the server, so the user
        // fields the login screen fills from the reply are set.
        LoginPwdActivity screen = open(LoginPwdActivity.class, null);
        type(screen, R.id.et_login_phone, phone);
        type(screen, R.id.et_login_password, password);
        click(screen, R.id.btn_login_commit);
        // Asserting the move to HomeActivity makes a failed login stop the calling test here
        // rather than at a later screen.
        assertEquals(HomeActivity.class.getName(), next(screen));
    }

    private String codeSentTo(String phone) {
        // The code is read from the server's sms_codes row for the phone, so the screen must
        // already have asked for one; the test never needs to know how codes are chosen.
        return (String) server.store.find("sms_codes", "phone", phone).get("code");
    }

    private static String otherThan(String code) {
        // Yields a four-digit code that cannot be the real one: "0000" gives "1111", and any other
        // code gives "0000".
        return "0000".equals(code) ? "1111" : "0000";
    }

    @Test
    public void logInByPhoneAndCode() throws Exception {
        LoginPhoneActivity phoneScreen = open(LoginPhoneActivity.class, null);
        type(phoneScreen, R.id.et_login_phone, "13800000011");
        // No await here: this click opens the slide captcha instead of sending a request.
        phoneScreen.findViewById(R.id.btn_login_commit).performClick();
        // slide the captcha to its mark
        Field field = LoginPhoneActivity.class.getDeclaredField("captchaPopup");
        field.setAccessible(true);
        ViewGroup captcha = ((HuaDongYzPopup) field.get(phoneScreen)).findViewById(R.id.captCha);
        // Child 1 of the captcha view is a ProgressBar holding the mark and child 2 the SeekBar;
        // setting the slider to the mark's progress and then calling onStopTrackingTouch directly
        // acts as a user releasing the thumb there, since setProgress alone reports no released
        // touch.
        SeekBar slider = (SeekBar) captcha.getChildAt(2);
        slider.setProgress(((ProgressBar) captcha.getChildAt(1)).getProgress());
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        // Releasing on the mark sends the code request; waiting lets its reply start
        // LoginCodeActivity.
        await();
        Intent codeIntent = shadowOf(phoneScreen).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), codeIntent.getComponent().getClassName());

        LoginCodeActivity codeScreen = open(LoginCodeActivity.class, codeIntent);
        // Checked before any code is typed: the commit button starts disabled.
        assertFalse("no code, no login", codeScreen.findViewById(R.id.btn_login_commit).isEnabled());
        String code = codeSentTo("13800000011");
        // No person row exists for this phone yet; a wrong code must bring the error toast and no
        // navigation.
        type(codeScreen, R.id.et_code, otherThan(code));
        click(codeScreen, R.id.btn_login_commit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(next(codeScreen));

        type(codeScreen, R.id.et_code, code);
        click(codeScreen, R.id.btn_login_commit);
        assertEquals(HomeActivity.class.getName(), next(codeScreen));
        // The id in UserManager must match the persons row the server holds for this phone, which
        // no step of this test inserted, so logging in by code created it.
        assertEquals(server.store.find("persons", "phone", "13800000011").get("id"), user.getUserId());
        assertTrue(user.isPersonalLogin());
    }

    @Test
    public void logInByPassword() {
        person("13800000012", "secret12", false);
        // Only this test turns the agreement prompt on, after @Before switched it off.
        user.setShowAgreement(true);
        LoginPwdActivity screen = open(LoginPwdActivity.class, null);
        type(screen, R.id.et_login_phone, "13800000012");
        type(screen, R.id.et_login_password, "wrong12");
        click(screen, R.id.btn_login_commit);
        // the first commit asks for the agreement; agreeing keeps the app open
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        // Advancing the clock one second runs anything the confirm scheduled with a delay; the
        // screen not finishing shows that agreeing keeps the app open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(screen.isFinishing());
        // The second commit is the one that reaches the server, with the wrong password still
        // typed.
        click(screen, R.id.btn_login_commit);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));

        type(screen, R.id.et_login_password, "secret12");
        click(screen, R.id.btn_login_commit);
        assertEquals(HomeActivity.class.getName(), next(screen));
        // 张12 comes from person, so the name after login was read from the server's row.
        assertEquals("张12", user.getUserName());
    }

    @Test
    public void forgetAndResetThePasswordThenLogInWithIt() {
        person("13800000013", "old12345", false);
        LoginPwdActivity login = open(LoginPwdActivity.class, null);
        // The login screen stays alive behind the forget flow, so the test can return to it after
        // the reset.
        click(login, R.id.tv_login_forget);
        PasswordForgetActivity forget = open(PasswordForgetActivity.class, shadowOf(login).getNextStartedActivity());
        type(forget, R.id.et_password_forget_phone, "13800000013");
        // The countdown button asks the server for a code, which creates the sms_codes row
        // codeSentTo reads.
        click(forget, R.id.cv_password_forget_countdown);
        type(forget, R.id.et_password_forget_code, codeSentTo("13800000013"));
        click(forget, R.id.btn_password_forget_commit);

        Intent resetIntent = shadowOf(forget).getNextStartedActivity();
        assertEquals(PasswordResetActivity.class.getName(), resetIntent.getComponent().getClassName());
        PasswordResetActivity reset = open(PasswordResetActivity.class, resetIntent);
        type(reset, R.id.et_password_reset_password1, "new12345");
        type(reset, R.id.et_password_reset_password2, "new12345");
        click(reset, R.id.btn_password_reset_commit);
        // A successful reset closes the reset screen.
        assertTrue(reset.isFinishing());

        // The first login screen is reused, and logging in with the new password proves the server
        // row changed.
        type(login, R.id.et_login_phone, "13800000013");
        type(login, R.id.et_login_password, "new12345");
        click(login, R.id.btn_login_commit);
        assertEquals(HomeActivity.class.getName(), next(login));
    }

    @Test
    public void changeThePasswordWhileLoggedIn() {
        // Signed in through person, so no login screen is involved; me is the live server row.
        Map<String, Object> me = person("13800000014", "old12345", true);
        UpPwdActivity screen = open(UpPwdActivity.class, null);
        type(screen, R.id.et_old, "nope");
        type(screen, R.id.et_new, "new12345");
        click(screen, R.id.btn_ok);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong old password keeps the screen open for another try.
        assertFalse(screen.isFinishing());

        // Only the old password is retyped; et_new still holds new12345 from the first attempt.
        type(screen, R.id.et_old, "old12345");
        click(screen, R.id.btn_ok);
        assertTrue(screen.isFinishing());
        // Reading the stored row shows the server saved the new password.
        assertEquals("new12345", me.get("password"));
    }

    @Test
    public void changeTheBoundPhone() {
        // The account is created signed out and then signed in through the login screen.
        Map<String, Object> me = person("13800000015", "pw123456", false);
        logIn("13800000015", "pw123456");
        AccountSafeActivity safe = open(AccountSafeActivity.class, null);
        // AccountSafeActivity loads the account after opening and open does not wait, so await
        // lets the phone arrive before the click.
        await();
        click(safe, R.id.sb_phone);
        Intent bindIntent = shadowOf(safe).getNextStartedActivity();
        // The current phone travels to BindPhoneActivity as the "phone" extra.
        assertEquals("13800000015", bindIntent.getStringExtra("phone"));

        BindPhoneActivity bind = open(BindPhoneActivity.class, bindIntent);
        type(bind, R.id.et_phone, "13800000025");
        // The code is requested for the new number, so codeSentTo reads the row for 13800000025.
        click(bind, R.id.cv_register_countdown);
        type(bind, R.id.et_code, codeSentTo("13800000025"));
        click(bind, R.id.btn_ok);
        assertTrue(bind.isFinishing());
        // The server row now carries the new number; receiveResult then hands BindPhoneActivity's
        // result code and data to the account safety screen as the answer to the request made with
        // bindIntent, which is what a real return would deliver.
        assertEquals("13800000025", me.get("phone"));
        // back on the account safety screen, the new number shows
        shadowOf(safe).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        await();
        assertEquals("13800000025", ((TextView) safe.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void accountSafetyShowsTheBoundPhone() {
        person("13800000016", "pw123456", true);
        AccountSafeActivity safe = open(AccountSafeActivity.class, null);
        // Waits for the account load before reading tv_phone.
        await();
        assertEquals("13800000016", ((TextView) safe.findViewById(R.id.tv_phone)).getText().toString());
        click(safe, R.id.sb_up_pwd);
        assertEquals(UpPwdActivity.class.getName(), next(safe));
    }

    @Test
    public void settingsClearTheCacheOpenAboutAndPrivacyAndLogOut() throws Exception {
        person("13800000017", "pw123456", true);
        SettingActivity settings = open(SettingActivity.class, null);
        // 2048 bytes in the cache directory give the clear action something to remove.
        File cached = new File(settings.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        click(settings, R.id.sb_setting_cache);
        // The clear and the size refresh complete within the second advanced here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(cached.exists());
        ViewGroup cacheBar = settings.findViewById(R.id.sb_setting_cache);
        // Child 1 of the cache bar is its value text, which reads 0B once the cache is empty.
        assertEquals("0B", ((TextView) cacheBar.getChildAt(1)).getText().toString());

        click(settings, R.id.sb_setting_about);
        // About opens from the intent settings started; its privacy link must open BrowserActivity
        // on a page ending in PrivacyStatement.html.
        AboutActivity about = open(AboutActivity.class, shadowOf(settings).getNextStartedActivity());
        click(about, R.id.tv_ys);
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("url").endsWith("PrivacyStatement.html"));

        // Logging out asks first; only confirming the dialog moves to the phone login and ends the
        // personal login.
        click(settings, R.id.btn_tc);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(LoginPhoneActivity.class.getName(), next(settings));
        assertFalse(user.isPersonalLogin());
    }

    @Test
    public void statusScreenShowsTheChosenState() {
        StatusActivity screen = open(StatusActivity.class, null);
        HintLayout hint = screen.findViewById(R.id.hl_status_hint);
        // StatusActivity shows its list dialog on start, so it is the latest dialog without any
        // click; it has four entries, and entry 1 shows the error state in the HintLayout and
        // closes the dialog.
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_list);
        assertEquals(4, menu.getChildCount());
        menu.getChildAt(1).performClick();
        assertTrue("error state shown", hint.isShow());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
