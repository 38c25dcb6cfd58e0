/*
 * Holds the query for cancelling an order: the order id and the token, which toJson writes under
 * the same keys.
 */
package com.renvatec.c_ordercancle;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_ordercancleRequest implements Serializable
{
	public String order_id;
	public String access_token;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("order_id", order_id);
		localItemObject.put("access_token", access_token);
		return localItemObject;
	}
}
