/*
 * Lists the ORDER_GROUP items of a single order as order_group rows. Each OrderGroupView gets the
 * group plus the shared shop name, lxrNum, type and order, set on this adapter through its
 * constructor, setType and the public mOrderInfo field. mOrderInfo must be set before the first
 * row is bound.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.nordadex.differprice.R;
import com.braneza.view.OrderGroupView;
import com.renvatec.entity.braneza.ORDER_GROUP;
import com.renvatec.entity.braneza.ORDER_INFO;

import java.util.List;

public class OrderGroupAdapter extends BeeBaseAdapter 
{
    /**
     * Stays null until setType is called and is passed to each row as-is.
     */
    private String type = null;
    public String shopName;
    public String lxrNum;
    public ORDER_INFO mOrderInfo;
	
    public OrderGroupAdapter(Context c, List dataList, String shopname, String lxrnum)
    {
        super(c, dataList);
        shopName = shopname;
        lxrNum      = lxrnum;
    }

	@Override
	protected BeeCellHolder createCellHolder(View cellView) 
	{		
		return null;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h)
	{
		OrderGroupView groupView = (OrderGroupView)cellView;
		// Throws NullPointerException if mOrderInfo has not been set by the caller.
		groupView.mOrderId = mOrderInfo.id;
		ORDER_GROUP orderGroupData = (ORDER_GROUP)dataList.get(position);
		groupView.bindData(orderGroupData, position, type, shopName, lxrNum, mOrderInfo);
		return null;
	}
	
	/**
	 * Only affects rows bound after the call, so the caller must refresh the list to update rows
	 * already shown.
	 */
	public void setType (String typeInput)
	{
	    this.type = typeInput;
	}

	@Override
	public View createCellView() 
	{
		return mInflater.inflate(R.layout.order_group, null);
	}

	
}
