// Stand-in for the BeeFramework library: list adapter over a shared data list, with cell holders.
package com.BeeFramework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BeeBaseAdapter extends BaseAdapter {
    public List dataList;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public BeeBaseAdapter(Context c, List dataList) {
        mContext = c;
        mInflater = LayoutInflater.from(c);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cellView = convertView;
        BeeCellHolder holder;
        if (cellView == null) {
            cellView = createCellView();
            holder = createCellHolder(cellView);
            if (holder != null) {
                cellView.setTag(holder);
            }
        } else {
            Object tag = cellView.getTag();
            holder = tag instanceof BeeCellHolder ? (BeeCellHolder) tag : null;
        }
        bindData(position, cellView, parent, holder);
        return cellView;
    }

    public abstract View createCellView();

    protected abstract BeeCellHolder createCellHolder(View cellView);

    protected abstract View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h);

    public class BeeCellHolder {
    }
}
