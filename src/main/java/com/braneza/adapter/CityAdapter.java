/*
 * Flattens the cities of each section, in section order, into one row list, and draws each row in
 * code as a letter header above a city name. The row list is rebuilt whenever notifyDataSetChanged
 * is called, so callers change map and sections and then call it. The header shows only on rows
 * listed in positions, which must agree with the sizes of the lists in map.
 */
package com.braneza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.Utils.ImageUtil;
import com.renvatec.entity.braneza.CITY;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The A-Z city list of ChooseCityActivity. Rows follow the section order, built from map, so that
 * positions.get(i) is the row where section i starts; that row also shows the section letter.
 */
public class CityAdapter extends BaseAdapter implements AbsListView.OnScrollListener
{
	private Context mContext;
	private Map<String, List<CITY>> mMap;
	private List<String> mSections;
	private List<Integer> mPositions;
	private List<CITY> mRows = new ArrayList<CITY>();

	public CityAdapter(Context context, List<CITY> cities, Map<String, List<CITY>> map,
			List<String> sections, List<Integer> positions)
	{
		mContext = context;
		mMap = map;
		mSections = sections;
		mPositions = positions;
		buildRows();
	}

	private void buildRows()
	{
		mRows.clear();
		// A section with no entry in the map adds no rows. Its start position must then not be
		// counted in positions.
		for (String section : mSections) {
			List<CITY> list = mMap.get(section);
			if (list != null) {
				mRows.addAll(list);
			}
		}
	}

	@Override
	public void notifyDataSetChanged()
	{
		// The rows are rebuilt before the list is told to redraw. Without this, changes to the
		// shared map or sections would not show.
		buildRows();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mRows.size();
	}

	@Override
	public CITY getItem(int position)
	{
		return mRows.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is only the row index, so it changes whenever rows move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LinearLayout row = (LinearLayout) convertView;
		// Rows are built only when there is no view to recycle. Both kinds of rows share one
		// layout, and the header is hidden or shown per position.
		if (row == null) {
			int pad = ImageUtil.Dp2Px(mContext, 10);
			row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.VERTICAL);
			TextView letter = new TextView(mContext);
			letter.setBackgroundColor(Color.rgb(238, 238, 238));
			letter.setTextColor(Color.GRAY);
			letter.setPadding(pad, pad / 3, pad, pad / 3);
			TextView name = new TextView(mContext);
			name.setTextColor(Color.BLACK);
			name.setTextSize(16);
			name.setPadding(pad, pad, pad, pad);
			row.addView(letter);
			row.addView(name);
		}
		TextView letter = (TextView) row.getChildAt(0);
		// For example, sections [A, B] with three A cities give positions [0, 3]. Row 3 then finds
		// index 1 and shows "B", while rows 1 and 2 find -1 and hide the header. indexOf is a
		// linear search on each bind.
		int section = mPositions.indexOf(position);
		letter.setVisibility(section >= 0 ? View.VISIBLE : View.GONE);
		if (section >= 0) {
			letter.setText(mSections.get(section));
		}
		((TextView) row.getChildAt(1)).setText(getItem(position).local_name);
		return row;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
}
