/*
 * Binds the /y_common/regionlist path to a request object and a response that holds its regions as
 * CITY items.
 */
package com.renvatec.c_commonregionlist;

import com.BeeFramework.model.HttpApi;

public class c_commonregionlistApi extends HttpApi {
	static public String apiURI    = "/y_common/regionlist";
    public c_commonregionlistRequest request  = new c_commonregionlistRequest();
    public c_commonregionlistResponse response = new c_commonregionlistResponse();
}
