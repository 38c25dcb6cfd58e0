/*
 * Bill screen: a header above the list shows the current balance and three segment buttons, and
 * the list pages through records from UserIncomeModel filtered by tag. Filter clicks,
 * pull-to-refresh and load-more all call the model with String.valueOf(tag). OnHttpResponse
 * compares totalNumber with the loaded count to decide whether more can load. The balance is first
 * taken from an intent extra, then replaced by a user-info reply, which may arrive through either
 * OnHttpResponse or OnMessageResponse. Tapping a row opens IncomeDetailActivity with that record.
 */
package com.braneza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.nordadex.differprice.R;
import com.renvatec.c_usergetuserinfo.c_usergetuserinfoApi;
import com.renvatec.c_usergetuserinfo.c_usergetuserinfoResponse;
import com.renvatec.c_userincome.c_userincomeApi;
import com.renvatec.entity.user.USER;
import com.user.activity.IncomeDetailActivity;
import com.user.adapter.UserIncomeAdapter;
import com.user.model.UserIncomeModel;
import com.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDetailActivity extends BaseActivity implements View.OnClickListener,IXListViewListener,HttpApiResponse,BusinessResponse{
	private TextView mTitle;
	private ImageView mBack;
	
	private UserModel mUserModel;
	private XListView paymentListView;
	private UserIncomeModel mIncomeModel;
	private UserIncomeAdapter incomeAdapter;
	
	private LinearLayout headerLayout;
	private TextView mPayMoney;
	private TextView mPayAll;
	private TextView mPayIncome;
	private TextView mPayOutput;
	/**
	 * The value is also sent as a string to fetchIncomePre and fetchIncomeNext. It is kept so
	 * that refresh and load-more reuse the selected filter.
	 */
	private int tag = 0; // 0 收入支出， 1 收入 ， 2 支出
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_payment_detail);
		init();
	}
	
	private void init(){
		mIncomeModel = new UserIncomeModel(this);
		mUserModel = new UserModel(this);
		dealBackTitleFont(1, "账单");
		paymentListView = (XListView) findViewById(R.id.payment_list);
		
		// The header is inflated without a parent and added to the list as a header view, which
		// shifts every row position by the header count.
		headerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.payment_header, null);
		
		mPayMoney = (TextView) headerLayout.findViewById(R.id.payment_currentmoney);
		mPayAll = (TextView) headerLayout.findViewById(R.id.payment_all);
		mPayIncome = (TextView) headerLayout.findViewById(R.id.payment_income);
		mPayOutput = (TextView) headerLayout.findViewById(R.id.payment_output);
		mPayAll.setOnClickListener(this);
		mPayIncome.setOnClickListener(this);
		mPayOutput.setOnClickListener(this);
		
		paymentListView.setPullLoadEnable(true);
		paymentListView.setPullRefreshEnable(true);
		paymentListView.setXListViewListener(this, 0);
		
		// The adapter works over the model's incomeList, the same list that the item click and the
		// paging check read.
		incomeAdapter = new UserIncomeAdapter(this, mIncomeModel.incomeList);
		paymentListView.setAdapter(incomeAdapter);
		
		paymentListView.addHeaderView(headerLayout);
		
		paymentListView.startHeaderRefresh();
		
		paymentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try{
					Intent it = new Intent(PaymentDetailActivity.this,IncomeDetailActivity.class);
					// Row positions include header views, so the header count is subtracted first;
					// if the list reports 2 headers, position 2 opens incomeList index 0. Tapping
					// a header gives a negative index, get throws, and the catch just prints it.
					it.putExtra("INCOME", mIncomeModel.incomeList.get(position - paymentListView.getHeaderViewsCount()));
					startActivity(it);
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
		});
		
		// The listener is added before getUserInfo is called, so a reply delivered through it
		// already has a receiver.
		mUserModel.addResponseListener(this); // 获取用户余额
		mUserModel.getUserInfo();
		// Shown until a user-info reply with a non-null balance replaces it; a missing extra gives
		// null, which TextView shows as empty.
		mPayMoney.setText(getIntent().getStringExtra("unarmored"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_all:
			mPayAll.setBackgroundResource(R.drawable.rect_round_left);
			mPayOutput.setBackgroundResource(R.drawable.ring_round_right);
			mPayIncome.setBackgroundResource(R.drawable.rect_ring);
			mPayAll.setTextColor(getResources().getColor(R.color.white));
			mPayOutput.setTextColor(getResources().getColor(R.color.text_black_color));
			mPayIncome.setTextColor(getResources().getColor(R.color.text_black_color));
			tag = 0;
			mIncomeModel.fetchIncomePre(this, String.valueOf(tag));
			break;
		case R.id.payment_income:
			mPayAll.setBackgroundResource(R.drawable.ring_round_left);
			mPayOutput.setBackgroundResource(R.drawable.ring_round_right);
			mPayIncome.setBackgroundResource(R.drawable.rect);
			mPayAll.setTextColor(getResources().getColor(R.color.text_black_color));
			mPayOutput.setTextColor(getResources().getColor(R.color.text_black_color));
			mPayIncome.setTextColor(getResources().getColor(R.color.white));
			tag = 1;
			mIncomeModel.fetchIncomePre(this, String.valueOf(tag));
			break;
		case R.id.payment_output:
			mPayAll.setBackgroundResource(R.drawable.ring_round_left);
			mPayOutput.setBackgroundResource(R.drawable.rect_round_right);
			mPayIncome.setBackgroundResource(R.drawable.rect_ring);
			mPayAll.setTextColor(getResources().getColor(R.color.text_black_color));
			mPayOutput.setTextColor(getResources().getColor(R.color.white));
			mPayIncome.setTextColor(getResources().getColor(R.color.text_black_color));
			tag = 2;
			mIncomeModel.fetchIncomePre(this, String.valueOf(tag));
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onRefresh(int id) {
		// Refresh reloads page one with the stored tag and also fetches the balance again.
		mIncomeModel.fetchIncomePre(this, String.valueOf(tag));
		mUserModel.getUserInfo();
	}

	@Override
	public void onLoadMore(int id) {
		mIncomeModel.fetchIncomeNext(this, String.valueOf(tag));
	}
	
	@Override
	public void OnHttpResponse(HttpApi api) {
		if (api.getClass().equals(c_userincomeApi.class)) {
			paymentListView.stopLoadMore();
			paymentListView.stopRefresh();
			// Load-more stays on while fewer records are loaded than totalNumber: a total of 25
			// with 20 loaded keeps it on, and 25 of 25 turns it off.
			if (mIncomeModel.totalNumber > mIncomeModel.incomeList.size()) {
				paymentListView.setPullLoadEnable(true);
			  } else {
				paymentListView.setPullLoadEnable(false);
			  }
			incomeAdapter.notifyDataSetChanged();
		} else if (api.getClass().equals(c_usergetuserinfoApi.class)) {
			paymentListView.stopLoadMore();
			paymentListView.stopRefresh();
			USER mUser = ((c_usergetuserinfoApi)api).response.userdata.user;
			// The balance label is overwritten only when the reply has a balance, so a null
			// balance leaves the previous text.
			if(mUser.balance != null){
				mPayMoney.setText(""+mUser.balance);
			}
        }
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// The reply is routed by URL suffix. After parsing jo into a response, it repeats the
		// handling of the c_usergetuserinfoApi branch above.
		if (url.endsWith("/y_user/getuserinfo")) {
			paymentListView.stopLoadMore();
			paymentListView.stopRefresh();
			c_usergetuserinfoResponse response = new c_usergetuserinfoResponse();
			response.fromJson(jo);					
			USER mUser = response.userdata.user;
			if(mUser.balance != null){
				mPayMoney.setText(""+mUser.balance);
			}
		}
	}
}
