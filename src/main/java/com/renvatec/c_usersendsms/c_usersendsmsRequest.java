/*
 * Serializes the mobile number, ver and send_type, an int code saying what the SMS is for, into
 * the request body.
 */
package com.renvatec.c_usersendsms;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_usersendsmsRequest implements Serializable
{
	public int ver;
	public String mobile;
	public int send_type;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("ver", ver);
		localItemObject.put("mobile", mobile);
		localItemObject.put("send_type", send_type);
		return localItemObject;
	}
}
