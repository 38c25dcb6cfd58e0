// Stand-in for ActiveAndroid's DataBaseModel: a serializable entity that reads and writes JSON.
package com.external.activeandroid;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class DataBaseModel extends Model implements Serializable {
    private static final long serialVersionUID = 1L;

    public void fromJson(JSONObject jsonObject) throws JSONException {
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }
}
