/*
 * Extends EditText with a clear icon at the right edge, a 10-character cap with a warning dialog,
 * and a submit callback. Each constructor calls init, which loads the icon, hides it, sets the
 * length filter and registers this view as its own focus and text listener. Text changes show or
 * hide the icon. A tap released inside the icon empties the field and submits an empty string.
 * Losing focus submits the trimmed text.
 */
package com.braneza.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.category.activity.ShopCarActivity;
import com.external.activeandroid.util.Log;
import com.nordadex.differprice.R;
import com.braneza.activity.MainActivity;

public class SubEditText extends EditText implements
        TextWatcher, View.OnFocusChangeListener {

    /**
     * Right-hand icon shown while there is text; its bounds are set once in init and reused each
     * time it is shown.
     */
    private Drawable mTipDrawable;
    /**
     * Copy of the focus state written by onFocusChange; it gates the icon in onTextChanged and the
     * warning dialog in afterTextChanged.
     */
    private boolean hasFoucs;
    private SubMitListener listener;
    private boolean tip_flag = true;

    public SubEditText(Context context) {
        super(context);
        init();
    }

    public SubEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.i("Touch", "" + event.getAction());
        // A release counts as a clear tap only inside the right icon. Horizontally it must fall
        // between the start of the right compound padding and the right padding. Vertically it
        // must fall in a band of the icon's height centred on the view. Example: view height 100
        // and icon height 40 give y1 of 30, so y must be strictly between 30 and 70.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect rect = getCompoundDrawables()[2].getBounds();
                int height = rect.height();
                int width = rect.width() / 2;
                int y1 = (getHeight() - height) / 2;
                boolean isInnerHeight = (y > y1 && y < (y1 + height));
                boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight()) && x < (getWidth() - getPaddingRight()));
                if (isInnerWidth && isInnerHeight) {
                    setText("");
                    if (listener != null) {
                        listener.submit("");
                    }
                }
            }
        }
        // The event is still passed on, so normal EditText handling such as cursor placement and
        // focus still happens after a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 初始化，设置图标,设置焦点改变的监听，为EditText设置addTextChangedListener添加输入框文本输入监听事件。
     */
    public void init() {
        // Index 2 is the right drawable; an icon set in XML is kept, otherwise the default delete
        // icon is used.
        mTipDrawable = getCompoundDrawables()[2];
        if (mTipDrawable == null) {
            mTipDrawable = getResources().getDrawable(
                    R.drawable.ic_edit_del);
        }
        // Needed because setCompoundDrawables draws with the drawable's existing bounds, and
        // without them the icon would not show.
        mTipDrawable.setBounds(0, 0, mTipDrawable.getIntrinsicWidth(),
                mTipDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // The length dialog below says at most 10 characters; the filter holds the text to that.
        setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(10)});
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mTipDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {

        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

        // Here s is the text before the edit, so the icon follows the old length until the later
        // callbacks run; unlike onTextChanged, this call ignores focus.
        setClearIconVisible(s.length() > 0);
        String input = this.getText().toString().trim();
        if (input.length() >= 10) {
            tip_flag = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        setClearIconVisible(s.length() > 0);
        String input = this.getText().toString().trim();
        if (input.length() >= 10 && hasFoucs) {
            // The filter set in init stops the text at 10 characters, so this warns once the text
            // reaches 10 trimmed characters. MainActivity.instance must be non-null, since the
            // icon is always loaded from it.
            SplashDialog dialog = new SplashDialog(ShopCarActivity.instance == null ? MainActivity.instance : ShopCarActivity.instance, "最多只能输入10个字哦", "", true, MainActivity.instance.getResources().getDrawable(R.drawable.ic_tip_tolong));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        // Losing focus is the commit point: the trimmed text, which may be empty, goes to the
        // listener if one is set.
        if (!hasFocus) {
            if (listener != null) {
                listener.submit(getText().toString().trim());
            }
        }
    }

    public void setSubMitListener(SubMitListener listener) {
        this.listener = listener;
    }

    public interface SubMitListener {
        public void submit(String str);
    }

}
