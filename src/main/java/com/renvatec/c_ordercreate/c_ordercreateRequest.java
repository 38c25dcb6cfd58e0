/*
 * Holds the fields of an order-creation call and turns them into a JSON body. toJson flattens the
 * product groups in order_detail into a single array and adds the identifying and payment fields.
 * fromJson reads back only shop_id, pay_type, access_token and remark, so imei and order_detail
 * must be filled in code before toJson is called.
 */
package com.renvatec.c_ordercreate;

import com.renvatec.entity.braneza.HOSTBUY_PRODUCT;
import com.renvatec.entity.braneza.HOSTBUY_PRODUCTGROUP;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_ordercreateRequest implements Serializable {

	public String imei;

	/**
	 * Starts empty from the constructor, and toJson walks each group's list without a null check.
	 */
	public ArrayList<HOSTBUY_PRODUCTGROUP> order_detail;

	public String shop_id;

	public int pay_type;

	public String access_token;
	
	public String remark;

	public c_ordercreateRequest() {
		order_detail = new ArrayList<HOSTBUY_PRODUCTGROUP>();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		shop_id = jsonObject.optString("shop_id");

		// optInt yields 0 when pay_type is missing or not numeric, and optString yields an empty
		// string for missing text keys.
		pay_type = jsonObject.optInt("pay_type");

		access_token = jsonObject.optString("access_token");
		
		remark = jsonObject.optString("remark");
		
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// products of all groups are sent as one flat list
		JSONArray itemJSONArray = new JSONArray();
		// Example: groups holding 2 and 3 products give a 5-entry array in group order, and an
		// empty group adds nothing.
		for (int i = 0; i < order_detail.size(); i++) {
			HOSTBUY_PRODUCTGROUP productgroup = order_detail.get(i);

			for (int j = 0; j < productgroup.list.size(); j++) {
				HOSTBUY_PRODUCT product = productgroup.list.get(j);
				JSONObject itemJSONObject = product.toJson();
				itemJSONArray.put(itemJSONObject);
			}
		}

		// A null imei or remark is not sent, since JSONObject.put with a null value removes the
		// key.
		localItemObject.put("imei", imei);
		localItemObject.put("order_detail", itemJSONArray);
		localItemObject.put("shop_id", shop_id);
		localItemObject.put("pay_type", pay_type);
		localItemObject.put("access_token", access_token);
		localItemObject.put("remark", remark);
		return localItemObject;
	}

}
