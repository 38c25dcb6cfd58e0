/*
 * Binds the /y_common/citylist path to a request object and a CITY-list response that an HttpApi
 * call fills.
 */
package com.renvatec.c_commoncitylist;

import com.BeeFramework.model.HttpApi;

public class c_commoncitylistApi extends HttpApi {
	static public String apiURI    = "/y_common/citylist";
    public c_commoncitylistRequest request  = new c_commoncitylistRequest();
    public c_commoncitylistResponse response = new c_commoncitylistResponse();
}
