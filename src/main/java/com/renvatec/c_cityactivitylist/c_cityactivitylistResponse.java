/*
 * Holds the city activity reply: errno, errmsg and a list of BANNER items. fromJson parses the
 * items from the data array, and toJson writes them back in the same layout.
 */
package com.renvatec.c_cityactivitylist;

import com.renvatec.entity.braneza.BANNER;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_cityactivitylistResponse implements Serializable {
	public int                      errno;	
	public String					errmsg;
	/**
	 * Created once and never cleared. Parsing two replies into the same object leaves the second
	 * reply's banners after the first's.
	 */
	public ArrayList<BANNER> data = new ArrayList<BANNER>();

    public void fromJson(JSONObject resultObject) throws
            JSONException {
        if (resultObject != null) {
            // optInt and optString fall back to 0 and an empty string when the keys are missing.
            errno = resultObject.optInt("errno");
            // data is the array of banners itself.
            JSONArray subItemArray = resultObject.optJSONArray("data");
            // With no data array, the list keeps whatever it already held.
            if (subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    // getJSONObject throws if an element is not an object. The parse then stops
                    // with the earlier banners already added and errmsg not yet read.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    BANNER subItem = new BANNER();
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
            BANNER itemData = data.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        // Always written, as an empty array when there are no banners.
        localItemObject.put("data",itemJSONArray);
        localItemObject.put("errmsg",errmsg);
        return localItemObject;
    }
}
