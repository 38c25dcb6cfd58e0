/*
 * Pairs a request and a response object, created with each instance, with the static path in
 * apiURI, which differs from the history lookup path.
 */
package com.renvatec.c_skusearch;

import com.BeeFramework.model.HttpApi;

public class c_skusearchHistoaryClear extends HttpApi 
{

    public c_skusearchClearRequest         request             = new c_skusearchClearRequest();
    public c_skusearchClearResponse        response            = new c_skusearchClearResponse();

    public static String                           apiURI              = "/y_sku/delhissearch";
}
