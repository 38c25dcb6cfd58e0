package com.renvatec.c_skulistfavor;

import com.BeeFramework.model.HttpApi;

public class c_skulistfavorApi extends HttpApi 
{

    public c_skulistfavorRequest         request             = new c_skulistfavorRequest();
    public c_skulistfavorResponse        response            = new c_skulistfavorResponse();

    /**
     * One static path for all instances; reassigning it affects every request.
     */
    public static String                         apiURI              = "/y_sku/listfavor";
}
