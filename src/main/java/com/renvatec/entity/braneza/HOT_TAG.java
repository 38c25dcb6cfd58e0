/*
 * Maps a single keyword name between JSON and a table row; null input keeps the old name and a
 * missing key reads as an empty string.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One hot search keyword.
 */
@Table(name = "HOT_TAG")
public class HOT_TAG extends DataBaseModel
{
	@Column(name = "name")
	public String name;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}

		name = jsonObject.optString("name");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("name", name);
		return localItemObject;
	}
}
