/*
 * Maps errno, errmsg and one UNITMEASUE under "data" between JSON and these fields.
 */
package com.renvatec.c_skugetdict;

import com.renvatec.entity.braneza.UNITMEASUE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skugetdictResponse implements Serializable {

	public int errno;
	public UNITMEASUE data;
	public String errmsg;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null)
			return;

		this.errno = jsonObject.optInt("errno");
		// A new UNITMEASUE always replaces the field; when "data" is absent or not an object, its
		// fromJson receives null.
		UNITMEASUE data = new UNITMEASUE();
		data.fromJson(jsonObject.optJSONObject("data"));
		this.data = data;
		this.errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("errno", this.errno);

		// "data" is omitted only while the field is null, as it is before any fromJson call.
		if (this.data != null)
			localItemObject.put("data", this.data.toJson());
		localItemObject.put("errmsg", this.errmsg);

		return localItemObject;
	}
}
