/*
 * Maps a reply's errno, errmsg and nested data to fields and back, writing errmsg before data and
 * letting the nested type handle its own keys.
 */
package com.renvatec.c_skuverifyname;

import com.renvatec.entity.braneza.VERIFYNAMEDATA;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skuverifynameResponse implements Serializable
{
	// 服务器端返回码是否成功
	public int errno;
	
	public String errmsg;
	
	public VERIFYNAMEDATA data;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if( null == jsonObject )
			return;
		
		this.errno = jsonObject.optInt("errno");
		this.errmsg = jsonObject.optString("errmsg");
		// A fresh data object replaces the old one whatever the "data" key holds, unless its
		// fromJson throws.
		VERIFYNAMEDATA data = new VERIFYNAMEDATA();
		data.fromJson(jsonObject.optJSONObject("data"));
		this.data = data;
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("errno", errno);
		
		localItemObject.put("errmsg", errmsg);
		
		if( null != data )
		{
			localItemObject.put("data", data.toJson());
		}
		
		return localItemObject;
	}
	
}
