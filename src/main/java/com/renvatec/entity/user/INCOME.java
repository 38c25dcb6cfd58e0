/*
 * Maps one ledger row, with its serial number, amount, type code, type name and time, between JSON
 * and a table row, every value kept as a string.
 */
package com.renvatec.entity.user;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ledger row. type is a code as a string ("0", "4", "5" and "6" are income); type_name is its
 * display name.
 */
@Table(name = "INCOME")
public class INCOME extends DataBaseModel
{
	@Column(name = "sn")
	public String sn;
	@Column(name = "amount")
	public String amount;
	@Column(name = "type")
	public String type;
	@Column(name = "type_name")
	public String type_name;
	@Column(name = "ctime")
	public String ctime;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}

		sn = jsonObject.optString("sn");
		// amount stays a string, so sums or formatting need parsing first; a missing key yields an
		// empty string, which does not parse as a number.
		amount = jsonObject.optString("amount");
		type = jsonObject.optString("type");
		type_name = jsonObject.optString("type_name");
		ctime = jsonObject.optString("ctime");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("sn", sn);
		localItemObject.put("amount", amount);
		localItemObject.put("type", type);
		localItemObject.put("type_name", type_name);
		localItemObject.put("ctime", ctime);
		return localItemObject;
	}
}
