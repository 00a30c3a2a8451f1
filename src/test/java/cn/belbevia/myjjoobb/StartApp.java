/*
 * Walks through the app's screens one after another, for at most ten screens, by following each
 * started activity. texts() prints what each screen shows, and firstButton() chooses a tap when a
 * screen starts nothing by itself.
 */
package cn.belbevia.myjjoobb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerStandIn;

/**
 * Starts the app from its launcher in Robolectric, with the server stand-in running and a location
 * fix set, and prints each screen it passes through. A screen that does not move on by itself gets
 * one tap on its first button. Not part of the test run: start it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + ServerStandIn.start().url());
        // the device's position: location permissions granted and a GPS fix in Hangzhou
        HostLocation.fixAt(120.16, 30.27, "杭州市");
        // Resolves launcher activities in this app's own package and takes the first match as the
        // entry screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent intent = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // Ends when a screen starts nothing even after a tap, or after ten screens, so a loop
        // between screens cannot run forever.
        for (int screen = 0; intent != null && screen < 10; screen++) {
            Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(clazz, intent).setup().get();
            System.out.println("screen: " + clazz.getSimpleName() + " " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
            // Advancing the clock five seconds lets delayed work on the main looper run before the
            // test checks what was started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            intent = shadowOf(activity).getNextStartedActivity();
            // A button is only sought when the screen started nothing on its own.
            Button button = intent == null ? firstButton(activity.getWindow().getDecorView()) : null;
            if (button != null) {
                System.out.println("tap: " + button.getText());
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /**
     * Collects non-empty texts depth-first in child order into out and skips every view that is
     * not visible, together with its whole subtree.
     */
    private static List<CharSequence> texts(View view, List<CharSequence> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Searches depth-first in child order and returns the first visible, enabled Button, or null;
     * hidden subtrees are skipped.
     */
    private static Button firstButton(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof Button && view.isEnabled()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = firstButton(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
