/*
 * Holds one message list reply: errno, errmsg and a MESSAGES page whose messages array is parsed
 * into MESSAGE entries. fromJson builds the page in a new object before assigning it. toJson
 * writes the same layout back, with the page nested under data.
 */
package com.renvatec.c_messagelist;

import com.renvatec.entity.message.MESSAGE;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_messagelistResponse implements Serializable
{
	public int errno;
	public String errmsg;
	/**
	 * Null until the first parse of a non-null reply.
	 */
	public MESSAGES data;

	/**
	 * data is replaced by a new object on every non-null parse, so one page never adds to the last.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
			return;

		errno = jsonObject.optInt("errno");
		MESSAGES tmpData = new MESSAGES();
		// With no data object, the nested fromJson returns at once, so data becomes an empty page
		// rather than null.
		tmpData.fromJson(jsonObject.optJSONObject("data"));
		// Assigned only after the page is fully parsed. If a message element throws, errno is
		// already updated but data still holds the earlier page.
		data = tmpData;
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		// Left out of the output when no reply has been parsed.
		if (data != null)
			localItemObject.put("data", data.toJson());
		localItemObject.put("errmsg", errmsg);
		return localItemObject;
	}

	/**
	 * One page of messages, under the key "messages".
	 */
	public static class MESSAGES implements Serializable
	{
		public ArrayList<MESSAGE> messages = new ArrayList<MESSAGE>();

		public void fromJson(JSONObject jsonObject) throws JSONException
		{
			if (jsonObject == null)
				return;

			// A missing messages array leaves the page empty.
			JSONArray subItemArray = jsonObject.optJSONArray("messages");
			if (subItemArray != null)
			{
				for (int i = 0; i < subItemArray.length(); i++)
				{
					MESSAGE subItem = new MESSAGE();
					subItem.fromJson(subItemArray.getJSONObject(i));
					messages.add(subItem);
				}
			}
		}

		public JSONObject toJson() throws JSONException
		{
			JSONObject localItemObject = new JSONObject();
			JSONArray itemJSONArray = new JSONArray();
			for (int i = 0; i < messages.size(); i++)
			{
				itemJSONArray.put(messages.get(i).toJson());
			}
			// Always present in the output, as an empty array when the page has no messages.
			localItemObject.put("messages", itemJSONArray);
			return localItemObject;
		}
	}
}
