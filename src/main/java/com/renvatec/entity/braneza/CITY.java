/*
 * Maps a city record with its id, local name and English name between JSON and a database row.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "CITY")
public class CITY extends DataBaseModel
{
	/**
	 * The JSON key is "id" but the column is "CITY_id"; both JSON methods use "id", so the column
	 * name matters only to storage.
	 */
	@Column(name = "CITY_id")
	public String id;
	@Column(name = "local_name")
	public String local_name;
	@Column(name = "en_name")
	public String en_name;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}
		
		id = jsonObject.optString("id");
		local_name = jsonObject.optString("local_name");
		en_name = jsonObject.optString("en_name");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("local_name", local_name);
		localItemObject.put("en_name", en_name);
		
		return localItemObject;
	}
	
}
