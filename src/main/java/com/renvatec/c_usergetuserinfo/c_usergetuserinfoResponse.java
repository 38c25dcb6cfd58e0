/*
 * Turns a user-info reply into an error code, a message and a nested USERDATA, and writes the same
 * three back out under the keys it reads.
 */
package com.renvatec.c_usergetuserinfo;

import com.renvatec.entity.user.USERDATA;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_usergetuserinfoResponse implements Serializable
{
	public int errno;
	public String errmsg;
	public USERDATA userdata;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}
		
		errno = jsonObject.optInt("errno");
		errmsg = jsonObject.optString("errmsg");
		// A new USERDATA is made even when "data" is absent, so after any non-null parse userdata
		// is set and toJson writes "data".
		USERDATA user = new USERDATA();
		user.fromJson(jsonObject.optJSONObject("data"));
		userdata = user;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		localItemObject.put("errmsg", errmsg);
		
		if(userdata != null)
		{
			localItemObject.put("data", userdata.toJson());
		}
		
		return localItemObject;
	}
	
}
