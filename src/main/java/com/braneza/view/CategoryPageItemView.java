/*
 * Category page holding a CategoryPageGridView. bindData wraps the given list in a
 * CategoryPageItemAdapter and installs a click handler. On a click the handler takes the
 * PRODUCT_CATEGORY at that position and opens either ManyOrderActivity or CategoryActivity,
 * passing the category as the "category" extra. init must have found the grid before bindData
 * runs.
 */
package com.braneza.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.category.activity.CategoryActivity;
import com.nordadex.differprice.R;
import com.braneza.activity.ManyOrderActivity;
import com.braneza.adapter.CategoryPageItemAdapter;
import com.renvatec.entity.braneza.PRODUCT_CATEGORY;

import java.util.ArrayList;

public class CategoryPageItemView extends LinearLayout {
    CategoryPageGridView mCategoryGridView;
    CategoryPageItemAdapter mCategoryItemPageAdapter;
    private Context mContext;


    public CategoryPageItemView(Context context) {
        super(context);
        mContext=context;
    }

    public CategoryPageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public CategoryPageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
    }

    public CategoryPageItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext=context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        mCategoryGridView=(CategoryPageGridView)findViewById(R.id.category_grid);
    }

    /**
     * Raw list; its elements must be PRODUCT_CATEGORY or the casts in the click handler throw
     * ClassCastException. It is final so the listener can capture it.
     */
    public void bindData(final ArrayList dataList){
        mCategoryItemPageAdapter=new CategoryPageItemAdapter(mContext,dataList);
        mCategoryGridView.setAdapter(mCategoryItemPageAdapter);

        mCategoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The decision reads the label shown in the clicked cell, not a field of the data
                // item, so it depends on the cell layout having category_text_one.
                TextView textView=(TextView)view.findViewById(R.id.category_text_one);
                String text = textView.getText().toString().trim();
                // Only the first cell whose label contains "常" opens ManyOrderActivity. The same
                // label at position 3 opens CategoryActivity, as does any other label at position
                // 0.
                if(position==0&&text.contains("常")){
                    Intent intent = new Intent(mContext, ManyOrderActivity.class);
                    // The category travels as an Intent extra, so PRODUCT_CATEGORY must be
                    // Serializable or Parcelable for this putExtra to compile.
                    intent.putExtra("category", (PRODUCT_CATEGORY)dataList.get(position));
                    mContext.startActivity(intent);
                }
                else {
                    Intent intent = new Intent(mContext, CategoryActivity.class);
                    intent.putExtra("category", (PRODUCT_CATEGORY) dataList.get(position));
                    mContext.startActivity(intent);
                }

            }
        });
    }


}
