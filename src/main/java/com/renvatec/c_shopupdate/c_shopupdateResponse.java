/*
 * Maps a JSON envelope of errno, errmsg and one CONSIGNEE to fields and back. The object sits
 * under the key "consignee", not "data" as in the detail and list responses.
 */
package com.renvatec.c_shopupdate;

import com.renvatec.entity.braneza.CONSIGNEE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shopupdateResponse implements Serializable {

	public int errno;
	public CONSIGNEE consignee;
	public String errmsg;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null)
			return;

		this.errno = jsonObject.optInt("errno");
		// A new CONSIGNEE replaces the field even when "consignee" is absent; optJSONObject then
		// passes null to its fromJson.
		CONSIGNEE consignee = new CONSIGNEE();
		consignee.fromJson(jsonObject.optJSONObject("consignee"));
		this.consignee = consignee;
		this.errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("errno", this.errno);

		if (this.consignee != null)
			localItemObject.put("consignee", this.consignee.toJson());
		localItemObject.put("errmsg", this.errmsg);

		return localItemObject;
	}
}
