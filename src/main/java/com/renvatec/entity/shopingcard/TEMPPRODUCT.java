/*
 * Converts the five string fields of a temporary product to and from a flat JSON object whose keys
 * match the field names. Unlike most models in this package family it has no Table or Column
 * annotation.
 */
package com.renvatec.entity.shopingcard;

import com.external.activeandroid.DataBaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A temporary product kept with the saved cart: its id (0 or below), name, unit and the two
 * category values it was entered with.
 */
public class TEMPPRODUCT extends DataBaseModel
{
    /**
     * Held as a string, so comparing it with 0 needs parsing first.
     */
    public String id;
    public String productname;
    public String unit_id;
    public String category_id;
    public String sub_category_id;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // Null input leaves every field unchanged; missing keys become empty strings.
        if (jsonObject != null)
        {
            id = jsonObject.optString("id");
            productname = jsonObject.optString("productname");
            unit_id = jsonObject.optString("unit_id");
            category_id = jsonObject.optString("category_id");
            sub_category_id = jsonObject.optString("sub_category_id");
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("id", id);
        localItemObject.put("productname", productname);
        localItemObject.put("unit_id", unit_id);
        localItemObject.put("category_id", category_id);
        localItemObject.put("sub_category_id", sub_category_id);
        return localItemObject;
    }
}
