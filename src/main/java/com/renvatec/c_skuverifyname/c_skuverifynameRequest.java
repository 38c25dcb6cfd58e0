/*
 * Builds the JSON request body from a name and an access token, with keys matching the field
 * names.
 */
package com.renvatec.c_skuverifyname;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skuverifynameRequest implements Serializable
{
	public String name;
	public String access_token;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("name", name);
		localItemObject.put("access_token", access_token);
		return localItemObject;
	}
}
