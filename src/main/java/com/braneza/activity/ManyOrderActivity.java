/*
 * Shows a pull-to-refresh list of frequently ordered products and plays a fly-to-cart animation
 * when an item is added. Each onResume builds a fresh model and adapter and asks the model for the
 * first page, passing this activity as the callback. onCall then rebinds the adapter to the
 * model's product list, stops the list's spinners and sets whether pull-up loading stays
 * available. The activity is registered with EventBus from onCreate until onDestroy, and that
 * registration is how add-to-cart messages reach onEvent.
 */
package com.braneza.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braneza.CustomMessageConstant;
import com.BeeFramework.Utils.ParabolaAnimation;
import com.BeeFramework.activity.BaseActivity;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.nordadex.differprice.R;
import com.braneza.adapter.ManyOrderAdapter;
import com.braneza.model.ManyOrderModel;
import com.braneza.pojo.SkuInfo;
import com.braneza.service.builder.PhCallBack;
import com.braneza.view.NewGoodItemCell;
import com.braneza.view.ShoppingCartToolBar;

public class ManyOrderActivity extends BaseActivity implements PhCallBack<SkuInfo>, View.OnClickListener, IXListViewListener{

    private ManyOrderModel manyOrderModel;

    private XListView manyOrderListview;

    public ManyOrderAdapter manyOrderAdapter;

    public LinearLayout mProductSearch;

    public static final int LIMIT_PER_PAGE = 10;

    private ShoppingCartToolBar mToolBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manyorder_layout);

        dealBackTitleFont(1, "常购列表");
        initView();


        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because data is set up here rather than in onCreate, coming back from the search screen
        // replaces the model and adapter and reloads from the first page, discarding any pages
        // loaded earlier.
        initData();
    }

    public void initView(){
        mToolBarView = (ShoppingCartToolBar)findViewById(R.id.toolbar);

        manyOrderListview = (XListView)findViewById(R.id.order_list);

        mProductSearch = (LinearLayout)findViewById(R.id.ll_manyordersearch);
        mProductSearch.setOnClickListener(this);

        manyOrderListview.setPullRefreshEnable(true);
        manyOrderListview.setPullLoadEnable(true);
        // The id 0 passed here is what the list hands back to onRefresh and onLoadMore, which both
        // ignore it.
        manyOrderListview.setXListViewListener(this, 0);
        mProductSearch.setVisibility(View.VISIBLE);
    }

    public void initData(){

        manyOrderModel = new ManyOrderModel(this);
        // The adapter starts on the model's products list; onCall later passes that same list
        // again through datarefresh after every load.
        manyOrderAdapter = new ManyOrderAdapter(this, manyOrderModel.products);
        manyOrderListview.setAdapter(manyOrderAdapter);

        // Passing this as the callback means the result of the load arrives in onCall.
        manyOrderModel.firstloaddate(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_manyordersearch:
                Intent intent = new Intent(this, ProductSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // 注销eventbus
        EventBus.getDefault().unregister(this);
        // Unregistering before the superclass teardown stops onEvent from running on a destroyed
        // activity.
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onEvent(Object event){
        if(event.getClass() == Message.class){

            Message message = (Message)event;

            Bundle bundle = message.getData();
            // EventBus is shared by every registered screen, so only messages with what ADDTOCARTANIMATION
            // whose "classname" names this activity start the animation; others are ignored.
            if(message.what == CustomMessageConstant.ADDTOCARTANIMATION && bundle!= null && this.getClass().getName().equals(bundle.getString("classname"))){

                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

                final NewGoodItemCell itemCell = (NewGoodItemCell)message.obj;

                //动画开始位置
                int[] srcLocation = new int[2];
                // Both ends of the flight use window coordinates, from the tapped cell's add
                // button to the toolbar's cart badge, so the parabola is computed in one
                // coordinate space.
                itemCell.mAdd.getLocationInWindow(srcLocation);
                // A new red circle view is made for every event, so several quick adds each get
                // their own animation.
                ImageView mAnimageImageView = new ImageView(this);
                mAnimageImageView.setImageResource(R.drawable.circle_red);

                //动画结束位置
                int[] end_location = new int[2];
                mToolBarView.mShopCartBadge.getLocationInWindow(end_location);


                ParabolaAnimation parabolaAnimation = new ParabolaAnimation();
                parabolaAnimation.parabola(mAnimageImageView,this,srcLocation,end_location);
            }
        }
    }
    @Override
    public void onRefresh(int id) {
        manyOrderModel.firstloaddate(this);
    }

    @Override
    public void onLoadMore(int id) {
        // Pull-up asks the model for the next page; the result comes back through onCall like a
        // first load.
        manyOrderModel.loadmoredate(this);
    }
    @Override
    public void onCall(SkuInfo data) {
        manyOrderAdapter.datarefresh(manyOrderModel.products);
        // Both spinners are stopped whichever gesture started the load, since the same callback
        // serves the first load, refresh and load more.
        manyOrderListview.stopLoadMore();
        manyOrderListview.stopRefresh();
        // A returned page with 0 items turns pull-up loading off; a page with 10 items, or a
        // response whose data is null, turns it back on, so a later refresh that returns items
        // re-enables it.
        if(data.data != null && data.data.list.size() == 0){
            manyOrderListview.setPullLoadEnable(false);
        }else{
            manyOrderListview.setPullLoadEnable(true);
        }
    }
}
