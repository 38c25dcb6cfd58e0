/*
 * Binds the /y_category/sub path to a paired request and response that an HttpApi call sends and
 * fills.
 */
package com.renvatec.c_categorysub;

import com.BeeFramework.model.HttpApi;

public class c_categorysubApi extends HttpApi {
	static public String apiURI    = "/y_category/sub";
    public c_categorysubRequest request  = new c_categorysubRequest();
    public c_categorysubResponse response = new c_categorysubResponse();
}
