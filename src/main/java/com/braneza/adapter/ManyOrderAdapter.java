/*
 * Lists Alpaca goods, each shown in a new_good_item row whose root must be a NewGoodItemCell. The
 * cell binds its own goods, and datarefresh swaps in a whole new list.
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
import java.util.List;

public class ManyOrderAdapter extends BeeBaseAdapter {

    public ManyOrderAdapter(Context context,ArrayList datalist) {
        super(context, datalist);
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        return null;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
        Alpaca goods=(Alpaca)dataList.get(position);
        NewGoodItemCell item=(NewGoodItemCell)cellView;
        // "sub" and false are passed to every row alike, so all rows are bound the same way.
        item.bindData(goods, "sub", false);
        return null;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.new_good_item,null);
    }

    public void datarefresh(List dataList){
        // The new list replaces the old one by reference, so later changes the caller makes to it
        // show up after the next notify.
        this.dataList=dataList;
        notifyDataSetChanged();
    }

}
