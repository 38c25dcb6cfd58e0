/*
 * Shows one income or expense record as a row. onFinishInflate looks up the child views. bindData
 * chooses the amount colour and a plus or minus icon from the record type, then fills in the type
 * name, time and amount.
 */
package com.braneza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordadex.differprice.R;
import com.renvatec.entity.user.INCOME;

public class PaymentDetailCell extends LinearLayout {


	Context mContext;

	private TextView mPayStyle;
	private TextView mPayTime;
	private TextView mPayMoney;
	private ImageView mPayAddorSub;
	private ImageView mPayArrow;
	private INCOME mIncome;

	public PaymentDetailCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}

	/**
	 * Each lookup runs only while its field is still null, so calling this again keeps the views
	 * found first.
	 */
	void init() {
		if (mPayStyle == null) {
			mPayStyle = (TextView) findViewById(R.id.payment_cell_style);
		}
		if (mPayTime == null) {
			mPayTime = (TextView) findViewById(R.id.payment_cell_time);
		}
		if (mPayMoney == null) {
			mPayMoney = (TextView) findViewById(R.id.payment_cell_money);
		}
		if (mPayAddorSub == null) {
			mPayAddorSub = (ImageView) findViewById(R.id.payment_cell_addorsub);
		}

		if (mPayArrow == null) {
			mPayArrow = (ImageView) findViewById(R.id.payment_cell_arrow);
		}
	}

	/**
	 * The type is compared as a string, so "6" matches but "06" does not. Matching types get red
	 * text and the add icon; all other types get green text and the subtract icon.
	 */
	public void bindData(INCOME income) {
		mIncome = income;
		// types 6, 0, 5 and 4 are shown as income, all others as expense
		if (mIncome.type.equals(String.valueOf(6)) || mIncome.type.equals(String.valueOf(0))
				|| mIncome.type.equals(String.valueOf(5)) || mIncome.type.equals(String.valueOf(4))) {
			mPayMoney.setTextColor(getResources().getColor(R.color.text_red_color));
			mPayAddorSub.setImageResource(R.drawable.detail_cell_add);
		} else {
			mPayMoney.setTextColor(getResources().getColor(R.color.text_green_color));
			mPayAddorSub.setImageResource(R.drawable.detail_cell_sub);
		}

		mPayStyle.setText(mIncome.type_name);
		mPayTime.setText(mIncome.ctime);
		mPayMoney.setText(mIncome.amount);
	}
}
