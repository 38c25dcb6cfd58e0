/*
 * Holds the query for one city's activity list, carrying the version and the city name, which
 * toJson puts into a JSONObject.
 */
package com.renvatec.c_cityactivitylist;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_cityactivitylistRequest implements Serializable
{
	public int ver;
	public String city;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("ver", ver);
		localItemObject.put("city", city);
		return localItemObject;
	}
}
