/*
 * Shows order lines read only, using the cart row layout. createCellView hides the check box,
 * createCellHolder looks up the row's text and image views once, and bindData fills them from an
 * Alpaca. The price text uses discount_price when it parses above zero and falls back to
 * unit_price otherwise.
 */
package com.braneza.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.adapter.BeeBaseAdapter;
import com.nordadex.differprice.R;
import com.braneza.pojo.Alpaca;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The checked cart lines on the order confirmation screen, read only. Rows reuse the cart row
 * shopping_cart_item_new1 with its check box hidden.
 */
public class SingleOrderCreateAdapter extends BeeBaseAdapter {

    public SingleOrderCreateAdapter(Context context, List<Alpaca> data) {
        super(context, data);
    }

    @Override
    public View createCellView() {
        View cellView = mInflater.inflate(R.layout.shopping_cart_item_new1, null);
        // The check box is hidden once per new cell, so recycled cells stay without it.
        cellView.findViewById(R.id.shop_car_item_check).setVisibility(View.GONE);
        return cellView;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        OrderLineHolder holder = new OrderLineHolder();
        holder.position = (TextView) cellView.findViewById(R.id.goods_id);
        holder.name = (TextView) cellView.findViewById(R.id.good_title);
        holder.price = (TextView) cellView.findViewById(R.id.good_price);
        holder.spec = (TextView) cellView.findViewById(R.id.good_desc);
        holder.remark = (TextView) cellView.findViewById(R.id.shop_car_notesShow);
        holder.number = (TextView) cellView.findViewById(R.id.shop_cart_number);
        holder.image = (ImageView) cellView.findViewById(R.id.goods_img);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
        Alpaca item = (Alpaca) dataList.get(position);
        OrderLineHolder holder = (OrderLineHolder) h;
        // discount_price is the price when it is above 0, otherwise unit_price.
        double price = TextUtils.isEmpty(item.discount_price) ? 0 : Double.parseDouble(item.discount_price);
        holder.position.setText(item.position + ".");
        holder.name.setText(item.name);
        // This gives text such as "8.5元/" followed by unit_name.
        holder.price.setText((price > 0 ? String.valueOf(price) : item.unit_price) + "元/" + item.unit_name);
        holder.spec.setText(item.spec);
        holder.remark.setText(item.user_remark == null ? "" : item.user_remark);
        // A buy_number of 3 shows as "X3".
        holder.number.setText("X" + item.buy_number);
        // Lines the user typed in himself (id 0 or less) have no picture.
        if (Integer.valueOf(item.id) <= 0) {
            holder.image.setImageResource(R.drawable.ic_temp_sku);
        } else {
            ImageLoader.getInstance().displayImage(item.pic_url, holder.image, BeeFrameworkApp.optionsImage);
        }
        return cellView;
    }

    /**
     * Holds the row's views once, so bindData does not look them up again on each recycle.
     */
    public class OrderLineHolder extends BeeCellHolder {
        TextView position, name, price, spec, remark, number;
        ImageView image;
    }
}
