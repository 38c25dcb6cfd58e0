/*
 * Shows the user's orders in a pull-to-refresh list with three filter tabs. OrderListModel holds
 * both the current status filter and the order data. The activity sets mOrderModel.mOrderStatus,
 * asks the model for the first or next page, and passes itself as the HttpApiResponse.
 * OnHttpResponse then redraws the adapter, ends the list's loading indicators and decides whether
 * load-more stays on. A first page is requested on every onResume, not in onCreate.
 */
package com.braneza.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.nordadex.differprice.R;
import com.braneza.adapter.OrderListAdapter;
import com.braneza.model.OrderListModel;
import com.renvatec.c_orderlist.c_orderlistApi;
import com.renvatec.entity.braneza.ENUM_ORDER_STATUS;

//订单列表
public class OrderListActivity extends BaseActivity implements
        View.OnClickListener, HttpApiResponse, IXListViewListener {
    private ImageView mBackButton;
    private TextView mTopTextView;
    private LinearLayout mTabOneLayout;
    private TextView mTabOneContent;
    private View mTabOneSep;

    private LinearLayout mTabTwolayout;
    private TextView mTabTwoContent;
    private View mTabTwoSep;

    private LinearLayout mTabThreeLayout;
    private TextView mTabThreeContent;
    private View mTabThreeSep;

    private XListView mOrderList;
    private OrderListAdapter mOrderAdapter;
    private OrderListModel mOrderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.orderlist_activity);

        mOrderList = (XListView) findViewById(R.id.order_list);
        // Id 0 is handed back to onRefresh and onLoadMore, which ignore it. Both pull directions
        // start enabled, and OnHttpResponse later turns load-more off when a page comes back
        // short.
        mOrderList.setXListViewListener(this, 0);
        mOrderList.setPullLoadEnable(true);
        mOrderList.setPullRefreshEnable(true);

        dealBackTitleFont(1, "订单列表");

        this.mTabOneContent = (TextView) this.findViewById(R.id.tabone_context);
        mTabOneContent.setText("全部订单");
        this.mTabOneLayout = (LinearLayout) this.findViewById(R.id.tabone_layout);
        this.mTabOneSep = this.findViewById(R.id.tabone_sep);

        this.mTabTwoContent = (TextView) this.findViewById(R.id.tabtwo_content);
        this.mTabTwolayout = (LinearLayout) this.findViewById(R.id.tabtwo_layout);
        this.mTabTwoSep = this.findViewById(R.id.tabtwo_sep);
        mTabTwoContent.setText("处理中");

        this.mTabThreeContent = (TextView) this.findViewById(R.id.tabthree_content);
        this.mTabThreeSep = this.findViewById(R.id.tabthree_sep);
        this.mTabThreeLayout = (LinearLayout) this.findViewById(R.id.tabthree_layout);
        mTabThreeContent.setText("已完成");

        mTabOneLayout.setOnClickListener(this);
        mTabTwolayout.setOnClickListener(this);
        mTabThreeLayout.setOnClickListener(this);

        mOrderModel = new OrderListModel(this);
        // The adapter is built over the model's orderListData, the data that OnHttpResponse tells
        // it to redraw through notifyDataSetChanged, so the model must be created first.
        mOrderAdapter = new OrderListAdapter(this, mOrderModel.orderListData);
        mOrderList.setAdapter(mOrderAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen returns to the foreground, so orders
        // reload from page one with whatever status filter is currently set.
        mOrderModel.firstPage(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabone_layout: //所有订单
                mTabOneContent.setTextColor(getResources().getColor(R.color.nav_bg_color));
                mTabOneSep.setBackgroundColor(getResources().getColor(R.color.nav_bg_color));

                mTabTwoContent.setTextColor(getResources().getColor(R.color.tab_normal_color));
                mTabTwoSep.setBackgroundColor(getResources().getColor(R.color.tab_sep_color));

                mTabThreeContent.setTextColor(getResources().getColor(R.color.tab_normal_color));
                mTabThreeSep.setBackgroundColor(getResources().getColor(R.color.tab_sep_color));

                mOrderModel.mOrderStatus = ENUM_ORDER_STATUS.OS_ALL;
                mOrderModel.firstPage(OrderListActivity.this);
                // Load-more is switched back on because a short page under the previous filter may
                // have disabled it; the next response decides again.
                mOrderList.setPullLoadEnable(true);
                break;
            case R.id.tabtwo_layout: //处理中
                mTabOneContent.setTextColor(getResources().getColor(R.color.tab_normal_color));
                mTabOneSep.setBackgroundColor(getResources().getColor(R.color.tab_sep_color));

                mTabTwoContent.setTextColor(getResources().getColor(R.color.nav_bg_color));
                mTabTwoSep.setBackgroundColor(getResources().getColor(R.color.nav_bg_color));

                mTabThreeContent.setTextColor(getResources().getColor(R.color.tab_normal_color));
                mTabThreeSep.setBackgroundColor(getResources().getColor(R.color.tab_sep_color));

                mOrderModel.mOrderStatus = ENUM_ORDER_STATUS.OS_PROCRESSING;
                mOrderModel.firstPage(OrderListActivity.this);
                mOrderList.setPullLoadEnable(true);
                break;
            case R.id.tabthree_layout:  //已完成
                mTabOneContent.setTextColor(getResources().getColor(R.color.tab_normal_color));
                mTabOneSep.setBackgroundColor(getResources().getColor(R.color.tab_sep_color));

                mTabTwoContent.setTextColor(getResources().getColor(R.color.tab_normal_color));
                mTabTwoSep.setBackgroundColor(getResources().getColor(R.color.tab_sep_color));

                mTabThreeContent.setTextColor(getResources().getColor(R.color.nav_bg_color));
                mTabThreeSep.setBackgroundColor(getResources().getColor(R.color.nav_bg_color));

                mOrderModel.mOrderStatus = ENUM_ORDER_STATUS.OS_RECEIVED;
                mOrderModel.firstPage(OrderListActivity.this);
                mOrderList.setPullLoadEnable(true);
                break;
        }
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // These three steps run for every response, before the type check, so the list is redrawn
        // and both loading indicators stop even for other request types.
        mOrderAdapter.notifyDataSetChanged();
        mOrderList.stopLoadMore();
        mOrderList.stopRefresh();

        // The match is on the exact class, so a subclass of c_orderlistApi would skip the paging
        // check below.
        if (api.getClass().equals(c_orderlistApi.class)) {
            c_orderlistApi orderListApi = (c_orderlistApi) api;
            if (orderListApi.response.data.list.size() > 0) {
                // A non-empty page with num under 10 hides the footer and stops further load-more.
                // For example, num 7 ends paging, while num 10 keeps it on. An empty list also
                // turns load-more off.
                if (orderListApi.response.data.num < 10) {
                    mOrderList.stopLoadMore();
                    mOrderList.loadMoreHide();
                    mOrderList.setPullLoadEnable(false);
                } else {
                    mOrderList.setPullLoadEnable(true);
                }
            }else{
                mOrderList.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void onRefresh(int id) {
        // Pull-down restarts from page one under the current filter; onLoadMore asks the model for
        // the following page instead.
        mOrderModel.firstPage(this);
    }

    @Override
    public void onLoadMore(int id) {
        mOrderModel.nextPage(this);
    }

}
