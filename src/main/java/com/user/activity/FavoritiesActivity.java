/*
 * Shows a paged list of items in an XListView, requesting pages of ten through FavoritiesModel and
 * appending each page that arrives through onCall to the static products list. onResume and
 * pull-to-refresh ask for offset 0, while load-more passes the current size of products. While
 * alive, the activity is registered on the EventBus, where an ADDTOCARTANIMATION message starts a
 * parabola animation from a cell's add view to the cart badge.
 */
package com.user.activity;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.BeeFramework.Utils.ParabolaAnimation;
import com.BeeFramework.activity.BaseActivity;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.nordadex.differprice.R;
import com.braneza.CustomMessageConstant;
import com.braneza.adapter.ManyOrderAdapter;
import com.braneza.pojo.Alpaca;
import com.braneza.pojo.SkuInfo;
import com.braneza.service.builder.PhCallBack;
import com.braneza.view.NewGoodItemCell;
import com.braneza.view.ShoppingCartToolBar;
import com.user.model.FavoritiesModel;

import java.util.ArrayList;

/**
 * favorities
 */
public class FavoritiesActivity extends BaseActivity implements PhCallBack<SkuInfo> , View.OnClickListener ,
		IXListViewListener
{
	/**
	 * Static reference to the most recently created instance, set in onCreate and cleared when
	 * that instance is destroyed.
	 */
	public static FavoritiesActivity instance = null;

	/**
	 * Static, so it outlives each activity and is shared by all of them. onCall only appends to
	 * it, and its size is the next load-more offset.
	 */
	public static ArrayList<Alpaca> products = new ArrayList<Alpaca>();
	private ShoppingCartToolBar mToolBarView;
	private XListView manyOrderListview;
	public ManyOrderAdapter manyOrderAdapter;
	private FavoritiesModel favoritiesModel;
	public final int LIMIT_PER_PAGE =10;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manyorder_layout);
		dealBackTitleFont(1, "我的收藏");

		instance = this;
		initView();
		initData();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v)
	{
	}

	public void initView()
	{
		mToolBarView = (ShoppingCartToolBar) findViewById(R.id.toolbar);
		manyOrderListview = (XListView) findViewById(R.id.order_list);
		initHeadView();

		manyOrderListview.setXListViewListener(this, 0);
		manyOrderListview.setPullRefreshEnable(true);
		manyOrderListview.setPullLoadEnable(true);

	}
	private void initHeadView()
	{
	}

	public void initData()
	{
		favoritiesModel = new FavoritiesModel(this);
	}

	@Override
	protected void onResume(){
		favoritiesModel.getData(this, LIMIT_PER_PAGE, 0);
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		// Cleared only while it still points here, so destroying an older instance after a newer
		// one has set it keeps the newer reference.
		if (instance == this) {
			instance = null;
		}

		super.onDestroy();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB) public void onEvent(Object event)
	{

		// Matches the exact class, so Message subclasses and every other event type are ignored.
		if (event.getClass() == Message.class)
		{
			Message message = (Message) event;
			if (message.what == CustomMessageConstant.ADDTOCARTANIMATION)
			{
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				NewGoodItemCell itemCell = (NewGoodItemCell) message.obj;
				int[] srcLocation = new int[2];
				// Start and end are both window coordinates, filled as x then y, taken from the
				// cell's mAdd view and the toolbar's mShopCartBadge.
				itemCell.mAdd.getLocationInWindow(srcLocation);
				ImageView mAnimageImageView = new ImageView(this);
				mAnimageImageView.setImageResource(R.drawable.circle_red);
				int[] end_location = new int[2];
				mToolBarView.mShopCartBadge.getLocationInWindow(end_location);
				ParabolaAnimation parabolaAnimation = new ParabolaAnimation();
				parabolaAnimation.parabola(mAnimageImageView, this, srcLocation, end_location);
			}

		}
	}

	@Override public void onRefresh(int id)
	{
		favoritiesModel.getData(this, LIMIT_PER_PAGE,0);
	}

	@Override public void onLoadMore(int id)
	{
		favoritiesModel.getData(this, LIMIT_PER_PAGE, products.size());
	}

	@Override
	public void onCall(SkuInfo data)
	{
		products.addAll(data.data.list);
		// The first page creates the adapter over the same products list. Later pages refresh the
		// adapter and stop the load-more and refresh indicators.
		if (manyOrderAdapter == null)
		{
			manyOrderAdapter = new ManyOrderAdapter(this, products);
			manyOrderListview.setAdapter(manyOrderAdapter);
		}
		else
		{
			manyOrderAdapter.datarefresh(products);
			manyOrderListview.stopLoadMore();
			manyOrderListview.stopRefresh();
		}
		// Only an empty page disables load-more. For example, with 25 items, offsets 0, 10 and 20
		// bring 10, 10 and 5 items, and if offset 25 then brings none, load-more turns off.
		if (data.data !=null && data.data.list.size()==0){
			manyOrderListview.setPullLoadEnable(false);
		}else{
			manyOrderListview.setPullLoadEnable(true);
		}
	}
}
