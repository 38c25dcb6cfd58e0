/*
 * Maps errno, errmsg and one PRODUCT under "data" between JSON and these fields.
 */
package com.renvatec.c_skudetail;

import com.renvatec.entity.braneza.PRODUCT;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skudetailResponse implements Serializable {

	public int errno;
	public PRODUCT data;
	public String errmsg;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null)
			return;

		this.errno = jsonObject.optInt("errno");
		// A new PRODUCT always replaces the field; when "data" is absent or not an object, its
		// fromJson is handed null.
		PRODUCT data = new PRODUCT();
		data.fromJson(jsonObject.optJSONObject("data"));
		this.data = data;
		this.errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("errno", this.errno);

		// "data" is left out only while the field is null, as it is before any fromJson call.
		if (this.data != null)
			localItemObject.put("data", this.data.toJson());
		localItemObject.put("errmsg", this.errmsg);

		return localItemObject;
	}
}
