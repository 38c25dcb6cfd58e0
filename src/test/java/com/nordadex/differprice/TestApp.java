package com.nordadex.differprice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nordadex.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The tests' one helper: the stub server, the main looper, screens, typing and screenshots. */
public final class TestApp {

    /** Starts the stub server once for the whole JVM and points the app at it. */
    public static synchronized StubServer server() {
        if (System.getProperty("serviceUrl") == null) {
            System.setProperty("serviceUrl", StubServer.start(0));
        }
        return StubServer.get();
    }

    /** Sets up server state the app cannot make itself: a form POST to the stub server; returns its data. */
    public static com.google.gson.JsonObject api(String path, String... kv) {
        try {
            TestApp.server();
            StringBuilder body = new StringBuilder();
            for (int n = 0; n < kv.length; n += 2) {
                body.append(n == 0 ? "" : "&").append(kv[n]).append('=').append(java.net.URLEncoder.encode(kv[n + 1], "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("serviceUrl") + path).openConnection();
            c.setDoOutput(true);
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            com.google.gson.JsonObject res = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
            org.junit.Assert.assertEquals(res.toString(), 0, res.get("errno").getAsInt());
            return res.getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until ok holds; network answers arrive from other threads. */
    public static boolean waitFor(BooleanSupplier ok) {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ok.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
        return false;
    }

    /** Starts the screen that from asked for with its own Intent. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialogs of owner's screen that are showing, in the order they were shown. */
    public static java.util.List<android.app.Dialog> dialogs(Activity owner) {
        java.util.List<android.app.Dialog> out = new java.util.ArrayList<android.app.Dialog>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (c != owner && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (c == owner && d.isShowing()) out.add(d);
        }
        return out;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The login screen as the splash screen opens it, for a user who has logged out (no stored login).
     * Screens of earlier tests are never destroyed, so their EventBus subscriptions are dropped first.
     */
    public static Activity loginScreen() {
        server();
        de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();
        try {
            java.lang.reflect.Field subscribers = de.greenrobot.event.EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object screen : new java.util.ArrayList<Object>(((java.util.Map<?, ?>) subscribers.get(bus)).keySet())) {
                bus.unregister(screen);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putBoolean("isLogin", false).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.user.activity.UserLoginActivity.class);
        intent.putExtra("from", "splashactivity");
        return Robolectric.buildActivity(com.user.activity.UserLoginActivity.class, intent).setup().get();
    }

    /** Drags v down from its top, as a finger pulls to refresh. */
    public static void pullDown(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, 600, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, 600, 0));
    }

    /** Logs in through the login screen and returns the screen it opens. */
    public static Activity login(String mobile, String password) {
        Activity login = loginScreen();
        type(login, R.id.user_login_phone, mobile);
        type(login, R.id.user_login_password, password);
        click(login, R.id.user_login_btn);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** Writes a PNG of the screen to target/screens/NAME.png (graphicsMode=NATIVE in robolectric.properties). */
    public static void shot(Activity a, String name) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
