/*
 * Maps a hot-search tag response between JSON and fields: a count in num and a list of HOT_TAG
 * items, each parsed and written through HOT_TAG's own fromJson and toJson. Only num carries a
 * column annotation, and list is rebuilt from the "list" array.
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
 *　类说明 热搜词标签实体类
 */

@Table(name = "HOT_TAG_RESPONSE")
public class HOT_TAG_RESPONSE extends DataBaseModel {

    @Column(name = "num")
    public int num;

    /**
     * fromJson appends to this list without clearing it, so it starts empty and grows with each
     * parse.
     */
    public ArrayList<HOT_TAG> list=new ArrayList<HOT_TAG>();

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        // A null object leaves every field as it was.
        if(jsonObject!=null){
            // num is copied from the payload rather than taken from list.size(), so the two can
            // differ.
            num=jsonObject.optInt("num");

            JSONArray subItemArray = jsonObject.optJSONArray("list");
            if(subItemArray != null){
                for(int i = 0; i< subItemArray.length(); i++){
                    // getJSONObject throws JSONException if an element is not an object, ending
                    // the parse with the earlier items already added.
                    JSONObject subItemObject= subItemArray.getJSONObject(i);
                    HOT_TAG subItem = new HOT_TAG();
                    subItem.fromJson(subItemObject);
                    list.add(subItem);
                }
            }

        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("num", num);

        JSONArray itemJSONArray = new JSONArray();
        // Items are written in list order, so their order survives a round trip.
        for(int i=0;i<list.size();i++){
            HOT_TAG itemData=list.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("list", itemJSONArray);
        return localItemObject;
    }
}
