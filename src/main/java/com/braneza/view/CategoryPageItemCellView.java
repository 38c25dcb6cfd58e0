/*
 * Grid cell that shows one product category as an image above its name. onFinishInflate finds the
 * image and text views by id. bindData then keeps the category, starts loading pic_url into the
 * image through Universal Image Loader with the app-wide display options, and sets the name text
 * at once. bindData depends on that earlier lookup, so it must run after inflation.
 */
package com.braneza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.nordadex.differprice.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvatec.entity.braneza.PRODUCT_CATEGORY;

public class CategoryPageItemCellView extends LinearLayout {
    PRODUCT_CATEGORY mCategory;
    private ImageView mCategoryImage;
    private TextView mCategoryText;

    public CategoryPageItemCellView(Context context) {
        super(context);
    }

    public CategoryPageItemCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryPageItemCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CategoryPageItemCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    public void init() {
        mCategoryImage = (ImageView) findViewById(R.id.category_image_one);
        mCategoryText = (TextView) findViewById(R.id.category_text_one);
    }

    /**
     * The name goes into category_text_one, the same id CategoryPageItemView reads on click to
     * choose which screen to open.
     */
    public void bindData(PRODUCT_CATEGORY category) {
        mCategory = category;
        ImageLoader.getInstance().displayImage(category.pic_url, mCategoryImage, BeeFrameworkApp.optionsImage);
        mCategoryText.setText(mCategory.name);
    }

}
