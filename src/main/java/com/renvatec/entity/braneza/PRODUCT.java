/*
 * Product record mapped between JSON and columns, plus fields with no column annotation. fromJson
 * reads most keys with optString and is_del with optInt; from_search comes from the "sku_search"
 * key and unit_id from "unit_id". isCheck, number, user_remark and position are not touched by
 * fromJson or toJson, so they keep their defaults after parsing and do not appear in the JSON.
 * PRODUCT_RESPONSE builds both of its lists from instances of this class.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明 商品实体类
 */

@Table(name = "PRODUCT")
public class PRODUCT extends DataBaseModel {

    /**
     * Stored in the PRODUCT_id column but read and written under the JSON key "id".
     */
    @Column(name = "PRODUCT_id")
    public String id;

    @Column(name = "spec")
    public String spec;

    @Column(name = "unit_number")
    public String unit_number;

    @Column(name = "remark")
    public String remark;

    @Column(name = "tag")
    public String tag;

    @Column(name = "origin")
    public String origin;

    @Column(name = "unit_price")
    public String unit_price;

    @Column(name = "pic_url")
    public String pic_url;

    @Column(name = "content")
    public String content;

    @Column(name = "name")
    public String name;

    @Column(name = "discount_price")
    public String discount_price;

    @Column(name = "unit_name")
    public String unit_name;

    /**
     * Kept as a string and not parsed into a boolean.
     */
    @Column(name = "is_favored")
    public String is_favored;

    @Column(name = "measure_name")
    public String measure_name;

    @Column(name = "category_id")
    public String category_id;

    @Column(name = "parent_category_id")
    public String parent_category_id;

    @Column(name = "is_del")
    public int is_del;

    /**
     * Defaults to true on every new instance, including those built during parsing.
     */
    public boolean isCheck=true;

    /**
     * Boxed Integer, so it starts as null rather than 0; unboxing it before it is set throws
     * NullPointerException.
     */
    public Integer number;//记录数量

    public String user_remark;//用户备注

    /**
     * Not a column, but fromJson and toJson both carry it under "unit_id".
     */
    public String unit_id;//商品的计量单位id

    /**
     * Not a column; set from the JSON key "sku_search".
     */
    public boolean from_search;

    /**
     * Nothing in this class assigns it, so it starts at 0.
     */
    public int position;


    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            spec = jsonObject.optString("spec");
            unit_number = jsonObject.optString("unit_number");
            remark = jsonObject.optString("remark");
            tag = jsonObject.optString("tag");
            origin = jsonObject.optString("origin");
            unit_price = jsonObject.optString("unit_price");
            pic_url = jsonObject.optString("pic_url");
            id = jsonObject.optString("id");
            content = jsonObject.optString("content");
            name = jsonObject.optString("name");

            discount_price = jsonObject.optString("discount_price");

            unit_name = jsonObject.optString("unit_name");

            is_favored = jsonObject.optString("is_favored");

            measure_name = jsonObject.optString("measure_name");

            category_id = jsonObject.optString("category_id");
            parent_category_id = jsonObject.optString("parent_category_id");

            unit_id=jsonObject.optString("unit_id");

            is_del = jsonObject.optInt("is_del");

            // optBoolean gives false when "sku_search" is absent.
            from_search=jsonObject.optBoolean("sku_search");

        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("spec", spec);
        localItemObject.put("unit_number", unit_number);
        localItemObject.put("remark", remark);
        localItemObject.put("tag", tag);
        localItemObject.put("origin", origin);
        localItemObject.put("unit_price", unit_price);
        localItemObject.put("pic_url", pic_url);
        localItemObject.put("id", id);
        localItemObject.put("content", content);
        localItemObject.put("name", name);

        localItemObject.put("discount_price", discount_price);

        localItemObject.put("unit_name", unit_name);
        localItemObject.put("is_favored", is_favored);

        localItemObject.put("measure_name", measure_name);

        localItemObject.put("category_id", category_id);
        localItemObject.put("parent_category_id", parent_category_id);
        localItemObject.put("is_del", is_del);

        // Written back under "sku_search", the key fromJson reads, so from_search survives a round
        // trip.
        localItemObject.put("sku_search", from_search);

        localItemObject.put("unit_id", unit_id);
        return localItemObject;
    }
}
