/*
 * Holds the delete result as errno and errmsg, parsed by fromJson and echoed by toJson.
 */
package com.renvatec.c_shopdelete;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shopdeleteResponse implements Serializable
{
	public int errno;
	public String errmsg;

	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		// Null input keeps the old values. Missing keys read as 0 and an empty string.
		if (jsonObject != null)
		{
			errno = jsonObject.optInt("errno");
			errmsg = jsonObject.optString("errmsg");
		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		localItemObject.put("errmsg", errmsg);
		return localItemObject;
	}
}
