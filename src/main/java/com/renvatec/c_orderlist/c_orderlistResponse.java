/*
 * Parses the order-list reply into an error code, a message and an ORDER_LIST_RESPONSE payload,
 * and writes them back to JSON under the same keys.
 */
package com.renvatec.c_orderlist;

import com.renvatec.entity.braneza.ORDER_LIST_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderlistResponse implements Serializable {

	public int errno;

	public ORDER_LIST_RESPONSE data;

	public String errmsg;

	public c_orderlistResponse() {
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		errno = jsonObject.optInt("errno");

		ORDER_LIST_RESPONSE tmpData = new ORDER_LIST_RESPONSE();
		tmpData.fromJson(jsonObject.optJSONObject("data"));
		data = tmpData;

		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("errno", errno);

		// data is null only on an instance not yet filled by fromJson, and in that case the "data"
		// key is left out.
		if (data != null) {
			localItemObject.put("data", data.toJson());
		}
		localItemObject.put("errmsg", errmsg);

		return localItemObject;
	}

}
