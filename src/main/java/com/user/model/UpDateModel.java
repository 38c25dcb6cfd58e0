/*
 * Updates a shop's details through c_shopupdateApi. update and updateAfterRelease each copy the
 * public fields and the session access token into a fresh request. Both strip the address, area_id
 * and city keys from the serialized JSON, send the rest as parameters with a progress indicator,
 * and notify the caller only on errno 0. Set shop_id and the contact and name fields before
 * calling either method.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_shopupdate.c_shopupdateApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDateModel extends BaseModel
{
	/**
	 * address, area_id and city are copied into the request, but both methods remove those keys
	 * before sending, so their values never reach the server from this class.
	 */
	public String address;
	public String area_id;
	public String best_time;
	public String city;
	public String contact_mobile;
	public String contact_name;
	public String name;
	public String shop_id;
	
	c_shopupdateApi api = new c_shopupdateApi();
	
	public UpDateModel(Context context) {
		super(context);
	}
	
	public void update(HttpApiResponse businessResponse){
		
		api = new c_shopupdateApi();
		api.request.area_id = area_id;
		api.request.shop_id = shop_id;
		api.request.contact_mobile = contact_mobile;
		api.request.contact_name = contact_name;
		api.request.best_time = best_time;
		api.request.address = address;
		api.request.name = name;
		api.request.city = city;
		// The token comes from SESSION at call time and must already be set by a login or
		// registration.
		api.request.access_token = SESSION.getInstance().access_token;
		api.request.ver = 1;
		
		api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// On errno 0 the caller's handler receives the api object; any other errno
					// shows the server's errmsg instead.
					api.response.fromJson(jo);

					if (api.response.errno == 0) {
						api.httpApiResponse.OnHttpResponse(api);
					} else {
						showError(api.response.errmsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			
			
			JSONObject jsonObject = api.request.toJson();
			// Removing these three keys means the form carries only the remaining serialized
			// fields, such as shop_id, the contact fields, best_time, name, the token and ver.
			jsonObject.remove("address");
			jsonObject.remove("area_id");
			jsonObject.remove("city");
			
			params = Utils.transformJsonToMap(jsonObject);
			params = Utils.transformJsonToMap(jsonObject);
		    
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url(c_shopupdateApi.apiURI).type(JSONObject.class).params(params);
		ajaxProgress (cb);
		
	}

	/**
	 * Builds the same request, strips the same three keys and handles the response exactly as
	 * update does.
	 */
	public void updateAfterRelease(HttpApiResponse businessResponse){
		api = new c_shopupdateApi();
		api.request.area_id = area_id;
		api.request.shop_id = shop_id;
		api.request.contact_mobile = contact_mobile;
		api.request.contact_name = contact_name;
		api.request.best_time = best_time;
		api.request.address = address;
		api.request.name = name;
		api.request.city = city;
		api.request.access_token = SESSION.getInstance().access_token;
		api.request.ver = 1;
		
		
		api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					api.response.fromJson(jo);

					if (api.response.errno == 0) {
						api.httpApiResponse.OnHttpResponse(api);
					} else {
						showError(api.response.errmsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = api.request.toJson();
			jsonObject.remove("address");
			jsonObject.remove("area_id");
			jsonObject.remove("city");
			
			// If serialization throws, params stays empty and the request is still sent.
			params = Utils.transformJsonToMap(jsonObject);
		}catch (JSONException e) {
			e.printStackTrace();
		}
			
		cb.url(c_shopupdateApi.apiURI).type(JSONObject.class).params(params);
		ajaxProgress (cb);
	}

}
