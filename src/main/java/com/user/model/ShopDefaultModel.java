/*
 * Marks one shop as the default. setDefault fills a c_shopupdatedefaultApi request with shop_id,
 * the city name from BaseModel and the session access token, then sends it as parameters with a
 * progress indicator. The caller's handler runs only when the server answers with errno 0. Set
 * shop_id before calling setDefault.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_shopupdatedefault.c_shopupdatedefaultApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDefaultModel extends BaseModel {
    c_shopupdatedefaultApi api = new c_shopupdatedefaultApi();
    public String shop_id;
    public ShopDefaultModel(Context context) {
        super(context);
    }

    public void setDefault(HttpApiResponse businessResponse) {
        api = new c_shopupdatedefaultApi();
        api.request.city = getCityEnName();
        // The token is read from SESSION at call time, so a login or registration must already
        // have stored it.
        api.request.access_token = SESSION.getInstance().access_token;
        api.request.shop_id = shop_id;
        api.request.ver = 1;
        
        api.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // Neither failure path notifies the caller: a null body shows the network-error
                // message, and a nonzero errno shows the server's errmsg.
                if (jo != null) {
                    try {
                        api.response.fromJson(jo);

                        // Only errno 0 counts as success; any other value is reported through
                        // showError.
                        if (api.response.errno == 0) {
                            api.httpApiResponse.OnHttpResponse(api);
                        } else {
                            showError(api.response.errmsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showError("网络错误!");
                }
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        try {
        	JSONObject jsonObject = api.request.toJson();
        	// If serialization throws, params stays empty and the request is still sent.
        	params = Utils.transformJsonToMap(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        cb.url(c_shopupdatedefaultApi.apiURI).type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }
}
