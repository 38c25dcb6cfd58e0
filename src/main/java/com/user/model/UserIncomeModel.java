/*
 * Pages through the user's income records with GET requests to c_userincomeApi. fetchIncomePre
 * loads the first page, replacing incomeList and updating totalNumber and balance. fetchIncomeNext
 * requests the next page at offset incomeList.size() and appends it. Both methods reuse one shared
 * api object and do nothing while isSendingMessage reports a request to the same URI, which keeps
 * the two from overlapping on that object.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_userincome.c_userincomeApi;
import com.renvatec.entity.user.INCOME;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIncomeModel extends BaseModel {
    /**
     * This object is reused across calls; each fetch overwrites its request fields and response in
     * place.
     */
    public c_userincomeApi api = new c_userincomeApi();

    /**
     * Static and non-final, so changing it alters the page size for every instance.
     */
    public static int COUNT_PER_PAGE = 10;
    public int totalNumber;
    public double balance;
    public ArrayList<INCOME> incomeList = new ArrayList<INCOME>();
    public UserIncomeModel(Context context) {
        super(context);
    }

    public void fetchIncomePre(HttpApiResponse bussinessResponse, String tag) {
        // When this check blocks a call, the method returns without sending anything, and the
        // caller's handler is not invoked.
        if (!isSendingMessage(c_userincomeApi.apiURI)) {
            api.request.access_token = SESSION.getInstance().access_token;
            api.request.ver = 1;
            api.request._limit = COUNT_PER_PAGE;
            // With offset 0 and a limit of 10, the first page asks for records 0 through 9.
            api.request.offset = 0;
            api.request.type = tag;
            api.httpApiResponse = bussinessResponse;
            BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

                @Override
                public void callback(String url, JSONObject jo, AjaxStatus status) {
                    try {
                        // There is no errno check here: the list is replaced and the caller is
                        // notified whenever parsing succeeds.
                        api.response.fromJson(jo);
                        totalNumber = api.response.data.num;
                        balance = api.response.data.balance;
                        // The list is cleared before adding, so a refresh replaces earlier pages
                        // instead of duplicating them.
                        incomeList.clear();
                        incomeList.addAll(api.response.data.list);
                        api.httpApiResponse.OnHttpResponse(api);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            String URIParams = "";
            try {
                URIParams = Utils.transformJsonToUrl(api.request.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // method 0 is GET
            cb.url(c_userincomeApi.apiURI+"?"+URIParams).method(0).type(JSONObject.class);
            // Sent with ajax, not the ajaxProgress call the other models here use.
            ajax(cb);

        }
    }

    public void fetchIncomeNext(HttpApiResponse bussinessResponse, String tag) {
        if (!isSendingMessage(c_userincomeApi.apiURI)) {
            api.request.access_token = SESSION.getInstance().access_token;
            api.request.ver = 1;
            api.request._limit = COUNT_PER_PAGE;
            api.request.type = tag;
            // The offset is the number of records already held; with 10 loaded, offset 10 requests
            // records 10 through 19.
            api.request.offset = incomeList.size();
            api.httpApiResponse = bussinessResponse;
            BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

                @Override
                public void callback(String url, JSONObject jo, AjaxStatus status) {
                    try {
                        api.response.fromJson(jo);
                        // This page is appended to the list and totalNumber is refreshed, but
                        // balance keeps the value from fetchIncomePre.
                        incomeList.addAll(api.response.data.list);
                        totalNumber = api.response.data.num;
                        api.httpApiResponse.OnHttpResponse(api);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            String URIParams = "";
            try {
                URIParams = Utils.transformJsonToUrl(api.request.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            cb.url(c_userincomeApi.apiURI+"?"+URIParams).method(0).type(JSONObject.class);
            ajax(cb);
        }
    }
}
