/*
 * Groups BUY_PRODUCT lines under a category with a base offset; fromJson parses each element of
 * "list" through BUY_PRODUCT.fromJson and toJson writes them back in the same order.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "BUY_PRODUCTGROUP")
public class BUY_PRODUCTGROUP extends DataBaseModel
{
	/**
	 * Not a column, so the lines exist only in memory and JSON.
	 */
	public ArrayList<BUY_PRODUCT> list = new ArrayList<BUY_PRODUCT>();
	public int baseOffset;
	@Column(name = "category_id")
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
			// Entries are appended without clearing list, so parsing twice into one object doubles
			// the lines; a non-object element makes getJSONObject throw.
			for (int i = 0; i < subItemArray.length(); i++)
			{
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				BUY_PRODUCT subItem = new BUY_PRODUCT();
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
		// An empty list still writes "list" as an empty array.
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < list.size(); i++)
		{
			BUY_PRODUCT  itemData = list.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("list", itemJSONArray);
		
		return localItemObject;
	}

}
