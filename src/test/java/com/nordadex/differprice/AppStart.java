/*
 * Walks the launch path once, from SplashActivity through the login screen to MainActivity,
 * logging and screenshotting each screen through show. hasText is a depth-first check for shown
 * text, used to wait until the home screen has loaded.
 */
package com.nordadex.differprice;

import android.app.Activity;

import com.braneza.activity.MainActivity;
import com.braneza.activity.SplashActivity;
import com.user.activity.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: runs the stub server, launches the manifest's launcher and follows it screen by
 * screen, printing each screen's name and writing its screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Prints the full class name and saves a screenshot named after the simple class name; it
     * returns a so calls can wrap the lookup of an activity.
     */
    private static Activity show(Activity a) {
        System.out.println("Screen: " + a.getClass().getName());
        TestApp.shot(a, a.getClass().getSimpleName());
        return a;
    }

    @Test
    public void startReachesLoginThenHome() {
        TestApp.server();
        Activity splash = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Runs main-looper work scheduled up to three seconds ahead, so the splash's start of the
        // next screen takes place.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity login = show(TestApp.next(splash));
        assertEquals(UserLoginActivity.class, login.getClass());

        TestApp.type(login, R.id.user_login_phone, "13800000001");
        TestApp.type(login, R.id.user_login_password, "123456");
        TestApp.click(login, R.id.user_login_btn);
        // Waits until login has started an activity, peeking so that TestApp.next can still take
        // it.
        assertTrue(TestApp.waitFor(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null));
        Activity main = TestApp.next(login);
        assertEquals(MainActivity.class, main.getClass());
        // Waits for the home text to show before the screenshot, so the shot captures the loaded
        // screen.
        assertTrue(TestApp.waitFor(() -> hasText(main.getWindow().getDecorView(), "鲜达食品供应链")));
        show(main);
    }

    /**
     * Same depth-first, substring, shown-only walk as AccountScreensTest.find, but it only reports
     * whether a match exists.
     */
    static boolean hasText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown()
                && ((android.widget.TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasText(g.getChildAt(i), text)) return true;
        }
        return false;
    }
}
