/*
 * Lists CONSIGNEE items as shop_list_item rows, and each row, a ShopListCell, binds its own
 * consignee.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.nordadex.differprice.R;
import com.braneza.view.ShopListCell;
import com.renvatec.entity.braneza.CONSIGNEE;

import java.util.ArrayList;

public class ShopListAdapter  extends BeeBaseAdapter
{
	public ShopListAdapter(Context c, ArrayList dataList)
    {
	       super(c, dataList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return null;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h)
	{
	    CONSIGNEE cn=(CONSIGNEE)dataList.get(position);
	    // The shop_list_item layout's root must be a ShopListCell or this cast throws
	    // ClassCastException.
	    ShopListCell item=(ShopListCell)cellView;
	    item.bindData(cn);
	    return null;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.shop_list_item, null);
	}
}
