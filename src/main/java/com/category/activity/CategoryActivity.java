/*
 * Lists the goods of the category passed in the "category" extra. Loading and paging go through
 * SkuModel, and the list adapter shares the model's list. Pull to refresh asks for the first page
 * and pull to load asks for the next one. Both report back through onCall, which redraws the list,
 * ends the loading indicators and turns off load-more once every item has arrived. While the
 * screen is alive it also listens on EventBus so an add-to-cart from one of its cells can animate
 * into the cart badge.
 */
package com.category.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.braneza.CustomMessageConstant;
import com.BeeFramework.Utils.ParabolaAnimation;
import com.BeeFramework.activity.BaseActivity;
import com.braneza.adapter.ManyOrderAdapter;
import com.braneza.model.SkuModel;
import com.braneza.pojo.SkuInfo;
import com.braneza.service.builder.PhCallBack;
import com.braneza.view.NewGoodItemCell;
import com.braneza.view.ShoppingCartToolBar;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.nordadex.differprice.R;
import com.renvatec.entity.braneza.ENUM_PRODUCT_LIST_TYPE;
import com.renvatec.entity.braneza.PRODUCT_CATEGORY;

/**
 * The goods of one category (extra "category"), ten a page, with the cart bar below.
 */
public class CategoryActivity extends BaseActivity implements PhCallBack<SkuInfo>, IXListViewListener {

    private PRODUCT_CATEGORY mCategory;
    private SkuModel mSkuModel;
    private XListView mListView;
    private ManyOrderAdapter mAdapter;
    private ShoppingCartToolBar mToolBarView;
    /**
     * The list-type filter sent with every page request, set to the value of
     * ENUM_PRODUCT_LIST_TYPE.ALL as text.
     */
    private String mTag = String.valueOf(ENUM_PRODUCT_LIST_TYPE.ALL.value());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity);
        // The extra is required, since mCategory is used at once for the title and later for every
        // request.
        mCategory = (PRODUCT_CATEGORY) getIntent().getSerializableExtra("category");
        dealBackTitleFont(1, mCategory.name);

        mToolBarView = (ShoppingCartToolBar) findViewById(R.id.toolbar);
        mListView = (XListView) findViewById(R.id.category_goods_list);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        // The id 0 given here is the one that comes back to onRefresh and onLoadMore, which ignore
        // it.
        mListView.setXListViewListener(this, 0);

        mSkuModel = new SkuModel(this);
        // The adapter shares the model's list, which the model refills or appends to.
        mAdapter = new ManyOrderAdapter(this, mSkuModel.productArrayList);
        mListView.setAdapter(mAdapter);
        EventBus.getDefault().register(this);
        // The first page is loaded through the same path as a pull to refresh.
        onRefresh(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Quantities may have changed on the detail screen or in the cart.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * ADDTOCARTANIMATION from a NewGoodItemCell of this screen flies a red dot from its add button to the
     * cart badge.
     */
    public void onEvent(Object event) {
        if (event.getClass() == Message.class) {
            Message message = (Message) event;
            Bundle bundle = message.getData();
            // Other screens may be registered too, so only messages whose bundle names this class
            // are animated here.
            if (message.what == CustomMessageConstant.ADDTOCARTANIMATION && bundle != null && this.getClass().getName().equals(bundle.getString("classname"))) {
                NewGoodItemCell itemCell = (NewGoodItemCell) message.obj;
                int[] srcLocation = new int[2];
                // Both points are window coordinates, so the dot moves between the two views even
                // though they sit in different parents.
                itemCell.mAdd.getLocationInWindow(srcLocation);
                ImageView mAnimageImageView = new ImageView(this);
                mAnimageImageView.setImageResource(R.drawable.circle_red);
                int[] end_location = new int[2];
                mToolBarView.mShopCartBadge.getLocationInWindow(end_location);
                new ParabolaAnimation().parabola(mAnimageImageView, this, srcLocation, end_location);
            }
        }
    }

    @Override
    public void onRefresh(int id) {
        // A request is identified by the category's parent_id and id together.
        mSkuModel.getGoodsListPro(mCategory.parent_id, mCategory.id, this, mTag);
    }

    @Override
    public void onLoadMore(int id) {
        // Asks the model for the page after those already loaded. The results are appended to the
        // shared list.
        mSkuModel.getGoodsListNext(mCategory.parent_id, mCategory.id, this, mTag);
    }

    @Override
    public void onCall(SkuInfo data) {
        // The adapter reads the model's list directly, so redrawing is enough to show new or
        // replaced items.
        mAdapter.notifyDataSetChanged();
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // num is the category's total, so paging stops once every item is here.
        mListView.setPullLoadEnable(mSkuModel.productArrayList.size() < mSkuModel.mTotalNumber);
    }
}
