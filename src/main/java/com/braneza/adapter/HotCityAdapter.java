/*
 * Shows a grid of CITY items, one hot_city_grid_item per city, labelled with the city's
 * local_name. createCellHolder finds the name text view once for each cell, and bindData reuses it
 * through the holder.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.nordadex.differprice.R;
import com.renvatec.entity.braneza.CITY;

import java.util.List;

public class HotCityAdapter extends BeeBaseAdapter
{
	public HotCityAdapter(Context c, List dataList)
	{
		super(c, dataList);
	}

	public View createCellView()
	{
		return mInflater.inflate(R.layout.hot_city_grid_item, null);
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h)
	{
		// The cast holds only for holders made by createCellHolder below.
		HotCityHolder hotCityHolder = (HotCityHolder) h;
		CITY city = (CITY)dataList.get(position);
		// A null local_name gives an empty label.
		hotCityHolder.mHotCityName.setText(city.local_name);
		return cellView;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView)
	{
		HotCityHolder hotCityHolder = new HotCityHolder();
		hotCityHolder.mHotCityName = (TextView) cellView.findViewById(R.id.hot_city_name);
		return hotCityHolder;
	}

	public class HotCityHolder extends BeeCellHolder
	{
		TextView mHotCityName;
	}
}
