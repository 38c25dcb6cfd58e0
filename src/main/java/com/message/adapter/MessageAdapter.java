/*
 * Renders MESSAGE items as rows of the "message_item" layout for BeeBaseAdapter. createCellView
 * inflates a row, createCellHolder caches its six views, and bindData fills them from the message
 * at that position. The icon, title and order fields depend on the message type. refreshUI swaps
 * in a new list and asks the list view to redraw.
 */
package com.message.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.nordadex.differprice.R;
import com.renvatec.entity.message.ENUM_MESSAGE_TYPE;
import com.renvatec.entity.message.MESSAGE;

import java.util.ArrayList;

public class MessageAdapter extends BeeBaseAdapter {

	public MessageAdapter(Context context, ArrayList<?> dataList) {
		super(context, dataList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		MyViewholder holder = new MyViewholder();
		holder.msg_time = (TextView) cellView.findViewById(R.id.msg_time);
		holder.msg_detail = (TextView) cellView.findViewById(R.id.msg_detail);
		holder.imageView = (ImageView) cellView.findViewById(R.id.imageview);
		holder.textView = (TextView) cellView.findViewById(R.id.textView);
		holder.good_detail = (TextView) cellView.findViewById(R.id.good_desc);
		holder.textinfo = (TextView) cellView.findViewById(R.id.textinfo);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,BeeCellHolder h) 
	{
		MESSAGE model = (MESSAGE) dataList.get(position);
		MyViewholder viewholder = (MyViewholder) h;
		
		// Content is parsed as HTML, so markup in the server text shows as formatting rather than
		// raw tags.
		viewholder.msg_detail.setText(Html.fromHtml(model.content));
		viewholder.msg_time.setText(model.created_at);
		// Every field is reset before the type branches because rows are reused. Without this, an
		// order number bound earlier would linger on a reused recharge row.
		viewholder.textinfo.setText("");
		viewholder.good_detail.setText("");
		// Types with no branch here (TEXT, LINK, PRODUCT) keep the layout's icon and empty title.
		viewholder.imageView.setImageResource(R.drawable.dtext);
		viewholder.textView.setText("");
		// ORDER is the only type that fills the order-number label and value. FORWARD_ACCOUNT
		// shares the bank-card icon with RECHARGE and differs only in title.
		if(model.type == ENUM_MESSAGE_TYPE.ORDER.value())
		{
			viewholder.imageView.setImageResource(R.drawable.dtext);
			viewholder.textinfo.setText("订单号：");
			viewholder.textView.setText("订单提醒");
			viewholder.good_detail.setText(model.order_sn);
		}
		else if(model.type == ENUM_MESSAGE_TYPE.RECHARGE.value())
		{
			viewholder.imageView.setImageResource(R.drawable.dbank_card);
			viewholder.textView.setText("充值通知");
		}
		else if(model.type == ENUM_MESSAGE_TYPE.ACCOUNT_PERIOD.value())
		{
			viewholder.imageView.setImageResource(R.drawable.dcalculator);
			viewholder.textView.setText("账期提醒");
		}
		else if(model.type == ENUM_MESSAGE_TYPE.FORWARD_ACCOUNT.value())
		{
			viewholder.imageView.setImageResource(R.drawable.dbank_card);
			viewholder.textView.setText("汇款信息");
		}

		return null;
	}
	public void refreshUI(ArrayList<MESSAGE> messages) {
		// Replaces the reference instead of copying. Later changes to the passed list show up on
		// the next notify.
		dataList = messages;
		notifyDataSetChanged();
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.message_item, null);
	}

	/**
	 * Holder that caches the row's views, so bindData does not repeat the findViewById lookups.
	 */
	private class MyViewholder extends BeeCellHolder {

		TextView msg_time;
		TextView msg_detail;
		TextView textView;
		TextView textinfo;
		TextView good_detail;
		ImageView imageView;
	}
}
