/*
 * Holds the paged product-list query and writes each field under its own name; unset ints go out
 * as 0, and a null string drops its key, since JSONObject.put removes a key whose value is null.
 */
package com.renvatec.c_manyorder;

import org.json.JSONException;
import org.json.JSONObject;

public class c_manyorderRequest {
	public String					city;
	public int                      limit;
	public int						offset;
	public int						ver;
	public String					access_token;
	public String					shop_id;

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("city",city);
        localItemObject.put("limit",limit);
        localItemObject.put("offset",offset);
        localItemObject.put("ver",ver);
        localItemObject.put("access_token",access_token);
        localItemObject.put("shop_id",shop_id);
        return localItemObject;
    }
}
