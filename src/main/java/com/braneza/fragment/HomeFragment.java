/*
 * Runs the home screen: a list header built from cached user data, followed by a paged product
 * list. The header is rebuilt from the "user_info" preferences and SESSION, with an owner-name row
 * and a category banner for each shop owner, then a "more" row. Products come from ManyOrderModel
 * into an adapter that shares its list, and each load ends in onCall. Pull-to-refresh reloads
 * products and, when a token exists, user info, whose "/y_user/getuserinfo" response rebuilds the
 * header. EventBus registration follows visibility, pause/resume and view destruction, and while
 * registered, add-to-cart events animate a dot toward the cart icon.
 */
package com.braneza.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braneza.CustomMessageConstant;
import com.BeeFramework.Fragment.BaseFragment;
import com.BeeFramework.Utils.ParabolaAnimation;
import com.BeeFramework.model.BusinessResponse;
import com.category.model.CategoryModel;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.nordadex.differprice.R;
import com.braneza.activity.ManyOrderActivity;
import com.braneza.adapter.CategoryPagerAdapter;
import com.braneza.adapter.ManyOrderAdapter;
import com.braneza.model.ManyOrderModel;
import com.braneza.pojo.SkuInfo;
import com.braneza.service.builder.PhCallBack;
import com.braneza.view.BannerView;
import com.braneza.view.NewGoodItemCell;
import com.renvatec.entity.braneza.ShopOwner;
import com.renvatec.entity.user.USER;
import com.renvatec.entity.user.USERDATA;
import com.user.model.SESSION;
import com.user.model.UserModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HomeFragment extends BaseFragment implements PhCallBack<SkuInfo>, IXListViewListener,
        BusinessResponse {
    // 分页默认条数
    public static final int LIMIT_PER_PAGE = 10;
    public static volatile boolean repeating=false;
    private UserModel mUserModel;
    private ViewGroup mProductLayout;
    private CategoryPagerAdapter mCategoryPageAdapter;
    private CategoryModel mCategoryModel;
    private XListView mListView;
    public ManyOrderAdapter manyOrderAdapter;
    /**
     * Its products list is handed to the adapter, so model loads change what the list shows in
     * place and onCall only has to notify.
     */
    ManyOrderModel manyOrderModel;
    private ImageView mShoppingCartIcon;
    private BannerView mCategoryView;
    public LinearLayout headview;
    /**
     * Replaced by the SESSION list each time bulidData runs, so it reflects the last header build.
     */
    private ArrayList<ShopOwner> shopOwners=new ArrayList<ShopOwner>();
    private SharedPreferences shared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent; the fragment framework attaches the returned view itself.
        View mainView = inflater.inflate(R.layout.home_layout,
                null);
        mListView = (XListView) mainView.findViewById(R.id.home_list);
        // Looked up in the host activity's layout rather than the fragment's, so the activity must
        // provide this view; it is the end point of the cart animation.
        mShoppingCartIcon = (ImageView) getActivity().findViewById(R.id.toolbar_tabtwobg);
        mCategoryView = (BannerView) getActivity().getLayoutInflater().inflate(
                R.layout.category_banner, null);
        mUserModel = new UserModel(getActivity());
        // Lets OnMessageResponse receive the getUserInfo result requested in onRefresh.
        mUserModel.addResponseListener(this);
        headview = new LinearLayout(getActivity());
        headview.setOrientation(LinearLayout.VERTICAL);
        mProductLayout = (ViewGroup) getActivity().getWindow()
                .getDecorView();
        // The guard keeps register from being called twice, because onResume and onHiddenChanged
        // also register.
        if (!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(this);
        }
        // The header must be built after mListView is found, since bulidData adds it to that list.
        bulidData();

        manyOrderModel=new ManyOrderModel(getActivity());
        manyOrderAdapter= new ManyOrderAdapter(getActivity(), manyOrderModel.products);
        mListView.setAdapter(manyOrderAdapter);
        // The id 0 is the one passed back to onRefresh and onLoadMore.
        mListView.setXListViewListener(this, 0);
        // First page request; this fragment is the PhCallBack, so completion arrives in onCall.
        manyOrderModel.firstloaddate(this);
        return mainView;
    }

    /**
     * Rebuilds the header from scratch: old child views and the header itself are removed first,
     * so a second call (after getuserinfo) does not duplicate rows or add the header twice.
     */
    private void bulidData() {
        headview.removeAllViews();
        mListView.removeHeaderView(headview);
        SharedPreferences shared = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String datastr = shared.getString("data", null);
        // The "data" entry fills SESSION's user, shop and shop owners; on a JSON error the
        // previous SESSION values are kept.
        if (datastr != null) {
            USERDATA userdata = new USERDATA();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(datastr);
                userdata.fromJson(jsonObject);
                SESSION.getInstance().userInfo = userdata.user;
                SESSION.getInstance().shop = userdata.shop;
                SESSION.getInstance().shopOwners = userdata.ShopOwners;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        shopOwners = SESSION.getInstance().shopOwners;

        // When logged in, the token and the separate "user" entry override userInfo; an empty
        // "user" string fails parsing and leaves userInfo as set above.
        Boolean isLogin = shared.getBoolean("isLogin", false);
        if (isLogin) {
            SESSION.getInstance().access_token = shared.getString("ACCESS_TOKEN", "");
            String userStr = shared.getString("user", "");
            USER user = new USER();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(userStr);
                user.fromJson(jsonObject);
                SESSION.getInstance().userInfo = user;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Cleared before filling, so the list holds one category count per shop owner in the same
        // order as shopOwners rather than growing on each rebuild.
        SESSION.getInstance().categoryssizelist.clear();
        for (int i = 0; i < shopOwners.size(); i++) {
            SESSION.getInstance().categoryssizelist.add(shopOwners.get(i).getCategories().size());
        }
        // Each owner adds two views, a name row and its banner; with 2 owners the header ends with
        // 4 such views plus the trailing "more" row, 5 children in all.
        for (int i = 0; i < shopOwners.size(); i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                    R.layout.main_many_item, null);

            TextView ownername = (TextView)item.findViewById(R.id.ownername);
            ownername.setText(shopOwners.get(i).getPartnerinfo().company_name);
            headview.addView(item);
            // Set to the current index before the adapter for that owner is built; after the loop
            // it holds the last owner's index.
            SESSION.getInstance().currentitem = i;
            mCategoryPageAdapter = new CategoryPagerAdapter(getActivity(),
                    shopOwners.get(i).getCategories());
            BannerView mCategoryView = (BannerView) getActivity().getLayoutInflater().inflate(
                    R.layout.category_banner, null);
            mCategoryView.setAdapter(mCategoryPageAdapter);
            headview.addView(mCategoryView);
        }
        // Trailing row reuses the owner-row layout but shows the "more" view and hides
        // goldmodel_owner; tapping it opens ManyOrderActivity.
        LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.main_many_item, null);
        view.findViewById(R.id.more).setVisibility(View.VISIBLE);
        view.findViewById(R.id.goldmodel_owner).setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), ManyOrderActivity.class);
                getActivity().startActivity(it);
            }
        });
        headview.addView(view);
        mListView.addHeaderView(headview);
    }

    /**
     * Hiding and showing a fragment does not call onPause or onResume, so the EventBus
     * registration is toggled here as well and the list is redrawn when shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            if (EventBus.getDefault().isregister(this)) {
                EventBus.getDefault().unregister(this);
            }
        } else {
            if (!EventBus.getDefault().isregister(this)) {
                EventBus.getDefault().register(this);
            }
            manyOrderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(this);
        }
        // Redraws rows on return so product state changed on other screens is shown.
        manyOrderAdapter.notifyDataSetChanged();
    }

    /**
     * Message code ADDTOCARTANIMATION carries the NewGoodItemCell whose add button was tapped. A red dot is
     * animated from that button's window position to the cart icon. Any other event is ignored.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onEvent(Object event) {
        if (event.getClass() == Message.class) {
            Message message = (Message) event;
            if (message.what == CustomMessageConstant.ADDTOCARTANIMATION) {
                Rect frame = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                NewGoodItemCell itemCell = (NewGoodItemCell) message.obj;
                int[] srcLocation = new int[2];
                // Start and end points are both in window coordinates, so the dot travels from the
                // tapped cell's add button to the cart icon in one coordinate space.
                itemCell.mAdd.getLocationInWindow(srcLocation);
                ImageView mAnimageImageView = new ImageView(getActivity());
                mAnimageImageView.setImageResource(R.drawable.circle_red);
                int[] end_location = new int[2];
                mShoppingCartIcon.getLocationInWindow(end_location);
                ParabolaAnimation parabolaAnimation = new ParabolaAnimation();
                parabolaAnimation.parabola(mAnimageImageView, getActivity(), srcLocation, end_location);
            }
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only the user-info response matters here; it rebuilds the header from preferences and
        // SESSION.
        if (url.endsWith("/y_user/getuserinfo")) {
            bulidData();
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        // Releases ButterKnife bindings after the base class has torn down the view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onCall(SkuInfo data) {
        mListView.stopLoadMore();
        mListView.stopRefresh();
        manyOrderAdapter.notifyDataSetChanged();
        // A product count that is a multiple of 10 means the last page may have been full, so more
        // may exist; 20 keeps load-more on, 23 turns it off and hides the footer, and 0 keeps it
        // on.
        if (manyOrderModel.products.size() % 10 != 0) {
            mListView.setPullLoadEnable(false);
            mListView.loadMoreHide();
        } else {
            mListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onRefresh(int id) {
        // User info is only requested with a non-empty token; the product reload happens either
        // way.
        if (SESSION.getInstance().access_token!=null&&SESSION.getInstance().access_token.length()>0){
            mUserModel.getUserInfo();
        }
        manyOrderModel.firstloaddate(this);
    }

    @Override
    public void onLoadMore(int id) {
        // Next page goes through the model and also completes in onCall, which decides whether
        // further paging stays enabled.
        manyOrderModel.loadmoredate(this);
    }

}
