/*
 * Drives the account screens end to end under Robolectric against the test server reached through
 * TestApp: login, stored login, registration, SMS codes, forgotten password, the profile tab,
 * profile and password edits, settings and an expired session. Helpers move between screens by
 * clicking a view and taking the next started activity. Tests that need a fresh account call
 * newUser, which registers a clock-derived mobile number so numbers from separate runs differ.
 * Assertions read toasts, view text, the SESSION singleton and the "user_info" preferences.
 */
package com.nordadex.differprice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.activity.MainActivity;
import com.braneza.activity.SplashActivity;
import com.external.maxwin.view.XScrollView;
import com.user.activity.ProfileChangeNicknameActivity;
import com.user.activity.ProfileChangePasswordActivity;
import com.user.activity.RegisterInfoActivity;
import com.user.activity.UserFindPasswordActivity;
import com.user.activity.UserLoginActivity;
import com.user.activity.UserSetActivity;
import com.user.model.SESSION;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import static com.nordadex.differprice.TestApp.click;
import static com.nordadex.differprice.TestApp.next;
import static com.nordadex.differprice.TestApp.type;
import static com.nordadex.differprice.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in, stored login, register, forgot password, profile, edit profile, password, settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static String toast() {
        // Text of the most recent plain toast; earlier toasts are not checked.
        return ShadowToast.getTextOfLatestToast();
    }

    private static Activity profile(Activity main) {
        click(main, R.id.main_tab_profile);
        // The phone field fills only after the profile data loads, so the helper waits until it is
        // non-empty.
        assertTrue(waitFor(() -> !((TextView) main.findViewById(R.id.profile_phone)).getText().toString().isEmpty()));
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Fills the register screen, opened by the login screen's register link; returns the screens. */
    private static Activity[] registerScreen(String mobile, String pwd) {
        Activity login = TestApp.loginScreen();
        click(login, R.id.user_login_register);
        Activity reg = next(login);
        type(reg, R.id.register_info_name, mobile);
        click(reg, R.id.get_code);
        // Waits until the server has issued a send-type-1 code for this number, then types that
        // exact code so registration uses a real one.
        assertTrue(waitFor(() -> TestApp.server().smsCode(mobile, 1) != null));
        type(reg, R.id.register_info_valid_code, TestApp.server().smsCode(mobile, 1));
        type(reg, R.id.register_info_password, pwd);
        return new Activity[]{login, reg};
    }

    /** Registers a new mobile through the login screen's register link; returns the screens. */
    private static Activity[] register(String mobile, String pwd, boolean agree) {
        Activity[] screens = registerScreen(mobile, pwd);
        Activity reg = screens[1];
        ((CheckBox) reg.findViewById(R.id.protocol_check)).setChecked(agree);
        // With agree false the protocol box stays clear, and the register screen refuses to
        // proceed.
        click(reg, R.id.register_info_done);
        return screens;
    }

    private static String newUser() {
        // The number is "139" plus the clock's last eight millisecond digits, zero-padded; for
        // example 1700012345678 ms gives "13912345678".
        String mobile = "139" + String.format("%08d", System.currentTimeMillis() % 100000000L);
        Activity[] screens = register(mobile, "abc123", true);
        // Registration is done once the register screen finishes; callers then log in with
        // "abc123".
        assertTrue(waitFor(() -> screens[1].isFinishing()));
        return mobile;
    }

    @Test
    public void logInOpensMainOrShowsWhyNot() {
        // A blank form is refused with a prompt and a wrong password by the server, neither
        // starting another screen; seeded account 13800000001 with "123456" then reaches the main
        // screen with a session and a shop.
        Activity login = TestApp.loginScreen();
        click(login, R.id.user_login_btn);
        assertEquals("请输入手机号", toast());
        type(login, R.id.user_login_phone, "13800000001");
        type(login, R.id.user_login_password, "000000");
        click(login, R.id.user_login_btn);
        assertTrue(waitFor(() -> "手机号或密码错误".equals(toast())));
        assertNull(shadowOf(login).peekNextStartedActivity());

        Activity main = TestApp.login("13800000001", "123456");
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("13800000001", SESSION.getInstance().userInfo.mobile);
        assertNotNull(SESSION.getInstance().shop.id);
    }

    @Test
    public void storedLoginSkipsTheLoginScreen() {
        TestApp.login("13800000002", "654321");
        // After a login the stored state sends the splash through the login screen, which finishes
        // at once and opens the main screen; three idle seconds let the splash's delayed step run.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity login = next(splash);
        assertEquals(UserLoginActivity.class, login.getClass());
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class, next(login).getClass());
    }

    @Test
    public void registerFromTheLoginScreen() {
        String mobile = "137" + String.format("%08d", System.currentTimeMillis() % 100000000L);
        // A first attempt without agreeing is refused and keeps the screen open; ticking the box
        // and retrying registers, closes both screens, signs the new number in and sets isLogin.
        Activity[] refused = register(mobile, "abc123", false);
        assertEquals("请阅读注册协议", toast());
        assertFalse(refused[1].isFinishing());

        ((CheckBox) refused[1].findViewById(R.id.protocol_check)).setChecked(true);
        click(refused[1], R.id.register_info_done);
        assertTrue(waitFor(() -> refused[1].isFinishing()));
        assertEquals("注册成功", toast());
        assertTrue(refused[0].isFinishing());
        assertEquals(mobile, SESSION.getInstance().userInfo.mobile);
        assertTrue(refused[1].getSharedPreferences("user_info", Context.MODE_PRIVATE).getBoolean("isLogin", false));
    }

    @Test
    public void registerShowsANetworkFailureAndKeepsTheSalesCode() {
        String mobile = "135" + String.format("%08d", System.currentTimeMillis() % 100000000L);
        Activity reg = registerScreen(mobile, "abc123")[1];
        type(reg, R.id.register_info_sale_code, "S1024");
        // Makes the register call fail until cleared; the finally block clears it so later tests
        // see a working server even if an assertion fails.
        TestApp.server().fail("/y_user/reg", 0);
        try {
            click(reg, R.id.register_info_done);
            assertTrue(waitFor(() -> "网络错误!".equals(toast())));
            assertFalse(reg.isFinishing());
        } finally {
            TestApp.server().fail("/y_user/reg", null);
        }
        // The retry reuses the typed sales code, and the server's login answer shows it stored as
        // sale_id.
        click(reg, R.id.register_info_done);
        assertTrue(waitFor(reg::isFinishing));
        assertEquals("S1024", TestApp.api("/y_user/login", "mobile", mobile, "pwd", "abc123").getAsJsonObject("info").get("sale_id").getAsString());
    }

    @Test
    public void aSecondTapOnGetCodeBeforeTheAnswerSendsNoSecondCode() {
        Activity login = TestApp.loginScreen();
        click(login, R.id.user_login_register);
        Activity reg = next(login);
        type(reg, R.id.register_info_name, "134" + String.format("%08d", System.currentTimeMillis() % 100000000L));
        View getCode = reg.findViewById(R.id.get_code);
        // Two taps before any answer must show only one progress dialog; after the answer the
        // dialog is gone and the button stays unclickable.
        getCode.performClick();
        getCode.performClick();
        assertEquals(1, TestApp.dialogs(reg).size());
        assertTrue(waitFor(() -> TestApp.dialogs(reg).isEmpty() && !getCode.isClickable()));
    }

    @Test
    public void forgotPasswordSendsTheCode() {
        Activity login = TestApp.loginScreen();
        click(login, R.id.user_login_find_password);
        Activity find = next(login);
        assertEquals(UserFindPasswordActivity.class, find.getClass());
        type(find, R.id.user_find_password_phone, "13800000002");
        // Seeded number 13800000002 gets a send-type-2 code and the screen closes showing the sent
        // message.
        click(find, R.id.user_find_password_next);
        assertTrue(waitFor(find::isFinishing));
        assertEquals("短信已发送，请查收!", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNotNull(TestApp.server().smsCode("13800000002", 2));
    }

    @Test
    public void profileTabShowsTheAccountAndRefreshes() throws Exception {
        String mobile = newUser();
        Activity main = profile(TestApp.login(mobile, "abc123"));
        assertEquals(mobile, text(main, R.id.profile_phone));
        assertEquals("0.00元", text(main, R.id.profile_money));
        assertEquals("普通", text(main, R.id.type_desc));
        // A new account shows one message in the main screen's badge once loading ends.
        assertTrue(waitFor(() -> MainActivity.msg_num.getVisibility() == View.VISIBLE));
        assertEquals("1", MainActivity.msg_num.getText().toString());

        // A remittance is booked elsewhere; a pull on the profile shows it.
        TestApp.api("/y_user/addRecharge", "access_token", SESSION.getInstance().access_token, "amount", "100", "recharge_sn", "B1");
        // The recharge goes straight to the server, so only a pull-down refresh brings the new
        // balance of 100.00 into the tab.
        TestApp.pullDown(main.findViewById(R.id.lv_profile));
        assertTrue(waitFor(() -> "100.00元".equals(text(main, R.id.profile_money))));
    }

    @Test
    public void logOutFromTheProfileTab() {
        String mobile = newUser();
        Activity main = profile(TestApp.login(mobile, "abc123"));
        // Logging out from the tab closes the main screen, opens the login screen and clears
        // isLogin.
        assertTrue(main.findViewById(R.id.logout_button).isShown());
        click(main, R.id.logout_button);
        assertTrue(waitFor(main::isFinishing));
        assertEquals("退出成功", toast());
        assertEquals(UserLoginActivity.class, next(main).getClass());
        assertFalse(main.getSharedPreferences("user_info", Context.MODE_PRIVATE).getBoolean("isLogin", true));
    }

    @Test
    public void editProfileSavesTheName() {
        String mobile = newUser();
        Activity main = profile(TestApp.login(mobile, "abc123"));
        click(main, R.id.usermessage_layout);
        Activity edit = next(main);
        assertEquals(ProfileChangeNicknameActivity.class, edit.getClass());
        type(edit, R.id.profile_name, "王小二");
        click(edit, R.id.profile_done);
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("资料已保存", toast());

        // A fresh login reloads the profile, showing the name was stored on the server and not
        // only on screen.
        Activity again = profile(TestApp.login(mobile, "abc123"));
        click(again, R.id.usermessage_layout);
        assertEquals("王小二", text(next(again), R.id.profile_name));
    }

    @Test
    public void changePassword() {
        String mobile = newUser();
        Activity main = profile(TestApp.login(mobile, "abc123"));
        click(main, R.id.password_layout);
        Activity change = next(main);
        assertEquals(ProfileChangePasswordActivity.class, change.getClass());
        // A wrong old password gets the server's refusal and keeps the screen open; the right one
        // saves, after which only the new password logs in.
        type(change, R.id.change_password_old, "wrong1");
        type(change, R.id.change_password_new, "xyz789");
        type(change, R.id.change_password_confirm, "xyz789");
        click(change, R.id.change_password_done);
        assertTrue(waitFor(() -> "原密码错误".equals(toast())));
        assertFalse(change.isFinishing());

        type(change, R.id.change_password_old, "abc123");
        click(change, R.id.change_password_done);
        assertTrue(waitFor(change::isFinishing));
        assertEquals("密码修改成功", toast());
        assertEquals(MainActivity.class, TestApp.login(mobile, "xyz789").getClass());
        Activity login = TestApp.loginScreen();
        type(login, R.id.user_login_phone, mobile);
        type(login, R.id.user_login_password, "abc123");
        click(login, R.id.user_login_btn);
        assertTrue(waitFor(() -> "手机号或密码错误".equals(toast())));
    }

    @Test
    public void settingsMergeClearCacheAndLogOut() {
        String mobile = newUser();
        Activity set = openSettings(TestApp.login(mobile, "abc123"));
        ImageView merge = (ImageView) set.findViewById(R.id.img_order_add);
        // Drawable resource ids show the merge toggle's state; the second settings screen, opened
        // after a new login, must still show it on.
        assertEquals(R.drawable.order_add_n, shadowOf(merge.getDrawable()).getCreatedFromResId());
        click(set, R.id.img_order_add);
        assertTrue(waitFor(() -> shadowOf(merge.getDrawable()).getCreatedFromResId() == R.drawable.order_add_y));
        Activity set2 = openSettings(TestApp.login(mobile, "abc123"));
        assertEquals(R.drawable.order_add_y,
                shadowOf(((ImageView) set2.findViewById(R.id.img_order_add)).getDrawable()).getCreatedFromResId());

        click(set2, R.id.ll_set_clean);
        // Clearing the cache and logging out each ask through a dialog whose OK button is pressed
        // directly.
        Dialog clean = ShadowDialog.getLatestDialog();
        assertEquals("清除缓存", ((TextView) clean.findViewById(R.id.title)).getText().toString());
        clean.findViewById(R.id.btn_ok).performClick();
        assertEquals("缓存已清除", toast());

        click(set2, R.id.user_logout_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(set2::isFinishing));
        assertEquals("退出成功", toast());
        Activity login = next(set2);
        assertEquals(UserLoginActivity.class, login.getClass());
        assertFalse(login.isFinishing());
        // Logout from settings also clears the session token.
        assertNull(SESSION.getInstance().access_token);
    }

    @Test
    public void profileShowsCreditPeriodOrHidesBalanceByAccountType() {
        Activity credit = profile(TestApp.login("13800000001", "123456"));
        // The first seeded account shows a credit limit with a one-week period and its balance;
        // the second shows the plain type and hides the balance area.
        assertTrue(text(credit, R.id.type_desc).matches("额度:[0-9.]+元\\(一周\\)"));
        assertEquals(View.VISIBLE, credit.findViewById(R.id.money_layout).getVisibility());
        Activity cod = profile(TestApp.login("13800000002", "654321"));
        assertEquals("普通", text(cod, R.id.type_desc));
        assertEquals(View.GONE, cod.findViewById(R.id.money_layout).getVisibility());
    }

    @Test
    public void smsAndRegisterRefusals() {
        Activity login = TestApp.loginScreen();
        click(login, R.id.user_login_register);
        Activity reg = next(login);
        // An already registered number is refused a code, the made-up code "000" is refused at
        // registration, and an unregistered number is refused by the forgotten-password screen,
        // each leaving its screen open.
        type(reg, R.id.register_info_name, "13800000001");
        click(reg, R.id.get_code);
        assertTrue(waitFor(() -> "该手机号已注册".equals(toast())));
        type(reg, R.id.register_info_name, "13612345678");
        type(reg, R.id.register_info_valid_code, "000");
        type(reg, R.id.register_info_password, "abc123");
        click(reg, R.id.register_info_done);
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        assertFalse(reg.isFinishing());

        click(login, R.id.user_login_find_password);
        Activity find = next(login);
        type(find, R.id.user_find_password_phone, "13612345678");
        click(find, R.id.user_find_password_next);
        assertTrue(waitFor(() -> "该手机号未注册".equals(toast())));
        assertFalse(find.isFinishing());
    }

    @Test
    public void anExpiredLoginLeadsBackToTheLoginScreen() throws Exception {
        Activity main = profile(TestApp.login("13800000002", "654321"));
        // Logging out through the server directly makes the app's token stale; toasts are reset so
        // the expiry message read later comes from the refresh.
        TestApp.api("/y_user/logout", "access_token", SESSION.getInstance().access_token);
        ShadowToast.reset();
        TestApp.pullDown(main.findViewById(R.id.lv_profile));
        // The stale token sends the user to the login screen and clears isLogin.
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals("授权过期，请重新登录", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(UserLoginActivity.class, next(main).getClass());
        assertFalse(main.getSharedPreferences("user_info", Context.MODE_PRIVATE).getBoolean("isLogin", true));
    }

    private static Activity openSettings(Activity main) {
        // Opens settings from the main screen's top button and checks the screen type.
        click(main, R.id.main_top_set);
        Activity set = next(main);
        assertEquals(UserSetActivity.class, set.getClass());
        return set;
    }
}
