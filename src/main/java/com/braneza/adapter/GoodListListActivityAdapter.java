/*
 * Feeds search-result goods to new_good_item cells and passes each cell the fromSearch flag fixed
 * in the constructor. Each list entry must be an Alpaca.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.nordadex.differprice.R;
import com.braneza.pojo.Alpaca;
import com.braneza.view.NewGoodItemCell;

import java.util.ArrayList;

/**
 * Search result rows, as ManyOrderAdapter, but each cell learns whether it came from a search.
 */
public class GoodListListActivityAdapter extends BeeBaseAdapter {

    private boolean fromSearch;

    public GoodListListActivityAdapter(Context context, ArrayList<Alpaca> datalist, boolean fromSearch) {
        super(context, datalist);
        this.fromSearch = fromSearch;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        // No holder is made here. bindData casts the cell view itself to NewGoodItemCell and lets
        // the cell find its own views.
        return null;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
        ((NewGoodItemCell) cellView).bindData((Alpaca) dataList.get(position), "sub", fromSearch);
        return cellView;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.new_good_item, null);
    }
}
