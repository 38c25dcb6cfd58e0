/*
 * Fetches the city activity banners for the current city, replacing bannerArrayList in place with
 * the result and notifying the caller given to getBanners. Each successful response is also saved
 * as JSON under "BANNER_CACHE", and loadBannerCache fills the same list from that copy, for
 * example before the network answers.
 */
package com.braneza.model;

import android.content.Context;
import android.text.TextUtils;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_cityactivitylist.c_cityactivitylistApi;
import com.renvatec.c_cityactivitylist.c_cityactivitylistResponse;
import com.renvatec.entity.braneza.BANNER;
import com.renvatec.entity.braneza.ENUM_ERROR_CODE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  城市活动列表
 */
public class BannerModel extends BaseModel {

	/**
	 * One api object is reused for every getBanners call, so each call overwrites its request
	 * fields and listener, and only the latest caller is notified.
	 */
	c_cityactivitylistApi api = new c_cityactivitylistApi();
	public ArrayList<BANNER> bannerArrayList = new ArrayList<BANNER>();

	public BannerModel(Context context) {
		super(context);
	}

	/**
	 * 获取城市活动列表
	 */
	public void getBanners(HttpApiResponse businessResponse) {
		api.request.ver = 1;
		api.request.city = getCityEnName();
		api.httpApiResponse = businessResponse;

		// 初始化AjaxCallback
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					api.response.fromJson(jo);
					// The list is updated, cached and reported only when the base callback returns
					// false for errno and errmsg; otherwise nothing changes here.
					if (!BannerModel.this.callback(api.response.errno, api.response.errmsg)) {
						saveCache("BANNER_CACHE", api.response.toJson().toString());
						bannerArrayList.clear();
						bannerArrayList.addAll(api.response.data);
						api.httpApiResponse.OnHttpResponse(api);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		};

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// Request fields are turned into a parameter map; if conversion fails the request goes
			// out with an empty map.
			params = Utils.transformJsonToMap(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_cityactivitylistApi.apiURI).type(JSONObject.class).params(params);
		ajax(cb);
	}
	
	public void loadBannerCache() {
		String banner = getCache("BANNER_CACHE");
		if(!TextUtils.isEmpty(banner)) {
			try {
				JSONObject json = new JSONObject(banner);
				c_cityactivitylistResponse response = new c_cityactivitylistResponse();
				response.fromJson(json);
				// A cached response is applied only if its errno is OK; otherwise the list is left
				// as it was.
				if(response.errno == ENUM_ERROR_CODE.OK.value()) {
					bannerArrayList.clear();
					bannerArrayList.addAll(response.data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
