/*
 * Flat customer order record copied field by field between JSON and columns. Strings come through
 * optString and integer codes through optInt, so a missing key becomes an empty string or 0 rather
 * than an error. Amounts such as pay_amount and buy_amount stay as strings; nothing here parses or
 * adds them. toJson writes each field under the key fromJson read it from.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明 客户订单实体类
 */

@Table(name = "ORDER_INFO")
public class ORDER_INFO extends DataBaseModel {

    /**
     * The column is named ORDER_INFO_id while the JSON key is still "id".
     */
    @Column(name = "ORDER_INFO_id")
    public String id;

    @Column(name = "platform")
    public int platform;

    /**
     * Kept as the text sent; convert it before doing any arithmetic.
     */
    @Column(name = "pay_amount")
    public String pay_amount;

    @Column(name = "sku_num")
    public int sku_num;

    @Column(name = "sn")
    public String sn;

    @Column(name = "pay_type")
    public int pay_type;

    @Column(name = "remark")
    public String remark;

    @Column(name = "status")
    public int status;

    @Column(name = "buy_amount")
    public String buy_amount;

    @Column(name = "receive_address")
    public String receive_address;

    @Column(name = "contact_name")
    public String contact_name;

    @Column(name = "receive_mobile")
    public String receive_mobile;

    @Column(name = "ctime")
    public String ctime;

    @Column(name = "shop_name")
    public String shop_name;

    /**
     * A single string here, unlike the item list of the same name in ORDER_GROUP.
     */
    @Column(name = "interim")
    public String interim;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        // A null object changes nothing, so earlier values stay.
        if (jsonObject != null) {
            id=jsonObject.optString("id");
            platform=jsonObject.optInt("platform");
            pay_amount=jsonObject.optString("pay_amount");
            sku_num=jsonObject.optInt("sku_num");
            sn=jsonObject.optString("sn");
            pay_type=jsonObject.optInt("pay_type");
            remark=jsonObject.optString("remark");
            status=jsonObject.optInt("status");
            buy_amount=jsonObject.optString("buy_amount");
            receive_address=jsonObject.optString("receive_address");
            contact_name=jsonObject.optString("contact_name");
            receive_mobile=jsonObject.optString("receive_mobile");

            ctime=jsonObject.optString("ctime");

            shop_name=jsonObject.optString("shop_name");

            interim=jsonObject.optString("interim");

        }
    }

    /**
     * Each put uses the same key as the matching opt call in fromJson, so a field set by fromJson
     * comes back unchanged when this output is parsed again.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();

        localItemObject.put("id", id);
        // Integer codes such as platform, pay_type and status go out as JSON numbers.
        localItemObject.put("platform", platform);
        localItemObject.put("pay_amount", pay_amount);
        localItemObject.put("sku_num", sku_num);
        localItemObject.put("sn", sn);
        localItemObject.put("pay_type", pay_type);
        localItemObject.put("remark", remark);
        localItemObject.put("status", status);
        localItemObject.put("buy_amount", buy_amount);
        localItemObject.put("receive_address", receive_address);
        localItemObject.put("contact_name", contact_name);
        localItemObject.put("receive_mobile", receive_mobile);

        localItemObject.put("ctime", ctime);

        localItemObject.put("shop_name", shop_name);

        localItemObject.put("interim", interim);

        return localItemObject;
    }

}
