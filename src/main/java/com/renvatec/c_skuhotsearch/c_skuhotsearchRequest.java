/*
 * Carries an access token and a shop id, converting them to and from a flat JSON object keyed
 * "access_token" and "shop_id".
 */
package com.renvatec.c_skuhotsearch;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skuhotsearchRequest implements Serializable 
{
	public String access_token;
	public String shop_id;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if( null == jsonObject )
			return;

		// A null input leaves both fields unchanged, while a missing key yields an empty string
		// rather than null.
		access_token = jsonObject.optString("access_token");
		shop_id = jsonObject.optString("shop_id");
		
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("access_token", access_token);
		localItemObject.put("shop_id", shop_id);
		
		return localItemObject;
	}
	
}
