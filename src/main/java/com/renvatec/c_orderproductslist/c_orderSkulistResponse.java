/*
 * Parses the order SKU list reply into an error code, a message and a PRODUCT_RESPONSE payload,
 * and writes them back under the same keys.
 */
package com.renvatec.c_orderproductslist;

import com.renvatec.entity.braneza.PRODUCT_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderSkulistResponse implements Serializable{
	
	public int errno;
	
	public PRODUCT_RESPONSE data;
	
	public String errmsg;
	
	public c_orderSkulistResponse(){
	}
	
	public void fromJson(JSONObject jsonObject) throws JSONException{
		if(jsonObject == null){
			return;
		}
		
		errno = jsonObject.optInt("errno");
		// A fresh PRODUCT_RESPONSE is built on every call and replaces any earlier data, so a
		// second fromJson does not merge with the first.
		PRODUCT_RESPONSE tmp = new PRODUCT_RESPONSE();
		tmp.fromJson(jsonObject.optJSONObject("data"));
		
		data = tmp;
		
		
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("errno", errno);
		
		if(data != null){
			localItemObject.put("data", data.toJson());
		}
		localItemObject.put("errmsg", errmsg);
		
		return localItemObject;
	}
	
}
