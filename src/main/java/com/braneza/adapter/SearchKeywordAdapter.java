package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.nordadex.differprice.R;

import java.util.List;

public class SearchKeywordAdapter extends BeeBaseAdapter
{
	public SearchKeywordAdapter(Context c, List dataList)
	{
		super(c, dataList);
	}

	public View createCellView()
	{
		return mInflater.inflate(R.layout.search_list_item, null);
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h)
	{
		SearchHolder hotCityHolder = (SearchHolder) h;
		// dataList holds plain Strings, which are shown exactly as they are.
		String city = (String)dataList.get(position);
		hotCityHolder.mSearchName.setText(city);
		return cellView;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView)
	{
		SearchHolder hotCityHolder = new SearchHolder();
		// search_list_item must contain a view with id hot_city_name. Otherwise mSearchName is
		// null and bindData throws.
		hotCityHolder.mSearchName = (TextView) cellView.findViewById(R.id.hot_city_name);
		return hotCityHolder;
	}

	public class SearchHolder extends BeeCellHolder
	{
		TextView mSearchName;
	}
}
