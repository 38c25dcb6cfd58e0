/*
 * Carries sku_id and access_token between these fields and a flat JSON object, in both directions.
 */
package com.renvatec.c_skuaddfavor;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skuaddfavorRequest implements Serializable {

	public String sku_id;
	public String access_token;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null)
			return;

		// optString turns a missing key into an empty string, not null.
		this.sku_id = jsonObject.optString("sku_id");
		this.access_token = jsonObject.optString("access_token");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// A null field leaves no key in the output, because org.json's put removes the key when
		// the value is null.
		localItemObject.put("sku_id", this.sku_id);
		localItemObject.put("access_token", this.access_token);

		return localItemObject;
	}
}
