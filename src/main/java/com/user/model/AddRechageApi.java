/*
 * Request and response holder for the add-recharge endpoint; its reply is parsed with the
 * shop-create response type.
 */
package com.user.model;

import com.BeeFramework.model.HttpApi;
import com.renvatec.c_shopcreate.c_shopcreateResponse;

public class AddRechageApi extends HttpApi
{
    public static String apiURI = "/y_user/addRecharge";
    public c_addrechargeRequest request = new c_addrechargeRequest();
    public c_shopcreateResponse response = new c_shopcreateResponse();
    
    public AddRechageApi()
    {
    }
}
