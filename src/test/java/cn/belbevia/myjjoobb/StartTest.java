/*
 * Drives the launcher under Robolectric and checks which screen it opens. nextFromSplash builds
 * SplashActivity, lets its main-looper delay elapse and returns the next intent it recorded. One
 * test follows a first run through the guide's start button to the identity choice. The other sets
 * UserManager's type, id and token step by step and checks the launcher's target after each.
 */
package cn.belbevia.myjjoobb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.belbevia.myjjoobb.ui.company.activity.LoginComActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.GuideActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.HomeActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.LoginPhoneActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.SelectIdentityActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.SplashActivity;
import cn.belbevia.myjjoobb.uitls.UserManager;

/** The start: the launcher screen and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the launcher, waits out its delay and returns the screen it opened. */
    private static Intent nextFromSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main-looper tasks that fall due within three seconds of virtual time; a
        // launcher delay longer than that leaves it unfinished and fails the assertion below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("the launcher closes itself", splash.isFinishing());
        // Takes the next intent the shadow recorded, or null when nothing was started.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesThroughGuideToIdentityChoice() {
        Intent guide = nextFromSplash();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        // Starts the guide with the launcher's intent so it gets the same extras.
        Activity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.btn_guide_start).performClick();
        Intent next = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(SelectIdentityActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedIdentityPicksItsLoginOrHome() {
        UserManager user = UserManager.getInstance();
        // Before any id or token is set in this test, type 1 leads to the phone login.
        user.setUserType(1);
        assertEquals(LoginPhoneActivity.class.getName(), nextFromSplash().getComponent().getClassName());

        user.setUserId("7");
        user.setLoginMd5("token");
        assertEquals(HomeActivity.class.getName(), nextFromSplash().getComponent().getClassName());

        // The id and token from the step above stay set, yet type 2 opens the company login.
        user.setUserType(2);
        assertEquals(LoginComActivity.class.getName(), nextFromSplash().getComponent().getClassName());
    }
}
