/*
 * Fetches one order's detail. getDetail() sends the session token and mOrderId as a GET query
 * string and copies the reply's data into mOrder. It then tells the given HttpApiResponse, but
 * only when BaseModel.callback returns false for the reply.
 */
package com.braneza.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_orderdetail.c_orderdetailApi;
import com.renvatec.entity.braneza.C_ORDER;
import com.user.model.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailModel extends BaseModel {
    /**
     * Starts as an empty C_ORDER and is replaced only by an accepted reply, so after a null or
     * rejected reply it still holds the previous order.
     */
    public C_ORDER mOrder = new C_ORDER();
    c_orderdetailApi api = new c_orderdetailApi();

    public String mOrderId;


    public OrderDetailModel(Context context) {
        super(context);
    }

    public void getDetail(HttpApiResponse businessResponse) {

        // A new api on each call; set mOrderId first, since it is copied into the request here.
        api = new c_orderdetailApi();
        api.request.access_token = SESSION.getInstance().access_token;
        api.request.order_id = mOrderId;

        api.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    if(jo!=null){
                        System.out.println(jo.toString());
                        api.response.fromJson(jo);
                        if (!OrderDetailModel.this.callback(api.response.errno, api.response.errmsg)) {
                            // Assigned before the listener runs, so the listener can read mOrder.
                            mOrder = api.response.data;
                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    }else{
                        showError("网络错误!");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        String paramsUrl = "";
        try {
            JSONObject jsonObject = api.request.toJson();
            // On a JSONException, paramsUrl stays empty and the URL ends in a bare "?".
            paramsUrl = Utils.transformJsonToUrl(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        cb.url(api.apiURI + "?" + paramsUrl).method(0).type(JSONObject.class);
        ajax(cb);

    }

}
