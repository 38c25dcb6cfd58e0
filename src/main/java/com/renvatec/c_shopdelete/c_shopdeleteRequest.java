/*
 * Holds the query for deleting a shop: the city, the token, the shop id, the version and the
 * status.
 */
package com.renvatec.c_shopdelete;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shopdeleteRequest implements Serializable
{
	public String city;
	public String access_token;
	public String shop_id;
	public int ver;
	public int status;

	/**
	 * ver and status are ints and are always written, as 0 if unset. Null strings are left out.
	 */
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("city", city);
		localItemObject.put("access_token", access_token);
		localItemObject.put("shop_id", shop_id);
		localItemObject.put("ver", ver);
		localItemObject.put("status", status);
		return localItemObject;
	}
}
