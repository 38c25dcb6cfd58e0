/*
 * Parses and rebuilds a reply made of a top-level errno and errmsg plus a data object holding a
 * count num and a list of PRODUCT items. fromJson clears product_skus before filling it, so a
 * response object reused for successive requests holds only the latest list. toJson writes back
 * the same nesting that fromJson reads.
 */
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

	/**
	 * A null argument skips the whole body and keeps every field, the old list included.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject != null)
		{
			product_skus.clear();

			errno = jsonObject.optInt("errno");
			// An error reply may have no data object; num is then 0 and the list stays empty.
			JSONObject data = jsonObject.optJSONObject("data");
			num=data != null ? data.optInt("num") : 0;
			JSONArray subItemArray = data != null ? data.optJSONArray("list") : null;
			
			if (subItemArray != null)
			{
				for (int i = 0; i < subItemArray.length(); i++)
				{
					// A list entry that is not an object makes getJSONObject throw, after the list
					// was cleared and possibly partly refilled.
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
		// Written as fromJson reads it: a data object holding num and list.
		JSONObject data = new JSONObject();
		data.put("num", num);
		data.put("list", itemJSONArray);
		localItemObject.put("data", data);
		localItemObject.put("errmsg", errmsg);

		return localItemObject;
	}

}
