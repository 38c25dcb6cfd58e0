/*
 * LinearLayout that keeps its Context from whichever constructor built it. It declares a pager, an
 * indicator, an indicator frame and a cursor with index and width. None of these is looked up or
 * assigned in this class, so they hold null or 0 unless set from outside. onFinishInflate only
 * runs the base hook.
 */
package com.braneza.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.external.viewpagerindicator.CirclePageIndicator;

public class CategoryPagerView extends LinearLayout {
    private ViewPager viewPager;
    private CirclePageIndicator bannerIndicator;
    private FrameLayout fl_indicator;
    private ImageView cursor;

    private int currIndex = 0;
    private int cursorWidth;
    /**
     * Set by every constructor, so it is non-null however the view is built.
     */
    private Context mContext;


    public CategoryPagerView(Context context) {
        super(context);
        mContext=context;
    }

    public CategoryPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public CategoryPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
    }

    public CategoryPagerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext=context;
    }

    /**
     * Unlike BannerView, nothing is found by id here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
