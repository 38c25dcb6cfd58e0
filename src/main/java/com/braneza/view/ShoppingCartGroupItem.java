/*
 * Shows one group of cart products as a vertical list of ShoppingCartItem rows. bindData keeps its
 * own copy of the group, made by a JSON round trip. It rebuilds the child rows only when the
 * incoming group's JSON differs from that copy, and gives each row its product converted to
 * Alpaca. isOnMeasure is a public flag that reads true from a measure pass until the next layout
 * pass.
 */
package com.braneza.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.braneza.pojo.Alpaca;
import com.google.gson.Gson;
import com.nordadex.differprice.R;
import com.renvatec.entity.braneza.BUY_PRODUCT;
import com.renvatec.entity.braneza.BUY_PRODUCTGROUP;

import org.json.JSONException;

public class ShoppingCartGroupItem extends LinearLayout {

    Context mContext;
    private LinearLayout mProductGroupLayout;
    private View line1;
    private View line2;
    private View line3;
    private BUY_PRODUCTGROUP mGroup;
    /**
     * Starts true and is set by onMeasure and cleared by onLayout, so a reader can tell whether
     * the last pass was a measure.
     */
    public boolean isOnMeasure = true;
    private int totalAllposition = 0;

    public ShoppingCartGroupItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }

    void init() {
        mProductGroupLayout = (LinearLayout) findViewById(R.id.product_group);

        line2 = findViewById(R.id.product_line2);
        line3 = findViewById(R.id.product_line3);
    }

    @SuppressWarnings("deprecation")
    public void bindData(BUY_PRODUCTGROUP productGroup, int position, boolean editedable) {
        // skip rebuilding when the group content is unchanged
        if (mGroup != null) {
            try {
                // If either toJson throws, the error is printed and the rows are rebuilt anyway.
                String mGroupJsonStr = mGroup.toJson().toString();
                String productGroupJsonStr = productGroup.toJson().toString();
                if (mGroupJsonStr.equals(productGroupJsonStr)) {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A fresh copy is stored so that later changes to the caller's group object cannot affect
        // the next comparison.
        mGroup = new BUY_PRODUCTGROUP();
        try {
            mGroup.fromJson(productGroup.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProductGroupLayout.removeAllViews();
        for (int i = 0; i < mGroup.list.size(); i++) {
            BUY_PRODUCT product = mGroup.list.get(i);

            // The position is copied onto the inner product before the Gson conversion, so it
            // carries into the Alpaca that the row shows as its number.
            product.product.position = product.position;
            // Each row is inflated with the Activity's inflater and no parent, then added to the
            // group. This requires mContext to be an Activity.
            ShoppingCartItem shoppingCartItem = (ShoppingCartItem) ((Activity) mContext).getLayoutInflater()
                    .inflate(R.layout.shopping_cart_item, null);

            // Must be set before bindData, because the row's refreshState reads this flag.
            shoppingCartItem.mEditable = editedable;
            mProductGroupLayout.addView(shoppingCartItem);
            // The child row shows the product as the cart's Alpaca, copied field by field by name.
            shoppingCartItem.bindData(new Gson().fromJson(new Gson().toJson(product.product), Alpaca.class), i, product.sku_id);
        }

    }

}
