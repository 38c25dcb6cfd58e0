package com.category.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.braneza.fragment.ShoppingCartFragment;
import com.braneza.model.ShoppingCartModel;
import com.external.eventbus.EventBus;
import com.nordadex.differprice.R;

/**
 * The cart on a screen of its own, opened from ShoppingCartToolBar. ShoppingCartFragment looks up
 * main_top_carEdBt and choose_done on this activity, as it does on MainActivity.
 */
public class ShopCarActivity extends BaseActivity implements View.OnClickListener {

    public static ShopCarActivity instance;

    private TextView mCarEdBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_car_activity);
        dealBackTitleFont(1, "购物车");
        instance = this;
        if (ShoppingCartModel.getInstance() == null) {
            new ShoppingCartModel(this);
        }
        mCarEdBt = (TextView) findViewById(R.id.main_top_carEdBt);
        mCarEdBt.setOnClickListener(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.shop_car_content, new ShoppingCartFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // ShoppingCartFragment treats any label other than "编辑" as edit mode.
        boolean edit = "编辑".equals(mCarEdBt.getText().toString());
        mCarEdBt.setText(edit ? "完成" : "编辑");
        Message msg = Message.obtain();
        msg.what = edit ? 0x10023458 : 0x10023459;
        EventBus.getDefault().post(msg);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
