// Stand-in for the BeeFramework library: base activity with the "user_info" preferences and the top bar.
package com.BeeFramework.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nordadex.differprice.R;

public class BaseActivity extends FragmentActivity {
    public static String HOME_PRODUCEID = "-1";
    public static String FOCUS_SHOP = "-1";

    protected SharedPreferences shared;
    protected SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shared = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        editor = shared.edit();
        super.onCreate(savedInstanceState);
    }

    /** Puts title into the top bar and makes its back button close the screen. */
    public void dealBackTitleFont(int type, String title) {
        View back = findViewById(R.id.user_top_view_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        View titleView = findViewById(R.id.user_top_view_title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    public void showKeyBoard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);
    }
}
