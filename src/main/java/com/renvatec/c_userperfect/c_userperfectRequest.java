/*
 * Serializes the profile fields, sex as an int code plus real name, address and position, with ver
 * and the token; an unset sex or ver goes out as 0, while a null string drops its key.
 */
package com.renvatec.c_userperfect;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_userperfectRequest implements Serializable
{
	public int sex;
	public int ver;
	public String real_name;
	public String address;
	public String position;
	public String access_token;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("sex", sex);
		localItemObject.put("ver", ver);
		localItemObject.put("real_name", real_name);
		localItemObject.put("address", address);
		localItemObject.put("position", position);
		localItemObject.put("access_token", access_token);
		return localItemObject;
	}
}
