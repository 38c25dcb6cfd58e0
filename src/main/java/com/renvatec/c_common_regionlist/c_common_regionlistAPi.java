package com.renvatec.c_common_regionlist;

import com.BeeFramework.model.HttpApi;

/**
 * Uses the same /y_common/regionlist path as c_commonregionlistApi.
 */
public class c_common_regionlistAPi extends HttpApi {
	static public String apiURI    = "/y_common/regionlist";
    public c_common_regionlistRequest request  = new c_common_regionlistRequest();
    public c_common_regionlistResponse response = new c_common_regionlistResponse();
}
