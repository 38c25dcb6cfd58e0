package com.renvatec.entity.braneza;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sale unit, as listed by getDict. Kept off DataBaseModel so that getId() can return the String
 * id.
 */
public class UNIT implements Serializable
{
	private String id;
	private String name;

	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}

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

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}
}
