/*
 * Groups HOSTBUY_PRODUCT lines under a category and base offset, parsing each "list" element
 * through HOSTBUY_PRODUCT.fromJson and writing them back in order.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HOSTBUY_PRODUCTGROUP extends DataBaseModel
{
	/**
	 * No annotations here, so nothing in this group is tied to a table column.
	 */
	public ArrayList<HOSTBUY_PRODUCT> list =new ArrayList<HOSTBUY_PRODUCT>();
	public int baseOffset;
	public String category_id;
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}
		
		baseOffset = jsonObject.optInt("baseOffset");
		category_id = jsonObject.optString("category_id");
		JSONArray subItemArray = jsonObject.optJSONArray("list");
		if (subItemArray != null)
		{
			// Entries are appended to the existing list, so a second parse doubles them; an
			// element that is not an object throws JSONException.
			for (int i = 0; i < subItemArray.length(); i++)
			{
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				HOSTBUY_PRODUCT subItem = new HOSTBUY_PRODUCT();
				subItem.fromJson(subItemObject);
				list.add(subItem);
			}
		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("category_id", category_id);
		localItemObject.put("baseOffset", baseOffset);
		// An empty list is still written as an empty "list" array.
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < list.size(); i++)
		{
			HOSTBUY_PRODUCT  itemData = list.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("list", itemJSONArray);
		
		return localItemObject;
	}

}
