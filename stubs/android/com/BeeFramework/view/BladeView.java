// Stand-in for the BeeFramework library: the A-Z side index; touching a letter reports it.
package com.BeeFramework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class BladeView extends View {
    public List<String> mSections;
    private OnItemClickListener mOnItemClickListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mChoose = -1;

    public interface OnItemClickListener {
        void onItemClick(String s);
    }

    public BladeView(Context context) {
        this(context, null);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSections == null || mSections.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / mSections.size();
        for (int i = 0; i < mSections.size(); i++) {
            mPaint.setColor(i == mChoose ? Color.BLACK : Color.GRAY);
            canvas.drawText(mSections.get(i), getWidth() / 2f, cell * i + cell / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSections == null || mSections.isEmpty() || getHeight() == 0) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            invalidate();
            return true;
        }
        int index = (int) (event.getY() / getHeight() * mSections.size());
        index = Math.max(0, Math.min(mSections.size() - 1, index));
        if (index != mChoose) {
            mChoose = index;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mSections.get(index));
            }
            invalidate();
        }
        return true;
    }
}
