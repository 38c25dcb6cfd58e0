/*
 * Reads the count reply in fromJson and writes it back in toJson in the same nested shape. Missing
 * keys fall back to 0 and an empty string.
 */
package com.renvatec.c_messagecount;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This reply reports failure in error_code/error_desc, not errno/errmsg. The unread count is
 * data.count.
 */
public class c_messagecountResponse implements Serializable
{
	public int error_code;
	public String error_desc;
	public int count;

	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject != null)
		{
			error_code = jsonObject.optInt("error_code");
			error_desc = jsonObject.optString("error_desc");
			// Without a data object, count keeps its earlier value, which is 0 on a new instance.
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null)
				count = data.optInt("count");
		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("error_code", error_code);
		localItemObject.put("error_desc", error_desc);
		// data is written even when count is 0, so the output always has the nested object.
		JSONObject data = new JSONObject();
		data.put("count", count);
		localItemObject.put("data", data);
		return localItemObject;
	}
}
