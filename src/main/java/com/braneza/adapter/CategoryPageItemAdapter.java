/*
 * Binds a list of PRODUCT_CATEGORY items to category_page_item_cell rows. Each row view binds its
 * own category, so the holder built here is not used when binding.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.nordadex.differprice.R;
import com.braneza.view.CategoryPageItemCellView;
import com.renvatec.entity.braneza.PRODUCT_CATEGORY;

import java.util.ArrayList;

public class CategoryPageItemAdapter extends BeeBaseAdapter {
    /**
     * Public index of the selected row, starting at the first row, 0.
     */
    public  int       mCurrentSelectedPosition = 0;
    public CategoryPageItemAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	public View createCellView() {
		return mInflater.inflate(R.layout.category_page_item_cell, null);
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {
        PRODUCT_CATEGORY p = (PRODUCT_CATEGORY)dataList.get(position);
		// Only works if the cell_page layout's root is a CategoryPageItemCellView; any other root
		// type throws ClassCastException.
		CategoryPageItemCellView cell = (CategoryPageItemCellView)cellView;
        cell.bindData(p);

		return cellView;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		// Only the name text view is kept in the holder; bindData does not read it because the
		// cell fills itself.
		DepartmentHolder holder = new DepartmentHolder();
    	holder.catagory_name = (TextView)cellView.findViewById(R.id.catagory_name);

		return holder;
	}

    public class DepartmentHolder extends BeeCellHolder {
    	public TextView catagory_name;
    }
}
