/*
 * Splits a flat list of categories into pager pages of PAGE_SIZE each and inflates a
 * CategoryPageItemView for every page. Pages are created and removed as the ViewPager asks, and
 * each page view is also the key object the pager tracks.
 */
package com.braneza.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braneza.view.CategoryPageItemView;
import com.nordadex.differprice.R;
import com.renvatec.entity.braneza.PRODUCT_CATEGORY;

import java.util.ArrayList;

/**
 * Pages of a shop owner's categories for BannerView: eight to a page (two rows of four), each page
 * a CategoryPageItemView.
 */
public class CategoryPagerAdapter extends PagerAdapter {

    public static final int PAGE_SIZE = 8;

    private Context mContext;
    private ArrayList<PRODUCT_CATEGORY> mCategories;

    public CategoryPagerAdapter(Context context, ArrayList<PRODUCT_CATEGORY> categories) {
        mContext = context;
        mCategories = categories;
    }

    @Override
    public int getCount() {
        // Rounds up. For example, 17 categories give (17 + 7) / 8 = 3 pages, the last holding one,
        // and an empty list gives 0 pages.
        return (mCategories.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CategoryPageItemView page = (CategoryPageItemView) LayoutInflater.from(mContext).inflate(R.layout.category_page_item, container, false);
        // The last page is cut at the list size. With 17 categories, position 2 takes indexes 16
        // to 16.
        int end = Math.min(mCategories.size(), (position + 1) * PAGE_SIZE);
        // The sublist is copied into a new list, so the page does not hold a view backed by
        // mCategories.
        page.bindData(new ArrayList<PRODUCT_CATEGORY>(mCategories.subList(position * PAGE_SIZE, end)));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a match means the two are the same
        // object.
        return view == object;
    }
}
