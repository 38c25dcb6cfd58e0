/*
 * Fetches hot search keywords for the session's shop using the session token, replacing
 * mHotTipsArrayList with the returned tags and then notifying the caller. The request goes out as
 * a GET with its fields encoded in the query string.
 */
package com.braneza.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_skuhotsearch.c_skuhotsearchApi;
import com.renvatec.entity.braneza.HOT_TAG;
import com.user.model.SESSION;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  热词列表
 */
public class KeywordModel extends BaseModel {

	private c_skuhotsearchApi api = new c_skuhotsearchApi();
	
	public ArrayList<HOT_TAG> mHotTipsArrayList = new ArrayList<HOT_TAG>();
	
	public KeywordModel(Context context) {
		super(context);
	}

	/**
	 * 热词
	 */
	public void getTips(HttpApiResponse businessResponse) {
		api = new c_skuhotsearchApi();
		api.request.access_token = SESSION.getInstance().access_token;
		// Reads the shop from SESSION, so SESSION.shop must be set before this is called, for
		// example by the home screen's header build.
		api.request.shop_id = SESSION.getInstance().shop.id; 
		api.httpApiResponse = businessResponse;

		// 初始化AjaxCallback
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					api.response.fromJson(jo);
					// On a non-error response the tags are taken from data.list, not data
					// directly, and replace the previous list.
					if (!KeywordModel.this.callback(api.response.errno, api.response.errmsg)) {
						mHotTipsArrayList.clear();
						mHotTipsArrayList.addAll(api.response.data.list);
						api.httpApiResponse.OnHttpResponse(api);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		//构建URL
		String urlString = "";
		try {
			// A JSON error leaves urlString empty, so the request is sent with no query
			// parameters.
			urlString = Utils.transformJsonToUrl(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(api.apiURI + "?" + urlString).method(0).type(JSONObject.class);
		ajax(cb);

	}

}
