/*
 * Serializes the client ver, the device token and type, and the mobile and password used to sign
 * in; a null string field is dropped, since JSONObject.put removes a key given null.
 */
package com.renvatec.c_userlogin;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_userloginRequest implements Serializable
{
	public int ver;
	public String device_token;
	public String device_type;
	public String mobile;
	public String pwd;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("ver", ver);
		localItemObject.put("device_token", device_token);
		localItemObject.put("device_type", device_type);
		localItemObject.put("mobile", mobile);
		localItemObject.put("pwd", pwd);
		return localItemObject;
	}
}
