/*
 * Maps one search-history entry, a numeric id and a keyword, between JSON and a stored table row.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the user's search history. id is what delhissearch takes to remove it.
 */
@Table(name = "Search_histoary")
public class Search_histoary extends DataBaseModel
{
	/**
	 * Stored in the Search_histoary_id column, while the JSON key stays id.
	 */
	@Column(name = "Search_histoary_id")
	public long id;
	@Column(name = "keyword")
	public String keyword;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}

		// A missing id reads as 0 and a missing keyword as an empty string.
		id = jsonObject.optLong("id");
		keyword = jsonObject.optString("keyword");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("keyword", keyword);
		return localItemObject;
	}
}
