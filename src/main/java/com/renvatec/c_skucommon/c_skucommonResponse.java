/*
 * Maps errno, errmsg and one PRODUCT_RESPONSE under "data" between JSON and these fields.
 */
package com.renvatec.c_skucommon;

import com.renvatec.entity.braneza.PRODUCT_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skucommonResponse implements Serializable {

	public int errno;
	public PRODUCT_RESPONSE data;
	public String errmsg;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null)
			return;

		this.errno = jsonObject.optInt("errno");
		// A new PRODUCT_RESPONSE always replaces the field; if "data" is absent or not an object,
		// its fromJson receives null.
		PRODUCT_RESPONSE data = new PRODUCT_RESPONSE();
		data.fromJson(jsonObject.optJSONObject("data"));
		this.data = data;
		this.errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("errno", this.errno);

		// "data" is left out only while the field is null, which is the case before any fromJson
		// call.
		if (this.data != null)
			localItemObject.put("data", this.data.toJson());
		localItemObject.put("errmsg", this.errmsg);

		return localItemObject;
	}
}
