/*
 * Holds the paging and token fields of an income query and maps them to and from JSON with
 * matching keys, except _limit, which travels as "limit".
 */
package com.renvatec.c_userincome;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_userincomeRequest implements Serializable
{
	public int _limit;
	public int ver;
	public int offset;
	public String access_token;
	public String type;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}
		
		// Missing keys leave ints at 0 and strings empty, so an absent "limit" reads as 0.
		_limit = jsonObject.optInt("limit");
		ver = jsonObject.optInt("ver");
		offset = jsonObject.optInt("offset");
		access_token = jsonObject.optString("access_token");
		type = jsonObject.optString("type");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("limit", _limit);
		localItemObject.put("ver", ver);
		localItemObject.put("offset", offset);
		localItemObject.put("access_token", access_token);
		localItemObject.put("type",type);
		
		return localItemObject;
	}
	
}
