/*
 * Builds outgoing JSON from token, search term, city, limit and offset; the field accesstoken goes
 * out under the key "access_token".
 */
package com.renvatec.c_skusearch;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skusearch_histoaryRequest implements Serializable 
{
	public String	   accesstoken;
	public String	   search;
	public String	   city;
	public int 		   limit;
	public int		   offset;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("access_token", accesstoken);
		// TextUtils.isEmpty is true for both null and "", so in either case the "search" key is
		// omitted.
		if (!TextUtils.isEmpty(search))
			localItemObject.put("search", search);
		localItemObject.put("city", city);
		localItemObject.put("limit", limit);
		localItemObject.put("offset", offset);
		
		return localItemObject;
	}
	
}
