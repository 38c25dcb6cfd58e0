/*
 * Combines a list of ORDER_GROUP details with one ORDER_INFO summary; fromJson fills both from
 * "detail" and "order_info", and toJson rebuilds the same shape.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "C_ORDER")
public class C_ORDER extends DataBaseModel
{
	/**
	 * Has no column, so only order_info is tied to the row; detail lives in memory and JSON.
	 */
	public ArrayList<ORDER_GROUP> detail = new ArrayList<ORDER_GROUP>();
	@Column(name = "order_info")
	public ORDER_INFO order_info;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}
		
		JSONArray subItemArray = jsonObject.optJSONArray("detail");
		if (subItemArray != null)
		{
			// Appends to detail without clearing it, so repeated calls accumulate groups.
			for (int i = 0; i < subItemArray.length(); i++)
			{
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				ORDER_GROUP subItem = new ORDER_GROUP();
				subItem.fromJson(subItemObject);
				detail.add(subItem);
			}
		}
		// order_info is replaced by a new object even if the key is absent, so toJson writes it
		// after any non-null parse.
		ORDER_INFO info = new ORDER_INFO();
		info.fromJson(jsonObject.optJSONObject("order_info"));
		order_info = info;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < detail.size(); i++)
		{
			ORDER_GROUP  itemData = detail.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("detail", itemJSONArray);
		
		if(order_info != null)
		{
			localItemObject.put("order_info", order_info.toJson());
		}
		
		return localItemObject;
	}
	
}
