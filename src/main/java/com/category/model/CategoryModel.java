/*
 * Fetches product categories from two GET endpoints, one for the top level and one for the
 * children of a given parent. Each call builds a fresh api object carrying the session's access
 * token and version 1, flattens its request into a query string and sends it with ajax. The parsed
 * reply goes to the caller's HttpApiResponse. A null body shows a network error and skips the
 * listener, and a parse error is only printed. Only the sub-category call changes model state,
 * through childCategories.
 */
package com.category.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_categorysub.c_categorysubApi;
import com.renvatec.c_categorytop.c_categorytopApi;
import com.renvatec.entity.braneza.ENUM_ERROR_CODE;
import com.renvatec.entity.braneza.PRODUCT_CATEGORY;
import com.user.model.SESSION;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  商品分类: top categories and the sub-categories of one parent.
 */
public class CategoryModel extends BaseModel {

	/**
	 * Holds the children of the parent last fetched with errno OK. It is empty until then, and
	 * stays as it was when a reply is null, fails to parse or carries another errno.
	 */
	public ArrayList<PRODUCT_CATEGORY> childCategories = new ArrayList<PRODUCT_CATEGORY>();

	public CategoryModel(Context context) {
		super(context);
	}

	/**
	 * 一级分类. The listener gets the c_categorytopApi and checks errno itself.
	 */
	public void getCategory(HttpApiResponse businessResponse) {
		// Built anew on each call, so overlapping calls never share request fields or the listener
		// set below.
		final c_categorytopApi api = new c_categorytopApi();
		api.request.access_token = SESSION.getInstance().access_token;
		api.request.ver = 1;
		api.httpApiResponse = businessResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// A null body means the request gave no JSON, so the error is shown and the
					// listener is never called.
					if (jo == null) {
						showError("网络错误!");
						return;
					}
					// If parsing throws, the catch below only prints it and the listener is not
					// called.
					api.response.fromJson(jo);
					api.httpApiResponse.OnHttpResponse(api);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		// Stays empty if toJson throws, and the request then goes out with nothing after the
		// question mark.
		String urlString = "";
		try {
			urlString = Utils.transformJsonToUrl(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A GET that carries the token and version as query parameters.
		cb.url(c_categorytopApi.apiURI + "?" + urlString).method(0).type(JSONObject.class);
		ajax(cb);
	}

	/**
	 * 二级分类 of parentId. On errno 0 childCategories is replaced before the listener runs.
	 */
	public void getChildCatetory(String parentId, HttpApiResponse businessResponse) {
		// A fresh api per call: the response appends to its list on every parse.
		final c_categorysubApi api = new c_categorysubApi();
		api.request.access_token = SESSION.getInstance().access_token;
		api.request.ver = 1;
		// Sent as parent_id. A null id drops the key from the JSON, since JSONObject.put removes a
		// key given null.
		api.request.parent_id = parentId;
		api.httpApiResponse = businessResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo == null) {
						showError("网络错误!");
						return;
					}
					api.response.fromJson(jo);
					if (api.response.errno == ENUM_ERROR_CODE.OK.value()) {
						// The field now points at this response's list. A later reply with another
						// errno leaves it on this one.
						childCategories = api.response.data;
					}
					api.httpApiResponse.OnHttpResponse(api);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		String urlString = "";
		try {
			urlString = Utils.transformJsonToUrl(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_categorysubApi.apiURI + "?" + urlString).method(0).type(JSONObject.class);
		ajax(cb);
	}
}
