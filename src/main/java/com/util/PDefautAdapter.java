/*
 * Generic base for list adapters. Subclasses supply convert() to fill a row and may return a
 * PAdapterSupportType to vary layouts. getView picks the layout for the item, asks PViewHolder for
 * a reused or new row holder of that layout, then calls convert. So convert always gets a holder
 * whose layout matches the item.
 */
package com.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a List of items. Each row is bound through a PViewHolder in convert(). With a
 * PAdapterSupportType from setSupportType(), layouts and view types are chosen per item; otherwise
 * every row uses layoutId.
 */
public abstract class PDefautAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;
    private PAdapterSupportType<T> mSupportType;

    @SuppressWarnings("unchecked")
    public PDefautAdapter(Context context, List<T> data, int layoutId, boolean multiType) {
        mContext = context;
        mDatas = data;
        mLayoutId = layoutId;
        if (multiType) {
            // Called from this constructor, so an override runs before the subclass's own fields
            // are assigned and must not depend on them; with multiType false the support type is
            // never asked for.
            mSupportType = setSupportType();
        }
    }

    public abstract void convert(PViewHolder holder, T item);

    public PAdapterSupportType setSupportType() {
        return null;
    }

    public List<T> getMyDatas() {
        return mDatas;
    }

    /**
     * Replaces the list reference rather than copying items, then redraws; passing null shows an
     * empty list.
     */
    public void notifyDatas(List<T> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the list view asks for no rows and getItem is not
        // reached.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With a support type, every value from getMyItemViewType must lie between 0 and
        // getMyViewTypeCount() minus one, as the list view requires.
        return mSupportType == null ? 1 : mSupportType.getMyViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mSupportType == null ? 0 : mSupportType.getMyItemViewType(position, getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        // The layout is chosen per item; PViewHolder.get inflates a new row when the recycled one
        // was built from a different layout.
        int layoutId = mSupportType == null ? mLayoutId : mSupportType.getLayoutId(position, item);
        PViewHolder holder = PViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(holder, item);
        return holder.getConvertView();
    }
}
