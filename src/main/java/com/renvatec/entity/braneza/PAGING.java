/*
 * Paging request parameters, per_page and page, copied between JSON and columns under the same
 * keys.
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
@Table(name = "PAGING")
public class PAGING extends DataBaseModel {

    @Column(name = "per_page")
    public int per_page;

    @Column(name = "page")
    public int page;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            // optInt gives 0 for a missing key, so an empty object yields page 0 and per_page 0.
            per_page = jsonObject.optInt("per_page");
            page = jsonObject.optInt("page");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // Both values are put even when 0, so both keys are present in every result.
        localItemObject.put("per_page", per_page);
        localItemObject.put("page", page);
        return localItemObject;
    }

}
