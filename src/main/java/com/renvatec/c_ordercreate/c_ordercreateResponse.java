/*
 * Parses the reply to order creation into an error code, a message and a CREATE_ORDER_RESPONSE
 * payload, and writes the same three fields back to JSON.
 */
package com.renvatec.c_ordercreate;

import com.renvatec.entity.braneza.CREATE_ORDER_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_ordercreateResponse implements Serializable {

	public int errno;

	public CREATE_ORDER_RESPONSE data;

	public String errmsg;

	public c_ordercreateResponse() {
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		errno = jsonObject.optInt("errno");

		// data is always replaced by a new object, even when "data" is absent, so after fromJson
		// the null check in toJson always passes.
		CREATE_ORDER_RESPONSE tmpData = new CREATE_ORDER_RESPONSE();
		tmpData.fromJson(jsonObject.optJSONObject("data"));
		data = tmpData;

		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("errno", errno);

		if (data != null) {
			localItemObject.put("data", data.toJson());
		}
		localItemObject.put("errmsg", errmsg);

		return localItemObject;
	}

}
