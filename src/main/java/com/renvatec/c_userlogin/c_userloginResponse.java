/*
 * Parses the sign-in reply into errno, errmsg and a LOGINDATA holding the access token and a USER,
 * and writes that nested shape back out. Each non-null parse builds a new LOGINDATA, and that
 * builds a new USER whenever data is present, so nothing from an earlier reply is carried over.
 */
package com.renvatec.c_userlogin;

import com.renvatec.entity.user.USER;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_userloginResponse implements Serializable
{
	public int errno;
	public String errmsg;
	public LOGINDATA data;

	/**
	 * data is replaced by a new object on every non-null parse, even when the key is absent.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
			return;

		errno = jsonObject.optInt("errno");
		errmsg = jsonObject.optString("errmsg");
		LOGINDATA tmpData = new LOGINDATA();
		// With no data object tmpData.fromJson returns at once, so access_token and info both stay
		// null.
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

	/**
	 * The session token and the signed-in user; registration answers with the same shape.
	 */
	public static class LOGINDATA implements Serializable
	{
		public String access_token;
		public USER info;

		public void fromJson(JSONObject jsonObject) throws JSONException
		{
			if (jsonObject == null)
				return;

			access_token = jsonObject.optString("access_token");
			// info gets a new USER even when the info key is missing; it is null only when data
			// itself was missing.
			USER user = new USER();
			user.fromJson(jsonObject.optJSONObject("info"));
			info = user;
		}

		public JSONObject toJson() throws JSONException
		{
			JSONObject localItemObject = new JSONObject();
			localItemObject.put("access_token", access_token);
			// info is left out of the output while null, as after parsing a reply without data.
			if (info != null)
				localItemObject.put("info", info.toJson());
			return localItemObject;
		}
	}
}
