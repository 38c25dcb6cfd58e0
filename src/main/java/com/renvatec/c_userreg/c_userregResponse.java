package com.renvatec.c_userreg;

import com.renvatec.c_userlogin.c_userloginResponse.LOGINDATA;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same shape as the login reply: data holds access_token and info.
 */
public class c_userregResponse implements Serializable
{
	public int errno;
	public String errmsg;
	public LOGINDATA data;

	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
			return;

		errno = jsonObject.optInt("errno");
		errmsg = jsonObject.optString("errmsg");
		LOGINDATA tmpData = new LOGINDATA();
		tmpData.fromJson(jsonObject.optJSONObject("data"));
		data = tmpData;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		localItemObject.put("errmsg", errmsg);
		if (data != null)
			localItemObject.put("data", data.toJson());
		return localItemObject;
	}
}
