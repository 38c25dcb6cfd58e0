/*
 * Robolectric tests that drive the order jobs through the real screens: filling the cart from
 * banners, creating an order, then listing, cancelling, receiving, rejecting, disputing, paying
 * and rating it. Helpers collect shown views in tree order, match text by substring, tap the
 * nearest clickable ancestor and then idle the main looper. Some steps call the fake server
 * directly through TestApp.api, to make orders quickly or to receive a batch. Shared singletons
 * such as SESSION and ShoppingCartControal, and the fake server's failing paths, are changed in
 * some tests and restored in finally blocks.
 */
package com.nordadex.differprice;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braneza.activity.MainActivity;
import com.braneza.activity.OrderCreateActivity;
import com.braneza.activity.OrderListActivity;
import com.braneza.model.ShoppingCartControal;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.user.activity.ShopListActivity;
import com.user.activity.UserLoginActivity;
import com.user.model.SESSION;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order jobs as a user runs them: create, list, detail, cancel, re-buy, receive, dispute, pay, rate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrderJobsTest {

    /** Logs in on the login screen as the splash screen opens it; returns MainActivity. */
    static Activity login(String mobile, String password) {
        // Fails unless the login lands on MainActivity.
        Activity main = TestApp.login(mobile, password);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    static List<View> views(View v, List<View> out) {
        // Pre-order walk that adds each shown view. Children of a hidden parent are visited but
        // never added, because isShown is false for them too.
        if (v.isShown()) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The shown views with this id, top to bottom. */
    static List<View> all(Activity a, int id) {
        List<View> out = new ArrayList<View>();
        // Keeps tree order, so index 0 is the first match in layout order.
        for (View v : views(a.getWindow().getDecorView(), new ArrayList<View>())) if (v.getId() == id) out.add(v);
        return out;
    }

    static String nth(Activity a, int id, int n) {
        // The n-th shown view with this id must be a TextView.
        return ((TextView) all(a, id).get(n)).getText().toString();
    }

    /** The shown text that holds s, or null. */
    static TextView text(View root, String s) {
        for (View v : views(root, new ArrayList<View>())) {
            // Matches on contains, not equality, so "建国便利店" also finds a longer address text.
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return (TextView) v;
        }
        return null;
    }

    static TextView text(Activity a, String s) {
        return text(a.getWindow().getDecorView(), s);
    }

    static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** As a finger does, the tap lands on the nearest clickable view holding v. */
    static void tap(View v) {
        assertNotNull(v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row holding v. */
    static void tapRow(View v) {
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        // Item clicks go through the AdapterView with the row's position and id, as a touch on the
        // row would.
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for s on the screen. */
    static TextView await(Activity a, String s) {
        // On failure, the message names both the missing text and the screen.
        assertTrue("no " + s + " on " + a.getClass().getSimpleName(), TestApp.waitFor(() -> text(a, s) != null));
        return text(a, s);
    }

    /** The dialogs showing on this screen, the last shown last. */

    static View dialog(Activity owner) {
        // Fails with a message if the screen shows no dialog; otherwise returns the last dialog's
        // view tree.
        List<Dialog> l = TestApp.dialogs(owner);
        assertFalse("no dialog on " + owner.getClass().getSimpleName(), l.isEmpty());
        return l.get(l.size() - 1).getWindow().getDecorView();
    }

    static void confirm(Activity owner) {
        // Taps the "确定" text in the dialog shown last.
        tap(text(dialog(owner), "确定"));
    }

    /** Waits until no progress dialog shows anywhere and no dialog on this screen: the requests are done. */
    static void settle(Activity owner) {
        assertTrue(TestApp.waitFor(() -> {
            // A shown dialog whose class is exactly Dialog counts as a progress dialog; subclasses
            // do not count.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.getClass() == Dialog.class) return false;
            return TestApp.dialogs(owner).isEmpty();
        }));
    }

    /** Closes top; the screen under it comes back to the front. */
    static void back(Activity top, Activity under) {
        // Finishing does not resume the screen beneath, so pause and resume are run on it by hand,
        // which lets its onResume refresh, such as the cart after an order.
        top.finish();
        Instrumentation in = ShadowInstrumentation.getInstrumentation();
        in.callActivityOnPause(under);
        in.callActivityOnResume(under);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps + on the first n goods of a goods list. */
    static void fillCart(Activity a, int n) {
        // Waits until at least n + buttons show. The list is queried again before each tap,
        // because a tap can redraw its rows.
        assertTrue(TestApp.waitFor(() -> all(a, R.id.shop_car_item_sum).size() >= n));
        for (int i = 0; i < n; i++) tap(all(a, R.id.shop_car_item_sum).get(i));
    }

    /** Puts the first good of each category of the home tab's banners into the cart. */
    static void fromCategories(Activity main, String... categories) {
        TestApp.click(main, R.id.main_tab_home);
        for (String c : categories) {
            // Each banner opens a category screen, which is finished after one + so that the next
            // banner is tapped on the home tab again.
            tapRow(text(main, c));
            Activity cat = TestApp.next(main);
            fillCart(cat, 1);
            cat.finish();
        }
    }

    /** The cart tab's 去结算. */
    static Activity orderScreen(Activity main) {
        TestApp.click(main, R.id.main_tab_cart);
        TestApp.click(main, R.id.cart_footbar_submit);
        // Fails unless 去结算 opened OrderCreateActivity.
        Activity create = TestApp.next(main);
        assertEquals(OrderCreateActivity.class, create.getClass());
        return create;
    }

    /** Submits the order; the order list opens a second later. */
    static Activity submit(Activity create) {
        TestApp.click(create, R.id.create_button);
        assertTrue(TestApp.waitFor(() -> {
            // Each poll moves the paused looper's clock on by 200 ms, so the delayed start of the
            // order list can fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(create).peekNextStartedActivity() != null;
        }));
        Activity list = TestApp.next(create);
        assertEquals(OrderListActivity.class, list.getClass());
        // The list is ready once at least one order number shows.
        assertTrue(TestApp.waitFor(() -> !all(list, R.id.order_sn).isEmpty()));
        return list;
    }

    /** Orders the first good of each category and opens the new order from the list. */
    static Activity newOrder(Activity main, boolean online, String... categories) {
        fromCategories(main, categories);
        Activity create = orderScreen(main);
        // Without online, the order keeps the screen's default payment.
        if (online) TestApp.click(create, R.id.pay_online_layout);
        Activity list = submit(create);
        // The new order is expected as the first row of the list.
        tap(all(list, R.id.order_sn).get(0));
        Activity detail = TestApp.next(list);
        await(detail, "待处理");
        return detail;
    }

    static void receiveAll(Activity detail) {
        while (!all(detail, R.id.order_group_receive).isEmpty()) {
            // Remembers the number of receive buttons, so the wait below can see that one batch
            // was received; the loop ends when none are left.
            int left = all(detail, R.id.order_group_receive).size();
            tap(all(detail, R.id.order_group_receive).get(0));
            confirm(detail);
            assertTrue(TestApp.waitFor(() -> all(detail, R.id.order_group_receive).size() < left));
        }
        await(detail, "已完成");
    }

    @Test
    public void createOrderFromTheCheckedCartLines() {
        Activity main = login("13800000001", "123456");
        fromCategories(main, "休闲零食", "酒类");
        TestApp.click(main, R.id.main_tab_cart);
        // Unchecks the second cart line; its title is kept to check that it stays in the cart
        // after the order.
        tap(all(main, R.id.shop_car_item_check).get(1));
        String kept = nth(main, R.id.good_title, 1);
        Activity create = orderScreen(main);
        assertEquals(1, all(create, R.id.good_title).size());
        // Only the checked line is ordered, at 89.0元.
        assertEquals("89.0元", textOf(create, R.id.total_price));
        // A balance user pays online or on delivery; no account period.
        assertTrue(create.findViewById(R.id.pay_online_layout).isShown());
        assertTrue(create.findViewById(R.id.pay_offline_layout).isShown());
        assertFalse(create.findViewById(R.id.account_period_layout).isShown());

        TestApp.click(create, R.id.addLayout);
        // The address picker is started with FORM_ORDER true. It is built here from that intent,
        // and its result is handed back with receiveResult.
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra("FORM_ORDER", false));
        Activity shops = Robolectric.buildActivity(ShopListActivity.class, pick).setup().get();
        tapRow(text(shops, "建国便利店"));
        assertTrue(shops.isFinishing());
        shadowOf(create).receiveResult(pick, shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
        assertEquals("建国便利店", textOf(create, R.id.consignnee_name));

        // The phrase has 10 characters, so the remark has 30, the limit.
        String remark = "请在上午送到，谢谢。请在上午送到，谢谢。请在上午送到，谢谢。";
        TestApp.type(create, R.id.desc, remark);
        EditText desc = (EditText) create.findViewById(R.id.desc);
        desc.setSelection(30);
        // A 31st character is refused with the toast, and the text stays as it was.
        desc.getText().insert(30, "多");
        assertEquals(remark, desc.getText().toString());
        assertEquals("最多输入30个字", toast());

        TestApp.click(create, R.id.pay_online_layout);
        Activity list = submit(create);
        tap(all(list, R.id.order_sn).get(0));
        Activity detail = TestApp.next(list);
        await(detail, remark);
        assertEquals("余额支付", textOf(detail, R.id.account_period));
        assertEquals("89.00元", textOf(detail, R.id.order_amount));

        // Returning to main shows that the ordered line left the cart and the unchecked one
        // stayed.
        back(list, main);
        assertEquals(1, all(main, R.id.good_title).size());
        assertEquals(kept, nth(main, R.id.good_title, 0));
    }

    @Test
    public void anHttpErrorOnSubmitShowsTheNetworkDialogAndKeepsTheCart() {
        Activity main = login("13800000001", "123456");
        fromCategories(main, "休闲零食");
        Activity create = orderScreen(main);
        try {
            // A 500 on order creation must show the network dialog, close "处理中..." and leave the
            // single cart line.
            TestApp.server().fail("/y_order/create", 500);
            TestApp.click(create, R.id.create_button);
            assertTrue(TestApp.waitFor(() -> TestApp.dialogs(create).stream()
                    .anyMatch(d -> text(d.getWindow().getDecorView(), "你的手机网络不太顺畅哦~~") != null)));
            // The screen is not left blocked behind its "处理中..." dialog.
            assertFalse(TestApp.dialogs(create).stream().anyMatch(d -> text(d.getWindow().getDecorView(), "处理中...") != null));
            assertEquals(1, ShoppingCartControal.getInstance().getSkusData().size());
        } finally {
            TestApp.server().fail("/y_order/create", null);
            // Empties the cart singleton, so later tests start with no lines.
            ShoppingCartControal.getInstance().getCoreData().clear();
        }
    }

    @Test
    public void aCashOnDeliveryUserOnlyPaysOnDelivery() {
        Activity main = login("13800000002", "654321");
        fromCategories(main, "休闲零食");
        Activity create = orderScreen(main);
        // User 2 sees only payment on delivery.
        assertFalse(create.findViewById(R.id.pay_online_layout).isShown());
        assertTrue(create.findViewById(R.id.pay_offline_layout).isShown());
        assertFalse(create.findViewById(R.id.account_period_layout).isShown());
        // A closed order screen no longer takes the cart's events.
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(create);
        assertFalse(com.external.eventbus.EventBus.getDefault().isregister(create));
    }

    @Test
    public void aPriceChangedSinceTheCartSendsTheUserBackToTheCart() {
        Activity main = login("13800000001", "123456");
        tap(text(main, "查看常购商品"));
        Activity many = TestApp.next(main);
        fillCart(many, 1);
        // The line went into the cart when the price was lower.
        ShoppingCartControal.getInstance().getSkusData().get(0).discount_price = "1.00";
        TestApp.click(many, R.id.choose_done);
        Activity create = TestApp.next(many);
        assertEquals(OrderCreateActivity.class, create.getClass());
        assertTrue(TestApp.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null));
        assertTrue(create.isFinishing());
        // The started screen is the cart, with the toast that some goods changed.
        Activity cart = TestApp.next(create);
        assertEquals("购物车", textOf(cart, R.id.main_top_title));
        assertEquals("部分商品信息已变动，请确认", toast());
    }

    @Test
    public void orderListTabsAndPaging() throws Exception {
        Activity main = login("13800000002", "654321");
        String token = SESSION.getInstance().access_token;
        JsonObject order = null;
        // Eleven orders for shop 3, one more than the first page of 10; only the last one is kept.
        for (int i = 0; i < 11; i++) {
            order = TestApp.api("/y_order/create", "access_token", token, "shop_id", "3", "pay_type", "1",
                    "order_detail", "[{\"sku_id\":\"1\",\"buy_number\":1}]");
        }
        JsonObject done = TestApp.api("/y_order/detail", "access_token", token, "order_id", order.get("order_id").getAsString());
        // Receives the first batch of the last order with the status the fake server takes, so
        // this order moves to the finished tab.
        TestApp.api("/y_order/receive", "access_token", token, "status", "3",
                "subcontract", done.getAsJsonArray("detail").get(0).getAsJsonObject().get("subcontract").getAsString());
        String sn = order.get("sn").getAsString();

        TestApp.click(main, R.id.main_tab_profile);
        TestApp.click(main, R.id.order_layout);
        Activity list = TestApp.next(main);
        ListView rows = (ListView) list.findViewById(R.id.order_list);
        assertTrue(TestApp.waitFor(() -> count(rows) == 10));
        rows.setSelection(rows.getCount() - 1);
        tap(await(list, "查看更多"));
        // "查看更多" loads the page holding the eleventh order.
        assertTrue(TestApp.waitFor(() -> count(rows) > 10));
        TestApp.click(list, R.id.tabthree_layout);
        // The third tab holds the received order and no created ones; the second tab holds the
        // created ones and not that order.
        assertTrue(TestApp.waitFor(() -> text(list, sn) != null && text(list, "已创建") == null));
        TestApp.click(list, R.id.tabtwo_layout);
        assertTrue(TestApp.waitFor(() -> text(list, "已创建") != null && text(list, sn) == null));
        for (View v : all(list, R.id.order_state)) assertFalse(((TextView) v).getText().toString().equals("已完成"));
    }

    @Test
    public void aSessionWithoutAShopListsTheOrdersOfEveryShop() {
        Activity main = login("13800000002", "654321");
        String sn = TestApp.api("/y_order/create", "access_token", SESSION.getInstance().access_token, "shop_id", "3",
                "pay_type", "1", "order_detail", "[{\"sku_id\":\"1\",\"buy_number\":1}]").get("sn").getAsString();
        TestApp.click(main, R.id.main_tab_profile);
        // Lets the profile tab's requests settle before the shop is removed from the session and
        // from the "user_info" preferences.
        CatalogueJobsTest.pause();
        SESSION.getInstance().shop = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().remove("shop").commit();
        TestApp.click(main, R.id.order_layout);
        Activity list = TestApp.next(main);
        // The list must still show the order made for shop 3.
        await(list, sn);
    }

    static int count(ListView rows) {
        // Counts the wrapped adapter's rows, so header and footer views are left out; the list's
        // adapter must be a HeaderViewListAdapter.
        return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void detailShowsTheBatchesAndANewOrderCanBeCancelled() {
        Activity main = login("13800000001", "123456");
        // Two categories from two suppliers give two batches, numbered in the order shown.
        Activity detail = newOrder(main, false, "休闲零食", "酒类");
        assertEquals("货到付款", textOf(detail, R.id.account_period));
        assertEquals("批次1：鲜达食品供应链", nth(detail, R.id.order_group_partner, 0));
        assertEquals("批次2：百盛酒水批发", nth(detail, R.id.order_group_partner, 1));
        assertEquals(2, all(detail, R.id.product_name).size());
        // A new order offers only cancelling: no re-buy, payment or rating.
        assertNull("no re-buy before the order is finished", text(detail, "再来一单"));
        assertNull("cash on delivery is not paid here", text(detail, "去付款"));
        assertNull("no rating before the order is finished", text(detail, "评分"));
        tap(text(detail, "取消订单"));
        assertTrue(TestApp.waitFor(detail::isFinishing));
        assertEquals("取消成功", toast());
    }

    @Test
    public void reBuyPutsTheLinesOfAFinishedOrderBackIntoTheCart() {
        Activity main = login("13800000001", "123456");
        Activity detail = newOrder(main, false, "休闲零食", "酒类");
        // Receiving every batch finishes the order, which replaces cancelling with re-buying.
        receiveAll(detail);
        assertNull(text(detail, "取消订单"));
        tap(text(detail, "再来一单"));
        assertTrue(TestApp.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Activity cart = TestApp.next(detail);
        assertEquals("购物车", textOf(cart, R.id.main_top_title));
        assertEquals(2, all(cart, R.id.good_title).size());
        // Both lines come back: 89 for the snack plus 66 for the beer gives 155.0元.
        assertEquals("155.0元", textOf(cart, R.id.cart_footbar_price));
    }

    @Test
    public void receivingOneBatchAndRejectingTheOtherFinishesTheOrder() {
        Activity main = login("13800000001", "123456");
        Activity detail = newOrder(main, false, "休闲零食", "酒类");
        // After the first batch is received the order stays in progress, and only the second batch
        // can still be rejected.
        tap(all(detail, R.id.order_group_receive).get(0));
        confirm(detail);
        await(detail, "已签收");
        assertEquals("已确认收货", toast());
        assertEquals("处理中", textOf(detail, R.id.order_state));
        assertEquals(1, all(detail, R.id.order_group_reject).size());
        tap(all(detail, R.id.order_group_reject).get(0));
        confirm(detail);
        await(detail, "已退货");
        assertEquals("已拒收", toast());
        assertEquals("已完成", textOf(detail, R.id.order_state));
        // The real amount counts only the received batch, 89.00 of the order.
        assertEquals("89.00元", textOf(detail, R.id.real_order_amount));
    }

    @Test
    public void disputeABatchThenRefuseAndAgreeOnTheLastEntry() {
        Activity main = login("13800000001", "123456");
        Activity detail = newOrder(main, false, "酒类");
        receiveAll(detail);
        tap(text(detail, "申请争议"));
        Activity argue = TestApp.next(detail);
        await(argue, "提交争议");
        TestApp.type(argue, R.id.argue_content, "少了");
        TestApp.click(argue, R.id.btn);
        // "少了" has two characters, so it is refused; "少了两箱啤酒" has six and passes.
        assertEquals("争议内容必须大于5个字符", toast());
        TestApp.type(argue, R.id.argue_money, "20");
        TestApp.type(argue, R.id.argue_content, "少了两箱啤酒");
        // A submit the network drops closes its progress dialog; the form stays for another try.
        TestApp.server().fail("/y_order/troversy", 0);
        try {
            TestApp.click(argue, R.id.btn);
            settle(argue);
        } finally {
            TestApp.server().fail("/y_order/troversy", null);
        }
        TestApp.click(argue, R.id.btn);
        // One submit adds two entries, one waiting for the distributor and one waiting for the
        // user.
        assertTrue(TestApp.waitFor(() -> all(argue, R.id.argue_statue).size() == 2));
        assertEquals("争议内容已提交", toast());
        assertEquals("待配销商同意", nth(argue, R.id.argue_statue, 0));
        assertEquals("待用户同意", nth(argue, R.id.argue_statue, 1));
        assertEquals(1, all(argue, R.id.btn_refuse).size());

        tap(all(argue, R.id.btn_refuse).get(0));
        View form = dialog(argue);
        ((TextView) form.findViewById(R.id.product_quantity)).setText("16");
        ((TextView) form.findViewById(R.id.argue_content)).setText("至少退十六元");
        tap(form.findViewById(R.id.btn_commit));
        assertTrue(TestApp.waitFor(() -> all(argue, R.id.argue_statue).size() == 4));
        assertEquals("已重新发起争议", toast());
        assertEquals("至少退十六元", nth(argue, R.id.argue_content, 2));
        assertEquals("16.00", nth(argue, R.id.argue_money, 2));
        assertEquals("待用户同意", nth(argue, R.id.argue_statue, 3));

        // Agreeing adds a fifth entry and removes every agree button.
        tap(all(argue, R.id.btn_agree).get(0));
        assertTrue(TestApp.waitFor(() -> all(argue, R.id.argue_statue).size() == 5));
        assertEquals("已经同意争议", toast());
        assertEquals("用户同意", nth(argue, R.id.argue_statue, 4));
        assertTrue(all(argue, R.id.btn_agree).isEmpty());

        // A refresh after the login has expired shows the server's message and keeps the entries.
        String token = SESSION.getInstance().access_token;
        // An unknown token stands for an expired login; the finally block puts the real token back
        // for later steps.
        SESSION.getInstance().access_token = "expired";
        try {
            TestApp.pullDown(argue.findViewById(R.id.order_detail_list));
            assertTrue(TestApp.waitFor(() -> "登录已过期，请重新登录".equals(toast())));
            settle(argue);
            assertEquals(5, all(argue, R.id.argue_statue).size());
        } finally {
            SESSION.getInstance().access_token = token;
        }
    }

    @Test
    public void payANewOnlineOrderFromTheBalance() {
        Activity main = login("13800000001", "123456");
        Activity detail = newOrder(main, true, "酒类");
        // The payment screen must show the same order number and the 66.00 amount.
        String sn = textOf(detail, R.id.order_sn);
        tap(text(detail, "去付款"));
        Activity pay = TestApp.next(detail);
        assertEquals(sn, textOf(pay, R.id.order_sn));
        assertEquals("66.00", textOf(pay, R.id.order_amount));
        // Reads the balance before paying, to check the bill entry afterwards.
        double balance = Double.parseDouble(textOf(pay, R.id.my_amount));
        TestApp.click(pay, R.id.confirm);
        assertTrue(TestApp.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class, TestApp.next(pay).getClass());

        TestApp.click(main, R.id.main_tab_profile);
        TestApp.click(main, R.id.paymentdetail_layout);
        Activity bills = TestApp.next(main);
        await(bills, "订单支付");
        // Example: a balance of 500 shows "434.00" after paying 66.
        await(bills, String.format("%.2f", balance - 66));
    }

    @Test
    public void weChatPayAnswersCancelled() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        // Started with no result in its intent, the screen shows the cancelled text and finishes.
        Activity wx = Robolectric.buildActivity(WXPayEntryActivity.class, in).setup().get();
        assertEquals("用户取消操作！", toast());
        assertTrue(wx.isFinishing());

        // Any other answer, such as a general error, is shown too.
        com.tencent.mm.sdk.modelbase.BaseResp failed = new com.tencent.mm.sdk.modelbase.BaseResp() {
        };
        // An error code other than the handled ones gets the failure toast.
        failed.errCode = -1;
        ((WXPayEntryActivity) wx).onResp(failed);
        assertEquals("支付失败！", toast());
    }

    @Test
    public void rateAFinishedOrder() {
        Activity main = login("13800000001", "123456");
        Activity detail = newOrder(main, false, "休闲零食", "酒类");
        String sn = textOf(detail, R.id.order_sn);
        receiveAll(detail);
        tap(text(detail, "评分"));
        Activity rate = TestApp.next(detail);
        await(rate, sn);
        await(rate, "建国便利店");
        assertEquals(2, all(rate, R.id.order_group_partner).size());
        assertTrue("no batch actions while rating", all(rate, R.id.order_group_actions).isEmpty());
        ((RatingBar) rate.findViewById(R.id.quality_ratingbar)).setRating(4);
        assertEquals("4.0分", textOf(rate, R.id.quality_num_ratingbar));
        assertTrue(rate.findViewById(R.id.evaluationbtn).isShown());
    }
}
