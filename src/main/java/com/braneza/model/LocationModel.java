/*
 * Loads the full city list and the hot city list with two separate requests that differ in the hot
 * flag, each replacing its own list in place and notifying its caller. The full list is written
 * under "CITY_LIST" through the inherited editor, and the hot list under "HOT_CITY_LIST" through
 * saveCache. loadCityCathe reads both keys back through getCache and restores each list on its
 * own.
 */
package com.braneza.model;

import android.content.Context;
import android.text.TextUtils;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_commoncitylist.c_commoncitylistApi;
import com.renvatec.c_commoncitylist.c_commoncitylistResponse;
import com.renvatec.entity.braneza.CITY;
import com.renvatec.entity.braneza.ENUM_ERROR_CODE;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市列表
 */
public class LocationModel extends BaseModel {

	public ArrayList<CITY> mCityes = new ArrayList<CITY>();

	public ArrayList<CITY> mHotCityes = new ArrayList<CITY>();

	/**
	 * Full and hot requests use separate api objects, so both can be in flight without one
	 * callback reading the other's response.
	 */
	c_commoncitylistApi api = new c_commoncitylistApi();

	c_commoncitylistApi hotApi = new c_commoncitylistApi();

	public LocationModel(Context context) {
		super(context);
	}

	/**
	 * 获取城市列表
	 */
	public void getCity(HttpApiResponse businessResponse) {
		api = new c_commoncitylistApi();
		api.request.ver = 1;
		api.httpApiResponse = businessResponse;
		// Set to 0 but removed from the query JSON below, so the full-list request carries no hot
		// parameter, while getHotCity sends hot=1.
		api.request.hot = 0;
		// 初始化AjaxCallback
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					api.response.fromJson(jo);
					if (!LocationModel.this.callback(api.response.errno, api.response.errmsg)) {
						mCityes.clear();
						mCityes.addAll(api.response.data);
						// The full response JSON is stored and committed before the caller is
						// notified.
						editor.putString("CITY_LIST", api.response.toJson()
								.toString());
						editor.commit();
						api.httpApiResponse.OnHttpResponse(api);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		String urlString = "";
		try {
			JSONObject json = api.request.toJson();
			json.remove("hot");
			urlString = Utils.transformJsonToUrl(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url(api.apiURI + "?" + urlString)
				.method(0)
				.type(JSONObject.class);
		ajax(cb);
	}

	public void getHotCity(HttpApiResponse businessResponse) {
		// A fresh hotApi per call gives each hot-city request clean request and response fields.
		hotApi = new c_commoncitylistApi();
		hotApi.request.ver = 1;
		hotApi.request.hot = 1;
		hotApi.httpApiResponse = businessResponse;

		// 初始化AjaxCallback
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					hotApi.response.fromJson(jo);
					// Hot cities are replaced, cached and reported only when the base callback
					// returns false for errno and errmsg.
					if (!LocationModel.this.callback(hotApi.response.errno, hotApi.response.errmsg)) {
						mHotCityes.clear();
						mHotCityes.addAll(hotApi.response.data);
						saveCache("HOT_CITY_LIST", hotApi.response.toJson()
								.toString());
						hotApi.httpApiResponse.OnHttpResponse(hotApi);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		String urlString = "";
		try {
			urlString = Utils.transformJsonToUrl(hotApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url(hotApi.apiURI + "?" + urlString)
				.method(0)
				.type(JSONObject.class);
		ajax(cb);
	}

	/**
	 * Each cache key is handled separately: an empty entry, a non-OK errno or a parse error leaves
	 * that list unchanged and does not stop the other key from loading.
	 */
	public void loadCityCathe() {
		String cities = getCache("CITY_LIST");
		if (!TextUtils.isEmpty(cities)) {
			try {
				JSONObject json = new JSONObject(cities);
				c_commoncitylistResponse response = new c_commoncitylistResponse();
				response.fromJson(json);
				if (response.errno == ENUM_ERROR_CODE.OK.value()) {
					mCityes.clear();
					mCityes.addAll(response.data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Second lookup reuses the cities variable for the hot-city entry.
		cities = getCache("HOT_CITY_LIST");
		if (!TextUtils.isEmpty(cities)) {
			try {
				JSONObject json = new JSONObject(cities);
				c_commoncitylistResponse response = new c_commoncitylistResponse();
				response.fromJson(json);
				if (response.errno == ENUM_ERROR_CODE.OK.value()) {
					mHotCityes.clear();
					mHotCityes.addAll(response.data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
