/*
 * Holds the query for the city list: the version plus the hot flag. Both are ints, so a field left
 * unset goes out as 0.
 */
package com.renvatec.c_commoncitylist;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_commoncitylistRequest implements Serializable
{
	public int ver;
	public int hot;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("ver", ver);
		localItemObject.put("hot", hot);
		return localItemObject;
	}
}
