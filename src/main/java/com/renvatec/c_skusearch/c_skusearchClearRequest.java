/*
 * Builds the JSON request body from a long sku_id and a token; note that the field accesstoken is
 * written under the key access_token.
 */
package com.renvatec.c_skusearch;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skusearchClearRequest implements Serializable
{
	public long sku_id;
	public String accesstoken;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("sku_id", sku_id);
		localItemObject.put("access_token", accesstoken);
		return localItemObject;
	}
}
