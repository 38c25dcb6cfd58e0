/*
 * Reads the top-category reply into an error code, an error message and one
 * PRODUCT_CATEGORY_RESPONSE that parses and serialises its own part; toJson leaves data out until
 * fromJson has set it.
 */
package com.renvatec.c_categorytop;

import com.renvatec.entity.braneza.PRODUCT_CATEGORY_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_categorytopResponse implements Serializable {
	public int                      errno;	
	public String					errmsg;
	public PRODUCT_CATEGORY_RESPONSE         data;
	
	public void fromJson(JSONObject resultObject) throws JSONException
	{
		if(resultObject != null) {
			errno = resultObject.optInt("errno");

			// A fresh object replaces data on every call, even when the reply has no data object
			// and null is passed on.
			PRODUCT_CATEGORY_RESPONSE responseData = new PRODUCT_CATEGORY_RESPONSE();
			JSONObject jsonObj = resultObject.optJSONObject("data");
			responseData.fromJson(jsonObj);
			this.data = responseData;
			errmsg = resultObject.optString("errmsg");
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno",errno);

        if (data!=null){
            localItemObject.put("data",data.toJson());
        }
		localItemObject.put("errmsg",errmsg);
		return localItemObject;
	}
}
