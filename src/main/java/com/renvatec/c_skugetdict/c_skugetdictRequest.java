/*
 * Wraps only access_token, read from and written to a flat JSON object. A missing key reads as "",
 * and a null field is left out of toJson's output.
 */
package com.renvatec.c_skugetdict;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skugetdictRequest implements Serializable{

	public String access_token;
	
	public void fromJson(JSONObject jsonObject) throws JSONException{
		if (jsonObject == null)
			return;

		this.access_token = jsonObject.optString("access_token");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("access_token", this.access_token);

		return localItemObject;
	}
}
