package com.renvatec.favoritiesHttp;

import com.renvatec.entity.braneza.PRODUCT;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritiesHttpResponse
{
	private int errno;
	public String errmsg;
	public ArrayList<PRODUCT> product_skus = new ArrayList<PRODUCT>();
	public int num;

	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject != null)
		{
			// The list is cleared first, so each parse replaces the earlier page instead of adding
			// to it.
			product_skus.clear();

			errno = jsonObject.optInt("errno");
			// Requires a data object in the reply, because both num and list are read through it.
			num=jsonObject.optJSONObject("data").optInt("num");
			JSONArray subItemArray = jsonObject.optJSONObject("data").optJSONArray("list");
			
			// A reply without a list array leaves product_skus empty.
			if (subItemArray != null)
			{
				for (int i = 0; i < subItemArray.length(); i++)
				{
					// getJSONObject throws on a non-object element, which leaves the list partly
					// filled.
					JSONObject subItemObject = subItemArray.getJSONObject(i);
					PRODUCT subItem = new PRODUCT();
					subItem.fromJson(subItemObject);
					product_skus.add(subItem);
				}
			}
			errmsg = jsonObject.optString("errmsg");
		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("errno", errno);

		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < product_skus.size(); i++)
		{
			PRODUCT itemData = product_skus.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("data", itemJSONArray);
		localItemObject.put("errmsg", errmsg);

		return localItemObject;
	}

}
