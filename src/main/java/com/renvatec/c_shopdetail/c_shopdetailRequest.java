/*
 * Holds the query for one shop's detail by shop id, with the token, the version and the city. A
 * null string field is omitted from the JSON.
 */
package com.renvatec.c_shopdetail;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shopdetailRequest implements Serializable
{
	public String shop_id;
	public String access_token;
	public int ver;
	public String city;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("shop_id", shop_id);
		localItemObject.put("access_token", access_token);
		localItemObject.put("ver", ver);
		localItemObject.put("city", city);
		return localItemObject;
	}
}
