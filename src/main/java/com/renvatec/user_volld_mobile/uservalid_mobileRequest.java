/*
 * Carries ver, type and mobile, and converts them to and from JSON under the same keys. Absent
 * keys read as 0 or an empty string, a null argument changes nothing, and a null mobile is dropped
 * on output.
 */
package com.renvatec.user_volld_mobile;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class uservalid_mobileRequest implements Serializable
{

	public int ver;
	public int type;
	public String mobile;

	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject != null)
		{
			ver = jsonObject.optInt("ver");
			type = jsonObject.optInt("type");
			mobile = jsonObject.optString("mobile");
		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("ver", ver);
		localItemObject.put("type", type);
		localItemObject.put("mobile", mobile);

		return localItemObject;
	}

}
