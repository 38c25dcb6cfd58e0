/*
 * Submits a new shop or address record built from the public fields the caller sets before add.
 * Only a successful reply is handed to the given HttpApiResponse. A null reply or a nonzero errno
 * shows an error through showError, and the callback is not called.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_shopcreate.c_shopcreateApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddShopModel extends BaseModel{

	public String area_id;
	public String shop_id;
	public String contact_mobile;
	public String contact_name;
	public String best_time;
	public String address;
	public String name;
	public String city;

	c_shopcreateApi api = new c_shopcreateApi();
	
	public AddShopModel(Context context)
	{
		super(context);
	}
	public void add(HttpApiResponse businessResponse){
		// A fresh api object per call means an earlier response or listener is never reused.
		api = new c_shopcreateApi();
		api.request.area_id = area_id;
		api.request.shop_id = shop_id;
		api.request.contact_mobile = contact_mobile;
		api.request.contact_name = contact_name;
		api.request.best_time = best_time;
		api.request.address = address;
		api.request.name = name;
		api.request.city = getCityEnName();
		api.request.ver = 1;
		api.request.access_token=SESSION.getInstance().access_token;
		api.httpApiResponse = businessResponse;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo == null) {
						showError("网络错误!");
						return;
					}
					api.response.fromJson(jo);
					if(api.response.errno==0) {
						// The callback only ever sees responses whose errno is 0.
						api.httpApiResponse.OnHttpResponse(api);
					}else {
						AddShopModel.this.showError(api.response.errmsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// If serialising fails, the request goes out with an empty parameter map.
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params = Utils.transformJsonToMap(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(api.apiURI).type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
}
