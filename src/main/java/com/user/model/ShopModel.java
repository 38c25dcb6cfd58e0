/*
 * Loads the region list for one city. relionlist serializes a c_commonregionlistApi request into a
 * query string, sends it as a GET with a progress indicator, and on errno 0 appends the returned
 * CITY entries to cities before notifying the caller. Set city to the city id first.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_commonregionlist.c_commonregionlistApi;
import com.renvatec.entity.braneza.CITY;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopModel extends BaseModel {

    public String city;
    public String device_token;
    public ArrayList<CITY> cities = new ArrayList<CITY>();

    c_commonregionlistApi api = new c_commonregionlistApi();

    public ShopModel(Context context) {
        super(context);

    }

    public void relionlist(HttpApiResponse businessResponse) {
        api = new c_commonregionlistApi();
        api.request.ver = 1;
        // The city field is sent as city_id, so it holds an id, not a name.
        api.request.city_id = city;

        api.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    api.response.fromJson(jo);

                    if (api.response.errno == 0) {
                        // Entries are appended, never replaced, so cities accumulates the results
                        // of every successful call on this model.
                        if (api.response.data.size() > 0) {
                            cities.addAll(api.response.data);
                        }
                        // The caller is notified even when the returned list is empty.
                        api.httpApiResponse.OnHttpResponse(api);

                    } else {
                        showError(api.response.errmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        String param = "";
        try {
            JSONObject jsonObject = api.request.toJson();
            // If serialization throws, param stays "" and the URL ends with a bare "?".
            param = Utils.transformJsonToUrl(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // method 0 is GET
        cb.url(c_commonregionlistApi.apiURI + "?" + param).method(0).type(JSONObject.class);
        ajaxProgress(cb);
    }
}
