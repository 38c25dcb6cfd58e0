/*
 * Maps a reply of errno, errmsg and a user object to fields and back. For any non-null argument,
 * fromJson replaces user with a fresh USER built from the user key, passing null to USER.fromJson
 * when that key is absent. toJson leaves out the user key only when user is null.
 */
package com.renvatec.user_update_avatar;

import com.renvatec.entity.user.USER;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class userupdate_avatarResponse implements Serializable
{

	public int errno;
	public String errmsg;
	public USER user;

	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject != null)
		{

			errno = jsonObject.optInt("errno");
			errmsg = jsonObject.optString("errmsg");
			USER user = new USER();
			user.fromJson(jsonObject.optJSONObject("user"));
			this.user = user;
		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("errno", errno);

		localItemObject.put("errmsg", errmsg);
		if (user != null)
		{
			localItemObject.put("user", user.toJson());
		}
		return localItemObject;
	}

}
