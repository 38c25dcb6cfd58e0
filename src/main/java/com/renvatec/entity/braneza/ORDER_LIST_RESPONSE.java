/*
 * Holds one page of orders: num as read from the reply and a list of ORDER_INFO entries parsed in
 * array order. toJson writes num and the list back in the same shape that fromJson reads.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_LIST_RESPONSE")
public class ORDER_LIST_RESPONSE extends DataBaseModel
{
	/**
	 * Not a column; only num carries a Column annotation.
	 */
	public ArrayList<ORDER_INFO> list = new ArrayList<ORDER_INFO>();
	@Column(name = "num")
	public int num;

	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}

		// num is taken from the reply, not from list.size(), and reads 0 when the key is missing.
		num = jsonObject.optInt("num");
		JSONArray subItemArray = jsonObject.optJSONArray("list");
		if (subItemArray != null)
		{
			for (int i = 0; i < subItemArray.length(); i++)
			{
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				ORDER_INFO subItem = new ORDER_INFO();
				subItem.fromJson(subItemObject);
				// Entries are appended to whatever list already holds, so reuse of one instance
				// accumulates pages.
				list.add(subItem);
			}
		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("num", num);
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < list.size(); i++)
		{
			ORDER_INFO itemData = list.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("list", itemJSONArray);

		return localItemObject;
	}
}
