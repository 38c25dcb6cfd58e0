/*
 * Serializes uid, sid and ver for the avatar-update request; it carries uid and sid where the
 * other requests carry an access token.
 */
package com.renvatec.user_update_avatar;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class userupdate_avatarRequest implements Serializable
{
	public String uid;
	public String sid;
	public int ver;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("uid", uid);
		localItemObject.put("sid", sid);
		localItemObject.put("ver", ver);
		return localItemObject;
	}
}
