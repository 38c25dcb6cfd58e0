/*
 * Holds the query for paying an order: the order id, the token and the version, all written by
 * toJson.
 */
package com.renvatec.c_orderpay;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderpayRequest implements Serializable
{
	public String order_id;
	public String access_token;
	public int ver;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("order_id", order_id);
		localItemObject.put("access_token", access_token);
		localItemObject.put("ver", ver);
		return localItemObject;
	}
}
