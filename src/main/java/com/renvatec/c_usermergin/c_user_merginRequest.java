/*
 * Serializes a type string and the access token into the request body, with keys matching the
 * field names.
 */
package com.renvatec.c_usermergin;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_user_merginRequest implements Serializable
{
	public String type;
	public String access_token;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("type", type);
		localItemObject.put("access_token", access_token);
		return localItemObject;
	}
}
