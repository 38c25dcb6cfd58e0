/*
 * Holds the paging query for the message list: the token, the version, the page size and the start
 * offset.
 */
package com.renvatec.c_messagelist;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_messagelistRequest implements Serializable
{
	public String access_token;
	public int ver;
	public int _limit;
	public int offset;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("access_token", access_token);
		localItemObject.put("ver", ver);
		// The field _limit goes out under the key limit. For example, _limit 10 is written as
		// limit 10.
		localItemObject.put("limit", _limit);
		localItemObject.put("offset", offset);
		return localItemObject;
	}
}
