/*
 * Binds a list of INCOME records to ledger rows, each inflated from payment_detail_cell and filled
 * by the cell view itself.
 */
package com.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.nordadex.differprice.R;
import com.braneza.view.PaymentDetailCell;
import com.renvatec.entity.user.INCOME;

import java.util.ArrayList;

/**
 * Ledger rows for PaymentDetailActivity, one PaymentDetailCell per INCOME.
 */
public class UserIncomeAdapter extends BeeBaseAdapter
{
	public UserIncomeAdapter(Context c, ArrayList<INCOME> dataList)
	{
		super(c, dataList);
	}

	@Override
	public View createCellView()
	{
		// Inflated with no parent; the layout's root must be a PaymentDetailCell, since bindData
		// casts the cell view to it.
		return mInflater.inflate(R.layout.payment_detail_cell, null);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView)
	{
		// No holder is built, so bindData receives null for h and works on the cell view directly.
		return null;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h)
	{
		((PaymentDetailCell) cellView).bindData((INCOME) dataList.get(position));
		return cellView;
	}
}
