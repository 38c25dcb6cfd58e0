// Stand-in for the BeeFramework library: small static helpers (request encoding, money text, device info).
package com.BeeFramework.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Utils {

    public static Map<String, Object> transformJsonToMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.get(key));
            }
        }
        return map;
    }

    /** key=value pairs joined by "&", values URL-encoded, without a leading "?". */
    public static String transformJsonToUrl(JSONObject jsonObject) throws JSONException {
        StringBuilder url = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : transformJsonToMap(jsonObject).entrySet()) {
                if (url.length() > 0) {
                    url.append('&');
                }
                url.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new JSONException(e.toString());
        }
        return url.toString();
    }

    /** The amount with two decimals; "0.00" for no amount, the text itself when it is not a number. */
    public static String formatBalance(String amount) {
        if (amount == null || amount.trim().length() == 0) {
            return "0.00";
        }
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static int getDeviceWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }
}
