/*
 * Cancels the order named by mOrderId. orderCancle() sends the session token and order id as a
 * params map through ajaxProgress. It forwards the parsed reply to the given HttpApiResponse only
 * when BaseModel.callback returns false. Callers set mOrderId before each call.
 */
package com.braneza.model;

import android.content.Context;
import android.text.TextUtils;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_ordercancle.c_ordercancleApi;
import com.renvatec.entity.braneza.CITY;
import com.user.model.SESSION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCancleModel extends BaseModel {
    c_ordercancleApi orderApi = new c_ordercancleApi();

    public String mOrderId;

    public OrderCancleModel(Context context) {
        super(context);
    }

    public void orderCancle(HttpApiResponse businessResponse) {

        // Recreated per call so the reply is parsed into a new response. The handler reads the
        // field, so a call made before an earlier reply arrives redirects that reply to the newer
        // api.
        orderApi = new c_ordercancleApi();
        orderApi.request.order_id = mOrderId;
        orderApi.request.access_token = SESSION.getInstance().access_token;

        // The cached CITY_DATA JSON is parsed into a local CITY; a parse failure is only logged
        // and the cancel request still goes out.
        String city = getCache("CITY_DATA");
        CITY citys = new CITY();
        if (!TextUtils.isEmpty(city)) {
            try {
                citys.fromJson(new JSONObject(city));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        orderApi.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    // A null jo shows an error and skips the listener; a JSONException from
                    // fromJson is only logged, so the listener is not called then either.
                    if(jo!=null){
                        orderApi.response.fromJson(jo);
                        if (!OrderCancleModel.this.callback(orderApi.response.errno, orderApi.response.errmsg)) {
                            orderApi.httpApiResponse.OnHttpResponse(orderApi);
                        }
                    }else{
                        showError("网络错误!");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = orderApi.request.toJson();
            // If toJson throws, params stays the empty map and the request goes with no fields.
            params = Utils.transformJsonToMap(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        cb.url(orderApi.apiURI).type(JSONObject.class)
                .params(params);
        ajaxProgress(cb);
    }
}
