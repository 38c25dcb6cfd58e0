/*
 * Parses a reply whose data.list array holds search-history entries into Search_histoary objects,
 * and writes the same nested shape back out. Because both methods use errno, errmsg and data.list,
 * a round trip keeps the entries in array order.
 */
package com.renvatec.c_skusearch;

import com.renvatec.entity.Search_histoary;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_skusearch_histoaryResponse implements Serializable
{
	public int errno;
	public String errmsg;
	public ArrayList<Search_histoary> histoarys = new ArrayList<Search_histoary>();

	/**
	 * The entries come from data.list; the list is cleared first, so it holds only the latest reply.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
			return;

		histoarys.clear();
		errno = jsonObject.optInt("errno");
		JSONObject data = jsonObject.optJSONObject("data");
		// A missing data object or list leaves histoarys empty, since it was cleared above.
		JSONArray subItemArray = data == null ? null : data.optJSONArray("list");
		if (subItemArray != null)
		{
			for (int i = 0; i < subItemArray.length(); i++)
			{
				Search_histoary subItem = new Search_histoary();
				// getJSONObject throws JSONException when an element is not an object, leaving
				// histoarys partly filled and errmsg not yet read.
				subItem.fromJson(subItemArray.getJSONObject(i));
				histoarys.add(subItem);
			}
		}
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < histoarys.size(); i++)
		{
			itemJSONArray.put(histoarys.get(i).toJson());
		}
		// data is written even for an empty history, giving a list of [].
		JSONObject data = new JSONObject();
		data.put("list", itemJSONArray);
		localItemObject.put("data", data);
		localItemObject.put("errmsg", errmsg);
		return localItemObject;
	}
}
