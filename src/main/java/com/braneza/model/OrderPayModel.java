/*
 * Sends the balance payment request for mOrderId with the session's access token. A new
 * c_orderpayApi is made for each call, and its request fields are turned into a parameter map. The
 * JSON reply is handed to the caller's HttpApiResponse only when the base model's callback does
 * not consume the error code.
 */
package com.braneza.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_orderpay.c_orderpayApi;
import com.user.model.SESSION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays the order whose id is in mOrderId from the user's balance. mOrderId must be set before
 * calling pay.
 */
public class OrderPayModel extends BaseModel {
    c_orderpayApi payApi = new c_orderpayApi();

    public String mOrderId;

    public OrderPayModel(Context context) {
        super(context);
    }

    public void pay(HttpApiResponse businessResponse) {

        // Each call starts with a fresh request and response object, so no fields carry over from
        // an earlier payment.
        payApi = new c_orderpayApi();
        payApi.request.order_id = mOrderId;
        payApi.request.access_token = SESSION.getInstance().access_token;
        payApi.request.ver = 1;

        payApi.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    if(jo!=null){
                        payApi.response.fromJson(jo);
                        // The caller is notified only when callback(errno, errmsg) returns false.
                        // When it returns true, nothing reaches businessResponse.
                        if (!OrderPayModel.this.callback(payApi.response.errno, payApi.response.errmsg)) {
                            payApi.httpApiResponse.OnHttpResponse(payApi);
                        }
                    }else{
                        // A null reply shows the network error text, and the caller is not
                        // notified.
                        showError("网络错误!");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        try {
            // If the request cannot be turned into JSON, the stack trace is printed and params
            // stays the empty map created above.
            params = Utils.transformJsonToMap(payApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        cb.url(c_orderpayApi.apiURI).type(JSONObject.class)
                .params(params);
        ajaxProgress(cb);
    }
}
