/*
 * Runs the app's three-tab main screen and its top bar. onCreate makes sure a ShoppingCartModel
 * exists, builds the three fragments, restores the last stored city, and then picks the first tab.
 * selectTab is the one place that switches tabs: it adds each fragment the first time it is chosen
 * and shows or hides it after that. It also recolours the tab labels and shows the cart-only top
 * buttons. A tab can be chosen by a click, by an intent whose action is FROM_SHOPCARD (at start or
 * through onNewIntent), or by a GO_SHOP_CHAR message arriving through EventBus.
 */
package com.braneza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.braneza.CustomAppConst;
import com.braneza.CustomMessageConstant;
import com.braneza.fragment.HomeFragment;
import com.braneza.fragment.ShoppingCartFragment;
import com.braneza.model.ShoppingCartControal;
import com.braneza.model.ShoppingCartModel;
import com.external.eventbus.EventBus;
import com.message.activity.MessageCenterActivity;
import com.nordadex.differprice.R;
import com.renvatec.entity.braneza.CITY;
import com.user.activity.MyAccountActivity;
import com.user.activity.ProfileFragment;
import com.user.activity.UserSetActivity;
import com.user.model.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab host for the home, cart and profile fragments. The fragments look up toolbar_tabtwobg,
 * main_top_carEdBt and choose_done on this activity. Tabs are shown and hidden, not replaced, so
 * the fragments get onHiddenChanged.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so
     * other code can reach the live main screen.
     */
    public static MainActivity instance;

    /**
     * Unread message badge. ProfileFragment sets it; the message centre and logout hide it.
     */
    public static TextView msg_num;

    private static final String[] TITLES = {"首页", "购物车", "我的"};

    /**
     * The entries follow tab order 0 home, 1 cart, 2 profile, and so do mTabTexts, TITLES and the
     * selectTab indexes.
     */
    private Fragment[] mFragments;
    /**
     * mAdded[i] becomes true once fragment i has been added. From then on that fragment is only
     * shown or hidden, never added again.
     */
    private boolean[] mAdded = new boolean[3];
    private TextView[] mTabTexts;
    /**
     * Starts at -1, so the first selectTab call never returns early, whatever index it is given.
     */
    private int mCurrentTab = -1;

    private TextView mTitle;
    private TextView mCity;
    private TextView mSearchBt;
    private TextView mCarEdBt;
    /**
     * The city passed to ChooseCityActivity. It is null until a stored or returned city has been
     * shown.
     */
    private CITY mCityData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        instance = this;
        // The session also holds a reference to this screen. onDestroy clears only the static
        // instance field, not this one.
        SESSION.getInstance().mainActivity = this;
        // ShoppingCartFragment reads the cart model at once; the auto-login path has made none.
        if (ShoppingCartModel.getInstance() == null) {
            new ShoppingCartModel(this);
        }

        msg_num = (TextView) findViewById(R.id.msg_num);
        mTitle = (TextView) findViewById(R.id.main_top_title);
        mCity = (TextView) findViewById(R.id.main_top_city);
        mSearchBt = (TextView) findViewById(R.id.main_top_search);
        mCarEdBt = (TextView) findViewById(R.id.main_top_carEdBt);
        mTabTexts = new TextView[]{(TextView) findViewById(R.id.main_tab_home_text),
                (TextView) findViewById(R.id.main_tab_cart_text), (TextView) findViewById(R.id.main_tab_profile_text)};
        // Creating the fragments does not add them. Each one is added lazily in selectTab, so
        // fragments the user never opens are never attached.
        mFragments = new Fragment[]{new HomeFragment(), new ShoppingCartFragment(), new ProfileFragment()};
        int[] clickIds = {R.id.main_tab_home, R.id.main_tab_cart, R.id.main_tab_profile, R.id.main_top_city,
                R.id.main_top_search, R.id.main_top_carEdBt, R.id.main_top_message, R.id.main_top_account, R.id.main_top_set};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }

        // The city that UserModel or ChooseCityActivity stored last.
        try {
            CITY city = new CITY();
            // The stored text is read from the base activity's shared preferences. If nothing is
            // stored, or the text is not valid JSON, the parse throws, showCity is skipped, and
            // the city label keeps its layout text.
            city.fromJson(new JSONObject(shared.getString(CustomAppConst.CITY_DATA, "")));
            showCity(city);
        } catch (JSONException e) {
            mCityData = null;
        }

        // One tab only before the fragments have views: hiding the cart fragment earlier would
        // run its onHiddenChanged without a view.
        if (!CustomAppConst.FROM_SHOPCARD.equals(getIntent().getAction())) {
            selectTab(0);
        }
        showCartFromIntent(getIntent());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls return this newer intent and not the
        // one the activity started with.
        setIntent(intent);
        showCartFromIntent(intent);
    }

    /**
     * OrderCreateActivity and OrderDetailActivity come back with action FROM_SHOPCARD and say
     * whether cart lines were taken off sale (isdel) or changed (ischanged).
     */
    private void showCartFromIntent(Intent intent) {
        if (!CustomAppConst.FROM_SHOPCARD.equals(intent.getAction())) {
            return;
        }
        selectTab(1);
        // Both flags default to false, so a FROM_SHOPCARD intent without extras only switches to
        // the cart and shows no toast.
        boolean isdel = intent.getBooleanExtra("isdel", false);
        boolean ischanged = intent.getBooleanExtra("ischanged", false);
        if (isdel || ischanged) {
            // One toast covers the four flag cases. For example, isdel true and ischanged false
            // gives the taken-off-sale text alone, and both flags true give the combined text.
            ToastUtil.toastShow(this, isdel && ischanged ? "部分商品已下架，部分商品信息已变动，请确认"
                    : isdel ? "部分商品已下架，请确认" : "部分商品信息已变动，请确认");
        }
    }

    private void selectTab(int index) {
        // Choosing the tab that is already shown does nothing, not even recolouring the labels or
        // resetting the title.
        if (index == mCurrentTab) {
            return;
        }
        mCurrentTab = index;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                // Going from home to cart for the first time adds fragment 1 and hides fragment 0.
                // Fragment 2 is left untouched because it was never added.
                if (mAdded[i]) {
                    ft.show(mFragments[i]);
                } else {
                    ft.add(R.id.main_content, mFragments[i]);
                    mAdded[i] = true;
                }
            } else if (mAdded[i]) {
                ft.hide(mFragments[i]);
            }
            // Each label is recoloured on every switch, so the chosen tab is the only one in
            // nav_bg_color.
            mTabTexts[i].setTextColor(getResources().getColor(i == index ? R.color.nav_bg_color : R.color.tab_normal_color));
        }
        // GO_SHOP_CHAR can arrive while this screen is stopped and its state saved.
        ft.commitAllowingStateLoss();
        mTitle.setText(TITLES[index]);
        // The search and edit buttons belong to the cart tab only. Leaving the cart hides them,
        // but the edit label keeps whatever text it last had.
        mSearchBt.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        mCarEdBt.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    }

    private void showCity(CITY city) {
        mCityData = city;
        mCity.setText(city.local_name);
    }

    /**
     * Posts a bare Message carrying only what. Any subscriber that checks what can react to it.
     */
    private void post(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_home:
                selectTab(0);
                break;
            case R.id.main_tab_cart:
                selectTab(1);
                break;
            case R.id.main_tab_profile:
                selectTab(2);
                break;
            case R.id.main_top_search:
                post(CustomMessageConstant.SHOW_SEARCHINPUT);
                break;
            case R.id.main_top_carEdBt:
                // ShoppingCartFragment treats any label other than "编辑" as edit mode.
                boolean edit = "编辑".equals(mCarEdBt.getText().toString());
                mCarEdBt.setText(edit ? "完成" : "编辑");
                // The two codes are fixed values shared with the cart screen. Reading 编辑, the
                // button turns to 完成 and posts the first code; reading anything else, it posts the
                // second.
                post(edit ? 0x10023458 : 0x10023459);
                break;
            case R.id.main_top_message:
                startActivity(new Intent(this, MessageCenterActivity.class));
                break;
            case R.id.main_top_account:
                startActivity(new Intent(this, MyAccountActivity.class));
                break;
            case R.id.main_top_set:
                startActivity(new Intent(this, UserSetActivity.class));
                break;
            case R.id.main_top_city:
                Intent intent = new Intent(this, ChooseCityActivity.class);
                // mCityData may be null when no city has been shown yet, so ChooseCityActivity can
                // receive a null extra.
                intent.putExtra(CustomAppConst.CITY_DATA, mCityData);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChooseCityActivity answers with result code 2.
        if (resultCode == 2 && data != null) {
            // requestCode is not checked, so result code 2 with data from any started activity is
            // taken as a city.
            showCity((CITY) data.getSerializableExtra(CustomAppConst.CITY_DATA));
        }
    }

    /**
     * Because the parameter type is Object, EventBus delivers every posted event here. The class
     * check and the what check narrow this to GO_SHOP_CHAR, which switches to the cart tab.
     */
    public void onEvent(Object event) {
        if (event.getClass() == Message.class && ((Message) event).what == CustomMessageConstant.GO_SHOP_CHAR) {
            selectTab(1);
        }
    }

    @Override
    protected void onDestroy() {
        // The cart is kept in LiteOrm for this user until the next start.
        ShoppingCartControal.getInstance().flush();
        EventBus.getDefault().unregister(this);
        // A newer MainActivity may already have replaced instance. Clearing it only when it is
        // still this keeps that newer reference intact.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
