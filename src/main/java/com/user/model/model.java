/*
 * Maps an entity to the "model" table; fromJson ignores its input and toJson always returns an
 * empty object, so no fields round-trip.
 */
package com.user.model;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="model")

public class model extends DataBaseModel{

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
			
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		
		return localItemObject;
	}

}
