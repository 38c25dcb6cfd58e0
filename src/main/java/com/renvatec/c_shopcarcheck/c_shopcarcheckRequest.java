/*
 * Builds the JSON body for checking cart entries. toJson walks sku_detail, takes each entry's
 * product, copies the entry's unit onto it and serializes it into the "sku_detail" array next to
 * the access token. fromJson reads only ver and access_token, and toJson does not write ver.
 */
package com.renvatec.c_shopcarcheck;

import com.renvatec.entity.braneza.BUY_PRODUCT;
import com.renvatec.entity.braneza.PRODUCT;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_shopcarcheckRequest implements Serializable {

	public ArrayList<BUY_PRODUCT> sku_detail;

	public int ver;

	public String access_token;

	public c_shopcarcheckRequest() {
		sku_detail = new ArrayList<BUY_PRODUCT>();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		ver = jsonObject.optInt("ver");
		access_token = jsonObject.optString("access_token");

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// only products with a positive id are sent, each with the unit of its cart entry
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < sku_detail.size(); i++) {
			PRODUCT product = sku_detail.get(i).product;
			// Entries without a product are skipped rather than sent.
			if (product != null) {
				Integer id = Integer.valueOf(product.id);
				if (id == null || id > 0) {
					// This writes unit_id into the PRODUCT object itself, so the cart entry's
					// product keeps the new unit after toJson returns.
					product.unit_id = sku_detail.get(i).unit_id;
					JSONObject itemJSONObject = product.toJson();
					itemJSONArray.put(itemJSONObject);
				}
			}

		}
		localItemObject.put("access_token", access_token);
		localItemObject.put("sku_detail", itemJSONArray);

		return localItemObject;
	}

}
