/*
 * Reads the sub-category reply into an error code, an error message and a list of PRODUCT_CATEGORY
 * items, and writes it back out as JSON. fromJson walks data.list and hands each element to
 * PRODUCT_CATEGORY.fromJson, while toJson turns each item back with its own toJson.
 */
package com.renvatec.c_categorysub;

import com.renvatec.entity.braneza.PRODUCT_CATEGORY;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_categorysubResponse implements Serializable {
	public int                      errno;	
	public String					errmsg;
	public ArrayList<PRODUCT_CATEGORY> data = new ArrayList<PRODUCT_CATEGORY>();

    /**
     * Appends to data without clearing it, so a second call on one object keeps the first reply's
     * categories too; a null argument changes nothing, and a list element that is not an object
     * throws JSONException.
     */
    public void fromJson(JSONObject resultObject) throws
            JSONException {
        if (resultObject != null) {
            errno = resultObject.optInt("errno");
            JSONObject subItemObject = resultObject.optJSONObject("data");
            if (subItemObject != null) {
                // Categories sit under data.list, not directly under data; a data without list
                // adds none.
                JSONArray subJsonArray = subItemObject.optJSONArray("list");
                for (int i = 0; subJsonArray != null && i < subJsonArray.length(); i++) {
                    JSONObject subItemObjectSub = subJsonArray.getJSONObject(i);
                    PRODUCT_CATEGORY subItem = new PRODUCT_CATEGORY();
                    subItem.fromJson(subItemObjectSub);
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
            PRODUCT_CATEGORY itemData = data.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        // Categories go out as a flat array under data, not under data.list, so this output fed
        // back to fromJson yields no categories.
        localItemObject.put("data",itemJSONArray);
        localItemObject.put("errmsg",errmsg);
        return localItemObject;
    }
}
