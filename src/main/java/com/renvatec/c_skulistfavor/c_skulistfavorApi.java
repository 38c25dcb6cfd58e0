/*
 * Pairs a request class from another package with a response that holds the same data type as the
 * search reply, under its own path.
 */
package com.renvatec.c_skulistfavor;

import com.BeeFramework.model.HttpApi;
import com.renvatec.favoritiesHttp.FavoritiesHttpRequest;

public class c_skulistfavorApi extends HttpApi 
{

    public FavoritiesHttpRequest         request             = new FavoritiesHttpRequest();
    public c_skulistfavorResponse        response            = new c_skulistfavorResponse();

    public static String                         apiURI              = "/y_sku/listfavor";
}
