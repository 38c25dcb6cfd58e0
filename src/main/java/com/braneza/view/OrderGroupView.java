/*
 * Fills one batch card from an ORDER_GROUP: the partner, the status name, item rows for the
 * regular and interim products, and a two-decimal total. It then picks which action buttons show
 * from the batch status. Receiving and rejecting go through a yes/no dialog, which sends the new
 * status with OrderActionModel and posts an EventBus Message carrying the order id. Disputing
 * opens ArgueDetail with the batch data. The views are found in onFinishInflate, so the view must
 * come from a layout before bindData is called. mOrderId must be set before a dialog action is
 * sent.
 */
package com.braneza.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.CustomMessageConstant;
import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.MyDialog;
import com.external.eventbus.EventBus;
import com.nordadex.differprice.R;
import com.braneza.activity.ArgueDetail;
import com.braneza.model.OrderActionModel;
import com.renvatec.entity.braneza.ENUM_GROUP_ORDER_STATUS;
import com.renvatec.entity.braneza.ORDER_GROUP;
import com.renvatec.entity.braneza.ORDER_INFO;
import com.renvatec.entity.braneza.ORDER_PRODUCT;

/**
 * One supplier batch of an order: partner, status, its lines, the batch total, and the actions
 * the batch status allows: an open batch can be received or rejected, a received one can be
 * disputed. In "evaluation" mode no action is shown.
 */
public class OrderGroupView extends LinearLayout implements View.OnClickListener {

	/**
	 * Not set by bindData. The owner sets it, and confirm uses it in both the request and the
	 * posted message.
	 */
	public String mOrderId;

	/**
	 * Indexed by the status number. Any status outside 0 to 7 shows no text.
	 */
	private static final String[] STATUS_NAMES = {"待确认", "已确认", "已发货", "已签收", "已退货", "系统签收", "已取消", "在线支付"};

	private ORDER_GROUP mGroup;
	private String mShopName;
	private String mLxrNum;
	private OrderActionModel mActionModel;

	private TextView mPartner;
	private TextView mStatus;
	private LinearLayout mItems;
	private TextView mTotal;
	private View mActions;
	private View mReceive;
	private View mReject;
	private View mArgue;

	public OrderGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mPartner = (TextView) findViewById(R.id.order_group_partner);
		mStatus = (TextView) findViewById(R.id.order_group_status);
		mItems = (LinearLayout) findViewById(R.id.order_group_items);
		mTotal = (TextView) findViewById(R.id.order_group_total);
		mActions = findViewById(R.id.order_group_actions);
		mReceive = findViewById(R.id.order_group_receive);
		mReject = findViewById(R.id.order_group_reject);
		mArgue = findViewById(R.id.order_group_argue);
		mReceive.setOnClickListener(this);
		mReject.setOnClickListener(this);
		mArgue.setOnClickListener(this);
	}

	public void bindData(ORDER_GROUP group, int position, String type, String shopName, String lxrNum, ORDER_INFO orderInfo) {
		mGroup = group;
		mShopName = shopName;
		mLxrNum = lxrNum;

		// Numbers the batches from 1. For example, position 0 shows as "批次1：" followed by the
		// partner.
		mPartner.setText("批次" + (position + 1) + "：" + group.partner);
		mStatus.setText(group.status >= 0 && group.status < STATUS_NAMES.length ? STATUS_NAMES[group.status] : "");

		// Old rows are cleared first, because the same view may be bound again.
		mItems.removeAllViews();
		for (ORDER_PRODUCT product : group.list) {
			addItem(product);
		}
		// The label and the interim rows are added only when there is at least one interim
		// product.
		if (group.interim.size() > 0) {
			TextView label = new TextView(getContext());
			label.setText("临时商品");
			mItems.addView(label);
			for (ORDER_PRODUCT product : group.interim) {
				addItem(product);
			}
		}
		// payAmount is formatted to two decimals, so 12.5 shows as "12.50".
		mTotal.setText("合计：" + amount() + "元");

		// Only the exact type "evaluation" hides the actions. Any other value, including null,
		// keeps them.
		boolean actions = !"evaluation".equals(type);
		// Until a batch is received, rejected or cancelled it can still be received or rejected.
		boolean open = group.status < ENUM_GROUP_ORDER_STATUS.GS_RECEIVED.value()
				|| group.status == ENUM_GROUP_ORDER_STATUS.GS_ONLINEPAY.value();
		boolean received = group.status == ENUM_GROUP_ORDER_STATUS.GS_RECEIVED.value()
				|| group.status == ENUM_GROUP_ORDER_STATUS.GS_SYSTEM_RECEIVED.value();
		mReceive.setVisibility(actions && open ? View.VISIBLE : View.GONE);
		mReject.setVisibility(actions && open ? View.VISIBLE : View.GONE);
		mArgue.setVisibility(actions && received ? View.VISIBLE : View.GONE);
		// The whole action row is hidden when no button in it would show.
		mActions.setVisibility(actions && (open || received) ? View.VISIBLE : View.GONE);
	}

	private void addItem(ORDER_PRODUCT product) {
		OrderGroupItem item = (OrderGroupItem) LayoutInflater.from(getContext()).inflate(R.layout.order_group_item, mItems, false);
		item.bindData(product);
		mItems.addView(item);
	}

	private String amount() {
		return String.format("%.2f", mGroup.payAmount);
	}

	@Override
	public void onClick(View v) {
		if (v == mReceive) {
			// Each button pairs a target status with the message code that is posted after the
			// action.
			confirm("确认已收到该批次商品？", ENUM_GROUP_ORDER_STATUS.GS_RECEIVED.value(), CustomMessageConstant.ORDER_CONFIRM_SHIPPED, "已确认收货");
		} else if (v == mReject) {
			confirm("确认拒收该批次商品？", ENUM_GROUP_ORDER_STATUS.GS_REJECTED.value(), CustomMessageConstant.ORDER_REJECT_SHIPPED, "已拒收");
		} else if (v == mArgue) {
			Intent intent = new Intent(getContext(), ArgueDetail.class);
			// ArgueDetail gets the batch's subcontract, its formatted total and the shop name and
			// contact number stored by bindData.
			intent.putExtra("subcontract", mGroup.subcontract);
			intent.putExtra("subcontractprice", amount());
			intent.putExtra("shopname", mShopName);
			intent.putExtra("lxrnum", mLxrNum);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Asks first; on yes sends the new batch status, and after success posts what so the order
	 * screens reload.
	 */
	private void confirm(String question, final int state, final int what, final String done) {
		final MyDialog myDialog = new MyDialog(getContext(), question);
		myDialog.show();
		myDialog.negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		myDialog.positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				// The model is made on first use and reused for later actions from this view.
				if (mActionModel == null) {
					mActionModel = new OrderActionModel(getContext());
				}
				// These fields are set before each action call, so the request carries the current
				// order, batch and target status.
				mActionModel.mOrderId = mOrderId;
				mActionModel.subcontract = mGroup.subcontract;
				mActionModel.mOrderState = state;
				mActionModel.action(new HttpApiResponse() {
					@Override
					public void OnHttpResponse(HttpApi api) {
						ToastUtil.toastShow(getContext(), done);
						Message msg = new Message();
						msg.what = what;
						// The posted message carries the order id, so a listener can tell which
						// order changed.
						msg.obj = mOrderId;
						EventBus.getDefault().post(msg);
					}
				});
			}
		});
	}
}
