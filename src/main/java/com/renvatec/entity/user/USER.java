/*
 * Holds a user profile in twenty-one fields, each annotated with a column name, and copies them to
 * and from a flat JSON object. fromJson reads strings with optString and the three int fields with
 * optInt, so missing keys never throw. toJson writes every field back under the key it was read
 * from. The column names match the JSON keys except for id and group, which use the columns
 * "USER_id" and "group_id".
 */
package com.renvatec.entity.user;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "USER")
public class USER extends DataBaseModel
{
    @Column(name = "utime")
    public String utime;
    /**
     * Int fields fall back to 0 when the key is missing or not numeric; optInt also converts a
     * numeric string, so "sex":"2" gives 2.
     */
    @Column(name = "sex")
    public int sex;
    @Column(name = "avatar")
    public String avatar;
    /**
     * This field, like balance and credit_line, stays a String, so no numeric parsing or rounding
     * happens here.
     */
    @Column(name = "freeze_balance")
    public String freeze_balance;
    @Column(name = "ctime")
    public String ctime;
    @Column(name = "city")
    public String city;
    /**
     * The column name differs from both the field name and the JSON key "id", so a rename must
     * keep all three consistent.
     */
    @Column(name = "USER_id")
    public String id;
    @Column(name = "balance")
    public String balance;
    @Column(name = "credit_line")
    public String credit_line;
    @Column(name = "real_name")
    public String real_name;
    /**
     * The field group is read from and written to the JSON key "group" but is stored under the
     * column "group_id".
     */
    @Column(name = "group_id")
    public int group;
    @Column(name = "pay_day_id")
    public String pay_day_id;
    @Column(name = "sale_id")
    public String sale_id;
    @Column(name = "mobile")
    public String mobile;
    @Column(name = "address")
    public String address;
    @Column(name = "position")
    public String position;
    @Column(name = "type")
    public int type;
    @Column(name = "is_merge")
    public String is_merge;
    @Column(name = "partnerlist")
    public String partnerlist;
    @Column(name = "city_id")
    public String city_id;
    @Column(name = "local_name")
    public String local_name;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null input returns without touching any field, so earlier values are kept.
        if (jsonObject != null)
        {
            this.utime = jsonObject.optString("utime");
            this.sex = jsonObject.optInt("sex");
            this.avatar = jsonObject.optString("avatar");
            this.freeze_balance = jsonObject.optString("freeze_balance");
            this.ctime = jsonObject.optString("ctime");
            this.city = jsonObject.optString("city");
            this.id = jsonObject.optString("id");
            this.balance = jsonObject.optString("balance");
            this.credit_line = jsonObject.optString("credit_line");
            this.real_name = jsonObject.optString("real_name");
            this.group = jsonObject.optInt("group");
            this.pay_day_id = jsonObject.optString("pay_day_id");
            this.sale_id = jsonObject.optString("sale_id");
            this.mobile = jsonObject.optString("mobile");
            this.address = jsonObject.optString("address");
            this.position = jsonObject.optString("position");
            this.type = jsonObject.optInt("type");
            this.is_merge = jsonObject.optString("is_merge");
            this.partnerlist = jsonObject.optString("partnerlist");
            this.city_id = jsonObject.optString("city_id");
            this.local_name = jsonObject.optString("local_name");
        }

    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // A null String field makes put drop its key; after fromJson, optString has filled every
        // string field with a non-null value.
        localItemObject.put("utime", this.utime);
        // Ints are always written, so a round trip can add keys: input without "sex" sets sex to
        // 0, and the output then contains "sex":0.
        localItemObject.put("sex", this.sex);
        localItemObject.put("avatar", this.avatar);
        localItemObject.put("freeze_balance", this.freeze_balance);
        localItemObject.put("ctime", this.ctime);
        localItemObject.put("city", this.city);
        localItemObject.put("id", this.id);
        localItemObject.put("balance", this.balance);
        localItemObject.put("credit_line", this.credit_line);
        localItemObject.put("real_name", this.real_name);
        localItemObject.put("group", this.group);
        localItemObject.put("pay_day_id", this.pay_day_id);
        localItemObject.put("sale_id", this.sale_id);
        localItemObject.put("mobile", this.mobile);
        localItemObject.put("address", this.address);
        localItemObject.put("position", this.position);
        localItemObject.put("type", this.type);
        localItemObject.put("is_merge", this.is_merge);
        localItemObject.put("partnerlist", this.partnerlist);
        localItemObject.put("city_id", this.city_id);
        localItemObject.put("local_name", this.local_name);
        return localItemObject;
    }
}
