/*
 * Ties its request and response objects, created per instance, to the path in the static,
 * non-final apiURI.
 */
package com.renvatec.c_skulist;

import com.BeeFramework.model.HttpApi;

public class c_skulistApi extends HttpApi 
{

    public c_skulistRequest         request             = new c_skulistRequest();
    public c_skulistResponse        response            = new c_skulistResponse();

    public static String                    apiURI              = "/y_sku/list";
}
