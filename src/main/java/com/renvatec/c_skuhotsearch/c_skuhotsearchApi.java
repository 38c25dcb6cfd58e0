/*
 * Binds a request object and a response object, made fresh for each instance, to the endpoint path
 * in apiURI.
 */
package com.renvatec.c_skuhotsearch;

import com.BeeFramework.model.HttpApi;

public class c_skuhotsearchApi extends HttpApi 
{

    public c_skuhotsearchRequest         request             = new c_skuhotsearchRequest();
    public c_skuhotsearchResponse        response            = new c_skuhotsearchResponse();

    public static String                        apiURI              = "/y_sku/hotsearch";
}
