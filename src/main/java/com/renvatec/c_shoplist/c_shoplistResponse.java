/*
 * Maps a JSON envelope of errno, errmsg and a "data" array of CONSIGNEE objects to fields and
 * back.
 */
package com.renvatec.c_shoplist;

import com.renvatec.entity.braneza.CONSIGNEE;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_shoplistResponse implements Serializable {

	public int errno;
	/**
	 * Starts as an empty list and is never set to null, so toJson always writes a "data" array,
	 * "[]" when the list is empty.
	 */
	public ArrayList<CONSIGNEE> data = new ArrayList<CONSIGNEE>();
	public String errmsg;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null)
			return;

		this.errno = jsonObject.optInt("errno");
		JSONArray subItemArray = jsonObject.optJSONArray("data");

		// Items are appended without clearing the list first: calling fromJson twice on payloads
		// of three items each leaves six entries. A missing array adds nothing.
		if (subItemArray != null) {
			for (int i = 0; i < subItemArray.length(); i++) {
				// getJSONObject throws JSONException for an element that is not an object, so
				// errmsg is never read.
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				CONSIGNEE subItem = new CONSIGNEE();

				subItem.fromJson(subItemObject);

				this.data.add(subItem);
			}
		}

		this.errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("errno", this.errno);

		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < this.data.size(); i++) {
			CONSIGNEE itemData = this.data.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("data", itemJSONArray);

		localItemObject.put("errmsg", this.errmsg);

		return localItemObject;
	}
}
