/*
 * Carries id, shop_id, ver, access_token and city between these fields and a flat JSON object, in
 * both directions.
 */
package com.renvatec.c_skudetail;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skudetailRequest implements Serializable {

	public String id;
	public String shop_id;
	public int ver;
	public String access_token;
	public String city;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null)
			return;

		this.id = jsonObject.optString("id");
		this.shop_id = jsonObject.optString("shop_id");
		// optInt gives 0 when "ver" is missing or cannot be parsed as a number, and the optString
		// calls give "" for missing keys.
		this.ver = jsonObject.optInt("ver");
		this.access_token = jsonObject.optString("access_token");
		this.city = jsonObject.optString("city");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("id", this.id);
		// ver is a primitive int, so it is always written, as 0 if never set. A null string field
		// drops its key instead.
		localItemObject.put("ver", this.ver);
		localItemObject.put("access_token", this.access_token);
		localItemObject.put("city", this.city);
		localItemObject.put("shop_id", this.shop_id);

		return localItemObject;
	}
}
