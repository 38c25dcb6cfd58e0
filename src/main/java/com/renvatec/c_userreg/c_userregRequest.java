/*
 * Serializes a registration request: mobile, password and its confirmation, the SMS code, device
 * token and type, the client ver and sale_id. Keys match the field names one for one, and a null
 * string leaves its key out of the body.
 */
package com.renvatec.c_userreg;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_userregRequest implements Serializable
{
	public int ver;
	public String mobile;
	public String device_token;
	public String device_type;
	public String pwd;
	public String confirm_pwd;
	public String code;
	public String sale_id;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("ver", ver);
		localItemObject.put("mobile", mobile);
		localItemObject.put("device_token", device_token);
		localItemObject.put("device_type", device_type);
		localItemObject.put("pwd", pwd);
		localItemObject.put("confirm_pwd", confirm_pwd);
		localItemObject.put("code", code);
		localItemObject.put("sale_id", sale_id);
		return localItemObject;
	}
}
