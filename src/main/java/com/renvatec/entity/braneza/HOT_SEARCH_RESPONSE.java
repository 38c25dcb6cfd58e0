/*
 * Carries a hot-search reply: a count and a list of PRODUCT entries, converted to and from JSON,
 * with only the count stored as a column.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "HOT_SEARCH_RESPONSE")
public class HOT_SEARCH_RESPONSE extends DataBaseModel
{
	public ArrayList<PRODUCT> list = new ArrayList<PRODUCT>();
	@Column(name = "num")
	public int num;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}
		
		// num comes from its own key and is not checked against the list length, so the two can
		// disagree.
		num = jsonObject.optInt("num");
		JSONArray subItemArray = jsonObject.optJSONArray("list");
		if (subItemArray != null)
		{
			// Each element is parsed by PRODUCT.fromJson and appended; earlier entries stay, so
			// reusing the object accumulates products.
			for (int i = 0; i < subItemArray.length(); i++)
			{
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				PRODUCT subItem = new PRODUCT();
				subItem.fromJson(subItemObject);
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
			PRODUCT  itemData = list.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("list", itemJSONArray);
		
		return localItemObject;
	}

}
