/*
 * Parses the cart check reply: errno and errmsg come from the top level, and each object in
 * data.list becomes a PRODUCT appended to data. toJson writes the products as a plain "data"
 * array, not under "list", so its output differs in shape from what fromJson reads.
 */
package com.renvatec.c_shopcarcheck;

import android.annotation.TargetApi;

import com.renvatec.entity.braneza.PRODUCT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_shopcarcheckResponse implements Serializable {

	public int errno;

	/**
	 * Created empty in the constructor and only appended to, so calling fromJson twice on one
	 * instance keeps the products of both replies.
	 */
	public List<PRODUCT> data;

	public String errmsg;

	public c_shopcarcheckResponse() {
		data = new ArrayList<PRODUCT>();
	}

	@TargetApi(19)
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		errno = jsonObject.optInt("errno");

		JSONObject dataObject = jsonObject.optJSONObject("data");

		// a missing "data" object or "list" array leaves the list empty
		JSONArray list = null;
		try {
			// A null dataObject throws NullPointerException here and a missing "list" throws
			// JSONException, and the catch turns both into a null list.
			list = dataObject.getJSONArray("list");
		} catch (Exception e) {
		}

		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				// An element that is not a JSON object throws JSONException out of fromJson, after
				// the products before it were already added.
				JSONObject listObject = list.getJSONObject(i);
				PRODUCT product = new PRODUCT();
				product.fromJson(listObject);
				data.add(product);
			}
		}

		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("errno", errno);

		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
			PRODUCT product = data.get(i);
			JSONObject itemJSONObject = product.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("data", itemJSONArray);
		localItemObject.put("errmsg", errmsg);

		return localItemObject;
	}

}
