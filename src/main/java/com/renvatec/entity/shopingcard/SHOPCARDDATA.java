/*
 * Holds two lists: product groups read from the JSON array "grouplist" and TEMPPRODUCT items read
 * from "tempproductlist". Each element is converted by its own class's fromJson and toJson.
 * Reading appends to the existing lists, and writing always emits both arrays in list order.
 */
package com.renvatec.entity.shopingcard;

import com.external.activeandroid.DataBaseModel;
import com.renvatec.entity.braneza.BUY_PRODUCTGROUP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHOPCARDDATA extends DataBaseModel
{

    /**
     * Filled from "grouplist"; the field name and the JSON key differ, so both must be kept in
     * step when either is renamed.
     */
    public ArrayList<BUY_PRODUCTGROUP> list = new ArrayList<>();

    public ArrayList<TEMPPRODUCT> tempproducts = new ArrayList<>();

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null input leaves both lists as they were.
        if (jsonObject != null)
        {
            JSONArray subItemArray = jsonObject.optJSONArray("grouplist");
            if (subItemArray != null)
            {
                for (int i = 0; i < subItemArray.length(); i++)
                {
                    // An element that is not an object throws JSONException and stops the read,
                    // leaving the groups already parsed in list and tempproducts unread.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    BUY_PRODUCTGROUP subItem = new BUY_PRODUCTGROUP();
                    subItem.fromJson(subItemObject);
                    list.add(subItem);
                }
            }

            subItemArray = jsonObject.optJSONArray("tempproductlist");
            if (subItemArray != null)
            {
                for (int i = 0; i < subItemArray.length(); i++)
                {
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    TEMPPRODUCT subItem = new TEMPPRODUCT();
                    subItem.fromJson(subItemObject);
                    tempproducts.add(subItem);
                }
            }
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();

        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0; i < list.size(); i++)
        {
            BUY_PRODUCTGROUP itemData = list.get(i);
            JSONObject itemJSONObject = itemData.toJson();

            itemJSONArray.put(itemJSONObject);

        }

        JSONArray itemJSONArray1 = new JSONArray();
        for (int i = 0; i < tempproducts.size(); i++)
        {
            TEMPPRODUCT itemData = tempproducts.get(i);
            JSONObject itemJSONObject = itemData.toJson();

            itemJSONArray1.put(itemJSONObject);

        }

        // Both arrays are put even when empty; for example, a fresh instance gives
        // {"grouplist":[],"tempproductlist":[]}.
        localItemObject.put("grouplist", itemJSONArray);
        localItemObject.put("tempproductlist", itemJSONArray1);

        return localItemObject;

    }
}
