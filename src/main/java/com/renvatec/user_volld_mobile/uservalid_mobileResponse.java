/*
 * Holds errno and errmsg from a reply and writes them back. Absent keys read as 0 and an empty
 * string, and fromJson(null) leaves both untouched.
 */
package com.renvatec.user_volld_mobile;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class uservalid_mobileResponse implements Serializable
{

	public int errno;
	public String errmsg;

	public void fromJson(JSONObject jsonObject) throws JSONException
	{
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
