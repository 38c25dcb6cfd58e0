/*
 * Parses a paged ledger reply: errno and errmsg at the top level, and under data a row count, a
 * balance and an array of INCOME rows. The outer class hands the data object to INCOMES, which
 * does the nested parsing and writing. toJson leaves data out only while it is null, that is,
 * before any non-null parse.
 */
package com.renvatec.c_userincome;

import com.renvatec.entity.user.INCOME;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_userincomeResponse implements Serializable
{
	public int errno;
	public String errmsg;
	public INCOMES data;

	/**
	 * data is replaced by a new object on every non-null parse, even when the key is absent.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
			return;

		errno = jsonObject.optInt("errno");
		INCOMES tmpData = new INCOMES();
		// optJSONObject returns null for a missing or non-object data, and INCOMES.fromJson then
		// keeps its defaults: num 0, balance 0.0 and an empty list.
		tmpData.fromJson(jsonObject.optJSONObject("data"));
		data = tmpData;
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		if (data != null)
			localItemObject.put("data", data.toJson());
		localItemObject.put("errmsg", errmsg);
		return localItemObject;
	}

	/**
	 * One page of ledger rows: num is the total count of matching rows, balance the current balance.
	 */
	public static class INCOMES implements Serializable
	{
		public int num;
		public double balance;
		public ArrayList<INCOME> list = new ArrayList<INCOME>();

		public void fromJson(JSONObject jsonObject) throws JSONException
		{
			if (jsonObject == null)
				return;

			num = jsonObject.optInt("num");
			// Without the explicit default optDouble would give NaN for a missing or non-numeric
			// balance; with it the balance reads 0.
			balance = jsonObject.optDouble("balance", 0);
			JSONArray subItemArray = jsonObject.optJSONArray("list");
			if (subItemArray != null)
			{
				for (int i = 0; i < subItemArray.length(); i++)
				{
					INCOME subItem = new INCOME();
					subItem.fromJson(subItemArray.getJSONObject(i));
					// list is never cleared, so a second fromJson on the same INCOMES appends to
					// the first rows; the outer fromJson sidesteps this by parsing into a new
					// object each time.
					list.add(subItem);
				}
			}
		}

		public JSONObject toJson() throws JSONException
		{
			JSONObject localItemObject = new JSONObject();
			localItemObject.put("num", num);
			localItemObject.put("balance", balance);
			JSONArray itemJSONArray = new JSONArray();
			for (int i = 0; i < list.size(); i++)
			{
				itemJSONArray.put(list.get(i).toJson());
			}
			localItemObject.put("list", itemJSONArray);
			return localItemObject;
		}
	}
}
