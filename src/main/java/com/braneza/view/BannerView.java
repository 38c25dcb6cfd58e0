/*
 * Banner strip built around a ChildViewPager, with a cursor image and a CirclePageIndicator inside
 * a frame. onFinishInflate looks up these children by id and sets the pager's height from the
 * session's category sizes. setAdapter can run only after that lookup. It binds the indicator,
 * hides the indicator for a single page, and allows swiping only when there is more than one page.
 * On each page change it slides the cursor one slot toward the new page and moves the indicator
 * with it.
 */
package com.braneza.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.BeeFramework.Utils.ImageUtil;
import com.BeeFramework.view.ChildViewPager;
import com.external.viewpagerindicator.CirclePageIndicator;
import com.nordadex.differprice.R;
import com.user.model.SESSION;

public class BannerView extends LinearLayout {
    private ChildViewPager viewPager;
    private PagerAdapter mPagerAdapter;
    private CirclePageIndicator bannerIndicator;
    private FrameLayout fl_indicator;
    private ImageView cursor;

    /**
     * Last selected page; onPageSelected compares against it to pick which way the cursor slides.
     */
    private int currIndex = 0;
    private int cursorWidth;
    private Context mContext;

    public BannerView(Context context) {
        super(context);
        mContext = context;
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Each lookup runs only while its field is null, so calling this again keeps the views already
     * found.
     */
    private void init() {

        if (viewPager == null) {
            viewPager = (ChildViewPager) findViewById(R.id.news_banner_pager);
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            // With an empty size list the pager keeps the height from its layout XML. Otherwise
            // currentitem must be a valid index into the list.
            if(SESSION.getInstance().categoryssizelist.size()>0){

                // Four or fewer categories give one 90dp row; more give two. For example, 3
                // categories give 90dp and 6 give 180dp, converted to pixels by Dp2Px.
                if (SESSION.getInstance().categoryssizelist.get(SESSION.getInstance().currentitem)<=4) {
                    // Math.ceil of a constant, so the row count here is always 1, and 2 in the
                    // else branch.
                    int row = (int) Math.ceil(1.);
                    params.height = ImageUtil.Dp2Px(mContext, 90) * row;
                    viewPager.setLayoutParams(params); //调整需要显示的高度

                }  else {
                    int row = (int) Math.ceil(2.);
                    params.height = ImageUtil.Dp2Px(mContext, 90) * row;
                    viewPager.setLayoutParams(params); //调整需要显示的高度

                }
            }




        }
        if (cursor == null) {
            cursor = (ImageView) findViewById(R.id.news_banner_cursor);
        }
        if (bannerIndicator == null) {
            bannerIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        }

        if (fl_indicator == null) {
            fl_indicator = (FrameLayout) findViewById(R.id.fl_indicator);
        }



    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the cursor to the first slot: it sets the cursor's width, plays a zero-length,
     * zero-distance animation with fill-after to replace any earlier translation, applies an
     * identity image matrix, and resets currIndex to 0.
     */
    private void InitImageView() {
        getResources().getDisplayMetrics();

        ViewGroup.LayoutParams params = cursor.getLayoutParams();
        params.width = cursorWidth;
        cursor.setLayoutParams(params);

        Animation animation = new TranslateAnimation(0, 0, 0, 0);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(0);
        cursor.startAnimation(animation);
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
        currIndex = 0;
    }

    /**
     * viewPager, bannerIndicator and fl_indicator come from init, so this must follow inflation or
     * it throws NullPointerException.
     */
    public void setAdapter(PagerAdapter pagerAdapter) {
        mPagerAdapter = pagerAdapter;
        viewPager.setAdapter(pagerAdapter);

        // The indicator starts on page 0, matching currIndex's initial value.
        bannerIndicator.setViewPager(viewPager, 0);


        // INVISIBLE rather than GONE, so the indicator frame keeps its space in the layout.
        if (pagerAdapter.getCount() == 1) {
            fl_indicator.setVisibility(View.INVISIBLE);
        } else {
            fl_indicator.setVisibility(View.VISIBLE);
            bannerIndicator.requestLayout();
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Folds an out-of-range position back into the adapter's count: with 3 pages,
                // position 4 becomes 1.
                if (position >= mPagerAdapter.getCount()) {
                    position = position % mPagerAdapter.getCount();
                }
                // Going back, the cursor slides in from one slot to the right, from
                // cursorWidth·(position+1) to cursorWidth·position; going forward, it slides in
                // from one slot to the left. For example, moving from page 3 to page 2 runs from
                // 3w to 2w.
                if (currIndex > position) {
                    Animation animation = new TranslateAnimation(cursorWidth * (position + 1), cursorWidth * position, 0, 0);
                    // 平移动画
                    animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
                    animation.setDuration(200);// 动画持续时间

                    cursor.startAnimation(animation);// 是用ImageView来显示动画
                } else {
                    Animation animation = new TranslateAnimation(cursorWidth * (position - 1), cursorWidth * position, 0, 0);
                    // 平移动画
                    animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
                    animation.setDuration(200);// 动画持续时间

                    cursor.startAnimation(animation);// 是用ImageView来显示动画

                }

                // Stored after the animation is chosen, so the next change compares against this
                // page.
                currIndex = position;

                // Keeps the dots in step with the folded position, not the raw one.
                bannerIndicator.setCurrentItem(position);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Swiping is on only when the adapter has more than one page.
        if (pagerAdapter.getCount() <= 1) {
            viewPager.setScroll(false);
        } else
            viewPager.setScroll(true);

    }

}
