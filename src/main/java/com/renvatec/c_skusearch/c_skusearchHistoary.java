/*
 * Holds a request whose toJson sends token, city, limit, offset and an optional search term, with
 * a response object, under the path in apiURI.
 */
package com.renvatec.c_skusearch;

import com.BeeFramework.model.HttpApi;

public class c_skusearchHistoary extends HttpApi 
{

    public c_skusearch_histoaryRequest          request             = new c_skusearch_histoaryRequest();
    public c_skusearch_histoaryResponse         response            = new c_skusearch_histoaryResponse();

    public static String                                apiURI              = "/y_sku/hissearch";
}
