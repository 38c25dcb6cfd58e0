/*
 * Carries the order id, shop id and access token for the order SKU list call, reading them from
 * and writing them to JSON under the same keys.
 */
package com.renvatec.c_orderproductslist;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderSkulistRequest {
	public String order_id;
	
	public String shop_id;
	
	public String access_token;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		access_token = jsonObject.optString("access_token");
		
		order_id = jsonObject.optString("order_id");
		
		shop_id = jsonObject.optString("shop_id");

	}

	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();

		// A null field is not sent, since JSONObject.put with a null value removes the key.
		localItemObject.put("access_token", access_token);
		localItemObject.put("order_id", order_id);
		localItemObject.put("shop_id", shop_id);

		return localItemObject;
	}

}
