/*
 * Robolectric tests that drive the app's shop screens through their views, logging in as the
 * seeded user 1 and reading the result back from what the screens show. The helpers find a shop's
 * row by its shown name, read whether the row carries the default mark, and open the shop list
 * from the profile tab. The first test runs one new shop through add, edit, set default and
 * delete, so each step relies on the shop left by the step before. The other two make the server
 * fail a shop create, and open the list as a picker from the order screen.
 */
package com.nordadex.differprice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.user.activity.AddShopActivity;
import com.user.activity.ShopListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.nordadex.differprice.OrderJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop jobs: list, add and edit, set default, delete, and picking the shop of an order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShopJobsTest {

    /** The shown name of the shop called name, or null. */
    static View name(Activity a, String name) {
        // Scans every shop_name view, and the first exact match wins, so "建国便利店" never matches the
        // row "建国便利店（海淀店）".
        for (View v : all(a, R.id.shop_name)) if (((TextView) v).getText().toString().equals(name)) return v;
        // A missing name gives null, and the delete check relies on this to see that a row has
        // gone.
        return null;
    }

    /** The row of the shop of this name. */
    static View row(Activity a, String name) {
        // The name must be showing, because a null view makes the loop below throw
        // NullPointerException.
        View v = name(a, name);
        while (!(v instanceof com.braneza.view.ShopListCell)) v = (View) v.getParent();
        return v;
    }

    /**
     * True only when the status image was created from d5_shop_selected, as recorded by
     * Robolectric's shadow drawable; any other image gives false.
     */
    static boolean isDefault(Activity a, String name) {
        ImageView mark = (ImageView) row(a, name).findViewById(R.id.status);
        return shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.d5_shop_selected;
    }

    /** The shops screen of user 1, from the profile tab. */
    static Activity shops() {
        Activity main = login("13800000001", "123456");
        TestApp.click(main, R.id.main_tab_profile);
        // The store entry sits on the profile tab, so that tab is clicked first.
        TestApp.click(main, R.id.store_layout);
        // Builds the screen that the click asked for with its own Intent.
        return TestApp.next(main);
    }

    @Test
    public void addEditSetDefaultAndDeleteAShop() {
        Activity shops = shops();
        assertEquals(ShopListActivity.class, shops.getClass());
        // The list loads from the server, so the seeded shop and its approved status must show
        // before the default mark is read.
        await(shops, "建国便利店");
        await(shops, "审核通过");
        assertTrue(isDefault(shops, "建国便利店"));

        // Add: the list's footer row opens the form; regions come from the server.
        tap((View) shops.findViewById(R.id.addshop_layout).getParent());
        Activity add = TestApp.next(shops);
        assertEquals(AddShopActivity.class, add.getClass());
        TestApp.type(add, R.id.add_shop_name, "国贸新店");
        TestApp.type(add, R.id.add_shop_contact_name, "赵敏");
        TestApp.type(add, R.id.add_shop_contact_mobile, "13900000099");
        TestApp.type(add, R.id.add_shop_best_time, "08:00-10:00");
        TestApp.type(add, R.id.add_shop_address, "北京市朝阳区国贸1号");
        // Every text field is filled except the region, so this submit checks that the form
        // refuses to go on without one.
        TestApp.click(add, R.id.add_shop_submit);
        assertEquals("请选择区域", toast());
        TestApp.click(add, R.id.add_shop_region);
        // The region list arrives from the server on another thread, so the dialog appears only
        // after waitFor has run the looper.
        assertTrue(TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog regions = ShadowAlertDialog.getLatestAlertDialog();
        // The first item's label is kept before it is clicked, so the field is compared with
        // whatever the server sent and no region name is fixed here.
        String region = regions.getListView().getAdapter().getItem(0).toString();
        shadowOf(regions).clickOnItem(0);
        assertEquals(region, textOf(add, R.id.add_shop_region));
        TestApp.click(add, R.id.add_shop_submit);
        // The form closes only after the server has answered the submit.
        assertTrue(TestApp.waitFor(add::isFinishing));
        assertEquals("店铺已提交", toast());
        back(add, shops);
        await(shops, "国贸新店");

        // Edit: the contact changes; region and address stay.
        tap(row(shops, "国贸新店").findViewById(R.id.edit));
        Activity edit = TestApp.next(shops);
        assertEquals("编辑店铺", textOf(edit, R.id.user_top_view_title));
        assertFalse(edit.findViewById(R.id.add_shop_address).isEnabled());
        TestApp.type(edit, R.id.add_shop_contact_name, "赵敏敏");
        TestApp.click(edit, R.id.add_shop_submit);
        assertTrue(TestApp.waitFor(edit::isFinishing));
        back(edit, shops);
        await(shops, "赵敏敏");

        // Set default reloads every shop of the user, the one under review too.
        tap(row(shops, "国贸新店").findViewById(R.id.set_default));
        settle(shops);
        // The new shop is still under review, and its status appears only once the reload has
        // finished.
        await(shops, "审核中");
        assertTrue(isDefault(shops, "国贸新店"));
        // Switching back checks that only the newly chosen shop carries the mark and that the old
        // mark is cleared.
        tap(row(shops, "建国便利店").findViewById(R.id.set_default));
        settle(shops);
        assertTrue(isDefault(shops, "建国便利店"));
        assertFalse(isDefault(shops, "国贸新店"));

        // Delete asks first.
        tap(row(shops, "国贸新店").findViewById(R.id.delete));
        // Without this confirmation the row stays, because delete asks first.
        confirm(shops);
        assertTrue(TestApp.waitFor(() -> name(shops, "国贸新店") == null));
        await(shops, "建国便利店");
    }

    @Test
    public void aNetworkFailureOnAddingAShopIsNotShownAsSubmitted() {
        Activity shops = shops();
        tap((View) shops.findViewById(R.id.addshop_layout).getParent());
        Activity add = TestApp.next(shops);
        TestApp.type(add, R.id.add_shop_name, "望京新店");
        TestApp.type(add, R.id.add_shop_contact_name, "赵敏");
        TestApp.type(add, R.id.add_shop_contact_mobile, "13900000099");
        TestApp.type(add, R.id.add_shop_address, "北京市朝阳区望京1号");
        TestApp.click(add, R.id.add_shop_region);
        assertTrue(TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Arms a failure on the create path; the finally block passes null to disarm it, because
        // one server serves every test in the JVM.
        TestApp.server().fail("/y_shop/create", 0);
        try {
            TestApp.click(add, R.id.add_shop_submit);
            // The error comes back from another thread, so the toast is polled rather than read
            // once.
            assertTrue(TestApp.waitFor(() -> "网络错误!".equals(toast())));
            assertFalse(add.isFinishing());
        } finally {
            TestApp.server().fail("/y_shop/create", null);
        }
    }

    @Test
    public void onlyAnApprovedShopCanBePickedForTheOrder() {
        Activity main = login("13800000001", "123456");
        fromCategories(main, "酒类");
        Activity create = orderScreen(main);
        TestApp.click(create, R.id.addLayout);
        // The picker is built from the order screen's own Intent, so it gets the same extras and
        // its result can be handed back to the order screen.
        Intent pick = shadowOf(create).getNextStartedActivity();
        Activity shops = Robolectric.buildActivity(ShopListActivity.class, pick).setup().get();
        // Set default reloads the list with the shop under review.
        tap(row(shops, "建国便利店").findViewById(R.id.set_default));
        settle(shops);
        await(shops, "审核中");
        // Tapping the shop under review must leave the picker open.
        tapRow(name(shops, "建国便利店（海淀店）"));
        assertFalse(shops.isFinishing());
        tapRow(name(shops, "建国便利店"));
        assertTrue(shops.isFinishing());
        // The picker's result code and Intent are passed to the order screen by hand, matched to
        // the Intent that started the picker.
        shadowOf(create).receiveResult(pick, shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
        assertEquals("13800000001", textOf(create, R.id.consignnee_number));
        // The consignee shown is that of the approved shop, and no text from the 海淀 shop shows.
        assertNull(text(create, "海淀"));
    }
}
