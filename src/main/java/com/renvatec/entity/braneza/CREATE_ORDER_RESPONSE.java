/*
 * Holds the result of creating an order, its sn, amount and order id, as strings both in the
 * database row and in JSON.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "CREATE_ORDER_RESPONSE")
public class CREATE_ORDER_RESPONSE extends DataBaseModel
{
	@Column(name = "sn")
	public String sn;
	/**
	 * The amount stays text, so arithmetic on it needs parsing first; a missing key reads as an
	 * empty string.
	 */
	@Column(name = "buy_amount")
	public String buy_amount;
	@Column(name = "order_id")
	public String order_id;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}
		
		sn = jsonObject.optString("sn");
		buy_amount = jsonObject.optString("buy_amount");
		order_id = jsonObject.optString("order_id");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("sn", sn);
		localItemObject.put("buy_amount", buy_amount);
		localItemObject.put("order_id", order_id);
		
		return localItemObject;
	}
	
}
