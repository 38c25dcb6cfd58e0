/*
 * Turns a reply's errno, errmsg and data into fields and back; the data object is built and filled
 * through its own fromJson and toJson.
 */
package com.renvatec.c_skusearch;

import com.renvatec.entity.braneza.HOT_SEARCH_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skusearchResponse implements Serializable
{
	// 服务器端返回码是否成功
	public int errno;
	
	public HOT_SEARCH_RESPONSE data;
	
	public String errmsg;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if( null == jsonObject )
			return;
		
		this.errno = jsonObject.optInt("errno");
		HOT_SEARCH_RESPONSE data = new HOT_SEARCH_RESPONSE();
		// Passing optJSONObject straight through means the nested parser gets null when "data" is
		// missing or holds a non-object value.
		data.fromJson(jsonObject.optJSONObject("data"));
		this.data = data;
		this.errmsg = jsonObject.optString("errmsg");
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("errno", errno);
		
		if( null != data )
		{
			localItemObject.put("data", data.toJson());
		}
		
		localItemObject.put("errmsg", errmsg);
		
		return localItemObject;
	}
	
}
