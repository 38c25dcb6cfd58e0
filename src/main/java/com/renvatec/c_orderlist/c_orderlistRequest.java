/*
 * Holds a paged query for orders, filtered by status and shop and sent with the token. offset and
 * _limit choose the window.
 */
package com.renvatec.c_orderlist;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderlistRequest implements Serializable
{
	public int offset;
	public int _limit;
	public String access_token;
	public int status;
	public String shop_id;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("offset", offset);
		// Sent under the key limit, without the underscore.
		localItemObject.put("limit", _limit);
		localItemObject.put("access_token", access_token);
		localItemObject.put("status", status);
		localItemObject.put("shop_id", shop_id);
		return localItemObject;
	}
}
