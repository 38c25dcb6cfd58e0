/*
 * A persistable model bound to the table "model" with no fields; fromJson ignores its input, and
 * toJson always returns a new empty JSONObject.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "model")
public class model extends DataBaseModel {
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {

    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();

        return localItemObject;
    }
}
