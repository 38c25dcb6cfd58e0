/*
 * Holds a supplier order group parsed from JSON: header strings, a status, and two lists of
 * ORDER_PRODUCT items read from "list" and "interim". While parsing, each item's pay_amount string
 * is converted to a double and summed into payAmount, the only derived value here. toJson writes
 * the header and both lists back under the same keys, mapping partner to "company_name". Only
 * subcontract and status carry column annotations.
 */
package com.renvatec.entity.braneza;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明 供应商订单分组实体类
 */

@Table(name = "ORDER_GROUP")
public class ORDER_GROUP extends DataBaseModel {

    /**
     * Items from the "list" array, kept in payload order.
     */
    public ArrayList<ORDER_PRODUCT> list = new ArrayList<ORDER_PRODUCT>();

    @Column(name = "subcontract")
    public String subcontract;

    public String confirm_status;

    @Column(name = "status")
    public int status;

    /**
     * Filled from the "company_name" key, not from a "partner" key.
     */
    public String partner;

    public String id;

    /**
     * Running total of pay_amount across both arrays, starting at 0.0. Example: list amounts
     * "12.5" and "" plus interim "3" give 15.5, with the empty one skipped.
     */
    public double payAmount;

    /**
     * Items from the "interim" array, counted in payAmount just like list items.
     */
    public ArrayList<ORDER_PRODUCT> interim= new ArrayList<ORDER_PRODUCT>();

    /**
     * Reads list first, then interim, adding each item's pay_amount to payAmount. payAmount is
     * never reset, so parsing twice doubles it and duplicates both lists.
     */
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            subcontract = jsonObject.optString("subcontract");
            status = jsonObject.optInt("status");
            partner = jsonObject.optString("company_name");
            confirm_status=jsonObject.optString("confirm_status");

            id=jsonObject.optString("id");
            JSONArray subItemArray = jsonObject.optJSONArray("list");
            if (subItemArray != null) {

                for (int i = 0; i < subItemArray.length(); i++) {
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    ORDER_PRODUCT subItem = new ORDER_PRODUCT();
                    subItem.fromJson(subItemObject);

                    // The empty check matters because optString yields "" for a missing key and
                    // Double.valueOf("") throws NumberFormatException; any other non-numeric text
                    // still throws and stops the parse.
                    if(subItem.pay_amount!=null&&(subItem.pay_amount.length()>0)){
                        payAmount=payAmount+Double.valueOf(subItem.pay_amount);
                    }

                    list.add(subItem);
                }
            }

            // Reuses the same variable for the second array; a missing "interim" key leaves
            // interim empty.
            subItemArray=jsonObject.optJSONArray("interim");
            if (subItemArray != null) {

                for (int i = 0; i < subItemArray.length(); i++) {
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    ORDER_PRODUCT subItem = new ORDER_PRODUCT();
                    subItem.fromJson(subItemObject);

                    // Same guard as for list items, so empty amounts add nothing.
                    if(subItem.pay_amount!=null&&(subItem.pay_amount.length()>0)){
                        payAmount=payAmount+Double.valueOf(subItem.pay_amount);
                    }

                    interim.add(subItem);
                }
            }

        }
    }

    /**
     * payAmount is not written, so a round trip through toJson and fromJson recomputes it from the
     * items.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("subcontract", subcontract);
        localItemObject.put("status", status);
        // Written back under "company_name" so fromJson reads it into partner again.
        localItemObject.put("company_name", partner);

        localItemObject.put("confirm_status", confirm_status);

        localItemObject.put("id", id);

        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            ORDER_PRODUCT itemData = list.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("list", itemJSONArray);

        // A separate array keeps interim items apart from list items when the output is parsed
        // back.
        JSONArray itemJSONArray1 = new JSONArray();
        for (int i = 0; i < interim.size(); i++) {
            ORDER_PRODUCT itemData = interim.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray1.put(itemJSONObject);
        }
        localItemObject.put("interim", itemJSONArray1);

        return localItemObject;
    }
}
