// Stand-in for the BeeFramework library: dp to pixel conversion.
package com.BeeFramework.Utils;

import android.content.Context;

public class Dp_PxChange {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
