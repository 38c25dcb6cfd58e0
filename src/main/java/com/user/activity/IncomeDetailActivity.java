/*
 * Shows one income record handed in as a Serializable extra under INCOME_INTENT, putting its sn,
 * amount, type_name and ctime into four text views.
 */
package com.user.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.nordadex.differprice.R;
import com.renvatec.entity.user.INCOME;

/**
 * Shows the details of a single income record
 */
public class IncomeDetailActivity extends BaseActivity
{

	public static final String INCOME_INTENT = "INCOME";
	private TextView mId;
	private TextView mAccount;
	private TextView mType;
	private TextView mTime;
	private ImageView mBack;
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_activity);
		initView();
		// The starting intent must carry this extra. Without it, income is null and the setText
		// calls below throw.
		INCOME income = (INCOME) getIntent().getSerializableExtra(INCOME_INTENT);
		mId.setText(income.sn);
		mAccount.setText(income.amount);
		mType.setText(income.type_name);
		mTime.setText(income.ctime);
	}

	/**
	 * Must run before the setText calls in onCreate, since it assigns the four views they use.
	 */
	private void initView()
	{
		mId = (TextView) findViewById(R.id.income_id);
		mAccount = (TextView) findViewById(R.id.income_account);
		mType = (TextView) findViewById(R.id.income_type);
		mTime = (TextView) findViewById(R.id.income_time);
		dealBackTitleFont(1,"账单详情");
	}
}
