/*
 * Carries the status, subcontract, ver, access token and imei for the receive call. fromJson and
 * toJson map exactly these five fields to and from JSON keys of the same names.
 */
package com.renvatec.c_orderreceive;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderreceiveRequest implements Serializable{

	public int status;

	public String subcontract;

	public int ver;

	public String access_token;

	public String imei;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		// A missing or non-numeric status or ver reads as 0, and a missing string reads as an
		// empty string.
		status = jsonObject.optInt("status");

		subcontract = jsonObject.optString("subcontract");

		ver = jsonObject.optInt("ver");

		access_token = jsonObject.optString("access_token");

		imei = jsonObject.optString("imei");

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("status", status);

		localItemObject.put("subcontract", subcontract);
		localItemObject.put("ver", ver);

		localItemObject.put("access_token", access_token);
		localItemObject.put("imei", imei);
		return localItemObject;
	}

}
