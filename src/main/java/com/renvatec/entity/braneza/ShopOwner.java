/*
 * Carries one partner entry, made of its PARTNERINFO and the PRODUCT_CATEGORY items it handles,
 * converted to and from JSON under the keys "partnerinfo" and "category". toJson hands each part
 * to the child's own toJson. fromJson always replaces partnerinfo but appends categories to the
 * existing list, so reading the same JSON twice duplicates every category.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.renvatec.entity.user.PARTNERINFO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopOwner extends DataBaseModel {
    private ArrayList<PRODUCT_CATEGORY> categorys = new ArrayList<PRODUCT_CATEGORY>();

    /**
     * Only fromJson sets this, since there is no setter, so it is null on a newly constructed
     * instance.
     */
    private PARTNERINFO partnerinfo;

    public ArrayList<PRODUCT_CATEGORY> getCategories() {
        return categorys;
    }

    public PARTNERINFO getPartnerinfo() {
        return partnerinfo;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here and in
     * toJson.
     */
    public void setCategories(ArrayList<PRODUCT_CATEGORY> categories) {
        this.categorys = categories;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // Skipped when null, so the output then has no "partnerinfo" key; after fromJson it is
        // never null.
        if (partnerinfo!=null) {
           JSONObject itemjsonobject =  partnerinfo.toJson();
            localItemObject.put("partnerinfo", itemjsonobject);
        }

        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0; i < categorys.size(); i++)
        {
            PRODUCT_CATEGORY itemData = categorys.get(i);
            JSONObject itemJSONObject = itemData.toJson();

            itemJSONArray.put(itemJSONObject);

        }
        localItemObject.put("category", itemJSONArray);

        return localItemObject;

    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject!=null)
        {

            JSONObject partnerinfojson = jsonObject.optJSONObject("partnerinfo");
            // Built even when the key is absent; PARTNERINFO.fromJson ignores null, so
            // company_name stays null.
            PARTNERINFO partnerinfo = new PARTNERINFO();
            partnerinfo.fromJson(partnerinfojson);
            this.partnerinfo = partnerinfo;

            JSONArray categoritiesarray= jsonObject.optJSONArray("category");
            if (categoritiesarray != null)
            {
                for (int i= 0;i < categoritiesarray.length();i++)
                {
                    PRODUCT_CATEGORY product_category = new PRODUCT_CATEGORY();
                    // An element that is not a JSON object makes the cast throw ClassCastException
                    // rather than JSONException.
                    product_category.fromJson((JSONObject)categoritiesarray.get(i));
                    categorys.add(product_category);

                }
            }
        }

    }

}
