/*
 * Wraps a category list response: a number from the payload and a list of PRODUCT_CATEGORY items,
 * each parsed and written by that class. fromJson appends to list, and toJson writes number and
 * the items back under the same keys.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *　类说明 品类
 */

@Table(name = "PRODUCT_CATEGORY_RESPONSE")
public class PRODUCT_CATEGORY_RESPONSE extends DataBaseModel {

    /**
     * Taken from "number" as sent, not computed from list.size().
     */
    @Column(name = "number")
    public int number;

    public ArrayList<PRODUCT_CATEGORY> list=new ArrayList<PRODUCT_CATEGORY>();

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        // A null object leaves number and list unchanged.
        if(jsonObject!=null){
            number=jsonObject.optInt("number");

            JSONArray subItemArray = jsonObject.optJSONArray("list");
            if(subItemArray != null){
                for(int i = 0; i< subItemArray.length(); i++){
                    // A non-object element makes getJSONObject throw JSONException; items added
                    // before it stay in list.
                    JSONObject subItemObject= subItemArray.getJSONObject(i);
                    PRODUCT_CATEGORY subItem = new PRODUCT_CATEGORY();
                    subItem.fromJson(subItemObject);
                    list.add(subItem);
                }
            }

        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("number", number);

        JSONArray itemJSONArray = new JSONArray();
        // Items are written in list order.
        for(int i=0;i<list.size();i++){
            PRODUCT_CATEGORY itemData=list.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("list", itemJSONArray);
        return localItemObject;
    }
}
