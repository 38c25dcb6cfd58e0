// Stand-in for ActiveAndroid's Log: hands on to android.util.Log.
package com.external.activeandroid.util;

public final class Log {
    private Log() {
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }
}
