/*
 * Checks the shopping cart through the UI on a 360×1600dp screen, and directly on
 * ShoppingCartControal and ShoppingCartModel. The UI tests use helpers statically imported from
 * CatalogueJobsTest: they log in, add goods from category screens with the + button, then assert
 * totals, quantities, list order and search results. Tests that change server products undo the
 * changes in finally. The direct test clears the singleton's core data before and after its
 * checks.
 */
package com.nordadex.differprice;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.BeeFramework.view.MyDialog;
import com.braneza.activity.MainActivity;
import com.braneza.model.ShoppingCartControal;
import com.braneza.model.ShoppingCartModel;
import com.braneza.pojo.Alpaca;
import com.category.activity.ShopCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.nordadex.differprice.CatalogueJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart as a user runs it, in MainActivity's cart tab and in ShopCarActivity, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CartTest {

    /** Puts goods into the cart with the + of a banner cell's category screen; returns that screen. */
    static Activity add(Activity main, String cell, String... goods) {
        // Taps + once for each name, so a name listed twice adds two units.
        Activity cat = category(main, cell);
        for (String g : goods) tap(row(cat, g).findViewById(R.id.shop_car_item_sum));
        return cat;
    }

    static void check(Activity a, String goods) {
        // Toggles the line by tapping its check box; added lines start checked, so the first call
        // unchecks a line.
        tap(row(a, goods).findViewById(R.id.shop_car_item_check));
    }

    static boolean checked(Activity a, String goods) {
        return ((CheckBox) row(a, goods).findViewById(R.id.shop_car_item_check)).isChecked();
    }

    /** Titles of the cart lines in the order the list shows them. */
    static List<String> lines(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.product_list);
        List<String> out = new ArrayList<String>();
        // Only attached children are read, so lines scrolled out of view are left out; rows
        // without a shown good_title are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.good_title);
            if (t != null && t.isShown()) out.add(t.getText().toString());
        }
        return out;
    }

    static void confirm() {
        tap(((MyDialog) ShadowDialog.getLatestDialog()).positive);
    }

    @Test
    public void theTotalCountsCheckedLinesAndTheListSortsAndSearches() {
        Activity main = main("13800000001", "123456");
        add(main, "饮料", "可口可乐330ml", "可口可乐330ml", "雪碧2L");
        add(main, "休闲零食", "旺旺雪饼520g");
        TestApp.click(main, R.id.main_tab_cart);
        tap(main.findViewById(R.id.order_by_time));
        // All lines together total 209.0; unchecking 雪碧2L leaves 164.0, so that line counts for
        // 45.0.
        assertEquals("209.0元", shown(main, R.id.cart_footbar_price));
        assertEquals("X2", shown(row(main, "可口可乐330ml"), R.id.shop_cart_number));

        check(main, "雪碧2L");
        assertFalse(checked(main, "雪碧2L"));
        assertEquals("164.0元", shown(main, R.id.cart_footbar_price));
        // The footer check flips all lines: the first press checks all because one was off, the
        // second clears all and shows the empty total in the different "0.00 元" form, and the
        // third checks all again for the next steps.
        tap(main.findViewById(R.id.cart_footbar_checkLayout));
        assertTrue(checked(main, "雪碧2L"));
        assertEquals("209.0元", shown(main, R.id.cart_footbar_price));
        tap(main.findViewById(R.id.cart_footbar_checkLayout));
        assertFalse(checked(main, "可口可乐330ml"));
        assertEquals("0.00 元", shown(main, R.id.cart_footbar_price));
        tap(main.findViewById(R.id.cart_footbar_checkLayout));

        assertEquals(Arrays.asList("可口可乐330ml", "雪碧2L", "旺旺雪饼520g"), lines(main));
        tap(main.findViewById(R.id.order_by_category));
        // Sorting by category moves the snack ahead of the drinks, and the time order is restored
        // afterwards.
        assertEquals(Arrays.asList("旺旺雪饼520g", "可口可乐330ml", "雪碧2L"), lines(main));
        tap(main.findViewById(R.id.order_by_time));

        TestApp.click(main, R.id.main_top_search);
        TestApp.type(main, R.id.edit_search, "雪碧");
        tap(main.findViewById(R.id.btn_search));
        assertEquals(Arrays.asList("雪碧2L"), lines(main));
        // Clearing the field brings all three lines back without pressing search again.
        TestApp.type(main, R.id.edit_search, "");
        assertTrue(TestApp.waitFor(() -> lines(main).size() == 3));
    }

    @Test
    public void inEditModeQuantitiesNotesAndDeleteChangeTheCart() {
        Activity main = main("13800000001", "123456");
        add(main, "饮料", "可口可乐330ml", "雪碧2L", "农夫山泉550ml");
        TestApp.click(main, R.id.main_tab_cart);
        TestApp.click(main, R.id.main_top_carEdBt);
        // Two + taps in edit mode raise 可口可乐330ml from 1 to 3, shown as X3 after edit mode is
        // left.
        tap(row(main, "可口可乐330ml").findViewById(R.id.shop_car_item_sum));
        tap(row(main, "可口可乐330ml").findViewById(R.id.shop_car_item_sum));
        EditText note = (EditText) row(main, "雪碧2L").findViewById(R.id.shop_car_notes);
        // The note is set between requestFocus and clearFocus, as it would be when a user types in
        // the field and leaves it.
        note.requestFocus();
        note.setText("冰镇");
        note.clearFocus();
        TestApp.click(main, R.id.main_top_carEdBt);
        assertEquals("X3", shown(row(main, "可口可乐330ml"), R.id.shop_cart_number));
        assertEquals("冰镇", shown(row(main, "雪碧2L"), R.id.shop_car_notesShow));
        assertEquals("225.0元", shown(main, R.id.cart_footbar_price));

        TestApp.click(main, R.id.main_top_carEdBt);
        // Lines start checked and check toggles them, so these two taps leave only 农夫山泉550ml
        // checked for the delete. The two toggled lines remain and, being unchecked, give 0.0元.
        check(main, "可口可乐330ml");
        check(main, "雪碧2L");
        tap(main.findViewById(R.id.cart_footbar_del));
        confirm();
        TestApp.click(main, R.id.main_top_carEdBt);
        assertEquals(Arrays.asList("可口可乐330ml", "雪碧2L"), lines(main));
        assertEquals("0.0元", shown(main, R.id.cart_footbar_price));
    }

    @Test
    public void onResumeAChangedPriceReplacesAndUnchecksItsLineAndADeletedProductShowsRemoved() {
        Activity cat = add(main("13800000001", "123456"), "酒类", "青岛啤酒330ml", "红星二锅头500ml", "雪花勇闯天涯500ml");
        try {
            // The server reprices product 9 to 60.00 and marks product 11 deleted; finally
            // restores 66.00 and 0.
            TestApp.server().setProduct("9", "discount_price", "60.00");
            TestApp.server().setProduct("11", "is_del", "1");
            tap(cat.findViewById(R.id.shoping_cart_badge));
            Activity car = TestApp.next(cat);
            assertEquals(ShopCarActivity.class, car.getClass());
            // Opening the cart picks up the new price, shows the repriced line unchecked and
            // leaves the unchanged line checked, so the 48.0元 total leaves the repriced line out.
            assertTrue(TestApp.waitFor(() -> text(row(car, "青岛啤酒330ml"), "60.0元/箱") != null));
            assertFalse(checked(car, "青岛啤酒330ml"));
            assertTrue(checked(car, "雪花勇闯天涯500ml"));
            assertEquals("48.0元", shown(car, R.id.cart_footbar_price));
            // The removed product shows 商品已下架 and a 删除 action; confirming that action removes the
            // line from the screen.
            await(row(car, "红星二锅头500ml"), "商品已下架");
            tap(await(row(car, "红星二锅头500ml"), "删除"));
            confirm();
            assertTrue(TestApp.waitFor(() -> text(root(car), "红星二锅头500ml") == null));
        } finally {
            TestApp.server().setProduct("9", "discount_price", "66.00");
            TestApp.server().setProduct("11", "is_del", "0");
        }
    }

    @Test
    public void theCartSurvivesARestartForEachUserApart() {
        ActivityController<MainActivity> first = open("13800000001", "123456");
        add(first.get(), "饮料", "雪碧2L", "雪碧2L");
        // Destroying the activity ends the first user's session while the cart stays saved; the
        // second user must then see an empty cart, and the first user later gets back X2 without
        // the second user's goods.
        first.pause().stop().destroy();

        ActivityController<MainActivity> other = open("13800000002", "654321");
        TestApp.click(other.get(), R.id.main_tab_cart);
        await(other.get(), "购物车是空的");
        add(other.get(), "饮料", "怡宝纯净水4.5L");
        other.pause().stop().destroy();

        Activity again = main("13800000001", "123456");
        TestApp.click(again, R.id.main_tab_cart);
        assertEquals("X2", shown(row(again, "雪碧2L"), R.id.shop_cart_number));
        assertNull(text(root(again), "怡宝纯净水4.5L"));
    }

    @Test
    public void aSavedCartIsReadBackWithItsLinesChecked() {
        // Saves a cart under keys ending in the mobile number: one line of sku 1 with buy_number
        // 2, unit 99.00 and discount 89.00. The read-back total of 178.0 = 2 × 89.00 shows that
        // the line is checked and priced at its discount.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putString("usershoppingcard13800000001", "{\"grouplist\":[{\"category_id\":\"1\",\"list\":[{\"sku_id\":\"1\",\"buy_number\":2,"
                        + "\"product\":{\"id\":\"1\",\"name\":\"乐事薯片原味70g\",\"unit_price\":\"99.00\",\"discount_price\":\"89.00\"}}]}],\"tempproductlist\":[]}")
                .putString("usershoppingcardorder13800000001", "{\"list\":[]}").commit();
        // A fresh start of the app: no cart model yet.
        ShoppingCartModel.instance = null;
        // The home screen is opened before initShoppingCard, which then reads the saved cart for
        // this mobile.
        main("13800000001", "123456");
        // As a login does.
        ShoppingCartModel.getInstance().initShoppingCard("13800000001");
        assertEquals(178.0, ShoppingCartModel.getInstance().getPriceMoveCheck(), 0.001);
    }

    static Alpaca line(String id, String price, String discount, int n, boolean check) {
        Alpaca a = new Alpaca();
        a.id = id;
        a.name = "goods" + id;
        a.unit_price = price;
        a.discount_price = discount;
        a.buy_number = n;
        a.isCheck = check;
        return a;
    }

    @Test
    public void totalsCountCheckedLinesAtTheirDiscountAndARemovedCheckedLineBlocksTheOrder() {
        ShoppingCartControal cart = ShoppingCartControal.getInstance();
        cart.getCoreData().clear();
        // An empty cart counts as all checked, with 0 checked lines.
        assertTrue(cart.allIsChecked());
        assertEquals(0, cart.hasChecked().intValue());
        cart.addToCarts(line("1", "10.00", "8.50", 2, true));
        cart.addToCarts(line("2", "3.00", "0.00", 3, true));
        cart.addToCarts(line("3", "99.00", "", 1, false));
        cart.addToCarts(line("-1", "4.50", "", 2, true));
        // Checked lines are priced at their discount, or at the unit price when the discount is
        // "0.00" or empty. That gives 2×8.50 + 3×3.00 + 2×4.50 = 17 + 9 + 9 = 35.0, with the
        // unchecked 99.00 line left out, and a checked-line count of 3.
        assertEquals(35.0, cart.getPriceMoveCheck(), 0.001);
        assertFalse(cart.allIsChecked());
        assertEquals(3, cart.hasChecked().intValue());
        assertEquals("0", cart.sortShopCardFroCreate2().get(2).sku_id);
        cart.getSkubyId("2").is_del = 1;
        // Once a checked line is marked is_del, hasChecked returns -1 instead of a count.
        assertEquals(-1, cart.hasChecked().intValue());
        cart.checkAll(true);
        // After checkAll, the 99.00 line joins the total: 35.0 + 99.0 = 134.0.
        assertEquals(134.0, cart.getPriceMoveCheck(), 0.001);
        cart.getCoreData().clear();
    }
}
