/*
 * Reads a product-list reply into errno, errmsg, a num count and a list of PRODUCT items, and
 * serialises it back. fromJson takes both num and the items from inside data, while toJson writes
 * only the products as a flat data array and leaves num out, so its output does not read back to
 * the same values.
 */
package com.renvatec.c_manyorder;

import com.renvatec.entity.braneza.PRODUCT;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_manyorderResponse implements Serializable {
	public int                      errno;	
	public String					errmsg;
	public int                      num;
	public ArrayList<PRODUCT>        product_skus = new ArrayList<PRODUCT>();

    public void fromJson(JSONObject resultObject) throws
            JSONException {
        if (resultObject != null) {
            // Clearing first makes each call replace the earlier products instead of adding to
            // them.
            product_skus.clear();
            errno = resultObject.optInt("errno");
            // num and the product list both come from the nested data object; an error reply
            // without one gives 0 and no products.
            JSONObject data = resultObject.optJSONObject("data");
            // num is taken as sent, not counted: data {num: 25, list: [three objects]} gives num
            // 25 with three products.
            num  = data == null ? 0 : data.optInt("num");
            JSONArray subItemArray = data == null ? null : data.optJSONArray("list");
            if (subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    PRODUCT subItem = new PRODUCT();
                    subItem.fromJson(subItemObject);
                    product_skus.add(subItem);
                }
            }
            errmsg = resultObject.optString("errmsg");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("errno",errno);
        JSONArray itemJSONArray = new JSONArray();
        for(int i =0;i< product_skus.size();i++){
            PRODUCT itemData = product_skus.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("data",itemJSONArray);
        localItemObject.put("errmsg",errmsg);
        return localItemObject;
    }
}
