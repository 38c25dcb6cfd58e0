/*
 * Holds the query fields for this endpoint and maps each one to the same-named JSON key, except
 * _limit, which uses "limit".
 */
package com.renvatec.c_skulist;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skulistRequest implements Serializable 
{
	public int _limit;
	public String tag;
	public String category_id;
	public String parent_category_id;
	public int offset;
	public String access_token;
	public String shop_id;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if( null == jsonObject )
			return;

		// For input {"limit":20,"offset":40} this sets _limit to 20 and offset to 40, while each
		// absent string becomes "".
		_limit = jsonObject.optInt("limit");
		tag = jsonObject.optString("tag");
		category_id = jsonObject.optString("category_id");
		parent_category_id = jsonObject.optString("parent_category_id");
		offset = jsonObject.optInt("offset");
		access_token = jsonObject.optString("access_token");
		tag = jsonObject.optString("tag");
		shop_id = jsonObject.optString("shop_id");
		
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		// Rename a key in fromJson and toJson together, or a round trip will drop that value.
		localItemObject.put("limit", _limit);
		localItemObject.put("tag", tag);
		localItemObject.put("category_id", category_id);
		// offset and _limit are always written, as 0 when never set.
		localItemObject.put("offset", offset);
		localItemObject.put("access_token", access_token);
		localItemObject.put("tag", tag);
		localItemObject.put("shop_id", shop_id);
		localItemObject.put("parent_category_id", parent_category_id);
		
		return localItemObject;
	}
	
}
