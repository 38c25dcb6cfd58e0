/*
 * Holds the query for one order's detail: the token and the order id, which toJson puts into a
 * JSONObject.
 */
package com.renvatec.c_orderdetail;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderdetailRequest implements Serializable
{
	public String access_token;
	public String order_id;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("access_token", access_token);
		localItemObject.put("order_id", order_id);
		return localItemObject;
	}
}
