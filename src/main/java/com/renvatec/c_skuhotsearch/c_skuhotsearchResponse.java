/*
 * Reads a server reply into a status code, a message and a nested data object, and writes them
 * back; the nested object converts its own part.
 */
package com.renvatec.c_skuhotsearch;

import com.renvatec.entity.braneza.HOT_TAG_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skuhotsearchResponse implements Serializable
{
	// 服务器端返回码是否成功
	public int errno;
	
	public HOT_TAG_RESPONSE data;
	
	public String errmsg;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if( null == jsonObject )
			return;
		
		// optInt gives 0 when "errno" is absent or not a number, so a missing code reads as zero.
		this.errno = jsonObject.optInt("errno");
		// The data field is replaced by a new object even when the reply has no "data" key.
		HOT_TAG_RESPONSE data = new HOT_TAG_RESPONSE();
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
