/*
 * Binds per-instance request and response objects to the path in apiURI, which is static and can
 * be reassigned.
 */
package com.renvatec.c_skuverifyname;

import com.BeeFramework.model.HttpApi;

public class c_skuverifynameApi extends HttpApi 
{

    public c_skuverifynameRequest         request             = new c_skuverifynameRequest();
    public c_skuverifynameResponse        response            = new c_skuverifynameResponse();

    public static String                          apiURI              = "/y_sku/skunameverify";
}
