/*
 * Reads two JSON arrays, "unit" and "measure", into public lists of UNIT and MEASURE objects and
 * writes them back, with each element converted by its own fromJson and toJson. The two lists are
 * handled independently: a missing array leaves its list untouched, while the other array is still
 * read.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UNITMEASUE extends DataBaseModel {
    public ArrayList<UNIT> unit = new ArrayList<>();

    public ArrayList<MEASURE> measure = new ArrayList<>();

    /**
     * Appends rather than replaces, so calling fromJson twice on one instance duplicates entries;
     * for example, two units read twice give four.
     */
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            JSONArray subItemArray = jsonObject.optJSONArray("unit");
            if (subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    // getJSONObject throws JSONException for an element that is not an object,
                    // which stops the parse with the earlier elements already added.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    UNIT subItem = new UNIT();
                    subItem.fromJson(subItemObject);
                    unit.add(subItem);
                }
            }
            subItemArray = jsonObject.optJSONArray("measure");
            if (subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    MEASURE subItem = new MEASURE();
                    subItem.fromJson(subItemObject);
                    measure.add(subItem);
                }
            }

        }
    }

    /**
     * Both keys are always written, as empty arrays when the lists are empty, so a fresh instance
     * gives {"unit":[],"measure":[]}.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();

        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0; i < unit.size(); i++) {
            UNIT itemData = unit.get(i);
            JSONObject itemJSONObject = itemData.toJson();

            itemJSONArray.put(itemJSONObject);

        }
        localItemObject.put("unit", itemJSONArray);

        JSONArray measureJSONArray = new JSONArray();
        for (int i = 0; i < measure.size(); i++) {
            MEASURE itemData = measure.get(i);
            JSONObject itemJSONObject = itemData.toJson();

            measureJSONArray.put(itemJSONObject);

        }
        localItemObject.put("measure", measureJSONArray);

        return localItemObject;
    }

}
