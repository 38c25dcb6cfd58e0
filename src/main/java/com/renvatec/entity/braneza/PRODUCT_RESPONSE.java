/*
 * Product list response holding num and two PRODUCT lists, one from "list" and one from "invalid".
 * fromJson fills them from their arrays in order, appending to whatever the lists already hold.
 * toJson builds both arrays first and then puts them under the same keys, so parsing its output
 * restores both lists. num is copied as given and is not tied to either list's size.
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
 * 类说明 商品实体类
 */

@Table(name = "PRODUCT_RESPONSE")
public class PRODUCT_RESPONSE extends DataBaseModel {

    @Column(name = "num")
    public int num;

    public ArrayList<PRODUCT> list=new ArrayList<PRODUCT>();

    /**
     * Filled only from the "invalid" array; stays empty when that key is missing or not an array.
     */
    public ArrayList<PRODUCT> invalid= new ArrayList<PRODUCT>();

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if(jsonObject!=null){
            num=jsonObject.optInt("num");

            JSONArray subItemArray = jsonObject.optJSONArray("list");
            if(subItemArray != null){
                for(int i = 0; i< subItemArray.length(); i++){
                    JSONObject subItemObject= subItemArray.getJSONObject(i);
                    PRODUCT subItem = new PRODUCT();
                    subItem.fromJson(subItemObject);
                    list.add(subItem);
                }
            }

            // optJSONArray returns null when the key is missing or holds something other than an
            // array, which the check below treats as no items.
            subItemArray=jsonObject.optJSONArray("invalid");

            if(subItemArray != null){

                for(int i = 0; i< subItemArray.length(); i++){
                    JSONObject subItemObject= subItemArray.getJSONObject(i);
                    PRODUCT subItem = new PRODUCT();
                    subItem.fromJson(subItemObject);
                    invalid.add(subItem);
                }
            }

        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("num", num);

        JSONArray itemJSONArray = new JSONArray();
        for(int i=0;i<list.size();i++){
            PRODUCT itemData=list.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }

        // A second array keeps invalid items from merging into list when the output is parsed
        // back.
        JSONArray itemJSONArray1 = new JSONArray();
        for(int i=0;i<invalid.size();i++){
            PRODUCT itemData=invalid.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray1.put(itemJSONObject);
        }

        localItemObject.put("list", itemJSONArray);

        localItemObject.put("invalid", itemJSONArray1);
        return localItemObject;
    }
}
