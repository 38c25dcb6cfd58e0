/*
 * Shows one order as a list row. onFinishInflate looks up the child views once. bindData then
 * fills them from an ORDER_INFO and makes a tap anywhere on the row open OrderDetailActivity for
 * that order. The row must come from an inflated layout that holds these ids, because bindData
 * uses the looked-up views.
 */
package com.braneza.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordadex.differprice.R;
import com.braneza.activity.OrderDetailActivity;
import com.renvatec.entity.braneza.ENUM_ORDER_STATUS;
import com.renvatec.entity.braneza.ORDER_INFO;

public class OrderItemView extends LinearLayout {
    /**
     * Kept so the click listener can start the detail activity.
     */
    private Context mContext;
    /**
     * The last order bound. The click listener reads it when tapped, so a reused row opens the
     * order bound most recently.
     */
    private ORDER_INFO mOrder;
    private ImageView mTempProductImg;
    private TextView mOrderSn;
    private TextView mOrderShopName;
    private TextView mOrderGoodNumber;
    private TextView mOrderPrice;
    private TextView mOrderTime;
    private TextView mOrderStatus;


    public OrderItemView(Context context) {
        super(context);
        mContext = context;
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public OrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public OrderItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    public void init() {
        mOrderSn = (TextView)findViewById(R.id.order_sn);
        mOrderShopName = (TextView)findViewById(R.id.order_shop_name);
        mOrderGoodNumber = (TextView)findViewById(R.id.order_good_number);
        mOrderPrice = (TextView)findViewById(R.id.order_price);
        mOrderTime = (TextView)findViewById(R.id.order_time);
        mOrderStatus = (TextView)findViewById(R.id.order_state);
        mTempProductImg = (ImageView)findViewById(R.id.tempproductimg);

    }

    /**
     * Rows are reused, so each call overwrites the shown fields. The status text is the exception,
     * as noted below.
     */
    public void bindData(ORDER_INFO order) {

        mOrder = order;
        mOrderSn.setText(mOrder.sn);
        mOrderShopName.setText("店    铺：" + mOrder.shop_name);
        mOrderGoodNumber.setText(String.valueOf(mOrder.sku_num));
        mOrderPrice.setText(mOrder.buy_amount + "元");
        // interim is a string parsed as an integer. "1" shows the marker image, while "0" or a
        // negative value hides it but keeps its space (INVISIBLE, not GONE). A non-numeric or null
        // value makes parseInt throw.
        if (Integer.parseInt( mOrder.interim)>0){
            mTempProductImg.setVisibility(View.VISIBLE);
        }else{
            mTempProductImg.setVisibility(View.INVISIBLE);
        }

        // If the status code matches none of these five, the status text from the previous binding
        // stays unchanged.
        if (mOrder.status == ENUM_ORDER_STATUS.OS_CREATED.value()) {
            mOrderStatus.setText("已创建");
        } else if (mOrder.status == ENUM_ORDER_STATUS.OS_PROCRESSING.value()) {
            mOrderStatus.setText("处理中");
        }  else if (mOrder.status == ENUM_ORDER_STATUS.OS_CANCEL.value()) {
            mOrderStatus.setText("已取消");
        } else if (mOrder.status == ENUM_ORDER_STATUS.OS_KFCANCEL.value()) {
            mOrderStatus.setText("客服已取消");
        } else if (mOrder.status == ENUM_ORDER_STATUS.OS_RECEIVED.value()) {
            mOrderStatus.setText("已完成");
        }

        mOrderTime.setText(mOrder.ctime);

        // Each bind replaces the earlier listener, so a row keeps just one click handler.
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, OrderDetailActivity.class);
                // The detail screen receives the order id under the key "ORDER_ID".
                it.putExtra("ORDER_ID", mOrder.id);
                mContext.startActivity(it);
            }
        });

    }

}
