/*
 * Holds the cart lines and converts them to and from a JSON object whose only key is list, an
 * array of BUY_PRODUCT entries in list order. list carries no Column annotation, so the JSON
 * methods are what move its contents.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cart lines in the order they were added, kept as JSON under the key "list".
 */
@Table(name = "BUYPRODUCTSLIST")
public class BUYPRODUCTSLIST extends DataBaseModel
{
	public ArrayList<BUY_PRODUCT> list = new ArrayList<BUY_PRODUCT>();

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}

		// A missing or non-array list key leaves the current lines untouched.
		JSONArray subItemArray = jsonObject.optJSONArray("list");
		if (subItemArray != null)
		{
			for (int i = 0; i < subItemArray.length(); i++)
			{
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				BUY_PRODUCT subItem = new BUY_PRODUCT();
				subItem.fromJson(subItemObject);
				// Lines are appended, not replaced, so parsing into an instance that already holds
				// lines keeps the old ones ahead of the new.
				list.add(subItem);
			}
		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < list.size(); i++)
		{
			BUY_PRODUCT itemData = list.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		// list is always written, as [] when the cart is empty.
		localItemObject.put("list", itemJSONArray);

		return localItemObject;
	}
}
