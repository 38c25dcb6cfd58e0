/*
 * Gives each instance new request and response objects and shares one static endpoint path,
 * apiURI, across all of them.
 */
package com.renvatec.c_usereditpwd;

import com.BeeFramework.model.HttpApi;

public class c_usereditpwdApi extends HttpApi 
{

    public c_usereditpwdRequest         request             = new c_usereditpwdRequest();
    public c_usereditpwdResponse        response            = new c_usereditpwdResponse();

    public static String                        apiURI              = "/y_user/editpwd";
}
