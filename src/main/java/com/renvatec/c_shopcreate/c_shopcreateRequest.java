/*
 * Holds the fields for creating a shop record: area, shop id, contact mobile and name, best time,
 * address, name and city, plus the version and the token. toJson writes them all under the field
 * names. c_shopupdateRequest extends this class and so sends the same keys.
 */
package com.renvatec.c_shopcreate;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shopcreateRequest implements Serializable
{
	public String area_id;
	public String shop_id;
	public String contact_mobile;
	public String contact_name;
	public String best_time;
	public String address;
	public String name;
	public String city;
	public int ver;
	public String access_token;

	public JSONObject toJson() throws JSONException
	{
		// A string field left null is not written, because put with a null value removes the key.
		// ver always appears.
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("area_id", area_id);
		localItemObject.put("shop_id", shop_id);
		localItemObject.put("contact_mobile", contact_mobile);
		localItemObject.put("contact_name", contact_name);
		localItemObject.put("best_time", best_time);
		localItemObject.put("address", address);
		localItemObject.put("name", name);
		localItemObject.put("city", city);
		localItemObject.put("ver", ver);
		localItemObject.put("access_token", access_token);
		return localItemObject;
	}
}
