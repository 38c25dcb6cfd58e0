/*
 * Robolectric tests that drive the catalogue screens the way a user does: they log in, tap
 * home-tab banners, fill the cart, page through the 常购 list and search results, add a temporary
 * product, open goods details and star favourites. Small static helpers find a shown TextView by
 * exact text, climb from a view to its list row or to its nearest clickable ancestor, tap it, and
 * then give pending work a pass through TestApp.waitFor. Screens are chained with TestApp.next, so
 * helpers such as search and detail return the activity started by their last tap. Some tests make
 * the fake server behind TestApp fail a path or change a product, and undo that in a finally block
 * so later tests see the normal data.
 */
package com.nordadex.differprice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.braneza.activity.AddProductActivity;
import com.braneza.activity.ImageActivity;
import com.braneza.activity.MainActivity;
import com.braneza.activity.ManyOrderActivity;
import com.braneza.activity.ProductSearchActivity;
import com.braneza.adapter.CategoryPagerAdapter;
import com.category.activity.CategoryActivity;
import com.external.maxwin.view.XListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvatec.entity.braneza.PRODUCT_CATEGORY;
import com.user.activity.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Catalogue jobs as a user runs them: home, categories, 常购, search, temporary goods, detail, favourites.
 * A tall screen lays out whole lists. NATIVE graphics as AppStart, so TestApp.server() finds the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CatalogueJobsTest {

    /** Logs in on the login screen as the splash screen opens it; keeps MainActivity's controller. */
    static ActivityController<MainActivity> open(String mobile, String pwd) {
        // Types the credentials and taps login, then waits until the login screen has queued an
        // activity start. peekNextStartedActivity leaves that intent in place, so
        // getNextStartedActivity below can still take it and build MainActivity through setup
        // (create, start, resume).
        final Activity login = TestApp.loginScreen();
        TestApp.type(login, R.id.user_login_phone, mobile);
        TestApp.type(login, R.id.user_login_password, pwd);
        TestApp.click(login, R.id.user_login_btn);
        assertTrue(TestApp.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    static Activity main(String mobile, String pwd) {
        // The tests use this login through TestApp rather than open.
        return TestApp.login(mobile, pwd);
    }

    /** The shown TextView under root whose text is exactly s, or null. */
    static TextView text(View root, String s) {
        // Depth-first search: the view itself is checked before its children, so the first match
        // in child order wins. Matching is exact, so "可乐" does not match "可口可乐330ml".
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(s)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = text(((ViewGroup) root).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static TextView await(Activity a, String s) {
        return await(root(a), s);
    }

    static TextView await(View root, String s) {
        // If the wait gives up, the test fails with "screen shows s". The lambda's result is not
        // kept, so the search runs once more to return the view.
        assertTrue("screen shows " + s, TestApp.waitFor(() -> text(root, s) != null));
        return text(root, s);
    }

    /** The row of a list (or cell of a grid) that shows s. */
    static View row(Activity a, String s) {
        return row(root(a), s);
    }

    static View row(View root, String s) {
        View v = await(root, s);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        return v;
    }

    /** Taps v; as with a touch, the nearest clickable view at that spot takes it. */
    static void tap(View v) {
        assertTrue(v.isShown());
        while (!v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        TestApp.waitFor(() -> true);
    }

    /** Taps a cell of a grid or list, as AdapterView does for a touch. */
    static void tapItem(View cell) {
        AdapterView<?> parent = (AdapterView<?>) cell.getParent();
        // performItemClick fires the AdapterView's item listener with the adapter position and id,
        // which performClick on the cell itself would not do.
        int pos = parent.getPositionForView(cell);
        parent.performItemClick(cell, pos, parent.getItemIdAtPosition(pos));
        TestApp.waitFor(() -> true);
    }

    static String shown(Activity a, int id) {
        return shown(root(a), id);
    }

    static String shown(View root, int id) {
        // The view with this id must be a TextView, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets the answers to what the screen asked settle, as a user looks before the next tap. */
    static void pause() {
        // Waits 500 ms of wall-clock time while waitFor keeps polling, so replies that arrive in
        // that time are handled.
        long end = System.currentTimeMillis() + 500;
        TestApp.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Rows of goods a list holds, headers and footers left out. */
    static int goods(ListView list) {
        // Example: 12 adapter rows with one header and one footer give 10 goods.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static void toEnd(ListView list) {
        // Selects the last row before the footers. With 12 rows, one header and one footer, this
        // is position 10, the tenth good.
        list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
        TestApp.waitFor(() -> true);
    }

    /** Scrolls to the end of the list inside v and drags upwards, as a user pulls for the next page. */
    static void pullUp(View v, ListView list) {
        toEnd(list);
        long t = SystemClock.uptimeMillis();
        // The drag starts 20 px above the bottom edge of v, at its centre.
        float x = v.getWidth() / 2f, y = v.getHeight() - 20;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves, 20 ms apart, each 80 px higher than the one before; the finger lifts at 400
        // px above the start, where the last move ended.
        for (int i = 1; i <= 5; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 80, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
        TestApp.waitFor(() -> true);
    }

    /** From the home tab, a banner cell's screen. */
    static Activity category(Activity main, String cell) {
        // Switches to the home tab first, so the banner grid is the one on screen.
        TestApp.click(main, R.id.main_tab_home);
        tapItem(row(main, cell));
        return TestApp.next(main);
    }

    // 常购 for a user with no orders is every product; no test orders as user 6.
    @Test
    public void homeTabShowsEachSuppliersBannerAndItsPlusAndMinusFillTheCart() {
        // The banner texts are checked in the order the list lays them out, and each wait must
        // succeed.
        Activity main = main("13800000006", "666666");
        for (String s : new String[]{"鲜达食品供应链", "常购清单", "休闲零食", "粮油调味", "百盛酒水批发", "酒类", "饮料", "优品日化商贸", "日用百货", "清洁用品"}) {
            await(main, s);
        }
        View goods = row(main, "旺旺雪饼520g");
        assertEquals("68.00元/箱", shown(goods, R.id.shop_price));
        // Two taps on + and one on − leave a quantity of 1.
        tap(goods.findViewById(R.id.shop_car_item_sum));
        tap(goods.findViewById(R.id.shop_car_item_sum));
        tap(goods.findViewById(R.id.shop_car_item_min));
        assertEquals("1", shown(goods, R.id.shop_car_item_editNum));
        TestApp.click(main, R.id.main_tab_cart);
        assertEquals("X1", shown(row(main, "旺旺雪饼520g"), R.id.shop_cart_number));
        // One box at 68.00 gives a footer total of 68.0元.
        assertEquals("68.0元", shown(main, R.id.cart_footbar_price));

        TestApp.click(main, R.id.main_tab_home);
        // A further − brings the quantity to 0, which hides the number field and empties the cart.
        tap(row(main, "旺旺雪饼520g").findViewById(R.id.shop_car_item_min));
        assertFalse(row(main, "旺旺雪饼520g").findViewById(R.id.shop_car_item_editNum).isShown());
        TestApp.click(main, R.id.main_tab_cart);
        await(main, "购物车是空的");
        TestApp.click(main, R.id.main_tab_home);
        tap(await(main, "查看常购商品"));
        assertEquals(ManyOrderActivity.class, TestApp.next(main).getClass());
    }

    @Test
    public void aBannerPageHoldsEightCategories() {
        // Nine categories at eight per page give two pages, holding 8 and 1.
        ArrayList<PRODUCT_CATEGORY> cats = new ArrayList<PRODUCT_CATEGORY>();
        for (int i = 0; i < 9; i++) {
            PRODUCT_CATEGORY c = new PRODUCT_CATEGORY();
            c.name = "类" + i;
            cats.add(c);
        }
        android.content.Context a = RuntimeEnvironment.getApplication();
        CategoryPagerAdapter pages = new CategoryPagerAdapter(a, cats);
        assertEquals(2, pages.getCount());
        // Each page is instantiated into a fresh FrameLayout, so the two pages do not share a
        // container.
        View first = (View) pages.instantiateItem(new FrameLayout(a), 0);
        View second = (View) pages.instantiateItem(new FrameLayout(a), 1);
        assertEquals(8, ((GridView) first.findViewById(R.id.category_grid)).getAdapter().getCount());
        assertEquals(1, ((GridView) second.findViewById(R.id.category_grid)).getAdapter().getCount());
    }

    @Test
    public void aBannerCellOpensItsCategoryWhoseGoodsGoToTheCart() {
        // User 1 opens the 休闲零食 banner, whose three goods all fit on one page, so no "查看更多" footer
        // shows.
        Activity cat = category(main("13800000001", "123456"), "休闲零食");
        assertEquals(CategoryActivity.class, cat.getClass());
        assertEquals("休闲零食", shown(cat, R.id.user_top_view_title));
        View chips = row(cat, "乐事薯片原味70g");
        await(cat, "旺旺雪饼520g");
        await(cat, "奥利奥夹心饼干");
        assertEquals(3, goods((ListView) chips.getParent()));
        assertNull(text(root(cat), "查看更多"));
        // One + puts the line in the cart, and the badge and footer total update at once.
        tap(chips.findViewById(R.id.shop_car_item_sum));
        assertEquals("1", shown(cat, R.id.cart_num));
        assertEquals("89.0元", shown(cat, R.id.total_price));
    }

    @Test
    public void theCommonListPagesAndItsSearchBarOpensSearch() {
        Activity many = category(main("13800000006", "666666"), "常购清单");
        assertEquals(ManyOrderActivity.class, many.getClass());
        ListView list = (ListView) row(many, "乐事薯片原味70g").getParent();
        // The first page of 常购 holds 10 goods; "查看更多" loads the next page and brings it to 19.
        assertEquals(10, goods(list));
        toEnd(list);
        tap(await(many, "查看更多"));
        assertTrue(TestApp.waitFor(() -> goods(list) == 19));
        // The search bar of the 常购 screen is the entry point to ProductSearchActivity.
        tap(many.findViewById(R.id.ll_manyordersearch));
        assertEquals(ProductSearchActivity.class, TestApp.next(many).getClass());
    }

    @Test
    public void anHttpErrorOnTheCommonListShowsANetworkErrorAndKeepsItsRows() {
        Activity many = category(main("13800000006", "666666"), "常购清单");
        ListView list = (ListView) row(many, "乐事薯片原味70g").getParent();
        assertEquals(10, goods(list));
        try {
            // The fake server now answers 500 on this path; the finally block sets it back to
            // null, so other tests get normal answers.
            TestApp.server().fail("/y_sku/common", 500);
            // A pull-down ends in the list's own refresh.
            ((XListView) list).startHeaderRefresh();
            // A failed refresh shows "网络异常", a failed load-more shows "网络错误", and neither clears
            // the 10 rows already shown.
            assertTrue(TestApp.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast())));
            toEnd(list);
            tap(await(many, "查看更多"));
            assertTrue(TestApp.waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(10, goods(list));
        } finally {
            TestApp.server().fail("/y_sku/common", null);
        }
    }

    @Test
    public void anHttpErrorOnACategoryShowsANetworkErrorAndKeepsItsRows() {
        Activity cat = category(main("13800000006", "666666"), "休闲零食");
        ListView list = (ListView) row(cat, "乐事薯片原味70g").getParent();
        try {
            // The same check on the category list: a failed refresh shows "网络错误" and keeps its 3
            // rows.
            TestApp.server().fail("/y_sku/list", 500);
            ((XListView) list).startHeaderRefresh();
            assertTrue(TestApp.waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(3, goods(list));
        } finally {
            TestApp.server().fail("/y_sku/list", null);
        }
    }

    /** Search as the app joins it: the 常购 cell, then its search bar. */
    static Activity search(Activity main) {
        // There is no direct search entry, so the path goes through the 常购 banner.
        Activity many = category(main, "常购清单");
        tap(many.findViewById(R.id.ll_manyordersearch));
        return TestApp.next(many);
    }

    static void searchFor(Activity s, String keyword) {
        TestApp.type(s, R.id.search_input, keyword);
        // The pause lets replies to the typing settle before the search button is tapped.
        pause();
        tap(s.findViewById(R.id.search_text));
    }

    static void addTemporary(Activity s) {
        // The first child of the view that holds the "not found" text is the button that opens the
        // temporary-product form.
        tap(((ViewGroup) await(s, "抱歉，没有找到你要搜索的商品").getParent()).getChildAt(0));
    }

    @Test
    public void searchShowsHotWordsAndHistoryPagesResultsAndOffersATemporaryProduct() {
        Activity s = search(main("13800000001", "123456"));
        // Tapping a hot word copies it into the search field.
        tap(await(s, "可乐"));
        assertEquals("可乐", shown(s, R.id.search_input));
        pause();
        tap(s.findViewById(R.id.search_text));
        await(s, "可口可乐330ml");
        PullToRefreshListView results = (PullToRefreshListView) s.findViewById(R.id.search_tips);
        searchFor(s, "×");
        // The "×" keyword gives a first page of 10 results, and the pull-up loads the rest, up to
        // 16.
        assertTrue(TestApp.waitFor(() -> goods(results.getRefreshableView()) == 10));
        pullUp(results, results.getRefreshableView());
        assertTrue(TestApp.waitFor(() -> goods(results.getRefreshableView()) == 16));

        // An empty search field shows the history list, with "可乐" and "×" from the searches above.
        TestApp.type(s, R.id.search_input, "");
        ListView history = (ListView) s.findViewById(R.id.product_history);
        tap(row(history, "可乐").findViewById(R.id.ic_delete));
        assertTrue(TestApp.waitFor(() -> text(history, "可乐") == null));
        await(history, "×");
        tap(s.findViewById(R.id.clear_histoary));
        assertTrue(TestApp.waitFor(() -> history.getCount() == 0));

        // A keyword with no results shows the not-found text that addTemporary needs.
        searchFor(s, "火星月饼");
        addTemporary(s);
        assertEquals(AddProductActivity.class, TestApp.next(s).getClass());
    }

    @Test
    public void anHttpErrorOnSearchShowsTheNetworkErrorAndKeepsTheResults() {
        Activity s = search(main("13800000006", "666666"));
        PullToRefreshListView results = (PullToRefreshListView) s.findViewById(R.id.search_tips);
        searchFor(s, "×");
        assertTrue(TestApp.waitFor(() -> goods(results.getRefreshableView()) == 10));
        try {
            TestApp.server().fail("/y_sku/search", 500);
            // With the search path failing, a pull-up keeps the 10 results, and a new search shows
            // the stub_img2 view.
            pullUp(results, results.getRefreshableView());
            pause();
            assertEquals(10, goods(results.getRefreshableView()));
            searchFor(s, "可乐");
            assertTrue(TestApp.waitFor(() -> s.findViewById(R.id.stub_img2) != null && s.findViewById(R.id.stub_img2).isShown()));
        } finally {
            TestApp.server().fail("/y_sku/search", null);
        }
    }

    /** Opens a picker row of the add screen, turns its wheel to pick and confirms. */
    static void pick(Activity a, int rowId, int textId, String pick) {
        tap(a.findViewById(rowId));
        assertTrue(TestApp.waitFor(() -> !TestApp.dialogs(a).isEmpty()));
        // The most recently shown dialog of this screen is the picker that was just opened.
        Dialog d = TestApp.dialogs(a).get(TestApp.dialogs(a).size() - 1);
        NumberPicker wheel = (NumberPicker) d.findViewById(R.id.picker);
        // Precondition: pick must be one of the wheel's displayed values, otherwise indexOf
        // returns -1.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(pick));
        tap(d.findViewById(R.id.confirm));
        assertEquals(pick, shown(a, textId));
    }

    @Test
    public void aTemporaryProductIsCheckedByNameAndGoesIntoTheCart() {
        Activity main = main("13800000001", "123456");
        Activity s = search(main);
        searchFor(s, "手工豆腐");
        addTemporary(s);
        Activity add = TestApp.next(s);
        // A name the catalogue already has is refused with "商品已存在", and the form stays open.
        TestApp.type(add, R.id.product_name, "可口可乐330ml");
        pick(add, R.id.product_category_layout, R.id.product_category, "粮油调味");
        pick(add, R.id.product_child_categorylayout, R.id.product_child_category, "调味品");
        TestApp.type(add, R.id.product_num, "3");
        pick(add, R.id.product_unit_layout, R.id.product_unit, "袋");
        TestApp.type(add, R.id.product_price, "4.5");
        tap(add.findViewById(R.id.confirm_add));
        assertTrue(TestApp.waitFor(() -> "商品已存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(add.isFinishing());

        TestApp.type(add, R.id.product_name, "手工豆腐");
        // A quantity of 1.5 is refused because it must be a whole number.
        TestApp.type(add, R.id.product_num, "1.5");
        tap(add.findViewById(R.id.confirm_add));
        pause();
        assertEquals("商品数量需为整数", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        TestApp.type(add, R.id.product_num, "3");
        tap(add.findViewById(R.id.confirm_add));
        assertTrue(TestApp.waitFor(add::isFinishing));
        assertEquals("临时商品已经为您添加到购物车", ShadowToast.getTextOfLatestToast());
        // Three bags at 4.5 give a total of 13.5元 on the search screen the form returns to.
        assertEquals("13.5元", shown(s, R.id.total_price));
        TestApp.click(main, R.id.main_tab_cart);
        assertEquals("4.5元/袋", shown(row(main, "手工豆腐"), R.id.good_price));
    }

    static Activity detail(Activity main, String cell, String goods) {
        Activity cat = category(main, cell);
        // Tapping the title opens the detail; tapping the + of the row would only fill the cart.
        tap(row(cat, goods).findViewById(R.id.good_title));
        Activity d = TestApp.next(cat);
        await(d, goods);
        return d;
    }

    static boolean starred(Activity d) {
        ImageView star = (ImageView) d.findViewById(R.id.detail_collect);
        // The star's state is read from the resource the drawable was created from.
        return shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.details_collect_yes;
    }

    @Test
    public void goodsDetailShowsPriceUnitAndTagsAndItsButtonsFillTheCart() {
        Activity d = detail(main("13800000001", "123456"), "酒类", "青岛啤酒330ml");
        assertEquals("66.00元/箱", shown(d, R.id.detail_money_unit));
        assertEquals("24听/箱", shown(d, R.id.detail_unit));
        await(d, "限时特价，每店限购10箱");
        assertTrue(d.findViewById(R.id.detail_restaurant).isShown());
        assertTrue(d.findViewById(R.id.detail_wine).isShown());
        assertFalse(d.findViewById(R.id.detail_snack).isShown());
        // Two + taps and one − leave 1 box, so the badge shows 1 and the total is 66.0元.
        tap(d.findViewById(R.id.detail_sum));
        tap(d.findViewById(R.id.detail_sum));
        tap(d.findViewById(R.id.detail_min));
        assertEquals("1", shown(d, R.id.detail_editNum));
        assertEquals("1", shown(d, R.id.cart_num));
        assertEquals("66.0元", shown(d, R.id.total_price));
        tap(d.findViewById(R.id.detail_img));
        assertEquals(ImageActivity.class, TestApp.next(d).getClass());
    }

    @Test
    public void aDetailWithoutASmallestUnitOrWithAMarkedDiscountStillShowsItsPrice() {
        Activity main = main("13800000001", "123456");
        try {
            // setProduct changes a field of product "10" on the fake server. A null measure_name
            // must not hide the price, and a discount_price already holding "¥" is shown as it is,
            // with the unit added.
            TestApp.server().setProduct("10", "measure_name", null);
            assertEquals("48.00元/箱", shown(detail(main, "酒类", "雪花勇闯天涯500ml"), R.id.detail_money_unit));
            TestApp.server().setProduct("10", "measure_name", "瓶");
            TestApp.server().setProduct("10", "discount_price", "¥45.00");
            Activity d = detail(main, "酒类", "雪花勇闯天涯500ml");
            assertEquals("12瓶/箱", shown(d, R.id.detail_unit));
            assertEquals("¥45.00元/箱", shown(d, R.id.detail_money_unit));
        } finally {
            // Restores the two fields, so later tests see the product unchanged.
            TestApp.server().setProduct("10", "measure_name", "瓶");
            TestApp.server().setProduct("10", "discount_price", "");
        }
    }

    static Activity favourites(Activity main) {
        // Favourites are reached from the profile tab's collect row.
        TestApp.click(main, R.id.main_tab_profile);
        tap(main.findViewById(R.id.collect_layout));
        return TestApp.next(main);
    }

    @Test
    public void favouritesAreAddedAndRemovedOnTheDetailListedAndFilledFromTheCartEditMode() {
        Activity main = main("13800000001", "123456");
        Activity d = detail(main, "酒类", "雪花勇闯天涯500ml");
        // Starring is confirmed by the icon and by the product appearing in the favourites list.
        tap(d.findViewById(R.id.detail_collect));
        assertTrue(TestApp.waitFor(() -> starred(d)));
        await(favourites(main), "雪花勇闯天涯500ml");
        tap(d.findViewById(R.id.detail_collect));
        assertTrue(TestApp.waitFor(() -> !starred(d)));

        tap(detail(main, "饮料", "可口可乐330ml").findViewById(R.id.detail_sum));
        TestApp.click(main, R.id.main_tab_cart);
        // Cart edit mode offers "加入常购", which puts the cart's line into the favourites.
        TestApp.click(main, R.id.main_top_carEdBt);
        tap(await(main, "加入常购"));
        pause();
        Activity list = favourites(main);
        await(list, "可口可乐330ml");
        // The beer that was unstarred above no longer appears in the list.
        assertNull(text(root(list), "雪花勇闯天涯500ml"));
    }
}
