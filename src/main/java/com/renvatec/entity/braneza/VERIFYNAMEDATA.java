/*
 * Maps a single "type" string between JSON and the field annotated as column "type".
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

public class VERIFYNAMEDATA extends DataBaseModel {
    @Column(name = "type")
    public String type;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            this.type = jsonObject.optString("type");
        }

    }

    /**
     * A null type makes put remove the key, so the result is then an empty object.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("type", type);
        return localItemObject;
    }
}
