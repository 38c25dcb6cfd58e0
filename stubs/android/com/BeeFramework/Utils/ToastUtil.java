// Stand-in for the BeeFramework library: shows a short toast.
package com.BeeFramework.Utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void toastShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
