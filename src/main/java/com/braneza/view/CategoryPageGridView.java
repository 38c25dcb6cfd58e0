package com.braneza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the full height of its rows instead of scrolling, for use inside a pager
 * page.
 */
public class CategoryPageGridView extends GridView {

    public CategoryPageGridView(Context context) {
        super(context);
    }

    public CategoryPageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryPageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
