/*
 * Models one cart line: a nested PRODUCT plus quantity, SKU, price, unit and remark, saved as a
 * database row and round-tripped through JSON. fromJson and toJson use the same keys, so a parse
 * followed by a write keeps every field both of them cover.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "BUY_PRODUCT")
public class BUY_PRODUCT extends DataBaseModel
{
	@Column(name = "product")
	public PRODUCT product;
	@Column(name = "buy_number")
	public int buy_number;
	@Column(name = "sku_id")
	public String sku_id;
	@Column(name = "sku_name")
	public String sku_name;
	/**
	 * Not a column, so it is lost when the row is saved; in JSON it travels under the key
	 * "sku_search", not under its own name.
	 */
	public boolean from_search;
	@Column(name = "unit_price")
	public String unit_price;
	@Column(name = "unit_id")
	public String unit_id;
	@Column(name = "user_remark")
	public String user_remark;
	@Column(name = "category_id")
	public String category_id;
	/**
	 * Like from_search, position has no column and lives only in memory and JSON.
	 */
	public int position;
	
	/**
	 * Neither stored nor written to JSON; every new instance starts checked.
	 */
	public boolean isCheck = true;
	
	public void fromJson(JSONObject jsonObject) throws JSONException 
	{
		if (jsonObject == null)
		{
			return;
		}
		
		// A new PRODUCT replaces the old one even if "product" is missing, so product is set after
		// any non-null parse.
		PRODUCT produc = new PRODUCT();
		produc.fromJson(jsonObject.optJSONObject("product"));
		product = produc;
		buy_number = jsonObject.optInt("buy_number");
		sku_id = jsonObject.optString("sku_id");
		sku_name = jsonObject.optString("sku_name");
		unit_price = jsonObject.optString("unit_price");
		unit_id = jsonObject.optString("unit_id");
		user_remark = jsonObject.optString("user_remark");
		from_search = jsonObject.optBoolean("sku_search");
		category_id = jsonObject.optString("category_id");
		position = jsonObject.optInt("position");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		
		if(product != null)
		{
			localItemObject.put("product", product.toJson());
		}
		
		localItemObject.put("buy_number", buy_number);
		localItemObject.put("sku_id", sku_id);
		localItemObject.put("category_id", category_id);
		localItemObject.put("sku_name", sku_name);
		localItemObject.put("unit_price", unit_price);
		localItemObject.put("unit_id", unit_id);
		localItemObject.put("user_remark", user_remark);
		localItemObject.put("sku_search", from_search);
		localItemObject.put("position", position);
		
		return localItemObject;
	}
	
}
