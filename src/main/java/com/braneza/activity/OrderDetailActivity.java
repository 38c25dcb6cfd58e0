/*
 * Shows one order's details. The order id from the launching intent goes to a detail model and a
 * cancel model, and each onResume or pull-to-refresh asks the detail model to fetch, with this
 * activity as the response callback. OnHttpResponse then rebuilds the grouped product adapter and
 * calls bindData. bindData fills the list header and picks which of the cancel, reorder, pay and
 * rate buttons show for the order's status and payment type. A CHANGE_LIGHT broadcast dims or
 * restores the window, and shipment messages on EventBus start a header refresh that reloads the
 * same order.
 */
package com.braneza.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.CustomMessageConstant;
import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.nordadex.differprice.R;
import com.braneza.adapter.OrderGroupAdapter;
import com.braneza.model.OrderCancleModel;
import com.braneza.model.OrderDetailModel;
import com.braneza.model.ShoppingCartModel;
import com.braneza.model.SkuModel;
import com.braneza.pojo.Alpaca;
import com.braneza.pojo.SkuInfo;
import com.braneza.service.builder.PhCallBack;
import com.renvatec.entity.braneza.CREATE_ORDER_RESPONSE;
import com.renvatec.entity.braneza.ENUM_ORDER_STATUS;
import com.renvatec.entity.braneza.ENUM_PAYMENT_TYPE;
import com.renvatec.entity.braneza.ORDER_GROUP;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements HttpApiResponse, IXListViewListener {

    /**
     * Holds the order id and, after a fetch, mOrder. Its order_info and detail groups feed the
     * adapter, the header and the pay button, so those reads assume a completed response.
     */
    private OrderDetailModel mOrderDetailModel;
    private OrderCancleModel mOrderCancleModel;

    private XListView mOrderDetailList;
    private ImageView mBackButton;
    private TextView mTopTextView;
    private TextView mCancleOrder;//取消订单
    private TextView mCreateAgain;//再来一单
    private View mHeaderView;
    private TextView mOrderSn;
    private TextView mAccountPeriod;
    private TextView mShopName;
    private TextView mShopAddress;
    private TextView mOrderAmount;// 订单金额
    private TextView mRealOrderAmount;//实际金额
    private TextView mOrderTime;
    private TextView mOrderState;
    private TextView mOrderQuantity;
    private TextView mOrderRemark;//备注
    private LinearLayout mOrderRemarkLayout;
    private OrderGroupAdapter orderGroupAdapter;
    private SkuModel mSkuModel;
    /**
     * Both flags are set by getOrderAgainList and passed to MainActivity as the isdel and
     * ischanged extras when reordering.
     */
    private boolean is_del = false;
    private boolean is_changed = false;
    /**
     * Action the receiver is registered for in onCreate; the broadcast's boolean extra ld selects
     * a dimmed or a fully opaque window.
     */
    public static final String CHANGE_LIGHT="change_light";
    public MybroadCast mybroadCast;
    /**
     * A broadcast without the ld extra reads as false and so restores full opacity.
     */
    class  MybroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            backgroundAlpha(intent.getBooleanExtra("ld",false));
        }
    }

    /** 添加屏幕的背景透明度 */
    public void backgroundAlpha(boolean flag){
        // true gives window alpha 0.5 and false gives 1.0. The edited attributes only take effect
        // once they are passed back through setAttributes.
        if(flag){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f; //0.0-1.0
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else{
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f; //0.0-1.0
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        mSkuModel = new SkuModel(this);
        dealBackTitleFont(1, "订单详情");
        mybroadCast=new MybroadCast();
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(mybroadCast,new IntentFilter(CHANGE_LIGHT));
        // The same id is given to both models and captured by the reorder, pay and rate click
        // handlers below.
        String orderId = getIntent().getStringExtra("ORDER_ID");
        mOrderDetailModel = new OrderDetailModel(this);
        mOrderDetailModel.mOrderId = orderId;
        mOrderCancleModel = new OrderCancleModel(this);
        mOrderCancleModel.mOrderId = orderId;
        mOrderDetailList = (XListView) findViewById(R.id.order_detail_list);
        // Inflated without a parent and later added as the list's header view, so all order fields
        // and buttons scroll together with the product rows.
        mHeaderView = getLayoutInflater().inflate(R.layout.order_detail_header, null);
        mOrderSn = (TextView) mHeaderView.findViewById(R.id.order_sn);
        mAccountPeriod = (TextView) mHeaderView.findViewById(R.id.account_period);
        mShopName = (TextView) mHeaderView.findViewById(R.id.shop_name);
        mShopAddress = (TextView) mHeaderView.findViewById(R.id.shop_address);
        mOrderAmount = (TextView) mHeaderView.findViewById(R.id.order_amount);
        mRealOrderAmount = (TextView) mHeaderView.findViewById(R.id.real_order_amount);
        mOrderTime = (TextView) mHeaderView.findViewById(R.id.order_time);
        mOrderState = (TextView) mHeaderView.findViewById(R.id.order_state);
        mOrderQuantity = (TextView) mHeaderView.findViewById(R.id.order_quantity);
        mCancleOrder = (TextView) mHeaderView.findViewById(R.id.order_cancle);
        mCreateAgain = (TextView) mHeaderView.findViewById(R.id.bt_create_order_again);
        mOrderRemark=(TextView) mHeaderView.findViewById(R.id.order_remark);
        mOrderRemarkLayout=(LinearLayout) mHeaderView.findViewById(R.id.order_remarklayout);

        mCancleOrder.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The callback toasts success and closes the screen;
                                                // the order is not refetched here.
                                                mOrderCancleModel.orderCancle(new HttpApiResponse() {
                                                    @Override
                                                    public void OnHttpResponse(HttpApi api) {
                                                        ToastUtil.toastShow(OrderDetailActivity.this,"取消成功");
                                                        finish();
                                                    }
                                                });


                                            }
                                        }
        );

        mCreateAgain.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mSkuModel.getOrderProductsList(orderId, new PhCallBack<SkuInfo>() {
                                                    @Override
                                                    public void onCall(SkuInfo data) {
                                                        // The reorder list is built before the intent on
                                                        // purpose: getOrderAgainList sets is_del and
                                                        // is_changed, and those values are read into the
                                                        // extras just below.
                                                        ShoppingCartModel.getInstance().orderAgainAction(getOrderAgainList(data.data.list,data.data.invalid),mOrderDetailModel.mOrder);
                                                        Intent intent = new Intent(OrderDetailActivity.this, MainActivity.class);
                                                        intent.putExtra("isdel",is_del);
                                                        intent.putExtra("ischanged",is_changed);
                                                        intent.setAction("FROM_SHOPCARD");
                                                        startActivity(intent);
                                                    }
                                                });
                                            }
                                        }
        );

        // Joins: a new order paid online is paid on OrderPayActivity, a finished one is rated.
        mHeaderView.findViewById(R.id.bt_order_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OrderPayActivity takes a CREATE_ORDER_RESPONSE extra, so one is assembled from
                // the order id plus the loaded sn and buy_amount.
                CREATE_ORDER_RESPONSE order = new CREATE_ORDER_RESPONSE();
                order.order_id = orderId;
                order.sn = mOrderDetailModel.mOrder.order_info.sn;
                order.buy_amount = mOrderDetailModel.mOrder.order_info.buy_amount;
                startActivity(new Intent(OrderDetailActivity.this, OrderPayActivity.class).putExtra("ORDER_DATA", order));
            }
        });
        mHeaderView.findViewById(R.id.bt_order_evaluation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrderDetailActivity.this, OrderEvaluationActivity.class).putExtra("ORDER_ID", orderId));
            }
        });

        mOrderDetailList.addHeaderView(mHeaderView);
        // This activity handles refresh events; the id 0 is passed back to onRefresh, which does
        // not use it.
        mOrderDetailList.setXListViewListener(this, 0);
        // Load-more is switched off and hidden because one fetch returns the whole order;
        // onLoadMore is left empty for the same reason.
        mOrderDetailList.setPullLoadEnable(false);
        mOrderDetailList.loadMoreHide();



        // 注册event事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate before the base class tears down.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mybroadCast);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than only in onCreate reloads the order each time the user
        // comes back, for example from the pay or rating screen, so the status and buttons stay
        // current.
        mOrderDetailModel.getDetail(this);
    }

    @Override
    public void OnHttpResponse(HttpApi api) {

        // Stops any spinner, whether the fetch came from onResume, a pull-to-refresh or a shipment
        // event.
        mOrderDetailList.stopLoadMore();
        mOrderDetailList.stopRefresh();
        // A fresh adapter is built on every response instead of updating the old one, so the list
        // always reflects the latest detail groups.
        orderGroupAdapter = new OrderGroupAdapter(this, mOrderDetailModel.mOrder.detail, mOrderDetailModel.mOrder.order_info.shop_name, mOrderDetailModel.mOrder.order_info.receive_mobile);
        orderGroupAdapter.mOrderInfo = mOrderDetailModel.mOrder.order_info;
        mOrderDetailList.setAdapter(orderGroupAdapter);
        bindData();

    }

    /**
     * Requires a loaded mOrder and reads only its order_info and detail fields; called after each
     * response.
     */
    public void bindData() {

        mOrderSn.setText(mOrderDetailModel.mOrder.order_info.sn);

        mOrderTime.setText(mOrderDetailModel.mOrder.order_info.ctime);

        // ONLINE maps to balance payment and COD to cash on delivery. Any other pay_type value
        // falls through to account period.
        if (mOrderDetailModel.mOrder.order_info.pay_type == ENUM_PAYMENT_TYPE.ONLINE.value()) {
            mAccountPeriod.setText("余额支付");
        } else if (mOrderDetailModel.mOrder.order_info.pay_type == ENUM_PAYMENT_TYPE.COD.value()) {
            mAccountPeriod.setText("货到付款");
        } else {
            mAccountPeriod.setText("账期");
        }

        // Each known status sets the state text. Only OS_CREATED makes the cancel button visible,
        // and only OS_RECEIVED makes the reorder button visible. A status outside these five
        // leaves the previous text and visibilities as they were.
        if (mOrderDetailModel.mOrder.order_info.status == ENUM_ORDER_STATUS.OS_CREATED.value()) {
            mOrderState.setText("待处理");
            mCancleOrder.setVisibility(View.VISIBLE);
        } else if (mOrderDetailModel.mOrder.order_info.status == ENUM_ORDER_STATUS.OS_PROCRESSING.value()) {
            mOrderState.setText("处理中");
            mCancleOrder.setVisibility(View.GONE);
        } else if (mOrderDetailModel.mOrder.order_info.status == ENUM_ORDER_STATUS.OS_RECEIVED.value()) {
            mOrderState.setText("已完成");
            mCancleOrder.setVisibility(View.GONE);
            mCreateAgain.setVisibility(View.VISIBLE);
        } else if (mOrderDetailModel.mOrder.order_info.status == ENUM_ORDER_STATUS.OS_CANCEL.value()) {
            mOrderState.setText("已取消");
            mCancleOrder.setVisibility(View.GONE);
        } else if (mOrderDetailModel.mOrder.order_info.status == ENUM_ORDER_STATUS.OS_KFCANCEL.value()) {
            mOrderState.setText("客服已取消");
            mCancleOrder.setVisibility(View.GONE);
        }

        int status = mOrderDetailModel.mOrder.order_info.status;
        // Recomputed on every bind. Pay needs both a created status and online payment, for
        // example a created COD order hides it. Rate shows only for a received order.
        mHeaderView.findViewById(R.id.bt_order_pay).setVisibility(status == ENUM_ORDER_STATUS.OS_CREATED.value()
                && mOrderDetailModel.mOrder.order_info.pay_type == ENUM_PAYMENT_TYPE.ONLINE.value() ? View.VISIBLE : View.GONE);
        mHeaderView.findViewById(R.id.bt_order_evaluation).setVisibility(status == ENUM_ORDER_STATUS.OS_RECEIVED.value() ? View.VISIBLE : View.GONE);

        mShopName.setText(mOrderDetailModel.mOrder.order_info.shop_name);
        mShopAddress.setText("收货地址：" + mOrderDetailModel.mOrder.order_info.receive_address);
        String remark=mOrderDetailModel.mOrder.order_info.remark;
        // A null or empty remark hides the whole remark row, not just the text.
        if(remark!=null&&!("".equals(remark))){
            mOrderRemarkLayout.setVisibility(View.VISIBLE);
            mOrderRemark.setText(remark);
        }else{
            mOrderRemarkLayout.setVisibility(View.GONE);
        }

        // Counts line entries, not quantities: each group adds the size of its list and of its
        // interim list. For example, groups with list sizes 3 and 1 and interim sizes 0 and 2 give
        // 6 items in 2 batches.
        int groupCount = 0;
        for (int i = 0; i < mOrderDetailModel.mOrder.detail.size(); i++) {
            ORDER_GROUP order_group = mOrderDetailModel.mOrder.detail.get(i);
            groupCount = groupCount + order_group.list.size();
            groupCount = groupCount+order_group.interim.size();
        }

        String contentString = "";

        // The two counts are wrapped in font tags with color #ff6633, and Html.fromHtml turns them
        // into spans so the TextView shows them highlighted.
        Spanned htmlString = Html.fromHtml(contentString
                + "你共订购"
                + "<" + "font color=#ff6633>"
                + groupCount
                + "</font>"
                + "件，"
                + "分为"
                + "<" + "font color=#ff6633>"
                + mOrderDetailModel.mOrder.detail.size()
                + "</font>"
                + "个批次发货");

        mOrderQuantity.setText(htmlString);

        // Both amounts are shown as received from the order, with a 元 suffix and no number
        // formatting.
        mOrderAmount.setText(mOrderDetailModel.mOrder.order_info.buy_amount + "元");
        mRealOrderAmount.setText(mOrderDetailModel.mOrder.order_info.pay_amount + "元");

    }

    @Override
    public void onRefresh(int id) {
        // Reached by pull-to-refresh and by startHeaderRefresh from onEvent; either way the same
        // order is fetched again.
        mOrderDetailModel.getDetail(this);
    }

    @Override
    public void onLoadMore(int id) {
        //不需要加载
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onEvent(Object event) {

        // The class is compared exactly, so a subclass of Message would not match.
        if (event.getClass() == Message.class) {
            Message message = (Message) event;
            // Only ORDER_CONFIRM_SHIPPED and ORDER_REJECT_SHIPPED trigger a header refresh. All
            // other messages are ignored.
            if (message.what == CustomMessageConstant.ORDER_CONFIRM_SHIPPED || message.what == CustomMessageConstant.ORDER_REJECT_SHIPPED) {
                mOrderDetailList.startHeaderRefresh();
            }
        }
    }

    /**
     * The result is all of products, followed by the invalidProducts entries whose is_del is 0;
     * each of those sets is_changed. Entries with is_del 1 are dropped and set is_del. Other values
     * are neither added nor flagged. Both flags are never reset, so they stay true for later reorders
     * from this screen.
     */
    private ArrayList<Alpaca> getOrderAgainList(List<Alpaca> products,List<Alpaca> invalidProducts){
        ArrayList<Alpaca> orderAgainList = new ArrayList<>();
        orderAgainList.addAll(products);
        for (Alpaca p:invalidProducts) {
            if(p.is_del==0){
                is_changed = true;
                orderAgainList.add(p);
            }else if (p.is_del==1){
                is_del = true;
            }

        }

        return orderAgainList;

    }
}
