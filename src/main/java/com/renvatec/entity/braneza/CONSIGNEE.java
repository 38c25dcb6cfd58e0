/*
 * Represents a delivery address with contact, shop type and preferred time, kept as a database row
 * and converted to and from JSON with one key per field.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "CONSIGNEE")
public class CONSIGNEE extends DataBaseModel
{
	/**
	 * Stored in column "CONSIGNEE_id" while JSON uses "id".
	 */
	@Column(name = "CONSIGNEE_id")
	public String id;
	@Column(name = "area_id")
	public int area_id;
	@Column(name = "address")
	public String address;
	@Column(name = "contact_mobile")
	public String contact_mobile;
	@Column(name = "status")
	public int status;
	@Column(name = "name")
	public String name;
	@Column(name = "contact_name")
	public String contact_name;
	/**
	 * Kept as the raw string from JSON, not parsed into a boolean or number.
	 */
	@Column(name = "is_default")
	public String is_default;
	@Column(name = "user_id")
	public int user_id;
	@Column(name = "shop_type")
	public String shop_type;
	@Column(name = "best_time")
	public String best_time;
	
	/**
	 * A null argument leaves every field as it was.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}
		
		id = jsonObject.optString("id");
		// optInt gives 0 for a missing or non-numeric value and accepts numeric strings, so "12"
		// reads as 12.
		area_id = jsonObject.optInt("area_id");
		address = jsonObject.optString("address");
		contact_mobile = jsonObject.optString("contact_mobile");
		status = jsonObject.optInt("status");
		name = jsonObject.optString("name");
		contact_name = jsonObject.optString("contact_name");
		is_default = jsonObject.optString("is_default");
		user_id = jsonObject.optInt("user_id");
		shop_type = jsonObject.optString("shop_type");
		best_time = jsonObject.optString("best_time");
	}

	public JSONObject toJson() throws JSONException
	{
		// A null string field is dropped by JSONObject.put, while the int fields are always
		// written, 0 included.
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("area_id", area_id);
		localItemObject.put("address", address);
		localItemObject.put("contact_mobile", contact_mobile);
		localItemObject.put("status", status);
		localItemObject.put("name", name);
		localItemObject.put("contact_name", contact_name);
		localItemObject.put("is_default", is_default);
		localItemObject.put("user_id", user_id);
		localItemObject.put("shop_type", shop_type);
		localItemObject.put("best_time", best_time);
		
		return localItemObject;
	}
	
}
