/*
 * Parses a reply into errno, errmsg and a nested data object that reads and writes its own fields,
 * and can write all three back.
 */
package com.renvatec.c_skulist;

import com.renvatec.entity.braneza.PRODUCT_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skulistResponse implements Serializable
{
	// 服务器端返回码是否成功
	public int errno;
	
	public PRODUCT_RESPONSE data;
	
	public String errmsg;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if( null == jsonObject )
			return;
		
		this.errno = jsonObject.optInt("errno");
		PRODUCT_RESPONSE data = new PRODUCT_RESPONSE();
		// optJSONObject returns null when "data" is missing or not an object, and that null is
		// passed on to the nested parser.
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
