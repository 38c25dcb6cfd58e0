/*
 * Copies one company_name string to and from JSON under the same key. A null input to fromJson
 * changes nothing, and a null company_name is dropped from toJson output because put with a null
 * value removes the key.
 */
package com.renvatec.entity.user;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PARTNERINFO")
public class PARTNERINFO extends DataBaseModel
{
    public String company_name;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
            this.company_name = jsonObject.optString("company_name");
        }

    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("company_name", company_name);
        return localItemObject;
    }
}
