/*
 * Combines a USER read from "userInfo", a CONSIGNEE shop read from "shopInfo" and a list of
 * ShopOwner entries read from "partnerInfo" into one object, and writes the same three keys back.
 * Each part is parsed and serialized by its own class's fromJson and toJson.
 */
package com.renvatec.entity.user;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Table;
import com.renvatec.entity.braneza.CONSIGNEE;
import com.renvatec.entity.braneza.ShopOwner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "USERDATA")
public class USERDATA extends DataBaseModel
{


    public USER user;
    public CONSIGNEE shop; //商铺
    public ArrayList<ShopOwner> ShopOwners= new ArrayList<ShopOwner>(); //多个商铺经营的分类


    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
            // Built even if "userInfo" is absent; USER.fromJson then returns early, leaving a USER
            // with null strings and zero ints.
            USER user = new USER();
            JSONObject userjson = jsonObject.optJSONObject("userInfo");
            user.fromJson(userjson);

            CONSIGNEE consignee = new CONSIGNEE();
            JSONObject consigneejson = jsonObject.optJSONObject("shopInfo");
            consignee.fromJson(consigneejson);


            // Both objects are parsed before either field is assigned, so a JSONException from
            // either parse leaves user and shop as they were.
            this.user = user;
            this.shop = consignee;


            // Entries are appended to ShopOwners, so repeated calls pile up owners.
            JSONArray array = jsonObject.optJSONArray("partnerInfo");
            if (array != null)
            {
                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject shopownerjson = array.getJSONObject(i);
                    ShopOwner shopowner = new ShopOwner();
                    shopowner.fromJson(shopownerjson);
                    ShopOwners.add(shopowner);

                }
            }

        }

    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // userInfo and shopInfo are written only when set, while partnerInfo is always present,
        // possibly as an empty array.
        if (this.user != null)
        {
            JSONObject userjson = this.user.toJson();
            localItemObject.put("userInfo", userjson);
        }
        if (this.shop != null)
        {
            JSONObject consigneejson = this.shop.toJson();
            localItemObject.put("shopInfo", consigneejson);
        }
        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0; i < ShopOwners.size(); i++)
        {
            ShopOwner itemData = ShopOwners.get(i);
            JSONObject itemJSONObject = itemData.toJson();

            itemJSONArray.put(itemJSONObject);

        }
        localItemObject.put("partnerInfo", itemJSONArray);

        return localItemObject;

    }

}
