// Stand-in for Android-PullToRefresh's PullToRefreshBase: wraps a view with pull-down and pull-up refresh bars built in code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * The library's Mode also has MANUAL_REFRESH_ONLY; this stub has only these four values.
     */
    public static enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public static interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mRefreshHeight;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private TextView mPulling;
    private float mDownY;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = newBar(context);
        mFooter = newBar(context);
        mRefreshableView = createRefreshableView(context, attrs);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView newBar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        return bar;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mPulling = null;
        setBarHeight(mHeader, 0);
        setBarHeight(mFooter, 0);
    }

    private void setBarHeight(TextView bar, int height) {
        LayoutParams lp = (LayoutParams) bar.getLayoutParams();
        lp.height = Math.max(height, 0);
        bar.setLayoutParams(lp);
        String action = bar == mHeader ? "下拉刷新" : "上拉加载更多";
        bar.setText(mRefreshing ? "正在加载..." : lp.height > mRefreshHeight ? "松开刷新" : action);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mMode == Mode.DISABLED) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = null;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            boolean start = mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
            boolean end = mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH;
            if (dy > mTouchSlop && start && isReadyForPullStart()) {
                mPulling = mHeader;
            } else if (dy < -mTouchSlop && end && isReadyForPullEnd()) {
                mPulling = mFooter;
            }
            if (mPulling != null) {
                mDownY = ev.getY();
            }
        }
        return mPulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPulling == null || mRefreshing) {
            return false;
        }
        TextView bar = mPulling;
        float dy = (ev.getY() - mDownY) / 2;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            setBarHeight(bar, (int) (bar == mHeader ? dy : -dy));
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // The library starts a refresh on ACTION_CANCEL, as it does on ACTION_UP, once the
            // pull is far enough; this stub refreshes only on ACTION_UP.
            if (bar.getLayoutParams().height > mRefreshHeight && ev.getAction() == MotionEvent.ACTION_UP) {
                // The library starts a refresh only when a listener is set; here mRefreshing is
                // set even without one, so pull handling stops until onRefreshComplete is called.
                mRefreshing = true;
                setBarHeight(bar, mRefreshHeight);
                if (mListener != null) {
                    if (bar == mHeader) {
                        mListener.onPullDownToRefresh(this);
                    } else {
                        mListener.onPullUpToRefresh(this);
                    }
                }
            } else {
                mPulling = null;
                setBarHeight(bar, 0);
            }
        }
        return true;
    }
}
