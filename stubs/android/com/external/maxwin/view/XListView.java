// Stand-in for the XListView library: a ListView with a pull-down refresh header and a load-more footer built in code.
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {
    private static final float PULL_RATIO = 1.8f;

    private LinearLayout mHeaderView;
    private TextView mHeaderText;
    private LinearLayout mFooterView;
    private TextView mFooterText;
    private IXListViewListener mListener;
    private int mListenerId;
    private int mRefreshHeight;
    private float mLastY = -1;
    private float mPullUp;
    private boolean mPullRefresh = true;
    private boolean mPullLoad;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mFootAdded;
    private boolean mFootCleaned;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        // The header is a single line of text with no arrow, spinner or last-update time, unlike
        // the XListView library's header.
        mHeaderView = new LinearLayout(context);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);

        // Header and footer text sit in wrappers: a list row keeps its height when the row itself is GONE.
        mFooterView = new LinearLayout(context);
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setMinHeight(mRefreshHeight * 2 / 3);
        mFooterText.setText("查看更多");
        mFooterText.setVisibility(View.GONE);
        mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after any footers the caller added first, unless cleanFoot removed it.
        if (!mFootAdded && !mFootCleaned) {
            mFootAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener l, int id) {
        mListener = l;
        mListenerId = id;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoad = enable;
        mLoading = false;
        mFooterText.setText("查看更多");
        mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void loadMoreHide() {
        mFooterText.setVisibility(View.GONE);
    }

    public void cleanFoot() {
        mFootCleaned = true;
        if (mFootAdded) {
            mFootAdded = false;
            removeFooterView(mFooterView);
        }
    }

    public void startHeaderRefresh() {
        mRefreshing = true;
        mHeaderText.setText("正在加载...");
        setHeaderHeight(mRefreshHeight);
        if (mListener != null) {
            mListener.onRefresh(mListenerId);
        }
    }

    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mLoading) {
            mLoading = false;
            mFooterText.setText("查看更多");
        }
    }

    private void startLoadMore() {
        if (!mPullLoad || mLoading || !mFootAdded || mFooterText.getVisibility() != View.VISIBLE) {
            return;
        }
        mLoading = true;
        mFooterText.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore(mListenerId);
        }
    }

    private int getHeaderHeight() {
        return mHeaderText.getLayoutParams().height;
    }

    /**
     * The height changes at once here, whereas the XListView library animates the header back with
     * a Scroller.
     */
    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
        lp.height = Math.max(height, 0);
        mHeaderText.setLayoutParams(lp);
        if (!mRefreshing) {
            mHeaderText.setText(lp.height > mRefreshHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
                    setSelection(0);
                } else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    // Pulling up past the last row only adds to a counter in this stub, whereas
                    // the library's footer rises with the pull.
                    mPullUp -= deltaY / PULL_RATIO;
                }
                break;
            default:
                mLastY = -1;
                if (!mRefreshing && getHeaderHeight() > 0) {
                    if (mPullRefresh && getHeaderHeight() > mRefreshHeight) {
                        startHeaderRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (mPullUp > mRefreshHeight / 2) {
                    startLoadMore();
                }
                mPullUp = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
