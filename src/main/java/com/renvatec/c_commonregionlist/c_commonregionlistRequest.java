/*
 * Holds the query for the regions of one city, given by city_id, together with the version. toJson
 * writes both.
 */
package com.renvatec.c_commonregionlist;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_commonregionlistRequest implements Serializable
{
	public int ver;
	public String city_id;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("ver", ver);
		localItemObject.put("city_id", city_id);
		return localItemObject;
	}
}
