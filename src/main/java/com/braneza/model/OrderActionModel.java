/*
 * Sends a status change for an order to the server. action() posts the session token, subcontract,
 * mOrderState and a device identifier, then hands the parsed reply to the given HttpApiResponse
 * when BaseModel.callback returns false. The device identifier is worked out once in the
 * constructor by getDevice_id. Callers set subcontract and mOrderState before each action() call.
 */
package com.braneza.model;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_orderreceive.c_orderreceiveApi;
import com.user.model.SESSION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderActionModel extends BaseModel {
    public String mOrderId;
    c_orderreceiveApi api = new c_orderreceiveApi();

    public String subcontract;
    public int mOrderState;
    public String device_id ; // 设备号id
    public OrderActionModel(Context context) {
        super(context);
        // Computed once here and reused for every action() call; it is null when getDevice_id
        // caught an exception.
        device_id =getDevice_id(context);

    }

    public void action(HttpApiResponse businessResponse) {

        // A new api per call gives this request its own response object. The reply handler reads
        // the api field, though, so a second call made before the first reply arrives makes the
        // first reply fill the newer api.
        api = new c_orderreceiveApi();

        api.request.access_token = SESSION.getInstance().access_token;
        api.request.subcontract = subcontract;
        api.request.status = mOrderState;
        api.request.imei=device_id;
        api.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                System.out.println("8888888888"+jo);
                try {
                    if(jo!=null){
                        System.out.println(jo.toString());
                        api.response.fromJson(jo);
                        if (!OrderActionModel.this.callback(api.response.errno, api.response.errmsg)) {
                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    }else{
                        // A null jo shows an error and the listener is not called; a JSONException
                        // from fromJson is only logged, so the listener is skipped then too.
                        showError("网络错误!");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = api.request.toJson();
            // On a JSONException, params stays the empty map and the request goes with no fields.
            params = Utils.transformJsonToMap(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fields go as a params map rather than in the URL, unlike the GET queries in this
        // package.
        cb.url(api.apiURI).type(JSONObject.class)
                .params(params);

        ajax(cb);
    }

    /************************************************获取唯一识别码*****************************************************/

    public String getDevice_id(Context ctx) {
        // Tries three sources in order: the telephony device id, then the Wi-Fi MAC address if
        // that is empty, then Settings.Secure.ANDROID_ID if both are empty. Any exception, such as
        // a missing service or permission, makes it return null instead.
        String strImei = null;
        String wifiMac = null;

        try {
            TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            strImei = tm.getDeviceId();
            WifiManager wm = (WifiManager) ctx
                    .getSystemService(Context.WIFI_SERVICE);
            wifiMac = wm.getConnectionInfo().getMacAddress();
            if (TextUtils.isEmpty(strImei)) {
                strImei = wifiMac;
            }
            if (TextUtils.isEmpty(strImei)) {
                strImei = Settings.Secure.getString(ctx.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            strImei = null;
        }
        return strImei;
    }
}
