/*
 * Parses the order-detail reply into an error code, a message and a C_ORDER payload, and writes
 * them back to JSON under the same keys.
 */
package com.renvatec.c_orderdetail;

import com.renvatec.entity.braneza.C_ORDER;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderdetailResponse implements Serializable {

	public int errno;

	public C_ORDER data;

	public String errmsg;

	public c_orderdetailResponse() {
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		// optInt leaves errno at 0 and optString gives an empty errmsg when those keys are
		// missing.
		errno = jsonObject.optInt("errno");

		C_ORDER tmpData = new C_ORDER();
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
