/*
 * Category record mapped between JSON and columns field by field. Every value but usetag is a
 * string, including sort, the times and parent_id, so comparing sort as text orders "10" before
 * "9".
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明 品类实体类
 */

@Table(name = "PRODUCT_CATEGORY")
public class PRODUCT_CATEGORY extends DataBaseModel {

    /**
     * The PRODUCT_CATEGORY_id column holds the JSON "id".
     */
    @Column(name = "PRODUCT_CATEGORY_id")
    public String id;

    @Column(name = "utime")
    public String utime;

    @Column(name = "sort")
    public String sort;

    @Column(name = "name")
    public String name;

    @Column(name = "code")
    public String code;

    @Column(name = "ctime")
    public String ctime;

    @Column(name = "pic_url")
    public String pic_url;

    /**
     * A missing parent_id arrives as an empty string, not null.
     */
    @Column(name = "parent_id")
    public String parent_id;

    /**
     * The only integer field; optInt yields 0 when it is absent.
     */
    @Column(name = "usetag")
    public int usetag;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            id=jsonObject.optString("id");
            utime=jsonObject.optString("utime");
            sort=jsonObject.optString("sort");
            name=jsonObject.optString("name");
            code=jsonObject.optString("code");
            ctime=jsonObject.optString("ctime");
            pic_url=jsonObject.optString("pic_url");
            parent_id=jsonObject.optString("parent_id");
            usetag=jsonObject.optInt("usetag");
        }
    }

    /**
     * Keys match those read in fromJson, so the output parses back into the same fields.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("id", id);
        localItemObject.put("utime", utime);
        localItemObject.put("sort", sort);
        localItemObject.put("name", name);
        localItemObject.put("code", code);
        localItemObject.put("ctime", ctime);
        localItemObject.put("pic_url", pic_url);
        localItemObject.put("parent_id", parent_id);
        localItemObject.put("usetag", usetag);
        return localItemObject;
    }

}
