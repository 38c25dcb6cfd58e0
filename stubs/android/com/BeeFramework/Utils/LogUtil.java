// Stand-in for the BeeFramework library: debug log.
package com.BeeFramework.Utils;

import android.util.Log;

public class LogUtil {
    public static void output(Object o) {
        Log.d("BeeFramework", String.valueOf(o));
    }
}
