/*
 * Lists the shopping cart's product groups as shopping_cart_group rows, binding each with true as
 * the last flag. notifyDataChange swaps in a new list and redraws. Views are given per-position
 * types so rows are not recycled across different groups.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.nordadex.differprice.R;
import com.braneza.view.ShoppingCartGroupItem;
import com.renvatec.entity.braneza.BUY_PRODUCTGROUP;

import java.util.ArrayList;

public class ShoppingCartAdapter extends BeeBaseAdapter
{
    public ShoppingCartAdapter(Context c, ArrayList dataList)
    {
	       super(c, dataList);
    }

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return null;
	}
	
	/**
	 * The new list replaces the old one by reference, and notifyDataSetChanged makes the list
	 * rebind all visible rows.
	 */
	public void notifyDataChange(ArrayList dataList)
	{
		this.dataList = dataList;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getViewTypeCount() {
	    return 10000;
	}
	
	@Override
	public int getItemViewType(int position) {
	    // Gives each of the first 10000 positions its own type, so a group's view is reused only
	    // for that same position, or one 10000 rows away.
	    return position%10000;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) 
    {
        ShoppingCartGroupItem groupView = (ShoppingCartGroupItem)cellView;
        BUY_PRODUCTGROUP productgroup = (BUY_PRODUCTGROUP)dataList.get(position);
        groupView.bindData(productgroup, position, true);
        return null;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.shopping_cart_group, null);
	}

}
