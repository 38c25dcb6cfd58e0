/*
 * Creates an order for mShopId with payment type mPayType, a remark and the device identifier,
 * taking the items from the shopping cart. The Retrofit orderCreate sends the items from
 * ShoppingCartControal as one JSON string. Each of its replies ends by calling callBack, with the
 * parsed result, or with null on a rejected errno or a network failure. The HttpApiResponse
 * orderCreate adds the items from ShoppingCartModel to the request and posts it through
 * ajaxProgress, then empties that cart before notifying the listener. Both need mPayType set and a
 * non-null desc, since they call mPayType.value() and desc.length().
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
import com.google.gson.Gson;
import com.braneza.pojo.AlpacaSub;
import com.braneza.pojo.OrderResultInfo;
import com.braneza.service.builder.PhCallBack;
import com.braneza.service.builder.RetroControl;
import com.braneza.view.OrderTipDialog;
import com.renvatec.c_ordercreate.c_ordercreateApi;
import com.renvatec.entity.braneza.CITY;
import com.renvatec.entity.braneza.ENUM_PAYMENT_TYPE;
import com.user.model.SESSION;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class OrderCreateModel extends BaseModel {
    c_ordercreateApi orderApi = new c_ordercreateApi();

    /**
     * Sent as shop_id by both paths; it stays null until a caller sets it.
     */
    public String mShopId = null;
    public ENUM_PAYMENT_TYPE mPayType;
    /**
     * Kept for the OrderTipDialog shown on network failure, which needs a Context.
     */
    private Context mContext;
    public String device_id ; // 设备号id

    public OrderCreateModel(Context context) {
        super(context);
        mContext = context;
        // Device identifier fixed at construction and sent as imei with every order.
        device_id = getDevice_id(mContext);

    }
    public  void orderCreate(final PhCallBack<OrderResultInfo> callBack,String desc){
        Map<String,String > requestMap = new HashMap<String,String>();
        requestMap.put("pay_type",""+mPayType.value());
        requestMap.put("access_token", SESSION.getInstance().access_token);
        requestMap.put("shop_id",mShopId);
        requestMap.put("imei",device_id);

        // In the Retrofit request the remark key is always present, as "" when desc is empty; the
        // HttpApiResponse path instead leaves the request's remark untouched.
        if(desc.length()>0){
            requestMap.put("remark",desc);
        }else{
            requestMap.put("remark","");
        }


        List<AlpacaSub> alpacas = ShoppingCartControal.getInstance().sortShopCardFroCreate2();
        Gson gson = new Gson();
        // order_detail is a single JSON array string holding the cart items, not separate fields.
        requestMap.put("order_detail", gson.toJson(alpacas));

        RetroControl.getSimAPi().c_ordercreate(requestMap).enqueue(new Callback<OrderResultInfo>() {
            @Override
            public void onResponse(Call<OrderResultInfo> call, Response<OrderResultInfo> response) {
                // An HTTP error status has no body; it is reported as a failed request.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // A rejected errno gives the caller null, so PhCallBack implementations must treat
                // null as failure; this path does not empty the cart.
                if (callback(response.body().errno, response.body().errmsg)) {
                    callBack.onCall(null);
                } else {
                    callBack.onCall(response.body());
                }
            }
            @Override
            public void onFailure(Call<OrderResultInfo> call, Throwable t) {
                t.printStackTrace();
                OrderTipDialog orderTipDialog = new OrderTipDialog(mContext,"你的手机网络不太顺畅哦~~","",true); ;
                orderTipDialog.show();
                // As for a rejected errno, the caller gets null and closes its progress dialog.
                callBack.onCall(null);
            }
        });

    }

    public void orderCreate(final HttpApiResponse businessResponse,String desc) {
        // Replaced per call, so the items added below go into this call's request rather than into
        // one already sent.
        orderApi = new c_ordercreateApi();

        orderApi.request.pay_type = mPayType.value();
        orderApi.request.imei = device_id;
        orderApi.request.shop_id = mShopId;
        orderApi.request.access_token = SESSION.getInstance().access_token;
        if(desc.length()>0){

            orderApi.request.remark = desc;
        }
        // Cached CITY_DATA is parsed into a local CITY; a parse failure is only logged and the
        // order still goes out.
        String city = getCache("CITY_DATA");
        CITY citys = new CITY();
        if (!TextUtils.isEmpty(city)) {
            try {
                citys.fromJson(new JSONObject(city));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Items come from ShoppingCartModel here, while the Retrofit path reads them from
        // ShoppingCartControal.
        orderApi.request.order_detail.addAll(ShoppingCartModel.getInstance().getShopCard());

        orderApi.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    // The cart is emptied only once the order is created, so a null or rejected
                    // response keeps it.
                    if(jo!=null){
                        orderApi.response.fromJson(jo);
                        if (!OrderCreateModel.this.callback(orderApi.response.errno, orderApi.response.errmsg)) {
                            ShoppingCartModel.getInstance().resetShopCard();
                            orderApi.httpApiResponse.OnHttpResponse(orderApi);
                        }
                    }else{
                        // A null reply shows the same network dialog as the Retrofit failure path,
                        // and the listener is not called.
                        OrderTipDialog orderTipDialog = new OrderTipDialog(mContext,"你的手机网络不太顺畅哦~~","",true); ;
                        orderTipDialog.show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = orderApi.request.toJson();
            // If toJson throws, params stays the empty map and is posted as it is.
            params = Utils.transformJsonToMap(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        cb.url(orderApi.apiURI).type(JSONObject.class)
                .params(params);

        ajaxProgress(cb);
    }

    /************************************************获取唯一识别码*****************************************************/

    public String getDevice_id(Context ctx) {
        // Same lookup as in OrderActionModel: the telephony device id, then the Wi-Fi MAC, then
        // ANDROID_ID, each tried only when the one before is empty; any exception makes it return
        // null.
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
