/*
 * Flattens four fields into one JSONObject. The int limit and offset are always written,
 * defaulting to 0, while a null access_token or shop_id is dropped, since JSONObject.put with null
 * removes the key.
 */
package com.renvatec.favoritiesHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoritiesHttpRequest
{
	public int limit;
	public int offset;
	public String access_token;
	public String shop_id;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("limit", limit);
		localItemObject.put("offset", offset);
		localItemObject.put("access_token", access_token);
		localItemObject.put("shop_id", shop_id);
		return localItemObject;
	}

}
