/*
 * Fetches the consignee list for the current city with the session access token and replaces
 * mConsignees with the response data before notifying the caller. The request is sent as a GET
 * whose query string is built from the request JSON, through ajaxProgress rather than plain ajax.
 */
package com.braneza.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_shoplist.c_shoplistApi;
import com.renvatec.entity.braneza.CONSIGNEE;
import com.user.model.SESSION;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  收货地址列表
 */
public class ConsigneeModel extends BaseModel {

    private c_shoplistApi api = new c_shoplistApi();

    public ArrayList<CONSIGNEE> mConsignees = new ArrayList<CONSIGNEE>();

    /**
     * Copied into the request on each getList call, so callers set it beforehand.
     */
    public int is_default = 0;

    public ConsigneeModel(Context context) {
        super(context);
    }

    public void getList(HttpApiResponse httpApiResponse, final boolean withStatus) {
        // A fresh api object per call starts each request with clean request and response fields.
        api = new c_shoplistApi();
        api.request.city = getCityEnName();
        api.request.status = 1;
        api.request.is_default = is_default;
        api.request.access_token = SESSION.getInstance().access_token;
        api.request.ver = 1;
        api.httpApiResponse = httpApiResponse;

        // 初始化AjaxCallback
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    api.response.fromJson(jo);
                    // The list is replaced and the caller notified only when the base callback
                    // returns false for errno and errmsg.
                    if (!ConsigneeModel.this.callback(api.response.errno, api.response.errmsg)) {
                        mConsignees.clear();
                        mConsignees.addAll(api.response.data);
                        api.httpApiResponse.OnHttpResponse(api);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        String urlString = "";
        try {
            JSONObject json = api.request.toJson(withStatus);
            // The status key is removed before the URL is built, so the query never carries status
            // whatever withStatus is.
            json.remove("status");
            urlString = Utils.transformJsonToUrl(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Method 0 with parameters in the query string; on a JSON error the query part is empty
        // and only the bare URI with "?" is requested.
        cb.url(api.apiURI + "?" + urlString).method(0).type(
                JSONObject.class);
        ajaxProgress(cb);
    }
}
