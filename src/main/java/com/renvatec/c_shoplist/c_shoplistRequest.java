/*
 * Holds the query for listing shops by city and default flag, with the token and the version. The
 * caller decides on each call whether the status filter goes out.
 */
package com.renvatec.c_shoplist;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shoplistRequest implements Serializable
{
	public String city;
	public int status;
	public int is_default;
	public String access_token;
	public int ver;

	/**
	 * withStatus decides whether the status filter is written.
	 */
	public JSONObject toJson(boolean withStatus) throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("city", city);
		// For example, toJson(false) writes city, is_default, access_token and ver, with no status
		// key.
		if (withStatus)
			localItemObject.put("status", status);
		localItemObject.put("is_default", is_default);
		localItemObject.put("access_token", access_token);
		localItemObject.put("ver", ver);
		return localItemObject;
	}
}
