package com.user.activity.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform number picker with a label, kept as the view's content description.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLabel(String label) {
        setContentDescription(label);
    }
}
