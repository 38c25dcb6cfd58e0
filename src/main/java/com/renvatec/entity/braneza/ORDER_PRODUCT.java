/*
 * One line item of a supplier order, mapped field by field between JSON and columns. Every field
 * but status is kept as a string, including quantities and prices. ORDER_GROUP creates one
 * instance per element of its "list" and "interim" arrays, calls fromJson on it, and parses
 * pay_amount into a double to build its group total.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明 ORDER_PRODUCT
 */

@Table(name = "ORDER_PRODUCT")
public class ORDER_PRODUCT extends DataBaseModel {

    @Column(name = "unit_number")
    public String unit_number;

    /**
     * Must be empty or a number Double.valueOf accepts, because ORDER_GROUP sums it; a missing key
     * arrives as "".
     */
    @Column(name = "pay_amount")
    public String pay_amount;

    @Column(name = "partner_id")
    public String partner_id;

    @Column(name = "buy_number")
    public String buy_number;

    /**
     * The only integer field; a missing or non-numeric value becomes 0 through optInt.
     */
    @Column(name = "status")
    public int status;

    @Column(name = "buy_amount")
    public String buy_amount;

    @Column(name = "sku_name")
    public String sku_name;

    @Column(name = "real_number")
    public String real_number;

    @Column(name = "discount_price")
    public String discount_price;

    @Column(name = "order_sn")
    public String order_sn;

    @Column(name = "sku_id")
    public String sku_id;

    @Column(name = "unit_name")
    public String unit_name;

    @Column(name = "unit_price")
    public String unit_price;

    @Column(name = "measure_name")
    public String measure_name;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            unit_number=jsonObject.optString("unit_number");
            pay_amount=jsonObject.optString("pay_amount");
            partner_id=jsonObject.optString("partner_id");
            buy_number=jsonObject.optString("buy_number");
            status=jsonObject.optInt("status");
            buy_amount=jsonObject.optString("buy_amount");
            sku_name=jsonObject.optString("sku_name");
            real_number=jsonObject.optString("real_number");
            discount_price=jsonObject.optString("discount_price");
            order_sn=jsonObject.optString("order_sn");
            sku_id=jsonObject.optString("sku_id");
            unit_name=jsonObject.optString("unit_name");
            unit_price=jsonObject.optString("unit_price");
            measure_name=jsonObject.optString("measure_name");
        }
    }

    /**
     * Writes each field under the key fromJson reads, so feeding the output back to fromJson
     * restores the same values.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("unit_number", unit_number);
        localItemObject.put("pay_amount", pay_amount);
        localItemObject.put("partner_id", partner_id);
        localItemObject.put("buy_number", buy_number);
        // status goes out as a JSON number and every other field as a string.
        localItemObject.put("status", status);
        localItemObject.put("buy_amount", buy_amount);
        localItemObject.put("sku_name", sku_name);
        localItemObject.put("real_number", real_number);
        localItemObject.put("discount_price", discount_price);
        localItemObject.put("order_sn", order_sn);
        localItemObject.put("sku_id", sku_id);
        localItemObject.put("unit_name", unit_name);
        localItemObject.put("unit_price", unit_price);
        localItemObject.put("measure_name", measure_name);
        return localItemObject;
    }


}
