package com.user.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields of the recharge request, each sent under its own name. A null field is left out.
 */
public class c_addrechargeRequest implements Serializable
{
	public String access_token;
	public String amount;
	public String recharge_sn;
	public String remark;
	public String type;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("access_token", access_token);
		localItemObject.put("amount", amount);
		localItemObject.put("recharge_sn", recharge_sn);
		localItemObject.put("remark", remark);
		localItemObject.put("type", type);

		return localItemObject;
	}
}
