/*
 * Wraps one inflated list row. get() returns the holder stored in a recycled row's tag when its
 * layout matches, or else inflates a new row and tags it. Child views are looked up once by id and
 * kept in a SparseArray. Each setter fetches its child through that cache and returns the holder
 * for chaining.
 */
package com.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Holds one inflated row and caches its child views by id. position is the row's index in the
 * adapter's data list and is updated whenever the row is reused.
 */
public class PViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    private final int mLayoutId;
    public int position;

    private PViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mLayoutId = layoutId;
        this.position = position;
        // Inflated against the parent for its layout params but not attached, since the list view
        // adds the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get() later recognises a recycled row as belonging to a holder.
        mConvertView.setTag(this);
    }

    public static PViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // Rows without a PViewHolder tag are never reused here; a new row is inflated instead.
        if (convertView != null && convertView.getTag() instanceof PViewHolder) {
            PViewHolder holder = (PViewHolder) convertView.getTag();
            // A recycled row of another layout is not reused.
            if (holder.mLayoutId == layoutId) {
                holder.position = position;
                return holder;
            }
        }
        return new PViewHolder(context, parent, layoutId, position);
    }

    public int getmLayoutId() {
        return mLayoutId;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // The first lookup for an id searches the row and later ones come from the cache; an id
        // not found caches null and is searched again next time.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (V) view;
    }

    public PViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public PViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // Loads through the shared Universal Image Loader instance with the app-wide display
        // options.
        ImageLoader.getInstance().displayImage(url, view, BeeFrameworkApp.optionsImage);
        return this;
    }

    public PViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public PViewHolder setChecked(int viewId, boolean checked) {
        CompoundButton view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public PViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
