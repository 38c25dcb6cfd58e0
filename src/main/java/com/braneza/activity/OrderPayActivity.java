/*
 * Payment screen for a created order. It reads the order from the launching intent and shows its
 * number, its amount and the user's stored balance. The confirm button asks OrderPayModel to pay.
 * Any response that reaches OnHttpResponse shows the success toast and returns to MainActivity,
 * without checking the api.
 */
package com.braneza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.ToastView;
import com.nordadex.differprice.R;
import com.braneza.model.OrderPayModel;
import com.renvatec.entity.braneza.CREATE_ORDER_RESPONSE;
import com.renvatec.entity.user.USER;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单付款界面
 */
public class OrderPayActivity extends BaseActivity implements HttpApiResponse {

    private OrderPayModel mOrderPayModel;
    private ImageView mBackButton;
    private CREATE_ORDER_RESPONSE mOrder;

    TextView mTitleTextView;
    @Bind(R.id.order_sn)
    TextView orderSn;
    @Bind(R.id.order_amount)
    TextView orderAmount;
    @Bind(R.id.my_amount)
    TextView myAmount;
    @Bind(R.id.confirm)
    Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.order_pay_activity);
        dealBackTitleFont(1, "订单付款");

        // Binding must come after setContentView so the views exist, and before orderSn and the
        // other bound fields are used below.
        ButterKnife.bind(this);
        // The launching intent must carry a CREATE_ORDER_RESPONSE under "ORDER_DATA"; mOrder is
        // read right after this line for its id, number and amount.
        mOrder = (CREATE_ORDER_RESPONSE) getIntent().getSerializableExtra("ORDER_DATA");

        mOrderPayModel = new OrderPayModel(this);
        mOrderPayModel.mOrderId = mOrder.order_id;


        orderSn.setText(mOrder.sn);
        orderAmount.setText(mOrder.buy_amount);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOrderPayModel.pay(OrderPayActivity.this);
            }
        });

        // The balance comes from the user JSON kept in shared under the key "user". If parsing
        // throws, the stack trace is printed and myAmount shows the balance of a freshly
        // constructed USER.
        String userStr = shared.getString("user", "");
        USER user = new USER();
        try {
            JSONObject jo = new JSONObject(userStr);
            user.fromJson(jo);
        }catch (JSONException e){
            e.printStackTrace();
        }
        myAmount.setText(user.balance);
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        ToastView toast = new ToastView(this, "付款成功");
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        Intent intent = new Intent(this,MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so this
        // screen leaves the back stack when MainActivity is below it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

}
