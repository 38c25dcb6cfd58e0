/*
 * Drives the account screens end to end under Robolectric. Each test logs in through TestApp, taps
 * views by id or by visible text, takes the screen that was started with nextIs, and checks texts,
 * activity results, dialogs, toasts and saved preferences. Text lookup walks the window's view
 * tree depth first. List rows are reached by scrolling the ListView to its top and then down in
 * half-height steps until a row holds the text. Some tests first create data through TestApp.api,
 * such as an order and recharges. Two tests change stub-server state and undo it in a finally
 * block, so later tests see the path working again.
 */
package com.nordadex.differprice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.BeeFramework.activity.WebViewActivity;
import com.BeeFramework.view.BladeView;
import com.BeeFramework.view.MyDialog;
import com.braneza.activity.ChooseCityActivity;
import com.braneza.activity.GoodsDetailActivity;
import com.braneza.activity.MainActivity;
import com.braneza.activity.OrderDetailActivity;
import com.braneza.activity.PaymentDetailActivity;
import com.braneza.activity.SplashActivity;
import com.external.eventbus.EventBus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landanor.activity.UserAccount;
import com.message.activity.MessageCenterActivity;
import com.renvatec.entity.braneza.CITY;
import com.user.activity.ApplyPay;
import com.user.activity.IncomeDetailActivity;
import com.user.activity.MyAccountActivity;
import com.user.activity.ProfileChangeNicknameActivity;
import com.user.activity.ProfileChangePasswordActivity;
import com.user.activity.UserAccountTimeActivity;
import com.user.activity.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My account, city, messages, bills, balance and recharge, credit line, about/update/phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    // ---- helpers ----

    public static class Events {
        /**
         * Holds the Message.what code of each Message posted on the bus while this recorder is
         * registered, in arrival order.
         */
        final List<Integer> seen = new ArrayList<Integer>();

        /**
         * EventBus finds this handler by its onEvent name; any event that is not a Message is
         * dropped, so seen holds only what codes.
         */
        public void onEvent(Object event) {
            if (event instanceof Message) seen.add(((Message) event).what);
        }
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView, and an id
     * missing from the layout gives a NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first shown TextView, in depth-first order, whose text contains the given text,
     * or null if there is none. The match is on a substring, so "充值" also matches "充值通知", and
     * isShown leaves out views inside hidden ancestors.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) {
                View f = find(((ViewGroup) v).getChildAt(n), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static boolean shows(Activity a, String text) {
        return TestApp.waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
    }

    /**
     * Uses the text as the assertion message, then clicks the matched TextView itself rather than
     * any enclosing row or button.
     */
    private static void clickText(Activity a, String text) {
        assertTrue(text, shows(a, text));
        find(a.getWindow().getDecorView(), text).performClick();
        TestApp.waitFor(() -> true);
    }

    /** Scrolls the list from its top to the row that shows text, as a finger would. */
    private static View row(Activity a, int listId, String text) {
        ListView list = (ListView) a.findViewById(listId);
        // The list must hold at least two children before the search starts, so a list that is
        // still empty fails here with the text as its message.
        assertTrue(text, TestApp.waitFor(() -> list.getChildCount() > 1));
        scroll(list, true);
        // Runs up to 30 passes, each checking every attached child and then scrolling half the
        // list height. The last check therefore comes after 29 scrolls, for example 14500 px below
        // the top for a 1000 px list.
        for (int step = 0; step < 30; step++, list.scrollListBy(list.getHeight() / 2)) {
            for (int n = 0; n < list.getChildCount(); n++) {
                // Returns the row child rather than the matched TextView, so callers can click the
                // row or search inside it.
                if (find(list.getChildAt(n), text) != null) return list.getChildAt(n);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void tapRow(Activity a, int listId, String text) {
        View row = row(a, listId, text);
        ListView list = (ListView) a.findViewById(listId);
        // The adapter position is taken from the row view because, once the list has scrolled, a
        // child's index no longer equals its adapter position; the item id is then read for that
        // position.
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        TestApp.waitFor(() -> true);
    }

    /** Scrolls the list to its top (up) or its end, as a finger would. */
    private static void scroll(ListView list, boolean up) {
        // Makes 30 half-height steps in one direction, which covers fifteen list heights.
        for (int n = 0; n < 30; n++) list.scrollListBy(up ? -list.getHeight() / 2 : list.getHeight() / 2);
    }

    private static Activity nextIs(Activity from, Class<?> cls) {
        Activity a = TestApp.next(from);
        // Compares with getClass, so a subclass of cls fails the check.
        assertEquals(cls, a.getClass());
        return a;
    }

    private static Activity login(String mobile, String pwd) {
        Activity main = TestApp.login(mobile, pwd);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /**
     * Waits until the user's mobile number shows on the profile tab, so later steps start from a
     * loaded profile.
     */
    private static Activity profileTab(String mobile, String pwd) {
        Activity main = login(mobile, pwd);
        TestApp.click(main, R.id.main_tab_profile);
        assertTrue(shows(main, mobile));
        return main;
    }

    /** Orders two cases of beer for the user's shop, to be paid from the balance; returns the order data. */
    private static JsonObject order(String token) {
        // Reads the shop id from getuserinfo's shopInfo and then creates the order for sku 9 with
        // pay_type 2; order_detail is passed as a JSON array string.
        String shop = TestApp.api("/y_user/getuserinfo", "access_token", token).getAsJsonObject("shopInfo").get("id").getAsString();
        return TestApp.api("/y_order/create", "access_token", token, "shop_id", shop, "pay_type", "2",
                "order_detail", "[{\"sku_id\":\"9\",\"buy_number\":2}]");
    }

    // ---- jobs ----

    @Test
    public void myAccountShowsUserLinksAndLogsOutLocally() {
        Activity main = login("13800000001", "123456");
        TestApp.click(main, R.id.main_top_account);
        Activity account = nextIs(main, MyAccountActivity.class);
        assertEquals("张建国", text(account, R.id.account_name));
        assertEquals("13800000001", text(account, R.id.account_phone));

        // Each settings link is tapped on the account screen, so both the nickname and the
        // password screens must be started from it.
        TestApp.click(account, R.id.profile_setting);
        Activity nick = nextIs(account, ProfileChangeNicknameActivity.class);
        assertEquals("张建国", text(nick, R.id.profile_name));
        TestApp.click(account, R.id.change_password);
        nextIs(account, ProfileChangePasswordActivity.class);

        TestApp.click(account, R.id.logout);
        // The latest dialog is cast to MyDialog, whose public positive button confirms the logout.
        MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
        assertTrue(find(dialog.getWindow().getDecorView(), "是否退出登录?") != null);
        dialog.positive.performClick();
        // Logout is checked in user_info: isLogin must read false even though the default here is
        // true, and user must be stored as an empty string, since a removed key would return the
        // null default.
        SharedPreferences prefs = account.getSharedPreferences("user_info", 0);
        assertFalse(prefs.getBoolean("isLogin", true));
        assertEquals("", prefs.getString("user", null));
        // The next start stays on the login screen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs main-looper work scheduled up to three seconds ahead, so a delayed start queued by
        // the splash takes place before nextIs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(nextIs(splash, UserLoginActivity.class).isFinishing());
    }

    @Test
    public void chooseCityListsCitiesAndReturnsThePick() {
        Activity main = login("13800000001", "123456");
        // The home bar shows the city with the 市 suffix, while the chooser's current label shows
        // it without.
        assertEquals("北京市", text(main, R.id.main_top_city));
        TestApp.click(main, R.id.main_top_city);
        Activity city = nextIs(main, ChooseCityActivity.class);
        assertEquals("北京", text(city, R.id.current));
        GridView hot = (GridView) city.findViewById(R.id.hot_city);
        assertTrue(TestApp.waitFor(() -> hot.getChildCount() == 3));
        assertNotNull(find(hot, "广州市"));
        // The side index letters must equal this list exactly and in this order.
        assertEquals(Arrays.asList("B", "C", "G", "H", "S", "W"), ((BladeView) city.findViewById(R.id.citys_bladeview)).mSections);

        // The recorder is registered only around the tap, so only events posted during the pick
        // are seen; 10002 must be among them.
        Events events = new Events();
        EventBus.getDefault().register(events);
        tapRow(city, R.id.citys_list, "成都市");
        EventBus.getDefault().unregister(events);
        assertTrue(events.seen.contains(10002));
        assertTrue(city.isFinishing());
        // The pick comes back as result code 2 with a CITY extra, and it is also saved to
        // user_info as text containing en_name. The result is then handed to main by hand, since
        // Robolectric does not pass results between activities by itself.
        assertEquals(2, shadowOf(city).getResultCode());
        Intent result = shadowOf(city).getResultIntent();
        assertEquals("chengdu", ((CITY) result.getSerializableExtra("CITY_DATA")).en_name);
        assertTrue(city.getSharedPreferences("user_info", 0).getString("CITY_DATA", "").contains("chengdu"));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 2, result);
        assertEquals("成都市", text(main, R.id.main_top_city));
    }

    @Test
    public void hotCityPickReturnsTheCity() {
        Activity main = login("13800000001", "123456");
        TestApp.click(main, R.id.main_top_city);
        Activity city = nextIs(main, ChooseCityActivity.class);
        GridView hot = (GridView) city.findViewById(R.id.hot_city);
        assertTrue(TestApp.waitFor(() -> hot.getChildCount() == 3));
        View guangzhou = find(hot, "广州市");
        while (guangzhou.getParent() != hot) guangzhou = (View) guangzhou.getParent();
        hot.performItemClick(guangzhou, hot.indexOfChild(guangzhou), 0);
        assertEquals(2, shadowOf(city).getResultCode());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 2, shadowOf(city).getResultIntent());
        assertEquals("广州市", text(main, R.id.main_top_city));
        assertTrue(city.getSharedPreferences("user_info", 0).getString("CITY_DATA", "").contains("guangzhou"));
    }

    @Test
    public void messageCentrePagesAndOpensScreensByType() {
        // Creates the message data first: one order and eight recharges, each with its own
        // recharge_sn from B0 to B7.
        String token = TestApp.api("/y_user/login", "mobile", "13800000003", "pwd", "333333").get("access_token").getAsString();
        JsonObject order = order(token);
        for (int n = 0; n < 8; n++) TestApp.api("/y_user/addRecharge", "access_token", token, "amount", "10", "recharge_sn", "B" + n);

        Activity main = profileTab("13800000003", "333333");
        // The static msg_num badge must be shown before the message centre opens and hidden as
        // soon as it has opened.
        assertTrue(TestApp.waitFor(() -> MainActivity.msg_num.isShown()));
        TestApp.click(main, R.id.main_top_message);
        Activity msgs = nextIs(main, MessageCenterActivity.class);
        assertFalse(MainActivity.msg_num.isShown());
        ListView list = (ListView) msgs.findViewById(R.id.message_list);
        // The adapter holds the first 10 messages plus two more entries; 查看更多 then adds one
        // message, for 13.
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getCount() == 10 + 2));
        // Scrolls to the end so the 查看更多 footer is shown, because clickText only matches shown
        // views.
        scroll(list, false);
        clickText(msgs, "查看更多");
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getCount() == 11 + 2));

        // Each message type opens its own screen: a recharge notice opens the bills, an order
        // number opens the order detail, a goods name opens the goods detail, and a notice opens
        // the web view.
        tapRow(msgs, R.id.message_list, "充值通知");
        nextIs(msgs, PaymentDetailActivity.class);
        tapRow(msgs, R.id.message_list, order.get("sn").getAsString());
        Activity detail = nextIs(msgs, OrderDetailActivity.class);
        assertTrue(shows(detail, order.get("sn").getAsString()));
        tapRow(msgs, R.id.message_list, "青岛啤酒");
        // peekNextStartedActivity leaves the intent in place, so nextIs can still take it.
        assertEquals("9", shadowOf(msgs).peekNextStartedActivity().getStringExtra("product_id"));
        nextIs(msgs, GoodsDetailActivity.class);
        // The notice row must not also contain 充值通知, so the tap below reaches the notice and not a
        // recharge row.
        assertNull(find(row(msgs, R.id.message_list, "配送安排"), "充值通知"));
        tapRow(msgs, R.id.message_list, "配送安排");
        Activity web = nextIs(msgs, WebViewActivity.class);
        assertEquals("http://api.shop.example/wap/notice", web.getIntent().getStringExtra("weburl"));
    }

    @Test
    public void billsFilterIncomeAndExpenseAndOpenARecord() {
        Activity main = profileTab("13800000004", "444444");
        TestApp.click(main, R.id.paymentdetail_layout);
        Activity bills = nextIs(main, PaymentDetailActivity.class);
        // The figures fit together: 500.00 of income less 132.00 of expense gives the 368.00
        // shown.
        assertTrue(TestApp.waitFor(() -> "368.00".equals(text(bills, R.id.payment_currentmoney))));
        assertTrue(shows(bills, "充值"));
        assertTrue(shows(bills, "订单支付"));
        // The income filter must hide the 订单支付 payment and keep 500.00; the expense filter must
        // then hide 500.00 and show 132.00.
        TestApp.click(bills, R.id.payment_income);
        assertTrue(TestApp.waitFor(() -> find(bills.getWindow().getDecorView(), "订单支付") == null));
        assertTrue(shows(bills, "500.00"));
        TestApp.click(bills, R.id.payment_output);
        assertTrue(TestApp.waitFor(() -> find(bills.getWindow().getDecorView(), "500.00") == null));
        assertTrue(shows(bills, "132.00"));

        tapRow(bills, R.id.payment_list, "订单支付");
        Activity record = nextIs(bills, IncomeDetailActivity.class);
        // For an order payment, income_id shows the record's number, amount and type.
        assertEquals("201605021001", text(record, R.id.income_id));
        assertEquals("132.00", text(record, R.id.income_account));
        assertEquals("订单支付", text(record, R.id.income_type));
    }

    @Test
    public void rechargeNoticeReachesBillsAndBalance() {
        Activity main = profileTab("13800000005", "555555");
        assertTrue(shows(main, "0.00元"));
        TestApp.click(main, R.id.money_layout);
        Activity account = nextIs(main, UserAccount.class);
        assertEquals("0.00元", text(account, R.id.account_name));
        TestApp.click(account, R.id.btn_ok);
        Activity apply = nextIs(account, ApplyPay.class);
        // Fills in the amount, bank flow number and remark; the apply screen closing after submit
        // is taken as success.
        TestApp.type(apply, R.id.account_money, "250");
        TestApp.type(apply, R.id.et_liushui, "BANK20160501");
        TestApp.type(apply, R.id.et_remark, "五月货款");
        clickText(apply, "提交");
        assertTrue(TestApp.waitFor(apply::isFinishing));

        TestApp.click(account, R.id.szmx);
        Activity bills = nextIs(account, PaymentDetailActivity.class);
        // The bills screen shows the new 250.00 at once, while the profile tab in main only shows
        // it after a pull-down refresh.
        assertTrue(TestApp.waitFor(() -> "250.00".equals(text(bills, R.id.payment_currentmoney))));
        assertTrue(shows(bills, "充值"));
        tapRow(bills, R.id.payment_list, "充值");
        // For a recharge record, income_id shows the bank flow number typed on the apply screen.
        assertEquals("BANK20160501", text(nextIs(bills, IncomeDetailActivity.class), R.id.income_id));
        TestApp.pullDown(main.findViewById(R.id.lv_profile));
        assertTrue(shows(main, "250.00元"));
    }

    @Test
    public void rechargeNoticeWithoutAmountOrFlowNumberIsRefused() {
        Activity main = profileTab("13800000002", "654321");
        // This user does not see the balance row, so the refusal checks below run as 13800000001.
        assertFalse(main.findViewById(R.id.money_layout).isShown());
        main = profileTab("13800000001", "123456");
        TestApp.click(main, R.id.money_layout);
        Activity account = nextIs(main, UserAccount.class);
        TestApp.click(account, R.id.btn_ok);
        Activity apply = nextIs(account, ApplyPay.class);
        clickText(apply, "提交");
        // The checks come in this order: an empty amount is refused first, and once an amount is
        // entered a missing flow number is refused next. The screen stays open and keeps the typed
        // 100.
        assertTrue(TestApp.waitFor(() -> "请输入金额".equals(ShadowToast.getTextOfLatestToast())));
        TestApp.type(apply, R.id.account_money, "100");
        clickText(apply, "提交");
        assertTrue(TestApp.waitFor(() -> "请输入银行流水号".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(apply.isFinishing());
        assertEquals("100", text(apply, R.id.account_money));
    }

    @Test
    public void rechargeNoticeLostOnTheNetworkShowsAnError() {
        Activity main = profileTab("13800000001", "123456");
        TestApp.click(main, R.id.money_layout);
        Activity account = nextIs(main, UserAccount.class);
        TestApp.click(account, R.id.btn_ok);
        Activity apply = nextIs(account, ApplyPay.class);
        TestApp.type(apply, R.id.account_money, "100");
        TestApp.type(apply, R.id.et_liushui, "BANK20160601");
        // Makes addRecharge fail on the stub server until the finally block passes null, so a
        // failed assertion cannot leave the path broken for later tests.
        TestApp.server().fail("/y_user/addRecharge", 0);
        try {
            clickText(apply, "提交");
            assertTrue(TestApp.waitFor(() -> "网络错误!".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(apply.isFinishing());
        } finally {
            TestApp.server().fail("/y_user/addRecharge", null);
        }
    }

    @Test
    public void creditLineShowsTheCachedCreditAndBalance() {
        // Reads credit_line and balance from the login API, so the screen is compared with the
        // server's values rather than with fixed numbers.
        JsonObject info = TestApp.api("/y_user/login", "mobile", "13800000001", "pwd", "123456").getAsJsonObject("info");
        Activity main = profileTab("13800000001", "123456");
        TestApp.click(main, R.id.accounttime_layout);
        Activity credit = nextIs(main, UserAccountTimeActivity.class);
        assertEquals("信用额度", text(credit, R.id.user_top_view_title));
        assertEquals(info.get("credit_line").getAsString(), text(credit, R.id.crede_line));
        assertEquals(info.get("balance").getAsString(), text(credit, R.id.last_line));
    }

    @Test
    public void aboutUpdateAndServicePhone() {
        Activity main = profileTab("13800000001", "123456");
        TestApp.click(main, R.id.about_us);
        Activity web = nextIs(main, WebViewActivity.class);
        // The WebView is the first child of the activity's content view; its shadow gives the last
        // URL it loaded.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://api.shop.example/wap/about", shadowOf(page).getLastLoadedUrl());

        TestApp.click(main, R.id.update);
        // Tapping update opens a dialog with 已是最新版本, and the dialog's btn_ok closes it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), "已是最新版本"));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());

        clickText(main, "400-000-0000");
        Intent dial = shadowOf(main).getNextStartedActivity();
        // Tapping the number starts a dial intent whose tel: data has the dashes removed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
