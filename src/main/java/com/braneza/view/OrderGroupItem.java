/*
 * A read-only row for one ordered product that shows its name, unit price, ordered and actual
 * quantities, and line total. onFinishInflate looks up the five text views, so bindData works only
 * on a layout-inflated instance after inflation. The other constructors only pass through to
 * LinearLayout and keep the Context.
 */
package com.braneza.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordadex.differprice.R;
import com.renvatec.entity.braneza.ORDER_PRODUCT;

public class OrderGroupItem extends LinearLayout {

	private ORDER_PRODUCT mOrderProduct;
	
	private Context mContext;
	
	private TextView mProductName;
	
	private TextView mProductPrice;
	
	private TextView mProdcutQuantity;
	
	private TextView mProductRealQuantity;
	
	private TextView mGroupPrice;
	
	public OrderGroupItem(Context context) {
		super(context);
		mContext = context;
	}

	public OrderGroupItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@SuppressLint("NewApi")
	public OrderGroupItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
	}

	@SuppressLint("NewApi")
	public OrderGroupItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}
	
	private void init() {
		mProductName = (TextView) findViewById(R.id.product_name);
		mProductPrice = (TextView) findViewById(R.id.product_price);
		mProdcutQuantity = (TextView) findViewById(R.id.product_quantity);
		mProductRealQuantity = (TextView) findViewById(R.id.product_real_quantity);
		mGroupPrice = (TextView) findViewById(R.id.group_price);
	}
	
	/**
	 * Joins the fields with units: unit price becomes "<price>元/<unit>", quantities get unit_name
	 * appended (buy_number 3 with unit_name "kg" shows "3kg"), and pay_amount gets "元".
	 */
	public void bindData(ORDER_PRODUCT order_product) {
		mOrderProduct = order_product;
		
		mProductName.setText(mOrderProduct.sku_name);
		mProductPrice.setText(mOrderProduct.unit_price + "元/" + mOrderProduct.unit_name);
		mProdcutQuantity.setText(mOrderProduct.buy_number + mOrderProduct.unit_name);
		mProductRealQuantity.setText(mOrderProduct.real_number + mOrderProduct.unit_name);
		mGroupPrice.setText(mOrderProduct.pay_amount + "元");
	}
}
