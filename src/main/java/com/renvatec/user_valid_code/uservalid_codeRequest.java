/*
 * Carries code, ver, type and mobile, and converts them to and from JSON under the same four keys.
 * On reading, absent keys become an empty string or 0 through optString and optInt. On writing, a
 * null code or mobile drops its key.
 */
package com.renvatec.user_valid_code;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class uservalid_codeRequest implements Serializable
{
	public String code;
	public int ver;
	public int type;
	public String mobile;

	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject != null)
		{
			code = jsonObject.optString("code");
			ver = jsonObject.optInt("ver");
			type = jsonObject.optInt("type");
			mobile = jsonObject.optString("mobile");
		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("code", code);

		localItemObject.put("ver", ver);

		localItemObject.put("type", type);

		localItemObject.put("mobile", mobile);

		return localItemObject;
	}

}
