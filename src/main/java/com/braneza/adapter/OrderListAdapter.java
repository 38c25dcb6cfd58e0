/*
 * Lists ORDER_INFO items, one order_item row each; the row, an OrderItemView, binds the order
 * itself.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.nordadex.differprice.R;
import com.braneza.view.OrderItemView;
import com.renvatec.entity.braneza.ORDER_INFO;

import java.util.List;

public class OrderListAdapter extends BeeBaseAdapter 
{
	public OrderListAdapter(Context context, List dataList)
	{
		super(context, dataList);
	}
	
	@Override
	protected BeeCellHolder createCellHolder(View cellView)
	{
		return null;
	}
	
	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h)
	{
		ORDER_INFO order = (ORDER_INFO)dataList.get(position);
		// The order_item layout's root must be an OrderItemView or this cast throws
		// ClassCastException.
		OrderItemView itemView = (OrderItemView)cellView;
		itemView.bindData(order);
		
		return null;
	}
	
	public View createCellView()
	{
		return mInflater.inflate(R.layout.order_item, null);
	}
	}
