/*
 * Holds the query for removing a favourite by its id, sent with the token, which toJson writes as
 * a JSONObject.
 */
package com.renvatec.c_skudelfavor;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skudelfavorRequest implements Serializable
{
	public String id;
	public String access_token;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("access_token", access_token);
		return localItemObject;
	}
}
