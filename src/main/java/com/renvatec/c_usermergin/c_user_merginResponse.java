/*
 * Parses the reply to a merge request into errno, errmsg and a MERGIN read from the data object,
 * which carries a single status string. toJson writes the status back under data, so its output
 * has the shape fromJson reads.
 */
package com.renvatec.c_usermergin;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_user_merginResponse implements Serializable
{
	public int errno;
	public String errmsg;
	public MERGIN mergin;

	/**
	 * The merge state is read from "data"; mergin is replaced even when that key is absent.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
			return;

		errno = jsonObject.optInt("errno");
		errmsg = jsonObject.optString("errmsg");
		MERGIN tmpMergin = new MERGIN();
		// A missing data key gives a MERGIN whose status stays null.
		tmpMergin.fromJson(jsonObject.optJSONObject("data"));
		mergin = tmpMergin;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		localItemObject.put("errmsg", errmsg);
		if (mergin != null)
			localItemObject.put("data", mergin.toJson());
		return localItemObject;
	}

	/**
	 * status "1" means the change was applied.
	 */
	public static class MERGIN implements Serializable
	{
		public String status;

		public void fromJson(JSONObject jsonObject) throws JSONException
		{
			if (jsonObject != null)
				status = jsonObject.optString("status");
		}

		public JSONObject toJson() throws JSONException
		{
			JSONObject localItemObject = new JSONObject();
			// A null status drops the key, so data is written as an empty object.
			localItemObject.put("status", status);
			return localItemObject;
		}
	}
}
