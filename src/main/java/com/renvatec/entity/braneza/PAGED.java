/*
 * Paging metadata with four integer counters, copied between JSON and columns under identical key
 * names. Each value is read with optInt, so an absent or non-numeric entry becomes 0.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页信息
 */
@Table(name = "PAGED")
public class PAGED extends DataBaseModel {

    @Column(name = "total")
    public int total;

    /**
     * Stored as an int, not a boolean; nothing in this class interprets its value.
     */
    @Column(name = "more")
    public int more;

    @Column(name = "count")
    public int count;

    @Column(name = "page")
    public int page;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        // A null object keeps the previous values.
        if (jsonObject != null) {
            total = jsonObject.optInt("total");
            more = jsonObject.optInt("more");
            count = jsonObject.optInt("count");
            page = jsonObject.optInt("page");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("total", total);
        localItemObject.put("more", more);
        localItemObject.put("count", count);
        localItemObject.put("page", page);
        return localItemObject;
    }

}
