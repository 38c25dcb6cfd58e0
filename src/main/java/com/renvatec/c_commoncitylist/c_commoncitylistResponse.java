/*
 * Turns the city-list reply into an error code, a message and a list of CITY items, and back into
 * JSON. Here data is read as a top-level array, each element passed to CITY.fromJson, and toJson
 * writes that same shape, so its output reads back in.
 */
package com.renvatec.c_commoncitylist;

import com.renvatec.entity.braneza.CITY;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_commoncitylistResponse implements Serializable {
	public int                      errno;	
	public String					errmsg;
	public ArrayList<CITY> data = new ArrayList<CITY>();

    /**
     * A missing or non-array data adds nothing, and an absent errno reads as 0; items are appended
     * without clearing, so a reused object keeps earlier cities.
     */
    public void fromJson(JSONObject resultObject) throws
            JSONException {
        if (resultObject != null) {
            errno = resultObject.optInt("errno");
            JSONArray subItemArray = resultObject.optJSONArray("data");
            if (subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    CITY subItem = new CITY();
                    subItem.fromJson(subItemObject);
                    data.add(subItem);
                }
            }
            errmsg = resultObject.optString("errmsg");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("errno",errno);
        JSONArray itemJSONArray = new JSONArray();
        for(int i =0;i< data.size();i++){
            CITY itemData = data.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("data",itemJSONArray);
        localItemObject.put("errmsg",errmsg);
        return localItemObject;
    }
}
