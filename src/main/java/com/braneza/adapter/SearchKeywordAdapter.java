/*
 * Shows plain keyword strings in search_list_item rows. Each row's text view is found once and
 * kept in a SearchHolder for bindData.
 */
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
		SearchHolder holder = (SearchHolder) h;
		// Items must be Strings; a null item shows an empty row.
		String keyword = (String)dataList.get(position);
		holder.mSearchName.setText(keyword);
		return cellView;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView)
	{
		SearchHolder holder = new SearchHolder();
		// The search_list_item layout is looked up by the hot_city_name id, so its text view must
		// use that id.
		holder.mSearchName = (TextView) cellView.findViewById(R.id.hot_city_name);
		return holder;
	}

	public class SearchHolder extends BeeCellHolder
	{
		TextView mSearchName;
	}
}
