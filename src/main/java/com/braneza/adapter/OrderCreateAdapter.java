/*
 * Lists BUY_PRODUCTGROUP items as shopping_cart_group rows, each bound by its
 * ShoppingCartGroupItem. It matches ShoppingCartAdapter except that every row is bound with false
 * as the last flag.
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

public class OrderCreateAdapter extends BeeBaseAdapter
{
	public OrderCreateAdapter(Context c, ArrayList dataList)
    {
	       super(c, dataList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return null;
	}

	@Override
	public int getViewTypeCount() {
		// With up to 10000 view types, list views are recycled only among rows of the same type.
		return 10000;
	}

	@Override
	public int getItemViewType(int position) {
		// Keeps each type within 0..9999 as getViewTypeCount requires: position 3 is type 3, and
		// position 10003 is also type 3 and may reuse its view.
		return position % 10000;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) 
    {
		    ShoppingCartGroupItem groupView = (ShoppingCartGroupItem)cellView;
		    BUY_PRODUCTGROUP productgroup = (BUY_PRODUCTGROUP)dataList.get(position);
		    groupView.bindData(productgroup, position, false);
		    return null;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.shopping_cart_group, null);
	}

}
