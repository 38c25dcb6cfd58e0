/*
 * Binds the /y_city/activitylist path to one request and one response object that an HttpApi call
 * sends and fills.
 */
package com.renvatec.c_cityactivitylist;

import com.BeeFramework.model.HttpApi;

public class c_cityactivitylistApi extends HttpApi {
	static public String apiURI    = "/y_city/activitylist";
    public c_cityactivitylistRequest request  = new c_cityactivitylistRequest();
    public c_cityactivitylistResponse response = new c_cityactivitylistResponse();
}
