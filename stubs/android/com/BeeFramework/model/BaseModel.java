// Stand-in for the BeeFramework library: base of the app's models; runs requests over HttpURLConnection.
package com.BeeFramework.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.BeeFramework.view.MyProgressDialog;
import com.BeeFramework.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.user.activity.UserLoginActivity;
import com.user.model.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseModel {
    private static final String TAG = "BeeFramework";
    private static final int SESSION_EXPIRED = 2;

    protected Context mContext;
    protected SharedPreferences shared;
    protected SharedPreferences.Editor editor;

    private final ArrayList<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();
    private final List<String> sending = new ArrayList<String>();

    public BaseModel() {
    }

    public BaseModel(Context context) {
        mContext = context;
        shared = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        editor = shared.edit();
    }

    public void addResponseListener(BusinessResponse listener) {
        if (!businessResponseArrayList.contains(listener)) {
            businessResponseArrayList.add(listener);
        }
    }

    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        for (BusinessResponse listener : new ArrayList<BusinessResponse>(businessResponseArrayList)) {
            listener.OnMessageResponse(url, jo, status);
        }
    }

    public void ajax(BeeCallback<?> cb) {
        send(cb, null);
    }

    public void ajaxProgress(BeeCallback<?> cb) {
        MyProgressDialog dialog = null;
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            dialog = new MyProgressDialog(mContext, "请稍候...");
            dialog.setCancelable(false);
            dialog.show();
        }
        send(cb, dialog);
    }

    /** True while a request whose path starts with apiURI is running. */
    public boolean isSendingMessage(String apiURI) {
        synchronized (sending) {
            for (String path : sending) {
                if (path.startsWith(apiURI)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Returns true when errno reports an error, after telling the user. */
    public boolean callback(long errno, String errmsg) {
        if (errno == 0) {
            return false;
        }
        if (errno == SESSION_EXPIRED) {
            sessionExpired();
        } else {
            showError(errmsg);
        }
        return true;
    }

    public void callback(BeeCallback<?> cb, String url, JSONObject jo, AjaxStatus status) {
        if (jo == null) {
            showError("网络错误");
        }
    }

    public void showError(String msg) {
        if (mContext != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void saveCache(String key, Object value) {
        editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    public String getCache(String key) {
        return shared.getString(key, "");
    }

    public String getCityEnName() {
        String city = shared.getString("CITY_DATA", "");
        try {
            return new JSONObject(city).optString("en_name", "");
        } catch (JSONException e) {
            return "";
        }
    }

    private void sessionExpired() {
        ToastView toast = new ToastView(mContext, "授权过期，请重新登录");
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        SESSION.getInstance().access_token = null;
        Intent intent = new Intent(mContext, UserLoginActivity.class);
        intent.putExtra("from", "basemodel");
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        editor.putBoolean("isLogin", false);
        editor.commit();
    }

    /**
     * In this stub each request runs on its own daemon thread over HttpURLConnection, and its
     * result is posted back to the main looper. The BeeFramework library sends requests through
     * BeeQuery, its AQuery subclass, instead.
     */
    private void send(final BeeCallback<?> cb, final MyProgressDialog dialog) {
        final String path = cb.getUrl();
        final String url = path.startsWith("http") ? path : BeeQuery.serviceUrl() + path;
        final Handler main = new Handler(Looper.getMainLooper());
        synchronized (sending) {
            sending.add(path);
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final AjaxStatus status = new AjaxStatus();
                JSONObject jo = null;
                try {
                    jo = new JSONObject(fetch(url, cb.getMethod(), cb.getParams(), status));
                } catch (Exception e) {
                    if (status.getCode() == 0) {
                        status.code(-101);
                    }
                    status.message(e.toString());
                    Log.w(TAG, url + ": " + e);
                }
                final JSONObject result = jo;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(cb, path, url, result, status, dialog);
                    }
                });
            }
        }, "BeeCallback");
        thread.setDaemon(true);
        thread.start();
    }

    @SuppressWarnings("unchecked")
    private void deliver(BeeCallback<?> cb, String path, String url, JSONObject jo, AjaxStatus status,
                         MyProgressDialog dialog) {
        synchronized (sending) {
            sending.remove(path);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            ((BeeCallback<Object>) cb).callback(url, jo, status);
        } catch (RuntimeException e) {
            Log.e(TAG, "callback for " + url + " failed", e);
        }
    }

    private static String fetch(String url, int method, Map<String, ?> params, AjaxStatus status) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (method != 0 && params != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                boolean multipart = false;
                for (Object value : params.values()) {
                    multipart |= value instanceof File;
                }
                if (multipart) {
                    writeMultipart(conn, params);
                } else {
                    writeForm(conn, params);
                }
            }
            int code = conn.getResponseCode();
            status.code(code).message(conn.getResponseMessage());
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            return new String(readAll(conn.getInputStream()), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static void writeForm(HttpURLConnection conn, Map<String, ?> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
    }

    private static void writeMultipart(HttpURLConnection conn, Map<String, ?> params) throws IOException {
        String boundary = "----BeeFramework" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"";
            if (value instanceof File) {
                File file = (File) value;
                head += "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
                out.write(head.getBytes("UTF-8"));
                out.write(readAll(new FileInputStream(file)));
            } else {
                out.write((head + "\r\n\r\n").getBytes("UTF-8"));
                out.write(String.valueOf(value).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
