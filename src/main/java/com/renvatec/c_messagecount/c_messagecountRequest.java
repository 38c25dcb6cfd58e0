/*
 * Holds the query for the unread message count: just the token and the version, which toJson
 * writes as a JSONObject.
 */
package com.renvatec.c_messagecount;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_messagecountRequest implements Serializable
{
	public String access_token;
	public int ver;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("access_token", access_token);
		localItemObject.put("ver", ver);
		return localItemObject;
	}
}
