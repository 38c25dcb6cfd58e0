/*
 * Flat cart line with SKU, quantity, price, unit, remark and a category pair, converted to and
 * from JSON; unlike BUY_PRODUCT it has no nested product and no table or column annotations.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class HOSTBUY_PRODUCT extends DataBaseModel 
{
	public int buy_number;
	public String sku_id;
	public String sku_name;
	public String  unit_price; // 商品单价
	public String unit_id; // 商品单位
	public String user_remark;
	/**
	 * Named like its JSON key "sku_search", which BUY_PRODUCT reads into from_search instead.
	 */
	public boolean sku_search;

	public String category_id;
	/**
	 * Only this type carries sub_category_id; BUY_PRODUCT has category_id alone.
	 */
	public String sub_category_id;
	
	public void fromJson(JSONObject jsonObject) throws JSONException 
	{
		if (jsonObject == null)
		{
			return;
		}
		
		// Missing numbers become 0, missing strings empty and a missing flag false.
		buy_number = jsonObject.optInt("buy_number");
		sku_id = jsonObject.optString("sku_id");
		sku_name = jsonObject.optString("sku_name");
		unit_price = jsonObject.optString("unit_price");
		unit_id = jsonObject.optString("unit_id");
		user_remark = jsonObject.optString("user_remark");
		sku_search = jsonObject.optBoolean("sku_search");
		category_id = jsonObject.optString("category_id");
		sub_category_id = jsonObject.optString("sub_category_id");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("buy_number", buy_number);
		localItemObject.put("sku_id", sku_id);
		localItemObject.put("category_id", category_id);
		localItemObject.put("sub_category_id", sub_category_id);
		localItemObject.put("sku_search", sku_search);
		localItemObject.put("sku_name", sku_name);
		localItemObject.put("unit_price", unit_price);
		localItemObject.put("unit_id", unit_id);
		localItemObject.put("user_remark", user_remark);
		
		return localItemObject;
	}


	
}
