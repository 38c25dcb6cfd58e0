/*
 * Serializes the access token, ver and pay_day_id into the request body; ver is an int, so an
 * unset value is sent as 0.
 */
package com.renvatec.c_useraccounttime;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_useraccounttimeRequest implements Serializable
{
	public String access_token;
	public int ver;
	public String pay_day_id;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("access_token", access_token);
		localItemObject.put("ver", ver);
		localItemObject.put("pay_day_id", pay_day_id);
		return localItemObject;
	}
}
