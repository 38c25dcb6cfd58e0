// Stand-in for the BeeFramework library: a toast with its own dark rounded text box.
package com.BeeFramework.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class ToastView extends Toast {

    public ToastView(Context context, String text) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        int pad = (int) (12 * density);
        textView.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC333333);
        background.setCornerRadius(8 * density);
        textView.setBackground(background);
        setView(textView);
        setDuration(Toast.LENGTH_SHORT);
    }
}
