/*
 * Shows HOT_TAG items as a grid of labels by reusing the hot city grid cell layout. Each label
 * shows the tag's name. The holder made once per cell keeps the text view that bindData sets.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.nordadex.differprice.R;
import com.renvatec.entity.braneza.HOT_TAG;

import java.util.List;

public class SearchHotKeywordAdapter extends BeeBaseAdapter
{
	public SearchHotKeywordAdapter(Context c, List dataList)
	{
		super(c, dataList);
	}

	public View createCellView()
	{
		// Same cell layout as the hot city grid, which is why the view is looked up by the
		// hot_city_name id.
		return mInflater.inflate(R.layout.hot_city_grid_item, null);
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h)
	{
		SearchHolder holder = (SearchHolder) h;
		// The list must hold HOT_TAG objects; any other item throws ClassCastException here.
		HOT_TAG tag = (HOT_TAG)dataList.get(position);
		holder.mSearchName.setText(tag.name);
		return cellView;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView)
	{
		SearchHolder holder = new SearchHolder();
		holder.mSearchName = (TextView) cellView.findViewById(R.id.hot_city_name);
		return holder;
	}

	public class SearchHolder extends BeeCellHolder
	{
		TextView mSearchName;
	}
}
