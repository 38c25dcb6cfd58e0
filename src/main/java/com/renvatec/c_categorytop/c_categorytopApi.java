/*
 * Binds the /y_category/top path to a paired request and response that an HttpApi call sends and
 * fills.
 */
package com.renvatec.c_categorytop;

import com.BeeFramework.model.HttpApi;

public class c_categorytopApi extends HttpApi {
	static public String apiURI    = "/y_category/top";
    public c_categorytopRequest request  = new c_categorytopRequest();
    public c_categorytopResponse response = new c_categorytopResponse();
}
