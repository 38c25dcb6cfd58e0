/*
 * Maps a measure's string id and name between JSON and a table row, the id kept in the MEASURE_id
 * column.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A measure (the small unit a sale unit is counted in), as listed by getDict.
 */
@Table(name = "MEASURE")
public class MEASURE extends DataBaseModel
{
	@Column(name = "MEASURE_id")
	public String id;
	@Column(name = "name")
	public String name;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}

		// Missing keys read as empty strings; null input changes nothing.
		id = jsonObject.optString("id");
		name = jsonObject.optString("name");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("name", name);
		return localItemObject;
	}
}
