/*
 * Shows an order's number, shop and grouped products, with a footer holding three rating bars for
 * time, quality and service. The order id from the intent goes to a detail model, which is fetched
 * in onCreate and again on pull-to-refresh or shipment events. OnHttpResponse rebuilds the adapter
 * with type evaluation and fills the header. Each bar's listener stores its value in a field and
 * echoes it as text. refreshRatingbarState makes the bars read-only and hides submit when
 * isEvaluation is true.
 */
package com.braneza.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braneza.CustomMessageConstant;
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
import com.renvatec.entity.braneza.ORDER_GROUP;

/**
 * 描述:
 * 评分
 */
public class OrderEvaluationActivity extends BaseActivity implements HttpApiResponse, IXListViewListener {

    private OrderDetailModel mOrderDetailModel;
    private OrderCancleModel mOrderCancleModel;

    private XListView mEvaluationList;
    private ImageView mBackButton;
    private TextView mTopTextView;
    private View mHeaderView;
    private TextView mOrderSn;
    private TextView mShopName;
    private OrderGroupAdapter orderGroupAdapter;
    private Button mEvaluationSubmit;
    private View mEvaluationLayout;
    private RatingBar mTimeRatingbar;
    private RatingBar mQualityRatingbar;
    private RatingBar mServiceRatingbar;
    private TextView mTimeNum;
    private TextView mQualityNum;
    private TextView mServiceNum;
    /**
     * Read only by refreshRatingbarState; starting false means the bars begin editable and submit
     * visible.
     */
    private Boolean isEvaluation = false;

    /**
     * Latest value from each bar, 0 until the user rates.
     */
    private float timeRating;
    private float qualityRating;
    private float serviceRating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_evaluation);
        dealBackTitleFont(1, "评分");

        String orderId = getIntent().getStringExtra("ORDER_ID");
        mOrderDetailModel = new OrderDetailModel(this);
        mOrderDetailModel.mOrderId = orderId;
        mOrderCancleModel = new OrderCancleModel(this);
        mOrderCancleModel.mOrderId = orderId;
        mEvaluationList = (XListView) findViewById(R.id.order_evaluation);
        // Inflated without a parent and added as the list header just below, above the product
        // rows.
        mHeaderView = getLayoutInflater().inflate(R.layout.order_evaluation_header, null);
        mOrderSn = (TextView) mHeaderView.findViewById(R.id.order_sn);
        mShopName = (TextView) mHeaderView.findViewById(R.id.shop_name);


        mEvaluationList.addHeaderView(mHeaderView);

        // The rating layout is inflated separately and added as a footer, so it sits after all
        // product rows.
        mEvaluationLayout = getLayoutInflater().inflate(R.layout.evaluation_ratingbar, null);
        mTimeRatingbar = (RatingBar) mEvaluationLayout.findViewById(R.id.time_ratingbar);
        mQualityRatingbar = (RatingBar) mEvaluationLayout.findViewById(R.id.quality_ratingbar);
        mServiceRatingbar = (RatingBar) mEvaluationLayout.findViewById(R.id.service_ratingbar);
        mTimeNum = (TextView) mEvaluationLayout.findViewById(R.id.time_num_ratingbar);
        mQualityNum = (TextView) mEvaluationLayout.findViewById(R.id.quality_num_ratingbar);
        mServiceNum = (TextView) mEvaluationLayout.findViewById(R.id.service_num_ratingbar);
        mEvaluationSubmit = (Button) mEvaluationLayout.findViewById(R.id.evaluationbtn);

        // Must run after the bars and the submit button are looked up above, since it uses all
        // four.
        refreshRatingbarState();

        mTimeRatingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                mTimeRatingbar.setRating(rating);
                // String.valueOf on the float always keeps a decimal, so a rating of 4 shows as
                // 4.0分 and 3.5 as 3.5分.
                mTimeNum.setText(String.valueOf(rating) + "分");
                timeRating = rating;
            }
        });

        mQualityRatingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                mQualityRatingbar.setRating(rating);
                mQualityNum.setText(String.valueOf(rating) + "分");
                qualityRating = rating;
            }
        });

        mServiceRatingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                mServiceRatingbar.setRating(rating);
                mServiceNum.setText(String.valueOf(rating) + "分");
                serviceRating = rating;
            }
        });

        mEvaluationSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        mEvaluationList.addFooterView(mEvaluationLayout);
        mEvaluationList.setXListViewListener(this, 0);


        // Unlike the detail screen, this fetch runs in onCreate and not on resume, so coming back
        // to this screen does not reload by itself.
        mOrderDetailModel.getDetail(this);
        mEvaluationList.setPullLoadEnable(false);
        mEvaluationList.loadMoreHide();


        // 注册event事件
        EventBus.getDefault().register(this);
    }

    private void refreshRatingbarState () {
        if (isEvaluation) {
            mTimeRatingbar.setIsIndicator(true);
            mQualityRatingbar.setIsIndicator(true);
            mServiceRatingbar.setIsIndicator(true);
            mEvaluationSubmit.setVisibility(View.GONE);
        } else {
            mTimeRatingbar.setIsIndicator(false);
            mQualityRatingbar.setIsIndicator(false);
            mServiceRatingbar.setIsIndicator(false);
            mEvaluationSubmit.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        mEvaluationList.stopLoadMore();
        mEvaluationList.stopRefresh();
        // Rebuilt on every response, so a refresh replaces the whole list content under the fixed
        // header and footer.
        orderGroupAdapter = new OrderGroupAdapter(this, mOrderDetailModel.mOrder.detail, mOrderDetailModel.mOrder.order_info.shop_name, mOrderDetailModel.mOrder.order_info.receive_mobile);
        orderGroupAdapter.mOrderInfo = mOrderDetailModel.mOrder.order_info;
        orderGroupAdapter.setType("evaluation");
        mEvaluationList.setAdapter(orderGroupAdapter);
        bindData();
    }

    public void bindData() {

        mOrderSn.setText(mOrderDetailModel.mOrder.order_info.sn);
        mShopName.setText(mOrderDetailModel.mOrder.order_info.shop_name);

        // Only list sizes are counted here; the interim entries that the detail screen also counts
        // are left out.
        int groupCount = 0;
        for (int i = 0; i < mOrderDetailModel.mOrder.detail.size(); i++) {
            ORDER_GROUP order_group = mOrderDetailModel.mOrder.detail.get(i);
            groupCount = groupCount + order_group.list.size();
        }

        String contentString = "";

        Html.fromHtml(contentString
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

    }

    @Override
    public void onRefresh(int id) {
        // Pull-to-refresh and the startHeaderRefresh triggered by onEvent both reload the order
        // through this method.
        mOrderDetailModel.getDetail(this);
    }

    @Override
    public void onLoadMore(int id) {
        //不需要加载
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onEvent(Object event) {

        // Same filter as the detail screen: only Message events with what ORDER_CONFIRM_SHIPPED or
        // ORDER_REJECT_SHIPPED trigger a refresh.
        if (event.getClass() == Message.class) {
            Message message = (Message) event;
            if (message.what == CustomMessageConstant.ORDER_CONFIRM_SHIPPED || message.what == CustomMessageConstant.ORDER_REJECT_SHIPPED) {
                mEvaluationList.startHeaderRefresh();
            }
        }
    }
}
