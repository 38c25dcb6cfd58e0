/*
 * Joins its own request and response objects, built when the instance is created, to the path
 * stored in apiURI.
 */
package com.renvatec.c_skusearch;

import com.BeeFramework.model.HttpApi;

public class c_skusearchApi extends HttpApi 
{

    public c_skusearchRequest         request             = new c_skusearchRequest();
    public c_skusearchResponse        response            = new c_skusearchResponse();

    public static String                      apiURI              = "/y_sku/search";
}
