/*
 * Holds a name query with limit, offset, token and shop id, and turns them into or back from a
 * flat JSON object.
 */
package com.renvatec.c_skusearch;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skusearchRequest implements Serializable 
{
	public int _limit;
	public String name;
	public int offset;
	public String access_token;
	public String shop_id;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if( null == jsonObject )
			return;

		// Given {"name":"x","limit":10}, _limit becomes 10, offset 0 and the token and shop id "",
		// since the opt getters fill defaults.
		_limit = jsonObject.optInt("limit");
		name = jsonObject.optString("name");
		offset = jsonObject.optInt("offset");
		access_token = jsonObject.optString("access_token");
		shop_id = jsonObject.optString("shop_id");
		
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("limit", _limit);
		localItemObject.put("name", name);
		localItemObject.put("offset", offset);
		localItemObject.put("access_token", access_token);
		localItemObject.put("shop_id", shop_id);
		
		return localItemObject;
	}
	
}
