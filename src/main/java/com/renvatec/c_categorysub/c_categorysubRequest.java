/*
 * Holds the query for a category's children: the token, the version and the parent id, which
 * toJson writes under keys with the same names.
 */
package com.renvatec.c_categorysub;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_categorysubRequest implements Serializable
{
	public String access_token;
	public int ver;
	public String parent_id;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("access_token", access_token);
		localItemObject.put("ver", ver);
		localItemObject.put("parent_id", parent_id);
		return localItemObject;
	}
}
