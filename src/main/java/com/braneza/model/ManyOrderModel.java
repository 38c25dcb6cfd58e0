/*
 * Loads the order-row list for the session's shop ten rows at a time into the shared products
 * list, over two transports: Retrofit calls that report to a PhCallBack, and BeeFramework GET
 * requests built from sub_api that report to an HttpApiResponse. Each first-page method asks for
 * offset 0 and empties the list before new rows go in. Each load-more method uses products.size()
 * as the offset and appends. A first-page load therefore has to run before load-more, or the
 * offsets will not match the server's paging. Rows are added and the caller notified only when
 * BaseModel.callback returns false for the reply's errno and errmsg.
 */
package com.braneza.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.google.gson.Gson;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.pojo.Alpaca;
import com.braneza.pojo.SkuInfo;
import com.braneza.service.builder.PhCallBack;
import com.braneza.service.builder.RetroControl;
import com.renvatec.c_manyorder.c_manyorderApi;
import com.renvatec.entity.braneza.CONSIGNEE;
import com.user.model.SESSION;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ManyOrderModel extends BaseModel {
    /**
     * Shared by both GET methods: each call rewrites its request fields and httpApiResponse, and
     * the reply handler reads httpApiResponse only when the reply arrives, so overlapping GET
     * calls forward to whichever listener was set last.
     */
    public c_manyorderApi sub_api = new c_manyorderApi();
    /**
     * Every row loaded so far, and its size is the next page's offset; e.g. after a first page of
     * 10 rows and one more page of 10, the next request sends offset 20.
     */
    public ArrayList<Alpaca> products = new ArrayList<Alpaca>();

    public ManyOrderModel(Context context){
        super(context);
    }

    //第一次访问
    public void firstloaddate(final PhCallBack<SkuInfo> callBack){
        // Retrofit first page. It reads shop.id straight from SESSION, so the session shop must
        // already be set; unlike the GET variant, this one does not restore it from preferences.
        Map<String,String> requestMap = new HashMap<String,String>();
        requestMap.put("access_token", SESSION.getInstance().access_token);
        requestMap.put("shop_id", SESSION.getInstance().shop.id);
        // The map holds only strings, so the page size and offset go as text.
        requestMap.put("limit", "10");
        requestMap.put("offset", "0");
        RetroControl.getSimAPi().c_ordercommon(requestMap).enqueue(new Callback<SkuInfo>() {
            @Override
            public void onResponse(Call<SkuInfo> call, Response<SkuInfo> response) {
                // An HTTP error status has no body; it is reported as a failed request.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The rows are stored and the caller told only when BaseModel.callback returns
                // false for this errno/errmsg pair. Clear before adding so that a first-page load
                // replaces the rows from an earlier list instead of appending to them.
                if (!callback(response.body().errno, response.body().errmsg)) {
                    products.clear();
                    products.addAll(response.body().data.list);
                    callBack.onCall(response.body());
                }
            }
            @Override
            public void onFailure(Call<SkuInfo> call, Throwable t) {
                // A transport failure, or an HTTP error routed here from onResponse, only shows a
                // message; callBack is not called, so the caller is not told the load ended.
                t.printStackTrace();
                showError("网络异常");
            }
        });
    }

    //第一次访问get
    public void firstloaddate(HttpApiResponse manyOrderResponse) {

        sub_api.request.limit = 10;
        sub_api.request.offset = 0;

        // When the session has no shop, one is rebuilt from the JSON saved under "shop" in
        // preferences. A value that does not parse ends in the caught JSONException before the
        // assignment, leaving the session shop unchanged.
        if(SESSION.getInstance().shop==null || SESSION.getInstance().shop.id==null){
            CONSIGNEE shop = new CONSIGNEE();

            final String shopstr = shared.getString("shop", "");

            if(null != shopstr)
            {
                try {

                    JSONObject shopObj = new JSONObject(shopstr);
                    shop.fromJson(shopObj);

                    SESSION.getInstance().shop = shop;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Read only after the restore attempt above, so a shop restored from preferences is used
        // for this request. With no shop at all the request goes without shop_id.
        sub_api.request.shop_id = SESSION.getInstance().shop == null ? null : SESSION.getInstance().shop.id;
        sub_api.request.access_token = SESSION.getInstance().access_token;

        sub_api.httpApiResponse = manyOrderResponse;

        // Reply handler for the first page. A null jo means no JSON object came back, which only
        // shows an error and never reaches manyOrderResponse.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo,
                                 AjaxStatus status) {
                if (jo == null) {
                    showError("网络错误");
                    return;
                }
                try {
                    sub_api.response.fromJson(jo);
                    // Emptied before the errno check, so a rejected first page still clears rows
                    // left from an earlier list.
                    products.clear();
                    if (!ManyOrderModel.this.callback(sub_api.response.errno, sub_api.response.errmsg)) {
                        // The rows are read as the Retrofit path reads the same reply.
                        products.addAll(new Gson().fromJson(jo.toString(), SkuInfo.class).data.list);
                        sub_api.httpApiResponse.OnHttpResponse(sub_api);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        String URIParams = "";
        try {
            // Request fields become the query string; if toJson throws, URIParams stays empty and
            // the URL ends in a bare "?".
            URIParams = Utils.transformJsonToUrl(sub_api.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses method(0) with the parameters in the URL, the same form used by the load-more GET
        // and by the order detail query.
        cb.url(sub_api.apiURI+"?"+URIParams).method(0).type(JSONObject.class);
        ajax(cb);
    }

    //第n次访问请求数据
    public void loadmoredate(final PhCallBack<SkuInfo> callBack){
        Map<String,String> requestMap = new HashMap<String,String>();
        requestMap.put("access_token", SESSION.getInstance().access_token);
        // Same precondition as the Retrofit first page: the session shop must already be set.
        requestMap.put("shop_id",SESSION.getInstance().shop.id);

        requestMap.put("limit", "10");
        // The offset is the number of rows already held, so a failed or rejected page leaves it
        // unchanged and the next call asks for the same page again.
        requestMap.put("offset", products.size()+"");

        RetroControl.getSimAPi().c_ordercommon(requestMap).enqueue(new Callback<SkuInfo>() {
            @Override
            public void onResponse(Call<SkuInfo> call, Response<SkuInfo> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (!callback(response.body().errno, response.body().errmsg)) {
                    // Appends without clearing, so rows from earlier pages stay ahead of the new
                    // ones.
                    products.addAll(response.body().data.list);
                    callBack.onCall(response.body());
                }
            }
            @Override
            public void onFailure(Call<SkuInfo> call, Throwable t) {
                t.printStackTrace();
                showError("网络错误");
            }
        });
    }

    //第n次访问请求数据get
    public void loadmoredate(HttpApiResponse manyOrderResponse) {

        sub_api.request.limit = 10;
        // Offset from the current list size, e.g. 10 after one first page; the list must have been
        // filled by a first-page load for the count to match the server.
        sub_api.request.offset = products.size();

        // Preferences are not read here; a shop restored by the first-page GET is already in
        // SESSION.
        sub_api.request.shop_id = SESSION.getInstance().shop == null ? null : SESSION.getInstance().shop.id;
        sub_api.request.access_token = SESSION.getInstance().access_token;
        sub_api.httpApiResponse = manyOrderResponse;

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo,
                                 AjaxStatus status) {
                if (jo == null) {
                    showError("网络错误");
                    return;
                }
                try {
                    sub_api.response.fromJson(jo);
                    // As in the first-page GET, rows are appended and the response forwarded only
                    // after the errno check.
                    if (!ManyOrderModel.this.callback(sub_api.response.errno, sub_api.response.errmsg)) {
                        products.addAll(new Gson().fromJson(jo.toString(), SkuInfo.class).data.list);
                        sub_api.httpApiResponse.OnHttpResponse(sub_api);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        String URIParams = "";
        try {
            URIParams = Utils.transformJsonToUrl(sub_api.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        cb.url(sub_api.apiURI+"?"+URIParams).method(0).type(JSONObject.class);
        ajax(cb);
    }


}
