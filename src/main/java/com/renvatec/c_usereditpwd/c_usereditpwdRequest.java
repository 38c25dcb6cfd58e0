/*
 * Serializes the current password, the new one and its confirmation with ver and the token; the
 * three password strings are sent exactly as given, and a null one drops its key.
 */
package com.renvatec.c_usereditpwd;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_usereditpwdRequest implements Serializable
{
	public String pwd;
	public String new_pwd;
	public String confirm_pwd;
	public int ver;
	public String access_token;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("pwd", pwd);
		localItemObject.put("new_pwd", new_pwd);
		localItemObject.put("confirm_pwd", confirm_pwd);
		localItemObject.put("ver", ver);
		localItemObject.put("access_token", access_token);
		return localItemObject;
	}
}
