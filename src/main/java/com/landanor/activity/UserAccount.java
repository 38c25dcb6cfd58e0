/*
 * Shows the account balance passed in under the "unarmored" intent extra and offers a
 * payment-method choice between two checkboxes, kept mutually exclusive by hand. onCreate reads
 * the balance once and keeps it in usermoney. The "btn_ok" button opens ApplyPay, and the "szmx"
 * view opens PaymentDetailActivity with the same balance string.
 */
package com.landanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.nordadex.differprice.R;
import com.braneza.activity.PaymentDetailActivity;
import com.user.activity.ApplyPay;

public class UserAccount extends BaseActivity implements View.OnClickListener {
    private TextView account;
    private String usermoney;
    private TextView mszmx;
    private int flag;
    private CheckBox alipay;
    private CheckBox wechatpay;
    private static final int PAY_ALIPAY = 0, PAY_WECHAT = 1;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useraccount_layout);
		
		dealBackTitleFont(1, "余额");
		
		alipay = (CheckBox) this.findViewById(R.id.check_alipay);
		
		wechatpay = (CheckBox) this.findViewById(R.id.check_wechat);
		this.findViewById(R.id.linear_alipay).setOnClickListener(this);
		this.findViewById(R.id.linear_wechat).setOnClickListener(this);

		alipay.setOnClickListener(this);
		wechatpay.setOnClickListener(this);
		this.findViewById(R.id.btn_ok).setOnClickListener(this);
		account=(TextView)this.findViewById(R.id.account_name);
		// Kept in a field so onClick can forward the same string later. If the extra is absent,
		// this is null and the label below reads "null元" because of string concatenation.
		usermoney=this.getIntent().getStringExtra("unarmored");
		account.setText(this.getIntent().getStringExtra("unarmored")+"元");
		this.findViewById(R.id.szmx).setOnClickListener(this);//收支明细
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.btn_ok:
			Intent intentApply=new Intent(this,ApplyPay.class);
			startActivity(intentApply);
			break;
		case R.id.szmx:
			Intent intent=new Intent(this,PaymentDetailActivity.class);
			intent.putExtra("unarmored", usermoney);
			startActivity(intent);
			break;
		// Each option has two targets, the row and the checkbox itself, and both set the two boxes
		// explicitly. A CheckBox toggles itself before its click listener runs, so tapping an
		// already checked box would uncheck it. Calling setChecked(true) afterwards re-checks it,
		// so exactly one option stays selected.
		case R.id.linear_alipay:
			alipay.setChecked(true);
			wechatpay.setChecked(false);
			break;
		case R.id.check_alipay:
			alipay.setChecked(true);
			wechatpay.setChecked(false);
			break;
		case R.id.linear_wechat:
			alipay.setChecked(false);
			wechatpay.setChecked(true);
			break;
		case R.id.check_wechat:
			alipay.setChecked(false);
			wechatpay.setChecked(true);
			break;

		default:
			break;
		}
		
	}

}
