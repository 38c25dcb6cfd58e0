/*
 * Form screen whose paymoney handler copies three text fields into the AddRechargeModel request,
 * fixes type to "1" and sends it. The screen closes itself when the reply's errno is 0.
 */
package com.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.nordadex.differprice.R;
import com.user.model.AddRechargeModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汇款通知
 */
public class ApplyPay extends BaseActivity implements BusinessResponse{

    public EditText account_money;
    public EditText et_liushui;
    public EditText et_remark;
    public AddRechargeModel addRechargeModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_activity_layout);
        addRechargeModel=new AddRechargeModel(this);    
        dealBackTitleFont(1,"汇款通知");
        account_money= (EditText)findViewById(R.id.account_money);
        et_liushui= (EditText)findViewById(R.id.et_liushui);
        et_remark= (EditText)findViewById(R.id.et_remark);
    }

    /**
     * Takes a View so it can be bound as a layout onClick handler. Text is sent exactly as typed,
     * empty strings included, and the listener is added on each tap before add() starts the
     * request.
     */
    public void paymoney(View v){
        addRechargeModel.api.request.amount=account_money.getText().toString();
        addRechargeModel.api.request.recharge_sn=et_liushui.getText().toString();
        addRechargeModel.api.request.remark=et_remark.getText().toString();
        addRechargeModel.api.request.type="1";
        addRechargeModel.addResponseListener(this);
        addRechargeModel.add();
    }


    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (addRechargeModel.api.response.errno==0){
            finish();
        }
    }
}
